/*
 * Reads the SIM state and country through TelephonyManager to decide whether the device counts as
 * being in China.
 */
package com.zenronia.honeypeach.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Telephony look-ups used at launch.
 */
public class TelephonyUtility {

	/**
	 * True when there is no usable SIM, or when the SIM's country is China ("cn").
	 */
	public static boolean isBelongToChinaOrNoSim(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		// Calling equalsIgnoreCase on the literal makes a null country ISO give false instead of
		// throwing.
		return "cn".equalsIgnoreCase(tm.getSimCountryIso());
	}
}
