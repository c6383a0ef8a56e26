package com.zenronia.honeypeach.richdoc;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Chapters and body multi-texts from a "textcontent" element, kept in document order in one list.
 */
public class RDTextContent {
    public static final String Elem_TAG="textcontent";
    public List<RDNode> rdNodeList=new ArrayList<RDNode>();

    public int readFromElement(Element elementNode){
        int ret=0;
        if(elementNode.getTagName().equals(Elem_TAG)){
            // Appends without clearing, so a second call duplicates entries. Non-element children
            // and unknown tags are skipped, and children that fail to parse are dropped. Only a
            // wrong tag on this element returns -1.
            NodeList nl=elementNode.getChildNodes();
            int nn=nl.getLength();
            for(int i=0;i<nn;i++){
                Node node=nl.item(i);
                if(node.getNodeType()==Node.ELEMENT_NODE) {
                    Element elemNode = (Element) node;
                    String tagName=elemNode.getTagName();
                    if(tagName.equals("chapter")){
                        RDChapter rdChapter=new RDChapter();
                        int errCode=rdChapter.readFromElement(elemNode);
                        if(errCode==0){
                            rdNodeList.add(rdChapter);
                        }
                    }else  if(tagName.equals("body")){
                        RDBody rdBody=new RDBody();
                        int errCode=rdBody.readFromElement(elemNode);
                        if(errCode==0){
                            // A body adds its multi-texts one by one rather than as a single node,
                            // skipping nulls.
                            for(RDMultiText rdMT:rdBody.mtList) {
                                if (rdMT != null)
                                    rdNodeList.add(rdMT);
                            }
                        }
                    }

                }
            }

        }else{
            ret=-1;
        }
        return ret;

    }
}
