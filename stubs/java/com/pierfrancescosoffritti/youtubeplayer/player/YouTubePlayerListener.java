/*
 * Stand-in for the v8 android-youtube-player's YouTubePlayerListener: the player events; the app
 * listens for onReady only.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {

    void onReady();
}
