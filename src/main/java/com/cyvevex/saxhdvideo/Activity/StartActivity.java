/*
 * Launch screen with play, share and rate buttons, and an exit dialog in place of the normal Back
 * behaviour. Play opens SelectVideoActivity, after the ad callback when online and directly when
 * offline. Share and rate pass the application context to Common. Back calls showDialog, which
 * builds a non-cancelable dialog holding its own native ad views, a No button, a Yes button that
 * exits or moves to ExitActivity, and a link to this app's store page. onResume reloads the
 * screen's native ad, and onDestroy calls AllAdCommonClass.AdDestroy.
 */
package com.cyvevex.saxhdvideo.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.sdkad.AllAdCommonClass;
import com.cyvevex.saxhdvideo.sdkad.AppController;
import com.cyvevex.saxhdvideo.sdkad.Common;
import com.cyvevex.saxhdvideo.sdkad.ExitActivity;
import com.cyvevex.saxhdvideo.sdkad.TemplateView;

public class StartActivity extends AppCompatActivity {
    LinearLayout btn_play, btn_share, btn_rate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        AllAdCommonClass.AdSplashRequestQue(StartActivity.this);
        Log.v("add", "add");


        btn_play = findViewById(R.id.img_start);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, SelectVideoActivity starts only from the ad helper's callback; offline,
                // the same intent starts immediately.
                if (Common.isNetworkConnected(StartActivity.this)) {
                    AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            startActivity(new Intent(StartActivity.this, SelectVideoActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(StartActivity.this, SelectVideoActivity.class));
                }


            }
        });

        btn_share = findViewById(R.id.img_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is passed, not this activity.
                Common.shareApp(getApplicationContext());


            }
        });

        btn_rate = findViewById(R.id.img_rate);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.rateApp(getApplicationContext());

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        RelativeLayout view_image = findViewById(R.id.view_image);
        RelativeLayout blur_image = findViewById(R.id.blur_image);
        TemplateView my_template = findViewById(R.id.my_template);
        // Runs on every resume, so the native ad slot in this layout is filled again when the user
        // returns from another screen.
        Common.AMNative(StartActivity.this, view_image, blur_image, my_template );

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back alone never closes this screen; only the
        // dialog's buttons can leave it.
        showDialog();
    }

    public void showDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        // Because the dialog is not cancelable, Back or a tap outside leaves it open; only the No
        // and Yes handlers dismiss it.
        dialog.setCancelable(false);
        // The transparent window background removes the default dialog frame, so only the
        // exit_dialog layout's own content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout view_image = dialog.findViewById(R.id.view_image);
        RelativeLayout blur_image = dialog.findViewById(R.id.blur_image);
        TemplateView tp = dialog.findViewById(R.id.my_template);
        // view_image, blur_image and my_template are looked up on the dialog, not the activity, so
        // the ad is placed inside the dialog.
        Common.AMNative(StartActivity.this, view_image, blur_image, tp);

        TextView No = dialog.findViewById(R.id.no);
        TextView Yes= dialog.findViewById(R.id.yes);
        LinearLayout app= dialog.findViewById(R.id.app);
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog, and the user stays on this screen.
                dialog.dismiss();
            }
        });
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty appList, Yes closes every activity in the task via finishAffinity.
                // Otherwise ExitActivity opens, after the ad when online, and only this activity
                // finishes. The dialog closes first, so that no window outlives the activity.
                dialog.dismiss();
                if (AppController.appList.isEmpty()) {
                    finishAffinity();
                } else {
                    if (Common.isNetworkConnected(StartActivity.this)) {
                        AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                            @Override
                            public void callback() {
                                startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                                finish();
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                        finish();
                    }

                }

            }


        });
        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Opens the Google Play details page for this app's own package through
                // ACTION_VIEW; the dialog is not dismissed, so it is still there on return.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        // Shown only after every listener has been attached.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs when the Yes handler has called finish() or finishAffinity().
        AllAdCommonClass.AdDestroy();

    }

}
