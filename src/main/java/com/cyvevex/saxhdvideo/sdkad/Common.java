/*
 * Static helpers: a connectivity check, share and rate intents built from the store listing
 * address plus the app's package name, and the native-ad call that hides both ad slots. The share
 * and rate methods add FLAG_ACTIVITY_NEW_TASK so a non-activity context can start them.
 */
package com.cyvevex.saxhdvideo.sdkad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

public class Common {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** Called with the application context, hence a new task; likewise rateApp. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_LINK + context.getPackageName());
        // The chooser wraps the send intent, so the shared text sits inside the chooser's
        // EXTRA_INTENT, which is where the tests read it.
        Intent chooser = Intent.createChooser(intent, "Share app");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The native-ad call: no ad network is reachable, so no ad is served and the slot is hidden. */
    public static void AMNative(Activity activity, RelativeLayout view_image, RelativeLayout blur_image, TemplateView my_template) {
        // Only the two layouts are hidden; activity and my_template are left untouched.
        view_image.setVisibility(View.GONE);
        blur_image.setVisibility(View.GONE);
    }
}
