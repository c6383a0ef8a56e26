/*
 * Robolectric tests of the app's start. The launcher activity is found by resolving a
 * MAIN/LAUNCHER intent against the manifest, built through its lifecycle, and checked for its
 * splash views. The tests then wait in real time for the splash to start the explorer by itself.
 * setUp must call Screens.reset first so that global holders and the geo flag from earlier tests
 * in the same process do not leak in.
 */
package com.zenronia.honeypeach.commonspokenjapanese1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronia.honeypeach.contentprovider.ActCPExplorer;
import com.zenronia.honeypeach.contentprovider.CPItem;
import com.zenronia.honeypeach.contentprovider.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher activity that the manifest names shows the splash, then the explorer's
 * chapter list. The README's start command runs launcherRunsOnToChapterList.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		Screens.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private Activity launchSplash() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolving through the package manager tests the manifest entry itself rather than naming
		// DouBaoTwo, so a wrong launcher declaration fails here.
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		assertNotNull("the manifest names no launcher", launcher);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so the splash is fully
		// shown before any assertion.
		return Robolectric.buildActivity(cls, main).setup().get();
	}

	@Test
	public void launcherRunsOnToChapterList() throws Exception {
		Activity splash = launchSplash();
		assertTrue(splash instanceof DouBaoTwo);
		assertNotNull(((ImageView)splash.findViewById(R.id.ivspreadlogo)).getDrawable());
		assertEquals(app.getString(R.string.spread_copyright),
				((TextView)splash.findViewById(R.id.tvspreadcoypright)).getText().toString());
		// Nothing may be started straight after launch; the explorer has to wait for the splash
		// delay.
		assertNull(shadowOf(app).getNextStartedActivity());

		// A real 3000 ms wait, so the test assumes the splash delay is no longer than this.
		Screens.sleep(3000);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull("the splash did not go on", next);
		assertEquals(ActCPExplorer.class.getName(), next.getComponent().getClassName());
		// Back from the explorer must not land on a splash that never goes on again.
		assertTrue(splash.isFinishing());

		// The explorer is built from the very intent the splash sent, so whatever that intent
		// carries reaches it.
		ActCPExplorer explorer = Robolectric.buildActivity(ActCPExplorer.class, next).setup().get();
		// The chapter list is read off the main thread, so counts and rows are only meaningful
		// once waitForList has seen the scan end.
		Screens.waitForList(explorer);
		assertEquals(3, Screens.count(explorer));
		for (int i = 0; i < Screens.count(explorer); i++) {
			CPItem chapter = Screens.item(explorer, i);
			assertEquals(0, chapter.cpType);
			TextView name = (TextView)Screens.row(explorer, i).findViewById(R.id.fe_tv_hlname);
			assertEquals(chapter.hlName, name.getText().toString());
			System.out.println("chapter " + chapter.entityId + ": " + name.getText());
		}
		assertEquals("Greetings", Screens.item(explorer, 0).hlName);
	}

	@Test
	public void backOnSplashCancelsTheExplorer() throws Exception {
		Activity splash = launchSplash();
		// Back on the splash must finish it and also stop it from starting the explorer once the
		// delay has passed.
		Screens.pressBack(splash);
		assertTrue(splash.isFinishing());
		Screens.sleep(3000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
