package com.cyvevex.saxhdvideo.Activity;

/**
 * Lists every video: the folder screen started with no bucket id.
 */
public class AllVideoListActivity extends VideoListActivity {
}
