package com.ixvoro.video.videoderdownloader.VideoRingtone.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvoro.video.videoderdownloader.VideoRingtone.android.Constant;

public class PreferenceData {
	/******************* COMMON PREFERENCES ********************/
	public static SharedPreferences getSharedPreferences(Context context) {
		// Both settings live in the app's default preferences file.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void setIncomingCallConfirm(Context setIncomingCallConfirm,
			Boolean bconfirm) {
		SharedPreferences pref = PreferenceData
				.getSharedPreferences(setIncomingCallConfirm);
		SharedPreferences.Editor editor = pref.edit();
		// commit() writes synchronously and blocks the caller until the value is stored.
		editor.putBoolean(Constant.bsetIncomingCallConfirm, bconfirm);
		editor.commit();
	}

	public static Boolean getIncomingCallConfirm(Context setIncomingCallConfirm) {
		SharedPreferences pref = PreferenceData
				.getSharedPreferences(setIncomingCallConfirm);
		// Reads false until the setting has been stored.
		return pref.getBoolean(Constant.bsetIncomingCallConfirm, false);
	}

	public static Boolean getOutgoingCallConfirm(Context setIncomingCallConfirm) {

		SharedPreferences pref = PreferenceData
				.getSharedPreferences(setIncomingCallConfirm);
		return pref.getBoolean(Constant.bsetOutgoingCallConfirm, false);
	}

	public static void setOutgoingCallConfirm(Context setIncomingCallConfirm,
			Boolean bconfirm) {
		SharedPreferences pref = PreferenceData
				.getSharedPreferences(setIncomingCallConfirm);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(Constant.bsetOutgoingCallConfirm, bconfirm);
		editor.commit();
	}
}
