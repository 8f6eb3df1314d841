/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, built like the real one from the message
 * Bundle: "from", data entries (keys not starting with "google." or "gcm."), and a notification
 * when "gcm.n.*" / "gcm.notification.*" keys are present.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /**
     * Only the body is kept in this stub, while the real Notification also gives title, icon and
     * other fields.
     */
    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            String body = bundle.getString("gcm.n.body");
            this.body = body != null ? body : bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
