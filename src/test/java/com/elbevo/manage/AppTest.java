/*
 * Robolectric tests that start App in its host and drive Car through its message path. A what of 0
 * carries a payload, which is always recorded for the message centre but posts notification 1 only
 * when its type is "0". A what of 1 carries a client ID to keep in shared preferences.
 * CommonMethod's request params and token timeout are checked against the same preferences file.
 */
package com.elbevo.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elbevo.manage.app.Car;
import com.elbevo.manage.app.CommonMethod;
import com.elbevo.manage.ui.LoginActivity;
import com.elbevo.manage.ui.NewsCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Builds a payload with the SendOrderBean shape whose body is the title plus " text", so
     * "Order" gives body "Order text".
     */
    private static String payload(String type, String title) {
        return "{\"text\":{\"type\":\"" + type + "\",\"notification\":{\"title\":\"" + title
                + "\",\"text\":{\"data\":\"" + title + " text\"}}}}";
    }

    /**
     * Idling the main looper runs the handling that sendMessage queued, so assertions see its
     * effects at once.
     */
    private static void send(int what, String obj) {
        Car.sendMessage(Message.obtain(null, what, obj));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the notification with id 1 from the shadow NotificationManager, which is null when
     * none was posted.
     */
    private static Notification posted() {
        return shadowOf(App.me().getSystemService(NotificationManager.class)).getNotification(1);
    }

    /**
     * Same preferences file and mode that the checks below expect Car and CommonMethod to use.
     */
    private static SharedPreferences preferences() {
        return App.me().getSharedPreferences("COMMON_SHAREPREFERENCE_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Only passes if the host built App from the manifest and App.onCreate handed it to Car.
     */
    @Test
    public void hostStartsAppThatInitsCar() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), Car.getApplication());
    }

    @Test
    public void typeZeroPayloadPostsNotification() {
        send(0, payload("0", "Order"));
        // Each payload is stored with a trailing newline, so payloads accumulate one per line.
        assertTrue(Car.payloadData.toString().contains(payload("0", "Order") + "\n"));
        Notification notification = posted();
        assertEquals("Order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel_001", notification.getChannelId());
        assertEquals(R.mipmap.notification_icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void messageCentreShowsEveryPayloadButOnlyTypeZeroNotifies() {
        // Type "1" is recorded but must not notify, so no notification 1 exists yet.
        send(0, payload("1", "First"));
        assertNull(posted());
        send(0, payload("0", "Second"));
        // The content intent must open the message centre, whose single TextView is read below.
        Intent intent = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(NewsCenterActivity.class.getName(), intent.getComponent().getClassName());
        NewsCenterActivity activity = Robolectric.buildActivity(NewsCenterActivity.class, intent)
                .setup().get();
        String shown = ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getText().toString();
        // Both payloads appear in arrival order, showing that the type "1" one was kept even
        // without a notification.
        assertTrue(shown.contains(payload("1", "First") + "\n" + payload("0", "Second")));
    }

    @Test
    public void clientIdIsStoredAndEmptyIdLeavesIt() {
        send(1, "client-1");
        assertEquals("client-1", preferences().getString("CLIENTID", null));
        // Neither an empty nor a null ID may overwrite the stored one.
        send(1, "");
        send(1, null);
        assertEquals("client-1", preferences().getString("CLIENTID", null));
    }

    @Test
    public void paramsCarryStoredTokenOrEmpty() {
        // With no stored ACCESS_TOKEN, the token field is an empty string rather than missing; a
        // null map is accepted.
        assertEquals("", JSON.parseObject(CommonMethod.getParams(null)).getString("token"));
        preferences().edit().putString("ACCESS_TOKEN", "abc").commit();
        JSONObject params = JSON.parseObject(
                CommonMethod.getParams(Collections.<String, Object>singletonMap("id", 7)));
        assertEquals("abc", params.getString("token"));
        assertEquals(7, params.getJSONObject("data").getIntValue("id"));
    }

    @Test
    public void tokenTimeOutClearsTokenAndOpensLogin() {
        preferences().edit().putString("ACCESS_TOKEN", "abc").commit();
        CommonMethod.tokenTimeOut(App.me());
        // The toast text comes from the token_time_out string resource.
        assertEquals(App.me().getString(R.string.token_time_out), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences().contains("ACCESS_TOKEN"));
        Intent intent = shadowOf(App.me()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, making login the only task on the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        // Building the activity from that intent shows the login screen can start from it.
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }
}
