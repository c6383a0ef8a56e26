package com.zenronia.honeypeach.richdoc;

public class Utility {
    /**
     * The separator is a regex. Returns the text before its first match, or the whole id if there
     * is no match.
     */
    public static String getFileNameFromMTId(String multiTextId,String separator){
        String[] splitStr=multiTextId.split(separator);
        return splitStr[0];

    }

    /**
     * Strips one leading and one trailing newline only when both are present: "\nab\n" becomes
     * "ab". A lone "\n" is returned unchanged.
     */
    public static String textFilterPattern1(String inStr){
        String outStr=inStr;
        if(inStr.length()>1 && inStr.endsWith("\n") && inStr.startsWith("\n") ){
            outStr=inStr.substring(1,inStr.length()-1);
        }
        return outStr;
    }




}
