package com.zenronia.honeypeach.richdoc;

import java.util.List;

/**
 * Favorite Control API
 *
 */
public interface IFavoriteCtrl {
	
	// single operation methods
	public boolean getFavoriteState(String chapterId, String itemId);
	
	// multi operation methods
	public boolean[] getFavoriteState(String chapterId, String[] itemIdArray);
	
	/**
	 * Also records the chapter so listAllFavoriteItems can find it.
	 */
	public void setFavoriteState(String chapterId, String itemId, boolean itemState);
	
	/**
	 * Items are gathered chapter by chapter, with chapters in sorted order.
	 */
	public List<String> listAllFavoriteItems();
}
