/*
 * Orders chapter keys by plain String.compareTo, as used when sorting saved favorite chapters.
 */
package com.zenronia.honeypeach.richdoc;

import java.util.Comparator;

class ChapterNameComparator implements Comparator<String> {

	@Override
	public int compare(String object1, String object2) {
		return object1.compareTo(object2);
	}

}
