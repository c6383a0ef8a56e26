/*
 * Holds one explorer row: either a content item with its id, styled text and comment, star and
 * voice flags, or a headline that sets only entityId, parentId and hlName. cpType tells which
 * fields are in use.
 */
package com.zenronia.honeypeach.contentprovider;

import android.content.Context;
import android.text.SpannableString;

import com.zenronia.honeypeach.richdoc.RDFavorateContent;
import com.zenronia.honeypeach.richdoc.Utility;

public class CPItem {

    public String itemId;
    public String parentId;
    public SpannableString itemContent;
    public boolean isCommented;
    public boolean isStarred;
    public boolean hasVoice;    
    public int cpType;
    public String entityId;
    public String hlName;
    
    public CPItem(String itemId, SpannableString itemCotent,
					String parentId, boolean isCommented, boolean isStarred) {
    	this.itemId = itemId;
    	this.itemContent = itemCotent;
    	this.parentId = parentId;
    	this.isCommented = isCommented;
    	this.isStarred = isStarred;
    	this.hasVoice = false;
		cpType = CPType.TypeContent;
    }

    public CPItem(String itemId, SpannableString itemCotent,
			String parentId, boolean isCommented, boolean isStarred, boolean hasVoice) {
    	this.itemId = itemId;
    	this.itemContent = itemCotent;
    	this.parentId = parentId;
    	this.isCommented = isCommented;
    	this.isStarred = isStarred;
    	this.hasVoice = hasVoice;
		cpType = CPType.TypeContent;
    }

    /**
     * Headline rows leave itemId and itemContent null, so code that reads itemId tests cpType
     * first.
     */
    public CPItem(final String entityId, final String parentName, final String hlName) {
		this.entityId = entityId;
		parentId = parentName;
		this.hlName = hlName;
		cpType = CPType.TypeHeaderline;
	}
	
    /**
     * Flips only the in-memory flag; the comment store itself is written by ActComment.
     */
    public void toggleComment() {
    	isCommented = !isCommented; 
    }

    /**
     * Unlike toggleComment, this also writes the new star state to the shared favorite store.
     */
    public void toggleStar(Context context) {
    	isStarred = !isStarred;
		RDFavorateContent favorite = GlobalHolder.instance().getFavoriteInstance(context);
		favorite.setFavoriteState(Utility.getFileNameFromMTId(itemId, "_"), itemId, isStarred);
    }
}
