/*
 * Integer tags for CPItem.cpType, telling headline rows from content rows.
 */
package com.zenronia.honeypeach.contentprovider;

class CPType {
	public static final int TypeHeaderline = 0;
	public static final int TypeContent = 1;
}
