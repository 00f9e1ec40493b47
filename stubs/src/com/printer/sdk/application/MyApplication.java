/*
 * Stand-in for the thermal printer SDK's application class (com.printer.sdk.application.MyApplication):
 * the SDK reaches the app's context through it. It is only set when the app runs as this class,
 * so getInstance() is null in this app.
 */
package com.printer.sdk.application;

import android.app.Application;

public class MyApplication extends Application {
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
