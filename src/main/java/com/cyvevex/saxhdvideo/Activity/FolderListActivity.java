/*
 * Shows the device's video buckets as rows of one VideoListAdapter. onCreate builds the list and
 * asks for storage access when reading isn't granted. onResume refills the adapter from
 * MediaQuery.getfolderList each time reading is granted. The adapter is created once and only its
 * items are replaced, so onCreate must have set it before the first onResume.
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
import com.cyvevex.saxhdvideo.adapter.VideoListAdapter;
import com.cyvevex.saxhdvideo.utils.MediaQuery;

/**
 * Lists the folders that hold videos; a tap opens that folder's videos.
 */
public class FolderListActivity extends AppCompatActivity {
    VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter(this);
        recyclerView.setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This class overrides no permission-result callback, so the folders appear when
            // onResume runs again after the user grants access.
            ActivityCompat.requestPermissions(this, VideoListActivity.STORAGE, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every return, so the list follows the media store, and after the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            adapter.updateEmployeeListItems(new MediaQuery(this).getfolderList());
        }
    }
}
