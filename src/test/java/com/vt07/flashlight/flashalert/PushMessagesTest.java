/*
 * Feeds intents carrying FCM's action names into MyFirebaseMessagingService and checks, in
 * delivery order, the lines it logs under the SERVICE tag.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push messages reach MyFirebaseMessagingService as FCM delivers them and are logged. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private static void deliver(Intent intent) {
        // A new service instance per message: create() runs onCreate, and startCommand(0, 1)
        // passes flags 0 and start id 1 to onStartCommand, which hands the intent on.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void receivedMessagesAndNewTokenAreLogged() {
        // The assert expects the plain extra offer in the data payload map and gcm.n.body as the
        // notification body, while from is logged on its own line.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-1").putExtra("offer", "50").putExtra("gcm.n.body", "Flash sale"));
        // A message with neither data nor notification logs only its sender.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-2"));
        // A NEW_TOKEN intent carries the token in the token extra and is logged as a refreshed
        // token.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SERVICE")) {
            logged.add(item.msg);
        }
        // List equality also checks order, so every message must be logged in full before the next
        // one is delivered.
        assertEquals(Arrays.asList(
                "From: sender-1",
                "Message data payload: {offer=50}",
                "Message Notification Body: Flash sale",
                "From: sender-2",
                "Refreshed token: token-1"), logged);
    }
}
