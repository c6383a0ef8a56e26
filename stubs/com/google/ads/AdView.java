package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AdMob's banner AdView (the ad SDK is not served here). It inflates from a layout,
 * keeps the request that loadAd was given and shows no ad; nothing goes to the network.
 */
public class AdView extends View {
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/**
	 * AdMob's AdView has no getRequest; here it lets tests tell whether loadAd was called, and it
	 * stays null until then.
	 */
	public AdRequest getRequest() {
		return request;
	}
}
