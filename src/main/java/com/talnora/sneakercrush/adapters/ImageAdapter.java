/*
 * Shows a list of media URLs, each as a plain image, a YouTube thumbnail or an embedded YouTube
 * player. The caller picks the row layout by resource id. Whether that layout contains
 * youtube_player_view decides if YouTube links play inline or show a still thumbnail. A null or
 * empty list still yields one row, bound with null, which shows the placeholder. Clicks report the
 * row position to an optional listener.
 */
package com.talnora.sneakercrush.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Accepts youtu.be links and youtube.com /embed/, /v/ or watch links, with or without scheme
     * and www, and captures the 11-character video id in group 1. For example,
     * "youtu.be/abcdefghijk?t=5" captures "abcdefghijk".
     */
    private static final Pattern YOUTUBE_REGEX = Pattern
            .compile("^(?:https?://)?(?:www\\.)?(?:youtu\\.be/|youtube\\.com(?:/embed/|/v/|/watch\\?v=|/watch\\?.+&v=))([\\w-]{11})(?:.+)?$");
    private List<String> mImageList;
    /**
     * The layout inflated for every row must contain sneaker_image; youtube_player_view is
     * optional.
     */
    private int mItemResourceId;
    private OnItemClickListener mListener;

    public ImageAdapter(List<String> imageList, int itemResourceId, OnItemClickListener listener) {
        this.mImageList = imageList;
        this.mItemResourceId = itemResourceId;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(mItemResourceId, parent, false);

        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (mImageList == null || mImageList.isEmpty()) {
            holder.bind(null);
        } else {
            holder.bind(mImageList.get(position));
        }
        if (mListener != null) {
            // The position captured at bind time is the one reported; in the empty-list fallback
            // it is 0 even though no item exists.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so the placeholder still appears.
        return mImageList == null || mImageList.isEmpty() ? 1 : mImageList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mSneakerImage;
        YouTubePlayerView mYoutubePlayerView;

        ImageViewHolder(View itemView) {
            super(itemView);
            mSneakerImage = itemView.findViewById(R.id.sneaker_image);
            // This is null when the layout has no player view, and bind uses that to choose a
            // thumbnail over inline playback.
            mYoutubePlayerView = itemView.findViewById(R.id.youtube_player_view);
        }

        void bind(String url) {
            // Both views are reset first, because a recycled holder may still be showing the
            // player from an earlier YouTube URL.
            mSneakerImage.setVisibility(View.VISIBLE);
            if (mYoutubePlayerView != null) {
                mYoutubePlayerView.setVisibility(View.GONE);
            }
            if (url == null) {
                // No image; show the placeholder.
                Picasso.get()
                        .load(R.drawable.placeholder)
                        .fit()
                        .centerCrop()
                        .into(mSneakerImage);
            } else {
                final Matcher matcher = YOUTUBE_REGEX.matcher(url);
                // A URL the pattern rejects skips the YouTube handling and is loaded directly as
                // an image.
                if (matcher.matches() && matcher.groupCount() >= 1) {
                    if (mYoutubePlayerView == null) {
                        // Load the video thumbnail.
                        String thumbnailUrl = "https://img.youtube.com/vi/" + matcher.group(1) + "/0.jpg";
                        Picasso.get()
                                .load(thumbnailUrl)
                                .placeholder(R.drawable.placeholder)
                                .fit()
                                .centerCrop()
                                .into(mSneakerImage);
                    } else {
                        // Load the video into the YoutubePlayerView.
                        mSneakerImage.setVisibility(View.GONE);
                        mYoutubePlayerView.setVisibility(View.VISIBLE);
                        // The video is not loaded here. Initialization adds a listener, and only
                        // its onReady callback loads the video.
                        mYoutubePlayerView.initialize(new YouTubePlayerInitListener() {
                            @Override
                            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                    @Override
                                    public void onReady() {
                                        super.onReady();
                                        // The matcher is a local final per bind, so the callback
                                        // reads this bind's video id; loading starts at second 0.
                                        youTubePlayer.loadVideo(matcher.group(1), 0);
                                    }
                                });
                            }
                        }, true);
                    }
                } else {
                    // Non-YouTube URLs are loaded as ordinary images, with the placeholder shown
                    // until they arrive.
                    Picasso.get()
                            .load(url)
                            .placeholder(R.drawable.placeholder)
                            .fit()
                            .centerCrop()
                            .into(mSneakerImage);
                }
            }
        }
    }
}
