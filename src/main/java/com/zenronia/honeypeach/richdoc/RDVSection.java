package com.zenronia.honeypeach.richdoc;

import org.w3c.dom.Element;

/**
 * One section read from a "vsection" element: a source plus a start and end value.
 */
public class RDVSection {

    public static final String Elem_TAG="vsection";

    private static final String Attri_Id="id";
    private static final String Attri_Type="type";
    private static final String Attri_Src="src";
    private static final String Attri_Start="start";
    private static final long Attri_Start_DefaultValue=0;
    private static final String Attri_End="end";
    private static final String Attri_Type_Value_Assets="a";
    private static final String Attri_Type_Value_External="e";
    private static final String Attri_Type_Value_URL="u";

    public enum Type{
        Assets,
        External,
        URL
    }

    public String id=null;
    public Type type=Type.Assets;
    public String src=null;
    public long start=0;
    public long end=0;

    /**
     * Returns 0 on success, -1 for a wrong tag, -4 for an empty id, -5 for a negative start, and
     * -6 for a missing end or end not after start. Non-numeric start or end throws
     * NumberFormatException.
     */
    public int readFromElement(Element elementNode){
        int ret=0;
        if(elementNode.getTagName().equals(Elem_TAG)){
            id=elementNode.getAttribute(Attri_Id);
            if(id.equals("")){
                return -4;
            }
            // Any value other than "e" or "u", including a missing one, means Assets.
            String tmpStr=elementNode.getAttribute(Attri_Type);
            if(tmpStr.equals(Attri_Type_Value_External)){
                type=Type.External;
            }else if(tmpStr.equals(Attri_Type_Value_URL)){
                type=Type.URL;
            }else{
                type=Type.Assets;
            }
            src=elementNode.getAttribute(Attri_Src);
            // A missing start means 0.
            start=Attri_Start_DefaultValue;
            tmpStr=elementNode.getAttribute(Attri_Start);
            if(!tmpStr.equals("")){
                start=Long.parseLong(tmpStr);
            }
            if(start<0){
                return -5;
            }
            tmpStr=elementNode.getAttribute(Attri_End);
            if(tmpStr.equals("")){
                return -6;
            }
            end=Long.parseLong(tmpStr);
            // End must be strictly greater than start: start 5 with end 5 returns -6.
            if(end-start <=0 ){
                return -6;
            }
        }else{
            ret=-1;
        }
        return ret;
    }
}
