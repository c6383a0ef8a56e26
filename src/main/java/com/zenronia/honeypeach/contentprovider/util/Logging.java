/*
 * Thin wrappers over android.util.Log that write only when DEBUG is true. With DEBUG false, every
 * call here does nothing, so all log output hangs on that one constant. The string constants are
 * tag names for callers to pass in.
 */
package com.zenronia.honeypeach.contentprovider.util;

import android.util.Log;

public class Logging {

	// Debugging flag and log tags
	public static final boolean DEBUG = false;
	public static final String RANGE = "RANGE";

	public static final String DOCSCLIENT = "DL";

	public static final String ZOOM = "ZOOM";

	public static final String PREVIEW = "PREVIEW";

	public static final String GDOCS = "GDOCS";

	public static final String HINT = "HINT";

	public static final String CONTINUERANGE = "CONTINUERANGE";

	public static final String EASYPRINT = "EASYPRINT";

	public static final String GOOGLEACCOUNT = "GOOGLEACCOUNT";

	public static void i(String tag, String info) {
		if (DEBUG) {
			Log.i(tag, info);
		}
	}

	public static void e(String tag, String info) {
		if (DEBUG) {
			Log.e(tag, info);
		}
	}

	public static void e(String tag, String info, Exception e) {
		if (DEBUG) {
			Log.e(tag, info, e);
		}
	}
}
