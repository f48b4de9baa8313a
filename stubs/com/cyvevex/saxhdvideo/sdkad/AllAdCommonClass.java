package com.cyvevex.saxhdvideo.sdkad;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service's client (stubs/): no ad network is reachable, so no ad loads; the
 * full-screen ad step hands on to its listener at once.
 */
public class AllAdCommonClass {

    public interface MyListener {
        void callback();
    }

    public static void AdSplashRequestQue(Activity activity) {
    }

    public static void AdShowActivityQue(Context context, MyListener listener) {
        listener.callback();
    }

    public static void AdDestroy() {
    }
}
