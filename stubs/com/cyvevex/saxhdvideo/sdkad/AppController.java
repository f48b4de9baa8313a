package com.cyvevex.saxhdvideo.sdkad;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's app list (stubs/): appList holds the maker's other apps that its ad
 * server sends. No ad server is reachable, so it stays empty.
 */
public class AppController {
    public static List<String> appList = new ArrayList<>();
}
