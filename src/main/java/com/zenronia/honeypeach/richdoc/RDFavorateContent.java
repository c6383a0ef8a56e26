/*
 * Stores a favorite flag per item through PrefStorage under the chapter key "FA"+chapterId. It
 * also keeps an index under "CP_ALLCH" of every chapter key written, so listAllFavoriteItems can
 * walk the chapters without being given their ids. Reads return false for items never set.
 */
package com.zenronia.honeypeach.richdoc;

import android.content.Context;

import com.zenronia.honeypeach.richdoc.preference.PrefStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rich Document Favorate Content
 * 
 * key-Name design: FA(FAvorate) + chapterId, value-type boolean
 *
 */
public class RDFavorateContent implements IFavoriteCtrl {
	
	/**
	 * Prefixed to each chapter id, so chapter "ch2" is stored under "FAch2"; the prefixed form is
	 * also what goes into the index.
	 */
	private static final String Pref_FavoritePrefix = "FA";
	
	// all saved chapter name
	private static final String Pref_AllSavedChapters = "CP_ALLCH";
	
	private PrefStorage storage;
	private Context context;
	
	public RDFavorateContent(Context context) {
		this.context = context;
		this.storage = new PrefStorage(context);
	}
	
	
	@Override
	public boolean getFavoriteState(String chapterId, String itemId) {
		String iIndex = Pref_FavoritePrefix+chapterId;
		return this.storage.read(iIndex, itemId, false);
	}

	@Override
	public boolean[] getFavoriteState(String chapterId, String[] itemIdArray) {
		String iIndex = Pref_FavoritePrefix+chapterId;
		return this.storage.read(iIndex, itemIdArray, false);
	}

	@Override
	public void setFavoriteState(String chapterId, String itemId, boolean itemState) {
		// The chapter key is added to the index before the item is written, on every call,
		// including when itemState is false.
		String iIndex = Pref_FavoritePrefix+chapterId;
		// first add the chapter key to the saved chapter index
		this.storage.addIndexKey(Pref_AllSavedChapters, iIndex);
        // then write the item state under the chapter key
		this.storage.write(iIndex, itemId, itemState);
	}
	
	@Override
	public List<String> listAllFavoriteItems() {
		List<String> itemList = new ArrayList<String>();
		List<String> chapterNameList = this.storage.listIndexKey(Pref_AllSavedChapters);
		// An empty index returns the empty list without reading any chapter.
		if (chapterNameList.size() <= 0) {
			return itemList;
		}
		
		// sort by alphabet
		Collections.sort(chapterNameList, new ChapterNameComparator());
		
		for (String strChapter : chapterNameList) {
			List<String> singleChapterList = this.storage.listItem(strChapter, true);
			if (singleChapterList.size()>0) {
				itemList.addAll(singleChapterList);
			}
		}
		
		return itemList;
	}
}
