/*
 * Keeps the running Application in a static field for App.me(), then passes it to Car.init.
 */
package com.elbevo.manage;

import android.app.Application;

import com.elbevo.manage.app.Car;

public class App extends Application {
    private static App instance;

    public static App me() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Car.init(this);
    }
}
