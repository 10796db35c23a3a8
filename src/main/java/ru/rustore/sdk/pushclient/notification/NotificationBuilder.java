/*
 * Builds an Android Notification from title, text, icons, color and click action, plus the push
 * message, a tag, a numeric id and the click event; color is boxed, so it may be null.
 */
package ru.rustore.sdk.pushclient.notification;

import android.app.Notification;
import android.graphics.Bitmap;

import message.PushClickEvent;
import message.PushMessage;

public interface NotificationBuilder {

    Notification buildNotification(
            String title,
            String text,
            Bitmap largeIcon,
            int smallIcon,
            Integer color,
            String clickAction,
            PushMessage message,
            String tag,
            int id,
            PushClickEvent pushClickEvent
    );
}
