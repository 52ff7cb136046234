package mibeto.MeetingRoomSchedule;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * Receives FCM messages and registration token refreshes for this device.
 */
public class FirebaseInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = "channel";
    /**
     * Starts true, and this class only ever sets it to true, on any message with a data payload.
     */
    public static boolean googlePushNotificationReceived = true;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            googlePushNotificationReceived = true;
            Log.d(TAG, "googlePushNotificationReceived: " + googlePushNotificationReceived);
            scheduleJob();
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }



    /**
     * Called if the FCM registration token is updated. Note that this is called when the FCM
     * registration token is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(String token) {
        // Send the FCM registration token to the app server.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On a failed lookup the token is not sent to the server.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // The token passed to onNewToken is not used; this one comes from a fresh
                        // instance-id lookup and shadows the parameter.
                        String token = task.getResult().getToken();

                        Log.d(TAG, "Refreshed token: " + token);
                        sendRegistrationToServer(task.getResult().getToken());
                    }
                });
    }

    /**
     * Logs completion of a short-lived task.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        // Sends the device id together with the FCM token through updateCustomerTable.
        String strDeviceID = AppContext.getInstance().getDeviceIdString();

        fireBase fireBase = new fireBase();
        fireBase.setDeviceID(strDeviceID);
        fireBase.setCloudMessageTokenFCM(token);
        fireBase.updateCustomerTable(Toggle.toggle_OD, false, false, false, true, null);
    }

    private void scheduleJob() {
    }

    private void sendNotification(String messageBody) {
    }

}
