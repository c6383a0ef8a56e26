/*
 * Helpers that every UI test goes through. reset clears static state before a test, explorer and
 * startComment build activities through their full lifecycle, and waitForList polls until the
 * explorer's background scan ends. The helpers that click or press keys idle the main looper
 * afterwards, so posted work has run before the caller asserts.
 */
package com.zenronia.honeypeach.contentprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Test helpers: start the screens as the app does, wait for the scanner threads and press keys.
 */
public class Screens {

	/** Clears the process-wide state that Robolectric keeps between tests. */
	public static void reset() throws Exception {
		// The field names are plain strings set by reflection, so a rename in GlobalHolder fails
		// here at run time, not at compile time.
		for (String name : new String[] {"globalHolder", "commentContent", "favoriteContent"}) {
			Field field = GlobalHolder.class.getDeclaredField(name);
			field.setAccessible(true);
			// The target is null because the fields are static.
			field.set(null, null);
		}
		// Every test starts with the geo flag false, so ad tests begin from the case outside
		// China.
		CPConfig.setGeoInfo(false);
	}

	public static ActCPExplorer explorer() {
		ActCPExplorer explorer = Robolectric.buildActivity(ActCPExplorer.class).setup().get();
		return waitForList(explorer);
	}

	/** Waits until a scan or filter has ended: the explorer shows its empty-text view again. */
	public static ActCPExplorer waitForList(ActCPExplorer explorer) {
		View emptyText = explorer.findViewById(R.id.fel_empty_text);
		// Up to 500 polls with 10 ms sleeps, about five seconds plus idle time, before the test
		// fails.
		for (int i = 0; i < 500; i++) {
			// Idling first lets results posted by the scan reach the list before the visibility
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			if (emptyText.getVisibility() == View.VISIBLE) {
				return explorer;
			}
			sleep(10);
		}
		throw new AssertionError("the list did not finish loading");
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A row as the list's adapter draws it. */
	public static View row(ActCPExplorer explorer, int position) {
		ListView list = explorer.getListView();
		// getView with no recycled view builds a fresh row, so the row shows the adapter's current
		// data rather than what was last drawn on screen.
		return list.getAdapter().getView(position, null, list);
	}

	public static CPItem item(ActCPExplorer explorer, int position) {
		return (CPItem)explorer.getListAdapter().getItem(position);
	}

	public static int count(ActCPExplorer explorer) {
		return explorer.getListAdapter().getCount();
	}

	/** The drawable resource that an ImageView under parent shows. */
	public static int iconOf(View parent, int viewId) {
		ImageView icon = (ImageView)parent.findViewById(viewId);
		// getCreatedFromResId gives the resource the drawable was loaded from, so icons can be
		// compared with R.drawable ids.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Taps a row of the list, as onListItemClick receives it. */
	public static ActCPExplorer tapRow(ActCPExplorer explorer, int position) {
		// performItemClick goes through the list's item listener as a real tap does, and tapRow
		// then waits for the scan that the tap starts.
		shadowOf(explorer.getListView()).performItemClick(position);
		return waitForList(explorer);
	}

	public static void click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and releases Back, as the window hands the keys to the activity. */
	public static void pressBack(Activity activity) {
		// Sending both halves matches a real press, whichever of the two the activity handles, and
		// the idle afterwards lets a prompt or a finish take effect.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the comment screen with the given intent, as the system would. */
	public static ActComment startComment(Intent intent) {
		return Robolectric.buildActivity(ActComment.class, intent).setup().get();
	}
}
