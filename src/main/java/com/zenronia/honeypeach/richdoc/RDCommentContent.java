/*
 * Stores a comment per item through PrefStorage, using two keys per chapter. "CE"+chapterId holds
 * comment text and "CS"+chapterId holds a boolean, both indexed by itemId. setComment writes or
 * removes both together, so the state flag is true only while a non-empty comment is stored.
 */
package com.zenronia.honeypeach.richdoc;

import android.content.Context;

import com.zenronia.honeypeach.richdoc.preference.PrefStorage;

/**
 * Rich Document Comment Content
 * 
 * key-Name design: CE(Comment Entity) + chapterId, value-type String
 *                 CS(Comment State) + chapterId, value-type boolean
 */
public class RDCommentContent implements ICommentCtrl {
	
	private static final String Pref_CommentStatePrefix = "CS";
	private static final String Pref_CommentEntityPrefix = "CE";
	
	private PrefStorage storage;
	private Context context;
	
	public RDCommentContent(Context context) {
		this.context = context;
		this.storage = new PrefStorage(context);
	}
	
	@Override
	public boolean getCommentState(String chapterId, String itemId) {
		String iIndex = Pref_CommentStatePrefix+chapterId;
		return this.storage.read(iIndex, itemId, false);
	}

	@Override
	public boolean[] getCommentState(String chapterId, String[] itemIdArray) {
		String iIndex = Pref_CommentStatePrefix+chapterId;
		return this.storage.read(iIndex, itemIdArray, false);
	}

	@Override
	public void setComment(String chapterId, String itemId, String comment) {
		// A null or empty comment removes both entries rather than storing "", so reads fall back
		// to false and "". For chapter "ch1" and item "3", item "3" is removed under both "CEch1"
		// and "CSch1".
		if(comment == null || comment.equals("")) {
			String iIndex = Pref_CommentEntityPrefix+chapterId;
			this.storage.remove(iIndex, itemId);
			iIndex = Pref_CommentStatePrefix+chapterId;
			this.storage.remove(iIndex, itemId);
		} else {
			String iIndex = Pref_CommentEntityPrefix+chapterId;
			this.storage.write(iIndex, itemId, comment);
			// here write state to true
			iIndex = Pref_CommentStatePrefix+chapterId;
			this.storage.write(iIndex, itemId, true);
		}
	}

	@Override
	public String getComment(String chapterId, String itemId) {
		String iIndex = Pref_CommentEntityPrefix+chapterId;
		return this.storage.read(iIndex, itemId, "");
	}

}
