package com.cyvevex.saxhdvideo.model;

/**
 * A media-store bucket that holds videos; size is the number of its videos.
 */
public class Folder {
    private final String bid;
    private final String bucket;
    private final String size;

    public Folder(String bid, String bucket, String size) {
        this.bid = bid;
        this.bucket = bucket;
        this.size = size;
    }

    public String getBid() {
        return bid;
    }

    public String getBucket() {
        return bucket;
    }

    public String getSize() {
        return size;
    }
}
