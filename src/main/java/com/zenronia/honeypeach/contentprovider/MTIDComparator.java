/*
 * Orders ids in plain String order, so "10" sorts before "9".
 */
package com.zenronia.honeypeach.contentprovider;

import java.util.Comparator;

class MTIDComparator implements Comparator<String> {
	public int compare(String object1, String object2) {
		return object1.compareTo(object2);
	}
}
