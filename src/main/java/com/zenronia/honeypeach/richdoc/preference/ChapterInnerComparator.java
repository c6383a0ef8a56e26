/*
 * Orders strings by length first and then lexicographically, so "2" sorts before "10", whereas
 * plain compareTo would put "10" first.
 */
package com.zenronia.honeypeach.richdoc.preference;

import java.util.Comparator;

class ChapterInnerComparator implements Comparator<String> {
    public int compare(String object1, String object2) {
        int len1=object1.length();
        int len2=object2.length();
        if(len1>len2){
            return 1;
        }else if(len1<len2){
            return -1;
        }else{
            return object1.compareTo(object2);
        }
    }
}
