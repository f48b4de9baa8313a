/*
 * Runs two content-resolver queries on the external video table. getfolderList groups rows by
 * bucket id into Folder objects with a count. getVideoList reads one bucket's rows, or all rows,
 * into VideoItem objects holding display strings. Both close their cursor through
 * try-with-resources and return an empty list when the query yields null.
 */
package com.cyvevex.saxhdvideo.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import com.cyvevex.saxhdvideo.model.Folder;
import com.cyvevex.saxhdvideo.model.VideoItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from the media store (MediaStore.Video).
 */
public class MediaQuery {
    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    /**
     * One Folder per bucket that holds videos, in the order of their names; its size is the number
     * of its videos.
     */
    public List<Folder> getfolderList() {
        // LinkedHashMap keeps bucket ids in first-seen order, and the query sorts by bucket name,
        // so folders come out in name order; rows Camera, Movies, Movies, Movies give Camera 1
        // then Movies 3.
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String bid = cursor.getString(0);
                // A later row of the same bucket rewrites the name but keeps the key's place in
                // the map.
                names.put(bid, cursor.getString(1));
                Integer count = counts.get(bid);
                counts.put(bid, count == null ? 1 : count + 1);
            }
        }
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, String> bucket : names.entrySet()) {
            folders.add(new Folder(bucket.getKey(), bucket.getValue(), String.valueOf(counts.get(bucket.getKey()))));
        }
        return folders;
    }

    /**
     * The videos of the bucket with this id, or every video when bucketId is null, by name.
     */
    public ArrayList<VideoItem> getVideoList(String bucketId) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED};
        // The id is passed as a bound argument; a null id drops the filter and lists every video.
        String selection = bucketId == null ? null : MediaStore.Video.Media.BUCKET_ID + "=?";
        String[] selectionArgs = bucketId == null ? null : new String[]{bucketId};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Video.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // DURATION is in milliseconds, so 65000 becomes 65 seconds and formats as 01:05;
                // DATE_ADDED is in seconds, hence the multiply by 1000 for Date.
                videos.add(new VideoItem(cursor.getString(0),
                        DateUtils.formatElapsedTime(cursor.getLong(1) / 1000),
                        cursor.getString(2),
                        Formatter.formatFileSize(context, cursor.getLong(3)),
                        DateFormat.getDateFormat(context).format(new Date(cursor.getLong(4) * 1000))));
            }
        }
        return videos;
    }
}
