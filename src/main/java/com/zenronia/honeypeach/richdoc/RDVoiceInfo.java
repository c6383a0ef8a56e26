/*
 * Collects the text of every "part" child of a "voiceinfo" element into partList, in document
 * order, appending on each call.
 */
package com.zenronia.honeypeach.richdoc;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class RDVoiceInfo {
    public static final String Elem_VoiceInfoTAG="voiceinfo";
    public static final String Elem_PartTAG="part";

    public List<String> partList=new ArrayList<String>();

    public int readFromElement(Element elementNode){
        int ret=RDError.RD_SUCCESS;
        if(elementNode.getTagName().equals(Elem_VoiceInfoTAG)){
            NodeList nl=elementNode.getChildNodes();
            int nn=nl.getLength();
            for (int i = 0; i < nn; i++) {
                Node node=nl.item(i);
                if(node.getNodeType()==Node.ELEMENT_NODE) {
                    Element elemNode=(Element)node;
                    String tagName=elemNode.getTagName();
                    if(tagName.equals(Elem_PartTAG)) {
                        // A part is recorded only when its first child is a text node. An empty
                        // part, or one that starts with a comment or element, is skipped entirely.
                        Node textNode=elemNode.getFirstChild();
                        if(textNode!=null && textNode.getNodeType()==Node.TEXT_NODE) {
                            Text text=(Text)textNode;
                            // The raw data is stored without textFilterPattern1, so surrounding
                            // newlines and spaces are kept.
                            String data=text.getData();
                            partList.add(data);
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
