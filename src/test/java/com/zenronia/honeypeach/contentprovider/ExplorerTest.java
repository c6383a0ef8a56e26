/*
 * Robolectric tests of ActCPExplorer's navigation and marks. A chapter row replaces the list with
 * that chapter's phrases, and Back, the revert icon and home go up again. The star icon writes
 * through the favourites store, so a newly built explorer sees it. Every step that starts a scan
 * waits through Screens.tapRow or waitForList, because the list is filled off the main thread and
 * counts read earlier would be stale.
 */
package com.zenronia.honeypeach.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing, favourites and the about box, driven from the explorer's own views and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {

	@Before
	public void setUp() throws Exception {
		Screens.reset();
	}

	@Test
	public void chapterRowOpensItsStyledPhrasesAndBackReturns() {
		ActCPExplorer explorer = Screens.explorer();
		// Row 2 is chapter c03, whose first phrase is c03_1.
		Screens.tapRow(explorer, 2);
		assertEquals(3, Screens.count(explorer));
		CPItem phrase = Screens.item(explorer, 0);
		assertEquals("c03_1", phrase.itemId);
		View row = Screens.row(explorer, 0);
		// Phrase rows hide the chapter headline block.
		assertEquals(View.GONE, row.findViewById(R.id.fe_ll_headline).getVisibility());
		TextView text = (TextView)row.findViewById(R.id.fe_tv_itemcontent);
		assertTrue(text.getText().toString().startsWith("駅はどこですか (eki wa doko desu ka) "));
		// Exactly one StyleSpan overlaps the first three characters of the Japanese text.
		StyleSpan[] bold = ((Spanned)text.getText()).getSpans(0, 3, StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(R.drawable.cpitem_comment_add, Screens.iconOf(row, R.id.fe_iv_comment));
		assertEquals(R.drawable.cpitem_starred_add, Screens.iconOf(row, R.id.fe_iv_star));

		// Back by key: the chapter list, with the chapter just left selected.
		Screens.pressBack(explorer);
		Screens.waitForList(explorer);
		assertEquals(3, Screens.count(explorer));
		assertEquals(0, Screens.item(explorer, 0).cpType);
		// Going up selects the chapter just left (position 2), so the list reopens where the user
		// was.
		assertEquals(2, explorer.getListView().getSelectedItemPosition());

		// Back by the revert icon works the same way.
		Screens.tapRow(explorer, 1);
		assertEquals("c02_1", Screens.item(explorer, 0).itemId);
		Screens.click(explorer, R.id.cpetopbar_revert);
		Screens.waitForList(explorer);
		assertEquals("c01", Screens.item(explorer, 0).entityId);
		// The revert icon likewise selects chapter 1, the one just left.
		assertEquals(1, explorer.getListView().getSelectedItemPosition());
	}

	@Test
	public void homeReturnsToRootAndBackThereAsksBeforeLeaving() {
		ActCPExplorer explorer = Screens.explorer();
		View topBar = explorer.findViewById(R.id.fe_topbar);
		assertEquals(R.drawable.ic_menu_home, Screens.iconOf(topBar, R.id.cpetopbar_home));
		assertEquals(R.drawable.ic_menu_star, Screens.iconOf(topBar, R.id.cpetopbar_starred));
		assertEquals(R.drawable.ic_menu_revert, Screens.iconOf(topBar, R.id.cpetopbar_revert));
		Screens.tapRow(explorer, 0);
		Screens.click(explorer, R.id.cpetopbar_home);
		Screens.waitForList(explorer);
		assertEquals("c01", Screens.item(explorer, 0).entityId);

		// At the root Back does not leave at once: it shows a press-again toast, and only a second
		// Back finishes.
		Screens.pressBack(explorer);
		assertFalse(explorer.isFinishing());
		assertEquals(explorer.getString(R.string.dev_common_promptinfo_pressagainexit),
				ShadowToast.getTextOfLatestToast());
		Screens.pressBack(explorer);
		assertTrue(explorer.isFinishing());
	}

	@Test
	public void starTogglesStoresAndShowsToast() {
		ActCPExplorer explorer = Screens.explorer();
		Screens.tapRow(explorer, 0);
		View row = Screens.row(explorer, 1);
		// The click changes the icon of the row view that was already drawn and shows a toast.
		row.findViewById(R.id.fe_iv_star).performClick();
		assertEquals(R.drawable.cpitem_starred, Screens.iconOf(row, R.id.fe_iv_star));
		assertEquals(explorer.getString(R.string.favorate_added_hint), ShadowToast.getTextOfLatestToast());

		// A new explorer rereads the favourites store, so the star must have been saved, and only
		// for row 1.
		ActCPExplorer again = Screens.tapRow(Screens.explorer(), 0);
		assertTrue(Screens.item(again, 1).isStarred);
		assertFalse(Screens.item(again, 0).isStarred);
		assertEquals(R.drawable.cpitem_starred, Screens.iconOf(Screens.row(again, 1), R.id.fe_iv_star));

		// The old row view still toggles after another explorer was opened; the second click
		// clears the star and the store.
		row.findViewById(R.id.fe_iv_star).performClick();
		assertEquals(R.drawable.cpitem_starred_add, Screens.iconOf(row, R.id.fe_iv_star));
		assertEquals(explorer.getString(R.string.favorate_removed_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(Screens.item(Screens.tapRow(Screens.explorer(), 0), 1).isStarred);
	}

	@Test
	public void favouritesListStarsOfEveryChapterAndBackLeavesIt() {
		ActCPExplorer explorer = Screens.explorer();
		Screens.tapRow(explorer, 2);
		// Stars c03_3.
		Screens.row(explorer, 2).findViewById(R.id.fe_iv_star).performClick();
		Screens.pressBack(explorer);
		Screens.waitForList(explorer);
		Screens.tapRow(explorer, 0);
		// Stars c01_4 and then c01_1, so the stars are pressed in the order c03_3, c01_4, c01_1.
		Screens.row(explorer, 3).findViewById(R.id.fe_iv_star).performClick();
		Screens.row(explorer, 0).findViewById(R.id.fe_iv_star).performClick();

		Screens.click(explorer, R.id.cpetopbar_starred);
		Screens.waitForList(explorer);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < Screens.count(explorer); i++) {
			CPItem item = Screens.item(explorer, i);
			assertTrue(item.isStarred);
			assertTrue(item.itemContent.length() > 0);
			ids.add(item.itemId);
		}
		// The list comes back ordered by chapter and phrase, not in the order the stars were
		// pressed.
		assertEquals(List.of("c01_1", "c01_4", "c03_3"), ids);

		Screens.pressBack(explorer);
		Screens.waitForList(explorer);
		// Back from favourites returns to the chapter that was open before, c01 with its four
		// phrases.
		assertEquals(4, Screens.count(explorer));
		assertEquals("c01_1", Screens.item(explorer, 0).itemId);

		// Stars pressed while the chapter list is still being read: the list ending later keeps
		// out of the favourites.
		ActCPExplorer early = Robolectric.buildActivity(ActCPExplorer.class).create().get();
		early.findViewById(R.id.cpetopbar_starred).performClick();
		Screens.waitForList(early);
		// Both lists would have three rows, so the first id c01_1, not a chapter, shows that the
		// favourites won.
		assertEquals(3, Screens.count(early));
		assertEquals("c01_1", Screens.item(early, 0).itemId);
	}

	@Test
	public void aboutShowsVersionAndMailsSupport() throws Exception {
		ActCPExplorer explorer = Screens.explorer();
		RoboMenu menu = new RoboMenu(explorer);
		// The options menu is built by hand on a RoboMenu so that its first item can be chosen
		// directly.
		explorer.onCreateOptionsMenu(menu);
		MenuItem about = menu.getItem(0);
		assertEquals(explorer.getString(R.string.mainguide_menuitem_about), about.getTitle().toString());
		assertTrue(explorer.onOptionsItemSelected(about));

		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String versionName = explorer.getPackageManager()
				.getPackageInfo(explorer.getPackageName(), 0).versionName;
		// The test expects the manifest's versionName to be 1.0 and checks that the about text
		// formats it in.
		assertEquals("1.0", versionName);
		TextView version = (TextView)dialog.findViewById(R.id.aboutbox_version);
		assertEquals(explorer.getString(R.string.mainguide_about_version, versionName),
				version.getText().toString());

		// Tapping the support address must start a SENDTO mail, with the address string as data
		// and the app name as subject, and must close the dialog.
		dialog.findViewById(R.id.aboutbox_supportmail).performClick();
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(mail);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(explorer.getString(R.string.mainguide_about_support_mailaddress), mail.getDataString());
		assertEquals(explorer.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(dialog.isShowing());
	}
}
