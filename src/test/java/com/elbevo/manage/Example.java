/*
 * Starts the app once under Robolectric and feeds it the payload from the "payload" system
 * property, as a message with what 0. It then prints either that notification 1 was not posted, or
 * that notification's title and text. Finally it opens the activity named by the notification's
 * content intent and prints that activity's title and the text of its first content view.
 */
package com.elbevo.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevo.manage.app.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host and hands it the push payload given as -Dpayload (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // With no property set, the message object is null.
        Car.sendMessage(Message.obtain(null, 0, System.getProperty("payload")));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(App.me().getSystemService(NotificationManager.class))
                .getNotification(1);
        if (notification == null) {
            System.out.println("No notification was posted.");
            return;
        }
        System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + " - " + notification.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // The class comes from the intent's component name; asSubclass throws ClassCastException
        // if it is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Relies on the activity's first content child being a TextView, as in the message centre.
        System.out.println("Opened " + activity.getTitle() + ":\n" + ((TextView) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0)).getText());
    }
}
