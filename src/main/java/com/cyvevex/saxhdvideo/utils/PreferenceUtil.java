package com.cyvevex.saxhdvideo.utils;

import com.cyvevex.saxhdvideo.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list that the player was last opened with.
 */
public class PreferenceUtil {
    public static List<VideoItem> arrayList = new ArrayList<>();
}
