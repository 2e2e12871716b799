/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MessageActivity when tapped. onMessageReceived picks the title and body and passes them, with
 * the data map, to sendNotification. That method builds the notification, registers a
 * high-importance channel on Android O and later, and posts it. The static counter is shared by
 * every instance of the service and gives each posted notification its own id, so earlier
 * notifications stay listed instead of being replaced.
 */
package id.peltarex.vetzapp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.MessageActivity;

import java.util.Map;

public class FireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public static final String NOTIFICATION_CHANNEL_ID = "1099201id.peltarex.vetzapp";
    /**
     * Holds the next notification id. It lives only as long as the process, so it starts again at
     * zero in a new process, and a reused id replaces any notification still showing under it.
     */
    private static int count = 0;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Title and body come from the notification payload, or from the data map's "title" and
        // "body" (as RestClient.postNotif sends them) when a message has only data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String body = notification != null ? notification.getBody() : remoteMessage.getData().get("body");
        Log.d(TAG, "Notification Message TITLE: " + title);
        Log.d(TAG, "Notification Message BODY: " + body);
        Log.d(TAG, "Notification Message DATA: " + remoteMessage.getData().toString());
        sendNotification(title, body, remoteMessage.getData());
    }

    private void sendNotification(String title, String body, Map<String, String> data) {
        Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the current time masked to its low 28 bits, which keeps it a
        // non-negative int. FLAG_UPDATE_CURRENT makes any existing matching PendingIntent take
        // this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() & 0xfffffff), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher_new_v);
        mBuilder.setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Calling createNotificationChannel with an
        // id that already exists keeps that one channel, so repeating the call on every message
        // adds no new channels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new
                    NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "VETZPARAMEDIC_CHANNELid.peltarex.vetzapp",
                    importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400,
                    300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification is posted under the current count before the count advances, so the
        // first message uses id 0, the second id 1, and so on.
        mNotificationManager.notify(count, mBuilder.build());
        count++;
    }
}
