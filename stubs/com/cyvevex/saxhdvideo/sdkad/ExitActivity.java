package com.cyvevex.saxhdvideo.sdkad;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad service's exit screen (stubs/): it closes the app.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
