/*
 * Stand-in for the v8 android-youtube-player's AbstractYouTubePlayerListener: a listener whose
 * events do nothing unless overridden, as in the library.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
