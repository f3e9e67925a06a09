/*
 * Stand-in for the v8 android-youtube-player's YouTubePlayer: the player a YouTubePlayerView hands
 * to its init listener.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    boolean addListener(YouTubePlayerListener listener);
}
