package com.ixvoro.video.videoderdownloader.VideoRingtone.android;

/**
 * Video-ringtone flag and preference keys (not the root Constant).
 */
public class Constant {
    /** True while ConfirmIncoming is open; it sets it back to false when it closes. */
    public static boolean bIncomingActivitylaunched = false;
    public static final String bsetIncomingCallConfirm = "bsetIncomingCallConfirm";
    public static final String bsetOutgoingCallConfirm = "bsetOutgoingCallConfirm";
}
