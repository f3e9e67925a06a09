/*
 * Stand-in for the v8 android-youtube-player's YouTubePlayerInitListener (not served by the
 * registry): told when the player view has made its player.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {

    void onInitSuccess(YouTubePlayer youTubePlayer);
}
