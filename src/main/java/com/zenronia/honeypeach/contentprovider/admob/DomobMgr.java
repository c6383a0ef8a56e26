/*
 * Adds a new 320x50 Domob banner to the given FrameLayout only when CPConfig.GeoChina is set;
 * otherwise the view is created and hidden but never attached. The domobViewID and keyword
 * arguments are not used.
 */
package com.zenronia.honeypeach.contentprovider.admob;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.domob.android.ads.DomobAdView;

import com.zenronia.honeypeach.contentprovider.CPConfig;

public class DomobMgr {
	public static final String PUBLISHER_ID = "YOUR_DOMOB_PUBLISHER_ID";

	public static void showBannerAds(Activity act, int containerId, int domobViewID,  String keyword) {
		FrameLayout domobContainer = (FrameLayout)act.findViewById(containerId);
		DomobAdView mAdview320x50 = new DomobAdView(act, PUBLISHER_ID, "320x50");
		if (!CPConfig.GeoChina) {
			if (mAdview320x50.getVisibility() != View.GONE) {
				mAdview320x50.setVisibility(View.GONE);
			}			
		} else {
			domobContainer.addView(mAdview320x50);
		}
	}
}
