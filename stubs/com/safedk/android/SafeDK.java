// Stand-in for SafeDK's entry point (SafeDK is not in this project): gives the running app's
// context.
package com.safedk.android;

import android.app.ActivityThread;
import android.content.Context;

public class SafeDK {
    private static final SafeDK INSTANCE = new SafeDK();

    public static SafeDK getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
