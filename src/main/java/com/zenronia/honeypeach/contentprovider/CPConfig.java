/*
 * Process-wide switches: comment and voice support are fixed, and GeoChina is set at runtime
 * through setGeoInfo.
 */
package com.zenronia.honeypeach.contentprovider;

public class CPConfig {
	public static final boolean CommentSupport = true;
	public static final boolean VoiceSupport = false;
	public static boolean GeoChina = false;
	
	public static void setGeoInfo(boolean isChina) {
		GeoChina = isChina;
	}
}
