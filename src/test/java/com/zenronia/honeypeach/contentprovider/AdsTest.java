/*
 * Checks the geo decision and its effect on the banners. splashWithSim sets the shadow SIM, lets
 * DouBaoTwo run its check and reads CPConfig.GeoChina. bothScreens then opens the explorer and a
 * comment screen, and BANNERS pairs each of them with its AdMob view and Domob container. The ad
 * stubs make the outcome visible: a loaded AdView keeps its request, and a Domob banner is a child
 * view of its container.
 */
package com.zenronia.honeypeach.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import cn.domob.android.ads.DomobAdView;

import com.google.ads.AdView;
import com.zenronia.honeypeach.commonspokenjapanese1000.DouBaoTwo;
import com.zenronia.honeypeach.commonspokenjapanese1000.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The splash reads the SIM to decide where the phone is; the explorer and the comment screen then
 * load the AdMob banner outside China and add a Domob banner inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	/** Sets the SIM, shows the splash and leaves it with Back, which cancels the explorer. */
	private static boolean splashWithSim(int simState, String country) {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		ShadowTelephonyManager sim = shadowOf(tm);
		// State and country are set before the splash is built so that its check sees them.
		sim.setSimState(simState);
		sim.setSimCountryIso(country);
		Activity splash = Robolectric.buildActivity(DouBaoTwo.class).setup().get();
		// Back finishes the splash before its delay ends, so no explorer from it turns up beside
		// the screens that the tests open themselves.
		Screens.pressBack(splash);
		return CPConfig.GeoChina;
	}

	private static Activity[] bothScreens() {
		// Opened on phrase c01_1 through its KEYCOMMENTID extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActComment.class)
				.putExtra(ActComment.KEYCOMMENTID, "c01_1");
		return new Activity[] {Screens.explorer(), Screens.startComment(intent)};
	}

	/**
	 * Row i holds the AdMob view id and the Domob container id for screens[i], with the explorer
	 * first and the comment screen second; the order must match bothScreens.
	 */
	private static final int[][] BANNERS = {
		{R.id.felist_adview, R.id.cpl_domobcontainer},
		{R.id.comment_adview, R.id.comment_domobcontainer}};

	@Test
	public void simDecidesGeoChina() {
		// Three splashes in one test work because each run rewrites the flag that is read
		// afterwards.
		assertTrue(splashWithSim(TelephonyManager.SIM_STATE_READY, "cn"));
		assertFalse(splashWithSim(TelephonyManager.SIM_STATE_READY, "jp"));
		// An absent SIM with an empty country still counts as China, the same rule
		// TelephonyUtility applies.
		assertTrue(splashWithSim(TelephonyManager.SIM_STATE_ABSENT, ""));
	}

	@Test
	public void outsideChinaAdMobLoadsAndNoDomob() {
		assertFalse(splashWithSim(TelephonyManager.SIM_STATE_READY, "us"));
		Activity[] screens = bothScreens();
		for (int i = 0; i < screens.length; i++) {
			AdView adView = (AdView)screens[i].findViewById(BANNERS[i][0]);
			// A non-null request means loadAd was called, because the AdView stub only keeps what
			// loadAd was given.
			assertNotNull(adView.getRequest());
			assertEquals(0, ((FrameLayout)screens[i].findViewById(BANNERS[i][1])).getChildCount());
		}
	}

	@Test
	public void inChinaAdMobHiddenAndOneDomob() {
		assertTrue(splashWithSim(TelephonyManager.SIM_STATE_READY, "cn"));
		Activity[] screens = bothScreens();
		for (int i = 0; i < screens.length; i++) {
			AdView adView = (AdView)screens[i].findViewById(BANNERS[i][0]);
			assertEquals(View.GONE, adView.getVisibility());
			// In China the AdMob banner is both hidden and never asked to load.
			assertNull(adView.getRequest());
			FrameLayout container = (FrameLayout)screens[i].findViewById(BANNERS[i][1]);
			// Exactly one child, so adding the Domob banner twice would fail here.
			assertEquals(1, container.getChildCount());
			assertTrue(container.getChildAt(0) instanceof DomobAdView);
		}
	}
}
