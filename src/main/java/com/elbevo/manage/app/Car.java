/*
 * Stores the application context in the shared configurator and creates one static handler that
 * processes messages passed to sendMessage, so init must run before sendMessage. A message with
 * what 0 carries a JSON string: it is added to a static buffer, parsed into SendOrderBean, and
 * shown as a system notification when its type is "0". A message with what 1 carries a client id,
 * which is saved to shared preferences.
 */
package com.elbevo.manage.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elbevo.manage.App;
import com.elbevo.manage.R;
import com.elbevo.manage.bean.SendOrderBean;
import com.elbevo.manage.ui.NewsCenterActivity;

public final class Car {
    public static NotificationManager notificationManager;
    public static StringBuilder payloadData = new StringBuilder();
    private static GetuiHandler handler;

    /**
     * Saves the context under APPLICATION_CONTEXT and returns the configurator so callers can
     * chain more settings; later calls replace the context but keep the first handler.
     */
    public static Configurator init(Context context) {
        Configurator.getInstance().getCarConfigs()
                .put(ConfigType.APPLICATION_CONTEXT, context);
        // Handler() binds to the Looper of the calling thread, so the first thread to call init
        // decides which thread handleMessage runs on, and that thread must have a Looper.
        if (handler == null) {
            handler = new GetuiHandler();
        }
        return Configurator.getInstance();
    }

    public static Context getApplication() {
        return getConfiguration(ConfigType.APPLICATION_CONTEXT);
    }

    public static Configurator getConfigurator() {
        return Configurator.getInstance();
    }

    /**
     * The cast is unchecked, so the type the caller expects decides T; a wrong type fails with
     * ClassCastException at the call site.
     */
    public static <T> T getConfiguration(Object key) {
        return (T) getConfigurator().getConfiguration(key);
    }

    public static void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    private static void showNotification(final String notificationTitle, final String notificationText) {
        // 点击通知时跳转到消息中心
        Intent intent = new Intent(App.me(), NewsCenterActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.me(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager systemService = (NotificationManager) App.me().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // From Android O a notification must name a channel; creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_001",
                    "name",
                    NotificationManager.IMPORTANCE_HIGH);
            systemService.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(App.me())
                    .setChannelId("channel_001")
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.notification_icon);
            notification = builder.build(); // 适用于API 16+ 的版本
        } else {
            // Below O the compat builder ignores the channel id, and only this branch marks the
            // notification ongoing, so the user cannot swipe it away.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.me());
            notification = builder.setContentIntent(pendingIntent)
                    .setContentTitle(notificationTitle) // setContentTitle设置标题
                    .setContentText(notificationText)// setContentText设置通知内容
                    .setSmallIcon(R.mipmap.notification_icon)
                    .setOngoing(true)
                    .setChannelId("channel_001").build();
        }
        // The id is always 1, so each new notification replaces the one shown before.
        systemService.notify(1, notification);

    }

    public static class GetuiHandler extends Handler {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            // The what code selects the payload kind: 0 means a JSON message, 1 means a client id,
            // and any other code is ignored.
            switch (msg.what) {
                case 0:
                    // The raw payload is buffered before parsing, so it stays recorded even if
                    // parsing or the type check fails.
                    payloadData.append((String) msg.obj);
                    payloadData.append("\n");
                    Log.i("xiaohua", "handleMessage: " + msg.obj);
                    SendOrderBean sendOrderBean = JSONObject.parseObject(String.valueOf(msg.obj), SendOrderBean.class);
                    // Only type "0" posts a notification, with the title from notification.title
                    // and the body from notification.text.data; other types are only buffered.
                    if ("0".equals(sendOrderBean.getText().getType()))
                        showNotification(sendOrderBean.getText().getNotification().getTitle(),
                                sendOrderBean.getText().getNotification().getText().getData());
                    break;
                case 1:
                    // Null or empty values are skipped, so a client id saved earlier is not
                    // overwritten with nothing.
                    if (msg.obj != null && !"".equals(msg.obj)) {
                        App.me().getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(), Context.MODE_PRIVATE)
                                .edit()
                                .putString(ConfigType.CLIENTID.name(), String.valueOf(msg.obj))
                                .apply();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
