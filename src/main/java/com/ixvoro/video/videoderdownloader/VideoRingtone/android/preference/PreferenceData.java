/*
 * Reads and writes two boolean settings, incoming and outgoing call confirmation, in the app's
 * default SharedPreferences under keys from Constant. The receiver reads the incoming setting to
 * decide whether to schedule the confirmation screen.
 */
package com.ixvoro.video.videoderdownloader.VideoRingtone.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvoro.video.videoderdownloader.VideoRingtone.android.Constant;

public class PreferenceData {
	/******************* COMMON PREFERENCES ********************/
	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void setIncomingCallConfirm(Context context,
			Boolean confirm) {
		SharedPreferences pref = PreferenceData
				.getSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		// A null confirm is unboxed here and throws a NullPointerException.
		editor.putBoolean(Constant.bsetIncomingCallConfirm, confirm);
		// commit() writes synchronously and its success result is ignored.
		editor.commit();
	}

	public static Boolean getIncomingCallConfirm(Context context) {
		SharedPreferences pref = PreferenceData
				.getSharedPreferences(context);
		// An unset key reads as false, so confirmation stays off until it is explicitly saved.
		return pref.getBoolean(Constant.bsetIncomingCallConfirm, false);
	}

	public static Boolean getOutgoingCallConfirm(Context context) {

		SharedPreferences pref = PreferenceData
				.getSharedPreferences(context);
		return pref.getBoolean(Constant.bsetOutgoingCallConfirm, false);
	}

	public static void setOutgoingCallConfirm(Context context,
			Boolean confirm) {
		SharedPreferences pref = PreferenceData
				.getSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(Constant.bsetOutgoingCallConfirm, confirm);
		editor.commit();
	}
}
