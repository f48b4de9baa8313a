/*
 * Shows one bucket's videos, or every video when the intent has no "id" extra, as when
 * AllVideoListActivity starts it. onCreate sets the title from "name" and asks for storage access
 * if reading isn't granted. onResume then queries MediaQuery.getVideoList with that id and
 * attaches a new VideoListSubAdapater on every resume, so deletions or a grant made in between
 * show up.
 */
package com.cyvevex.saxhdvideo.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.adapter.VideoListSubAdapater;
import com.cyvevex.saxhdvideo.utils.MediaQuery;

/**
 * Lists the videos of the folder whose bucket id and name come as the extras "id" and "name".
 */
public class VideoListActivity extends AppCompatActivity {
    /**
     * Both permissions are requested here and by FolderListActivity, but only the read permission
     * is checked before loading.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    RecyclerView recyclerView;
    VideoListSubAdapater adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        if (getIntent().hasExtra("name")) {
            setTitle(getIntent().getStringExtra("name"));
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, STORAGE, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until reading is granted no adapter is set, so the list stays empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            adapter = new VideoListSubAdapater(new MediaQuery(this).getVideoList(getIntent().getStringExtra("id")));
            adapter.setContext(this);
            recyclerView.setAdapter(adapter);
        }
    }
}
