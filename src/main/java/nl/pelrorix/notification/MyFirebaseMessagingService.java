/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived first
 * picks a random id and, on Android O and later, registers the admin channel through
 * setupChannels. It then builds a one-shot pending intent: NewsItemIntent when a "link" value is
 * present, otherwise Main2Activity. Finally it applies the sound and vibration preferences and
 * posts the notification only if "message" is non-empty. notificationManager is assigned before
 * setupChannels runs, and setupChannels skips channel creation when that field is null.
 */
package nl.pelrorix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import nl.pelrorix.Main2Activity;
import nl.pelrorix.NewsItemIntent;
import nl.pelrorix.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String ADMIN_CHANNEL_ID = "admin_channel";
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private NotificationManager notificationManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // This intent is replaced in whichever branch below builds the pending intent.
        Intent intent = new Intent(this, Main2Activity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Random r = new Random();
        // Gives a value from 0 to 59999, used both as the notification id and as the pending
        // intent request code. New messages stack rather than replace each other unless the same
        // number is drawn again.
        int notificationId = r.nextInt(60000);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist only from API 26, so older devices skip setup and rely on
        // the builder's own sound and vibration settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }


        // Starts empty so that a message without "link" falls into the Main2Activity branch.
        String Link = "";
        if (remoteMessage.getData().get("link") != null) {
            try {
                Link = remoteMessage.getData().get("link");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        PendingIntent pendingIntent;

        if (Link.equals("")) {
            intent = new Intent(this, Main2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent be sent only once; the notification's id as
            // request code gives each notification its own.
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        } else if (!Link.equals("")) {
            // The link travels as the intent's data URI, and the "push" extra marks that the
            // activity was opened from a notification.
            intent = new Intent(this, NewsItemIntent.class);
            intent.setData(Uri.parse(Link));
            intent.putExtra("push", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        } else {
            intent = new Intent(this, Main2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        }


        Boolean soundEnabled = false;
        Boolean vibrateEnabled = false;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both preferences default to true when the user has never set them.
        soundEnabled = sharedPref.getBoolean("pushsound", true);
        vibrateEnabled = sharedPref.getBoolean("pushvibrate", true);


        // Build the notification
        if (!TextUtils.isEmpty(remoteMessage.getData().get("message"))) {
            // Since android Oreo notification channel is needed.


            final NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_stat_notification)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(remoteMessage.getData().get("message"))
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(remoteMessage.getData().get("message")))
                            .setContentIntent(pendingIntent);

            // With sound off, null is set explicitly so the builder plays nothing. On Android O
            // and later the channel's own settings govern sound and vibration instead.
            if (soundEnabled) {
                Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationBuilder.setSound(notificationSoundUri);
            } else {
                notificationBuilder.setSound(null);

            }

            if (vibrateEnabled) {
                // Vibration pattern: wait 1000 ms, then vibrate for 500 ms.
                long[] pattern = {1000L, 500L};
                notificationBuilder.setVibrate(pattern);
            }


            // Reusing the random id as the notify id means a later notify with the same number
            // would update this notification.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        NotificationChannel adminChannel;
        // Creating a channel whose id already exists does not reset its importance or sound, so
        // calling this on every message is harmless. High importance lets the notification appear
        // as a heads-up alert.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.BLUE);
        adminChannel.enableVibration(true);
        // Off 1000 ms, on 500 ms, then a trailing 1000 ms pause.
        adminChannel.setVibrationPattern(new long[]{1000L, 500L, 1000L});

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }
}
