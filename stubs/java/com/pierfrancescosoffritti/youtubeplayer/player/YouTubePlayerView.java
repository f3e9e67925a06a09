/*
 * Stand-in for the v8 android-youtube-player's YouTubePlayerView (not served by the registry),
 * usable in layouts. It plays nothing and contacts no server: initialize makes a player at once and
 * reports it ready on the next UI turn; a loaded video shows as a label naming its id.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {

    private final TextView mVideoLabel;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mVideoLabel = new TextView(context);
        mVideoLabel.setTextColor(Color.WHITE);
        mVideoLabel.setGravity(Gravity.CENTER);
        addView(mVideoLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** handleNetworkEvents is accepted for the library's signature; the stand-in uses no network. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        Player player = new Player();
        initListener.onInitSuccess(player);
        new Handler(Looper.getMainLooper()).post(player::ready);
    }

    private class Player implements YouTubePlayer {

        private final List<YouTubePlayerListener> mListeners = new ArrayList<>();

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            mVideoLabel.setText("\u25B6 YouTube " + videoId);
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return !mListeners.contains(listener) && mListeners.add(listener);
        }

        void ready() {
            for (YouTubePlayerListener listener : new ArrayList<>(mListeners)) {
                listener.onReady();
            }
        }
    }
}
