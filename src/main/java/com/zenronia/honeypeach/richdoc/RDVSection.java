/*
 * Describes one voice section parsed from a "vsection" element: an id, where its source lives
 * (assets, external or URL), a src string and a start/end range. Fields are assigned as parsing
 * proceeds, so on a failing return the fields already read keep their new values. For example, the
 * id is set even when start turns out invalid.
 */
package com.zenronia.honeypeach.richdoc;

import org.w3c.dom.Element;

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
    /**
     * Assets is both the default and the fallback for any unrecognised or missing type attribute.
     */
    public Type type=Type.Assets;
    public String src=null;
    public long start=0;
    public long end=0;

    /**
     * Returns RD_SUCCESS, RD_ELEM_NOTMATCH for a wrong tag, RD_FATAL_INVALID_VSECID for an empty
     * id, RD_VSECSTART_INVALID for a negative start, and RD_VSECEND_INVALID for a missing end or end
     * not after start. Non-numeric start or end throws NumberFormatException.
     */
    public int readFromElement(Element elementNode){
        int ret=RDError.RD_SUCCESS;
        if(elementNode.getTagName().equals(Elem_TAG)){
            id=elementNode.getAttribute(Attri_Id);
            if(id.equals("")){
                // Returns before any other field is touched, so type, src, start and end keep
                // their previous values.
                return RDError.RD_FATAL_INVALID_VSECID;
            }
            String tmpStr=elementNode.getAttribute(Attri_Type);
            if(tmpStr.equals(Attri_Type_Value_External)){
                type=Type.External;
            }else if(tmpStr.equals(Attri_Type_Value_URL)){
                type=Type.URL;
            }else{
                type=Type.Assets;
            }
            // src is taken as is. An empty or missing src is not rejected.
            src=elementNode.getAttribute(Attri_Src);
            start=Attri_Start_DefaultValue;
            tmpStr=elementNode.getAttribute(Attri_Start);
            // A missing start attribute means 0. A present one must parse as a long.
            if(!tmpStr.equals("")){
                start=Long.parseLong(tmpStr);
            }
            if(start<0){
                return RDError.RD_VSECSTART_INVALID;
            }
            tmpStr=elementNode.getAttribute(Attri_End);
            if(tmpStr.equals("")){
                return RDError.RD_VSECEND_INVALID;
            }
            end=Long.parseLong(tmpStr);
            // End must be strictly greater than start: start 5 with end 5 is invalid.
            if(end-start <=0 ){
                return RDError.RD_VSECEND_INVALID;
            }
        }else{
            ret=RDError.RD_ELEM_NOTMATCH;
        }
        return ret;
    }
}
