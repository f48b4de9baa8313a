/*
 * Home menu screen that opens either the full video list or the folder list. Each button first
 * checks the network with Common.isNetworkConnected. When online, the next activity starts from
 * the MyListener callback passed to AllAdCommonClass.AdShowActivityQue; when offline, it starts at
 * once. onResume fills the native ad views each time the screen returns, onDestroy calls
 * AllAdCommonClass.AdDestroy, and Back leads to StartActivity.
 */
package com.cyvevex.saxhdvideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.sdkad.AllAdCommonClass;
import com.cyvevex.saxhdvideo.sdkad.Common;
import com.cyvevex.saxhdvideo.sdkad.TemplateView;

public class SelectVideoActivity extends AppCompatActivity {
    /**
     * Both buttons are looked up in onCreate and stay null before it runs.
     */
    LinearLayout btn_all_video, btn_folder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);

        AllAdCommonClass.AdSplashRequestQue(SelectVideoActivity.this);
        btn_all_video = findViewById(R.id.img_all_video);

        btn_all_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isNetworkConnected(SelectVideoActivity.this)) {
                    // Online, AllVideoListActivity starts only inside callback, so navigation
                    // happens when the ad helper invokes it rather than on the tap itself.
                    AllAdCommonClass.AdShowActivityQue(SelectVideoActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            startActivity(new Intent(SelectVideoActivity.this, AllVideoListActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(SelectVideoActivity.this, AllVideoListActivity.class));
                }

            }
        });

        btn_folder = findViewById(R.id.img_folder);
        btn_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isNetworkConnected(SelectVideoActivity.this)) {
                    // Same pattern as the other button, with FolderListActivity as the target.
                    AllAdCommonClass.AdShowActivityQue(SelectVideoActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            startActivity(new Intent(SelectVideoActivity.this, FolderListActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(SelectVideoActivity.this, FolderListActivity.class));
                }
            }
        });



    }


    @Override
    protected void onResume() {
        super.onResume();
        // The views are looked up on every resume and handed to Common.AMNative, so the ad area is
        // filled again whenever the screen comes back to the front.
        RelativeLayout view_image = findViewById(R.id.view_image);
        RelativeLayout blur_image = findViewById(R.id.blur_image);
        TemplateView my_template = findViewById(R.id.my_template);

        Common.AMNative(this, view_image, blur_image, my_template);



    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and StartActivity is then launched as a new
        // instance.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllAdCommonClass.AdDestroy();

    }
}
