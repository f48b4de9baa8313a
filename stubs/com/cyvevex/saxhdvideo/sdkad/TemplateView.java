package com.cyvevex.saxhdvideo.sdkad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's native-ad template (stubs/): a plain empty view.
 */
public class TemplateView extends View {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
