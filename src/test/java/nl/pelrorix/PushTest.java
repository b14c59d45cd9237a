/*
 * Robolectric tests of the push handler. The helper push builds a data message, hands it to a
 * fresh MyFirebaseMessagingService and reads a notification back from the shadowed
 * NotificationManager. The tests check the channel the notification goes to and that channel's
 * settings. They also check which screen the content intent opens, with and without a link,
 * including when the sound and vibration preferences are off.
 */
package nl.pelrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.pelrorix.notification.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The message text is always set, and link is added only when it is non-null, so passing null
     * exercises the linkless path.
     */
    private Notification push(String link) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("id@gcm").addData("message", "Nieuw artikel");
        if (link != null) {
            message.addData("link", link);
        }
        // setupService creates the service and runs its onCreate before the message is delivered.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        return shadowOf(manager()).getAllNotifications().get(0);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aMessageWithALinkOpensTheArticle() {
        Notification notification = push("https://www.nieuwssite.example/nieuws/een/");
        // The channel is read back from the manager, so these checks also show that the service
        // registered it there with high importance and this vibration pattern.
        assertEquals("admin_channel", notification.getChannelId());
        assertEquals("Nieuw artikel", shadowOf(notification).getContentText());
        NotificationChannel channel = manager().getNotificationChannel("admin_channel");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertArrayEquals(new long[]{1000L, 500L, 1000L}, channel.getVibrationPattern());
        // getSavedIntent gives the Intent wrapped in the PendingIntent without sending it; the
        // link travels as the data URI, and the push extra must be true.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsItemIntent.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.nieuwssite.example/nieuws/een/", open.getDataString());
        assertTrue(open.getBooleanExtra("push", false));
    }

    // From Android O on the channel decides on sound and vibration, so the notification itself has none.
    @Test
    public void withoutALinkItOpensTheHomeScreenAndSilentPrefsHold() {
        // commit writes synchronously, so the service already sees both preferences as false when
        // it builds the notification.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pushsound", false).putBoolean("pushvibrate", false).commit();
        Notification notification = push(null);
        assertEquals(Main2Activity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(notification.sound);
        assertNull(notification.vibrate);
    }

    @Test
    public void eachOfTwoLinklessNotificationsOpensTheHomeScreen() throws Exception {
        // Two linkless pushes must both be posted rather than collapse into one, and each must
        // still open Main2Activity.
        push(null);
        push(null);
        assertEquals(2, shadowOf(manager()).getAllNotifications().size());
        for (Notification notification : shadowOf(manager()).getAllNotifications()) {
            // send fires the PendingIntent, and getNextStartedActivity takes the started intent
            // off the application's queue, so each pass reads the activity that this notification
            // started.
            notification.contentIntent.send();
            assertEquals(Main2Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
