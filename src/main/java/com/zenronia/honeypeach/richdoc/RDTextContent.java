/*
 * Builds one flat, document-ordered list of the nodes inside a "textcontent" element. Each chapter
 * child becomes a single RDChapter entry. A body child is unwrapped, so its RDMultiText items go
 * straight into the list and the body itself is not kept. Both kinds are held as RDNode, so
 * consumers must tell them apart by type.
 */
package com.zenronia.honeypeach.richdoc;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RDTextContent {
    public static final String Elem_TAG="textcontent";
    /**
     * Public and mutable. Callers read it, and it grows with each readFromElement call.
     */
    public List<RDNode> rdNodeList=new ArrayList<RDNode>();

    public int readFromElement(Element elementNode){
        int ret=RDError.RD_SUCCESS;
        if(elementNode.getTagName().equals(Elem_TAG)){
            // Appends without clearing, so a second call duplicates entries. Non-element children
            // and unknown tags are skipped, and children that fail to parse are dropped. Only a
            // wrong tag on this element returns RD_ELEM_NOTMATCH.
            NodeList nl=elementNode.getChildNodes();
            int nn=nl.getLength();
            for(int i=0;i<nn;i++){
                Node node=nl.item(i);
                if(node.getNodeType()==Node.ELEMENT_NODE) {
                    Element elemNode = (Element) node;
                    String tagName=elemNode.getTagName();
                    if(tagName.equals(RDChapter.Elem_TAG)){
                        RDChapter rdChapter=new RDChapter();
                        int errCode=rdChapter.readFromElement(elemNode);
                        if(errCode==RDError.RD_SUCCESS){
                            rdNodeList.add(rdChapter);
                        }
                    }else  if(tagName.equals(RDBody.Elem_TAG)){
                        RDBody rdBody=new RDBody();
                        int errCode=rdBody.readFromElement(elemNode);
                        if(errCode==RDError.RD_SUCCESS){
                            // Null slots in the body's list are skipped, so list positions do not
                            // match the body's own indices.
                            for(RDMultiText rdMT:rdBody.mtList) {
                                if (rdMT != null)
                                    rdNodeList.add(rdMT);
                            }
                        }
                    }

                }
            }

        }else{
            ret=RDError.RD_ELEM_NOTMATCH;
        }
        return ret;

    }
}
