/*
 * Wraps request parameters and the stored access token in a JSON envelope, and handles an expired
 * token by telling the user, deleting the token and restarting at the login screen.
 */
package com.elbevo.manage.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elbevo.manage.App;
import com.elbevo.manage.R;
import com.elbevo.manage.ui.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class CommonMethod {
    /**
     * Builds a JSON object with a token field and a data field holding params; if no token is
     * stored, token is an empty string.
     */
    public static String getParams(Map<String, Object> params) {
        String accessToken = App.me().getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(),
                Context.MODE_PRIVATE)
                .getString(ConfigType.ACCESS_TOKEN.name(), "");

        Map<String, Object> map = new HashMap<>();
        map.put("token", accessToken);
        map.put("data", params);
        return JSON.toJSONString(map);
    }

    public static void tokenTimeOut(Context context) {
        Toast.makeText(context, context.getResources().getString(R.string.token_time_out),
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the back
        // stack so earlier screens cannot be reached again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(),
                Context.MODE_PRIVATE).edit()
                .remove(ConfigType.ACCESS_TOKEN.name())
                .apply();
        context.startActivity(intent);
    }
}
