/*
 * Plays the VideoItem list passed as the serializable extra "list", starting at the index in
 * "position" (0 if absent). Each item's DATA path becomes a file Uri media item in one ExoPlayer
 * playlist shown in the PlayerView. A playlist_adapter gets the same list and player, so its rows
 * can act on the player. The player is built in onCreate and released in onDestroy.
 */
package com.cyvevex.saxhdvideo.Activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.adapter.playlist_adapter;
import com.cyvevex.saxhdvideo.model.VideoItem;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the videos of the extra "list" from the one at "position", with the list as a playlist
 * below the player.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    SimpleExoPlayer player;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The extra must be present and hold VideoItem objects; a null list stops onCreate at the
        // loop below.
        List<VideoItem> list = (List<VideoItem>) getIntent().getSerializableExtra("list");

        player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        List<MediaItem> items = new ArrayList<>();
        for (VideoItem video : list) {
            items.add(MediaItem.fromUri(Uri.fromFile(new File(video.getDATA()))));
        }
        // The third argument is the start time in milliseconds, so playback starts at the head of
        // the chosen item; position 1 over [a, b, c] starts at b.
        player.setMediaItems(items, getIntent().getIntExtra("position", 0), 0);
        player.prepare();
        player.play();

        RecyclerView playlist = findViewById(R.id.playlist);
        playlist.setLayoutManager(new LinearLayoutManager(this));
        playlist.setAdapter(new playlist_adapter(this, list, player));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again; the playlist adapter holds the same
        // instance.
        player.release();
    }
}
