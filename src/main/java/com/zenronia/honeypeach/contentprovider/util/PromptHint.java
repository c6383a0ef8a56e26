/*
 * Shows short toasts from string resources for a favorite added, a favorite removed and the
 * press-again-to-exit prompt; each call makes and shows a new Toast.
 */
package com.zenronia.honeypeach.contentprovider.util;

import android.content.Context;
import android.widget.Toast;

import com.zenronia.honeypeach.commonspokenjapanese1000.R;

public class PromptHint {
	public static void showFavorateAddedHint(Context context) {
		Toast.makeText(context, R.string.favorate_added_hint, Toast.LENGTH_SHORT).show();
	}
	
	public static void showFavorateRemovedHint(Context context) {
		Toast.makeText(context, R.string.favorate_removed_hint, Toast.LENGTH_SHORT).show();
	}
	
	public static void showExitHint(Context context) {
		Toast.makeText(context, R.string.dev_common_promptinfo_pressagainexit, Toast.LENGTH_SHORT).show();
	}
}
