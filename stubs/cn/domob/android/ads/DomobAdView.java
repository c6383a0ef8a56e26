package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Domob's banner DomobAdView (the ad SDK is not served here): a plain view that
 * shows no ad; the publisher id and size are not used and nothing goes to the network.
 */
public class DomobAdView extends View {

	/**
	 * Domob's own banner requests and shows ads for the publisher id and size it is given; this
	 * one stays a blank view.
	 */
	public DomobAdView(Context context, String publisherId, String adSize) {
		super(context);
	}
}
