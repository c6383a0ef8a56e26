/*
 * Lazily creates one comment store and one favorite store and hands the same objects to every
 * caller. Each store is built with the context of its first request; contexts passed later are
 * ignored.
 */
package com.zenronia.honeypeach.contentprovider;

import android.content.Context;

import com.zenronia.honeypeach.richdoc.RDCommentContent;
import com.zenronia.honeypeach.richdoc.RDFavorateContent;

public class GlobalHolder {
	private static RDCommentContent commentContent = null;
	private static RDFavorateContent favoriteContent = null;
	
	private static GlobalHolder globalHolder = null;
	private GlobalHolder(){
		globalHolder = null;
		favoriteContent = null;
	}
	public static GlobalHolder instance(){
		if(globalHolder == null){
			globalHolder = new GlobalHolder();
		}
		return globalHolder;
	}
	
	public RDFavorateContent getFavoriteInstance(Context con){
		if(favoriteContent == null)
			favoriteContent = new RDFavorateContent(con);
		return favoriteContent;
	}
	
	public RDCommentContent getCommentInstance(Context con){
		if(commentContent == null)
			commentContent = new RDCommentContent(con);
		return commentContent;
	}
}
