/*
 * Loads an AdMob banner into the view with the given id, or hides that view when CPConfig.GeoChina
 * is set; the keyword argument is not used.
 */
package com.zenronia.honeypeach.contentprovider.admob;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.zenronia.honeypeach.contentprovider.CPConfig;

public class AdMobMgr {

	public static void showAds(Activity act, int adsViewID, String keyword) {
		AdView adView = (AdView)act.findViewById(adsViewID);
		if (CPConfig.GeoChina) {
			if (adView.getVisibility()!=View.GONE) {
				adView.setVisibility(View.GONE);
			}
		} else {
			AdRequest request = new AdRequest();
			adView.loadAd(request);
		}
	}	
}
