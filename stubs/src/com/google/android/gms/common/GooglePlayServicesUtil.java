// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil: posts the notification that
// offers to install a missing Google Play services.
package com.google.android.gms.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private static final String CHANNEL_ID = "com.google.android.gms.availability";
    private static final int NOTIFICATION_ID = 0x6A5;

    private GooglePlayServicesUtil() {
    }

    public static void showErrorNotification(int errorCode, Context context) {
        // Only SERVICE_MISSING gets past this stub's check; Play services also posts this
        // notification for other codes the user can resolve, such as an out-of-date version.
        if (!GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services availability",
                NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent install = PendingIntent.getActivity(context, 0, GoogleApiAvailability.installIntent(),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services required")
                .setContentText("Google Play services is not installed on this device. Install it to use this feature.")
                .setContentIntent(install)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
