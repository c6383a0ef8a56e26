/*
 * Parses a "voicecontent" element into an ordered list of valid RDVSection objects and lets
 * callers map a section id to its position. readFromElement fills vsList, and searchVSectionIndex
 * then scans that same list.
 */
package com.zenronia.honeypeach.richdoc;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RDVoiceContent {
    public static final String Elem_TAG="voicecontent";
    public List<RDVSection> vsList=new ArrayList<RDVSection>();

    public int readFromElement(Element elementNode){
        int ret=RDError.RD_SUCCESS;
        if(elementNode.getTagName().equals(Elem_TAG)){
            NodeList nl=elementNode.getChildNodes();
            int nn=nl.getLength();
            // Appends without clearing. Sections whose readFromElement does not succeed are
            // dropped, so list indices count only valid sections.
            for(int i=0;i<nn;i++){
                Node node=nl.item(i);
                if(node.getNodeType()==Node.ELEMENT_NODE){
                    Element elemNode=(Element)node;
                    String tagName=elemNode.getTagName();
                    if(tagName.equals(RDVSection.Elem_TAG)){
                        RDVSection rdVSection=new RDVSection();
                        int errCode= rdVSection.readFromElement(elemNode);
                        if(errCode==RDError.RD_SUCCESS) {
                            vsList.add(rdVSection);
                        }
                    }

                }
            }
        }else{
            ret=RDError.RD_ELEM_NOTMATCH;
        }
        return ret;

    }



    /**
     * Linear scan that returns the position of the first section whose id equals sectionId, so
     * with duplicate ids the first one wins. Returns -1 when nothing matches or the list is empty.
     * Null entries are skipped but still counted, so the result is a valid vsList index.
     */
    public int searchVSectionIndex(String sectionId){
        if(vsList.size()>0){
            int index=0;
            for(RDVSection rdVS:vsList){
                if(rdVS!=null && rdVS.id.equals(sectionId)){
                    return index;

                }
                index++;
            }
        }
        return -1;
    }
}
