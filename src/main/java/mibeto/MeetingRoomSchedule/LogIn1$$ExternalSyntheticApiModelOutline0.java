/*
 * Static helpers that forward a permission check to StartScreen, MainActivity or LogIn1 through
 * checkSelfPermission, and that copy a FrameMetrics. Each wraps a call that needs a newer Android
 * API level: 23 for the permission check and 24 for the FrameMetrics copy.
 */
package mibeto.MeetingRoomSchedule;

import android.view.FrameMetrics;

public final /* synthetic */ class LogIn1$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ int checkPermission(StartScreen startScreen, String str) {
        return startScreen.checkSelfPermission(str);
    }

    public static /* synthetic */ int checkPermission(MainActivity mainActivity, String str) {
        return mainActivity.checkSelfPermission(str);
    }

    public static /* synthetic */ int checkPermission(LogIn1 logIn1, String str) {
        return logIn1.checkSelfPermission(str);
    }

    public static /* synthetic */ FrameMetrics copyFrameMetrics(FrameMetrics frameMetrics) {
        return new FrameMetrics(frameMetrics);
    }
}
