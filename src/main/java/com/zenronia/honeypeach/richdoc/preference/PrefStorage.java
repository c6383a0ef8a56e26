/*
 * Wraps SharedPreferences. Each tableName names a private preference file, which is opened again
 * on every call, and every write uses commit. A table can also serve as an index of keys:
 * addIndexKey stores key→true, removeIndexKey deletes the key, and listIndexKey returns the keys
 * stored as true, sorted by length and then text.
 */
package com.zenronia.honeypeach.richdoc.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PrefStorage {
    private Context context;

    public PrefStorage(Context context){
        this.context=context;
    }

    public void write(String tableName,String key,String value){
        SharedPreferences sharedPref =context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putString(key, value);

        // commit writes to storage before returning, on the calling thread, and its success flag
        // is not checked here.
        editor.commit();


    }

    public void write(String tableName,String key,boolean value){
        SharedPreferences sharedPref =context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean(key, value);

        editor.commit();


    }

    public String read(String tableName,String key,String defValue){
        SharedPreferences sharedPref=context.getSharedPreferences(tableName,Context.MODE_PRIVATE);

        return sharedPref.getString(key, defValue);

    }

    public boolean read(String tableName,String key,boolean defValue){
        SharedPreferences sharedPref=context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key,defValue);

    }


    /**
     * Each key is looked up independently, so result[i] belongs to keys[i] and any absent key gets
     * defValue. An empty keys array gives an empty result.
     */
    public boolean[] read(String tableName,String[] keys,boolean defValue){
        SharedPreferences sharedPref=context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        int keyLen=keys.length;
        boolean[] retValue=new boolean[keyLen];
        for(int i=0;i<keyLen;i++){
            retValue[i]=sharedPref.getBoolean(keys[i],defValue);

        }

        return retValue;

    }


    //for IndexKey
    public void addIndexKey(String tableName,String key){
        SharedPreferences sharedPref =context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.putBoolean(key, true);
        editor.commit();


    }

    /**
     * The key is deleted rather than set to false, so afterwards it appears in neither
     * listItem(true) nor listItem(false).
     */
    public void removeIndexKey(String tableName,String key){
        remove(tableName,key);

    }


    public void remove(String tableName,String key){
        SharedPreferences sharedPref =context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPref.edit();
        editor.remove(key);


        editor.commit();


    }

    public List<String > listIndexKey(String tableName){
        return listItem(tableName,true);
    }



    /**
     * Precondition: every value in the table must be a Boolean. A string stored through
     * write(String,String,String) makes the cast below throw ClassCastException.
     */
    public List<String> listItem(String tableName,boolean filterValue){
        SharedPreferences sharedPref=context.getSharedPreferences(tableName,Context.MODE_PRIVATE);
        List<String> retList=new ArrayList<String>();
        Map<String, ?> maps=sharedPref.getAll();

        for(Map.Entry<String, ?> entry:maps.entrySet()){

            boolean value=(Boolean)entry.getValue();
            if(value==filterValue){
                retList.add(entry.getKey());
            }
        }
        // getAll gives no defined order, so the sort makes the result deterministic: shorter keys
        // first, then equal-length keys compared as text.
        Collections.sort(retList,new ChapterInnerComparator());
        return retList;
    }


}
