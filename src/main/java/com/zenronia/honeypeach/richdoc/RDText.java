/*
 * Holds one run of styled text read from a "text" element and lays its formatting onto a shared
 * SpannableString as spans. readFromElement must run before doSpanString, because text stays null
 * until then and doSpanString reads its length. Runs are chained by passing each call's returned
 * offset as the next call's spanStart. The SpannableString must already contain the runs' text,
 * concatenated in the same order, and be long enough for every range.
 */
package com.zenronia.honeypeach.richdoc;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class RDText {


    public static final String Elem_TAG="text";

    //Element Attribute Name
    private static final String Attri_FGColor="fgc";
    private static final String Attri_BGColor="bgc";
    private static final String Attri_URL="url";
    private static final String Attri_Style="sty";
    private static final String Attri_Style_Value_Bold="bold";
    private static final String Attri_Style_Value_Italic="italic";
    private static final String Attri_Style_Value_BoldAndItalic="bold_italic";
    private static final String Attri_StrikeThrough="st";
    private static final String Attri_Underline="ul";
    private static final String Attri_Value_True="true";
    private static final String Attri_Value_False="false";

    //Values

    private String fgColor=null;
    private String bgColor=null;
    private String url=null;
    public enum Style{
        Normal,
        Bold,
        Italic,
        BoldAndItalic
    };
    private Style style=Style.Normal;
    private boolean strikeThrough=false;
    private boolean underLine=false;
    private String text=null;

    /**
     * Expects four comma-separated decimal integers in alpha,red,green,blue order; for example
     * "255,255,0,0" gives Color.argb(255,255,0,0), which is opaque red. Fewer than four parts
     * throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    private int getARGBColorFromString(String strColor){
        String[] colors=strColor.split(",");
        int a= Integer.parseInt(colors[0]);
        int r=Integer.parseInt(colors[1]);
        int g=Integer.parseInt(colors[2]);
        int b=Integer.parseInt(colors[3]);
        return Color.argb(a,r,g,b);
    }

    /**
     * Returns RD_SUCCESS, or RD_ELEM_NOTMATCH if the tag is not "text". DOM getAttribute gives ""
     * for a missing attribute, so colours and url are never null after a successful read.
     */
    public int readFromElement(Element elementNode){
        int ret=RDError.RD_SUCCESS;
        if(elementNode.getTagName().equals(Elem_TAG)){
            fgColor=elementNode.getAttribute(Attri_FGColor);
            bgColor=elementNode.getAttribute(Attri_BGColor);
            url=elementNode.getAttribute(Attri_URL);
            String strStyle=elementNode.getAttribute(Attri_Style);
            // A value matching none of the four branches leaves style as it was: the default
            // Normal, or the result of an earlier read.
            if(strStyle.equals("")){
                style=Style.Normal;
            }else if(strStyle.equals(Attri_Style_Value_Bold)){
                style=Style.Bold;
            }else if(strStyle.equals(Attri_Style_Value_Italic)){
                style=Style.Italic;
            }else if(strStyle.equals(Attri_Style_Value_BoldAndItalic)){
                style=Style.BoldAndItalic;
            }
            String strTmp=elementNode.getAttribute(Attri_StrikeThrough);
            // Only the exact string "true" turns the flag on; "TRUE", "1" or a missing attribute
            // all give false.
            if(strTmp.equals(Attri_Value_True)){
                strikeThrough=true;
            }else{
                strikeThrough=false;
            }
            strTmp=elementNode.getAttribute(Attri_Underline);
            if(strTmp.equals(Attri_Value_True)){
                underLine=true;
            }else{
                underLine=false;
            }
            // Only the first child is read when it is a text node. Any other first child (a
            // comment, CDATA or an element) gives the element's whole text content.
            Node node=elementNode.getFirstChild();
            if(node==null){
                text="";
            }else if(node.getNodeType()==Node.TEXT_NODE) {
                Text textNode=(Text)node;
                // textFilterPattern1 removes the newline pair that surrounds text in
                // pretty-printed XML, such as "<text>\nabc\n</text>".
                text=Utility.textFilterPattern1(textNode.getData());

            }else{
                text=Utility.textFilterPattern1(elementNode.getTextContent());
            }
        }else{
            ret=RDError.RD_ELEM_NOTMATCH;
        }
        return ret;

    }






    /**
     * Each non-empty attribute becomes one span over [spanStart, spanStart + text.length()), and
     * the end offset is returned. For example, spanStart 10 with text "hello" gives spans over
     * 10..15 and returns 15. Empty text adds no spans and returns spanStart unchanged.
     */
    public int doSpanString(SpannableString ss, int spanStart){
        int nextStart=spanStart;
        int strLength=text.length();
        if(strLength>0) {

            int spanEnd = spanStart + strLength;
            // The null check covers an object that was never read. After a read, an empty string
            // means the attribute was absent.
            if (fgColor != null && !fgColor.equals("")) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is later inserted at
                // either of its edges.
                ss.setSpan(new ForegroundColorSpan(getARGBColorFromString(fgColor)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bgColor != null && !bgColor.equals("")) {
                ss.setSpan(new BackgroundColorSpan(getARGBColorFromString(bgColor)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (url!=null && !url.equals("")){
                ss.setSpan(new URLSpan(url), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Normal adds no span. The other three styles map one to one onto the Typeface
            // constants.
            switch(style){
                case Normal:
                    break;
                case Bold:
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case Italic:
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case BoldAndItalic:
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (strikeThrough) {
                ss.setSpan(new StrikethroughSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(underLine){
                ss.setSpan(new UnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            nextStart=spanEnd;
        }

        return nextStart;

    }

    public String getFgColor() {
        return fgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getUrl() {
        return url;
    }

    public Style getStyle() {
        return style;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public boolean isUnderLine() {
        return underLine;
    }
    public String getText() {
        return text;
    }


}
