/*
 * Holds one video's display values as strings, already formatted by MediaQuery.getVideoList:
 * duration as elapsed time, size as a readable file size, and date as a localized date. DATA is
 * the path the player opens. It is Serializable so a list of them can travel in an Intent extra.
 */
package com.cyvevex.saxhdvideo.model;

import java.io.Serializable;

/**
 * One video of the media store, its values readable as they are; DATA is the file's path.
 */
public class VideoItem implements Serializable {
    private final String DISPLAY_NAME;
    private final String DURATION;
    private final String DATA;
    private final String SIZE;
    private final String DATE;

    public VideoItem(String DISPLAY_NAME, String DURATION, String DATA, String SIZE, String DATE) {
        this.DISPLAY_NAME = DISPLAY_NAME;
        this.DURATION = DURATION;
        this.DATA = DATA;
        this.SIZE = SIZE;
        this.DATE = DATE;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public String getDURATION() {
        return DURATION;
    }

    public String getDATA() {
        return DATA;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getDATE() {
        return DATE;
    }
}
