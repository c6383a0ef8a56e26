package com.zenronia.honeypeach.richdoc;

/**
 * Comment Control API
 *
 */
public interface ICommentCtrl {
	
	// single operation methods
	public boolean getCommentState(String chapterId, String itemId);
	
	// multi operation methods
	public boolean[] getCommentState(String chapterId, String[] itemIdArray);
	
	/**
	 * A null or empty comment clears the item in RDCommentContent.
	 */
	public void setComment(String chapterId, String itemId, String comment);
	
	/**
	 * RDCommentContent returns "" when no comment is stored.
	 */
	public String getComment(String chapterId, String itemId);
	
}
