/*
 * Holds a multitext element's required id and its RDText children in document order, and renders
 * them as one SpannableString. toSpanString first joins every child's text. Then each child
 * applies its spans starting at the offset returned by the previous child.
 */
package com.zenronia.honeypeach.richdoc;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RDMultiText extends RDNode {
	public static final String Elem_TAG = "multitext";	
	private static final String Attri_ID = "id";
	public String mtId = null;
	public List<RDText> textList = new ArrayList<RDText>();

	public RDMultiText() {
		
	}
	
	public int getNodeType() {
		return RDNode.NodeType_MultiText;
	}

	public int readFromElement(Element elementNode) {
		if (!elementNode.getTagName().equals(Elem_TAG)) {
			return RDError.RD_ELEM_NOTMATCH;
		}
		
		// getAttribute yields "" for a missing attribute, so an absent id returns
		// RD_FATAL_INVALID_MTID with textList still empty.
		this.mtId = elementNode.getAttribute(Attri_ID);
		if (this.mtId.equals("")) {
			return RDError.RD_FATAL_INVALID_MTID;
		}
		
		NodeList nodeList = elementNode.getChildNodes();
	    int length = nodeList.getLength();
		for (int idx=0; idx<length; idx++) {
			Node node = nodeList.item(idx);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element elemNode = (Element)node;
				// Only direct text-tag children are collected; their status is not checked.
				if (elemNode.getTagName().equals(RDText.Elem_TAG)) {
					RDText rdText = new RDText();
					rdText.readFromElement(elemNode);
					this.textList.add(rdText);
				}
			}
		}

		return RDError.RD_SUCCESS;
	}
	
	public SpannableString toSpanString () {
		StringBuffer fullText = new StringBuffer();
		if (this.textList.size() > 0) {
			for (RDText rdText : this.textList) {
				if (rdText != null) {
					fullText.append(rdText.getText());					
				}
			}
		} else {
			// With no children, the result is an empty string with no spans.
			return new SpannableString("");
		}

		
		SpannableString retSS = new SpannableString(fullText.toString());
		// start carries the offset returned by the previous doSpanString, so the children must be
		// walked in the same order as the append loop above.
		int start = 0;
		for (RDText rdText : this.textList) {
			if (rdText != null) {
				start = rdText.doSpanString(retSS, start);					
			}
		}

		return retSS;
	}
}
