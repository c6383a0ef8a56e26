/*
 * Parses XML from a file or stream with the platform DOM parser and builds the richdoc model
 * objects: text content, a single multitext found by id, voice content and voice info. Each
 * builder returns null when parsing fails, the root tag is not the expected one, or
 * readFromElement reports anything but RD_SUCCESS. Callers therefore test for null rather than
 * catch exceptions. buildVoiceContents reads an index of part names, loads each part from assets
 * and merges their sections into the first.
 */
package com.zenronia.honeypeach.richdoc;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class RDContentBuilder {
	private static final String RDMultiTextSearchByIdFormat = "/textcontent/body/multitext[@id='%s']";
    
    
    /**
     * Same checks as the stream variant, with the file as parse source.
     */
    public static RDTextContent buildTextContent(File tcFile) {
		Document document = getDocument(tcFile);
		if (document == null) {
			return null;
		}

        Element root = document.getDocumentElement();
        if (!root.getNodeName().equals(RDTextContent.Elem_TAG)) {
        	return null;
        }
       
        RDTextContent textContent = new RDTextContent();
        int createStatus = textContent.readFromElement(root);
        if (createStatus != RDError.RD_SUCCESS) {
        	return null;
        }
        return textContent;
    }
    
    /**
     * The stream is parsed but not closed here, so the caller keeps ownership of it.
     */
    public static RDTextContent buildTextContent(
    		InputStream tcStream) {
		Document document = getDocument(tcStream);
		if (document == null) {
			return null;
		}

        Element root = document.getDocumentElement();
        if (!root.getNodeName().equals(RDTextContent.Elem_TAG)) {
        	return null;
        }
       
        RDTextContent textContent = new RDTextContent();
        int createStatus = textContent.readFromElement(root);
        if (createStatus != RDError.RD_SUCCESS) {
        	return null;
        }
        return textContent;
    }
    
    /**
     * Searches the whole parsed document and takes the first match. Returns null when nothing
     * matches, when the match fails to read, or when XPath throws. The stream is left open for the
     * caller.
     */
    public static RDMultiText buildRDMultiText(
    		InputStream tcStream, String textId) {
		Document document = getDocument(tcStream);
		if (document == null) {
			return null;
		}
		
		RDMultiText rdMultiText;
		try {
			XPath xpath = XPathFactory.newInstance().newXPath();
			String strdMultiTextSearch = String.format(RDMultiTextSearchByIdFormat, textId);
			Node mtNode = (Node)xpath.evaluate(strdMultiTextSearch, document, XPathConstants.NODE);
			if (mtNode == null) {
				return null;
			} else {
			    // The path's last step selects only multitext elements, so the matched node is an
			    // Element.
			    Element elem = (Element)mtNode;
			    rdMultiText = new RDMultiText();
			    int result = rdMultiText.readFromElement(elem);
			    if (result != RDError.RD_SUCCESS) {
			    	rdMultiText = null;
			    }
			}
		} catch (XPathExpressionException e) {
			e.printStackTrace();
			rdMultiText = null;
		}		
		
		return rdMultiText;
    }
    
    
    
    /**
     * Requires a root tag equal to RDVoiceContent.Elem_TAG.
     */
    public static RDVoiceContent buildVoiceContent(InputStream tcStream) {
		Document document = getDocument(tcStream);
		if (document == null) {
			return null;
		}

        Element root = document.getDocumentElement();
        if (!root.getNodeName().equals(RDVoiceContent.Elem_TAG)) {
        	return null;
        }
       
        RDVoiceContent voiceContent = new RDVoiceContent();
        int createStatus = voiceContent.readFromElement(root);
        if (createStatus != RDError.RD_SUCCESS) {
        	return null;
        }
        return voiceContent;
    }
    
    
    /**
     * Requires a root tag equal to RDVoiceInfo.Elem_VoiceInfoTAG; the part names in partList drive
     * buildVoiceContents.
     */
    public static RDVoiceInfo buildVoiceInfo(InputStream tcStream) {
		Document document = getDocument(tcStream);
		if (document == null) {
			return null;
		}

        Element root = document.getDocumentElement();
        if (!root.getNodeName().equals(RDVoiceInfo.Elem_VoiceInfoTAG)) {
        	return null;
        }
       
        RDVoiceInfo voiceInfo = new RDVoiceInfo();
        int createStatus = voiceInfo.readFromElement(root);
        if (createStatus != RDError.RD_SUCCESS) {
        	return null;
        }
        return voiceInfo;
    }
    
    
    /**
     * Reads the part index from tcStream, then opens "<name>.xml" from assets for each listed
     * name, so parts "a" and "b" load "a.xml" and "b.xml". A part that fails to open or parse is
     * skipped. Returns null when the index is missing or empty, or when no part loads.
     */
    public static RDVoiceContent buildVoiceContents(Context context,
    		InputStream tcStream) {
    	RDVoiceInfo voiceInfo = buildVoiceInfo(tcStream);
    	if ((voiceInfo == null) || (voiceInfo.partList.size() <= 0)) {
    		return null;
    	}
    	
    	List<RDVoiceContent> vcList = new ArrayList<RDVoiceContent>();
    	for (String name : voiceInfo.partList) {
    		try {
    			String fileName = name+".xml";
				InputStream vcStream = context.getAssets().open(fileName);
				RDVoiceContent vc = buildVoiceContent(vcStream);
				vcStream.close();
	    		if (vc != null) {
	    			vcList.add(vc);
	    		}
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	int vcSize = vcList.size();
    	if (vcSize<=0) {
    		return null;
    	}
    	// merge all parts into the first one
    	for (int addIdx=1; addIdx<=vcSize-1; addIdx++) {
    		vcList.get(0).vsList.addAll(vcList.get(addIdx).vsList);
    		vcList.get(addIdx).vsList.clear();
    	}
    	RDVoiceContent vcConntents = vcList.get(0);
    	// Only the holding list is cleared; the returned object keeps the merged sections.
    	vcList.clear();
    	return vcConntents;
    }

    
    
    /**
     * Prints the stack trace and returns null on configuration, I/O or parse errors instead of
     * throwing.
     */
    private static Document getDocument(File tcFile) {
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(tcFile);		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return document;
    }
    
    
    /**
     * Same as the File variant, with the stream as parse source.
     */
    private static Document getDocument(InputStream tcStream) {
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(tcStream);		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return document;
    }    
    
}
