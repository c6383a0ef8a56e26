/*
 * Drives the note screen end to end through the explorer. setUp opens chapter row 1. openComment
 * taps row 2's note icon and starts the ActComment that was asked for with a result. returnTo
 * replays that result into the explorer through receiveResult, which Robolectric does not do on
 * its own. The explorer and request fields carry state between these helpers, so openComment must
 * run before returnTo. The single test is one sequence on phrase c02_3, and each step depends on
 * the note left by the step before.
 */
package com.zenronia.honeypeach.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Notes on a phrase: opened from the explorer's row icon, written, saved, edited and deleted, with
 * the result handed back to the explorer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private ActCPExplorer explorer;
	private Intent request;

	@Before
	public void setUp() throws Exception {
		Screens.reset();
		// Chapter row 1 holds the c02 phrases, so row 2 is c02_3, the id returnTo expects in the
		// result.
		explorer = Screens.tapRow(Screens.explorer(), 1);
	}

	private int commentIcon() {
		return Screens.iconOf(Screens.row(explorer, 2), R.id.fe_iv_comment);
	}

	/** Taps the row's note icon and starts the screen it asks for. */
	private ActComment openComment() {
		Screens.row(explorer, 2).findViewById(R.id.fe_iv_comment).performClick();
		// The explorer starts the note screen for a result, and this record also keeps the request
		// intent that receiveResult needs later.
		ShadowActivity.IntentForResult started = shadowOf(explorer).getNextStartedActivityForResult();
		assertNotNull(started);
		request = started.intent;
		assertEquals(ActComment.class.getName(), request.getComponent().getClassName());
		return Screens.startComment(request);
	}

	/** Hands the comment screen's result back to the explorer, as the system does. */
	private void returnTo(ActComment comment, int expectedResult) {
		assertTrue(comment.isFinishing());
		ShadowActivity shadow = shadowOf((Activity)comment);
		assertEquals(expectedResult, shadow.getResultCode());
		Intent data = shadow.getResultIntent();
		assertEquals("c02_3", data.getStringExtra(ActComment.KEYCOMMENTID));
		// receiveResult is handed the original request, so the explorer reacts as if the real
		// screen had returned, including redrawing the row icon.
		shadowOf(explorer).receiveResult(request, expectedResult, data);
	}

	private static void answer(int button) {
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Idling runs the work posted by the button's handler before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean editing(ActComment comment) {
		// Edit mode is judged only by whether the comment_edit_mode container is visible.
		return comment.findViewById(R.id.comment_edit_mode).getVisibility() == View.VISIBLE;
	}

	@Test
	public void writeSaveViewEditAndDelete() {
		assertEquals(R.drawable.cpitem_comment_add, commentIcon());
		ActComment comment = openComment();
		assertTrue(editing(comment));
		EditText body = (EditText)comment.findViewById(R.id.comment_edit_body);
		// Delete all stays disabled while the body is empty and becomes enabled as soon as it has
		// text.
		assertFalse(comment.findViewById(R.id.comment_edit_delall).isEnabled());

		body.setText("Say it softly");
		assertTrue(comment.findViewById(R.id.comment_edit_delall).isEnabled());
		Screens.click(comment, R.id.comment_edit_save);
		assertFalse(editing(comment));
		assertEquals(View.VISIBLE, comment.findViewById(R.id.commenttopbar_edit).getVisibility());
		Screens.pressBack(comment);
		// Saving a new note reports CommentStateChanged, and the explorer swaps the add icon for
		// the plain note icon.
		returnTo(comment, ActComment.CommentStateChanged);
		assertEquals(R.drawable.cpitem_comment, commentIcon());

		// Opened again, it shows the stored note; Edit, Delete all, then Back and No keep it.
		comment = openComment();
		assertFalse(editing(comment));
		assertEquals(R.drawable.ic_menu_edit, Screens.iconOf(comment.getWindow().getDecorView(),
				R.id.commenttopbar_edit));
		assertEquals("Say it softly",
				((TextView)comment.findViewById(R.id.comment_view_body)).getText().toString());
		Screens.click(comment, R.id.commenttopbar_edit);
		assertTrue(editing(comment));
		Screens.click(comment, R.id.comment_edit_delall);
		// Yes to the delete-all prompt only clears the box; nothing is stored until leaving
		// decides it.
		answer(DialogInterface.BUTTON_POSITIVE);
		body = (EditText)comment.findViewById(R.id.comment_edit_body);
		assertEquals("", body.getText().toString());
		assertFalse(comment.findViewById(R.id.comment_edit_delall).isEnabled());
		Screens.pressBack(comment);
		// No to the leaving prompt discards the edit, so the stored note survives and the result
		// is CommentStateNoChanged.
		answer(DialogInterface.BUTTON_NEGATIVE);
		returnTo(comment, ActComment.CommentStateNoChanged);
		assertEquals(R.drawable.cpitem_comment, commentIcon());

		// The same with Yes removes it.
		comment = openComment();
		Screens.click(comment, R.id.commenttopbar_edit);
		Screens.click(comment, R.id.comment_edit_delall);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Leaving by the revert icon asks the same question; Yes stores the empty note, which
		// removes it.
		Screens.click(comment, R.id.commenttopbar_revert);
		answer(DialogInterface.BUTTON_POSITIVE);
		returnTo(comment, ActComment.CommentStateChanged);
		assertEquals(R.drawable.cpitem_comment_add, commentIcon());
		// A fresh explorer rereads the stores, which proves that the removal was saved and not
		// just drawn.
		assertFalse(Screens.item(Screens.tapRow(Screens.explorer(), 1), 2).isCommented);
	}
}
