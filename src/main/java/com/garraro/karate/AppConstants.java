package com.garraro.karate;

/**
 * App-wide constants
 */

public class AppConstants {

    // Raw resource that holds the bundled video list.
    public static final int VIDEO_LIST = R.raw.video_list;
}
