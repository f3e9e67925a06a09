/*
 * Pages through News items in a list that can end with a progress row while more are loading. The
 * loading flag adds one position past the data, and getItemViewType maps that extra position to
 * the progress layout. Callers append each page with addAllDistinct, which skips ids already
 * shown, and can use getLastItem as the anchor for the next request. clear resets both the data
 * and the loading state.
 */
package com.talnora.sneakercrush.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.News;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions inside the data use VIEW_ITEM; the single position past the end uses
     * VIEW_PROGRESS.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_PROGRESS = 0;
    /**
     * Shared by all instances, with the locale fixed when the class first loads; it formats as
     * abbreviated month, day and four-digit year.
     */
    private static DateFormat sDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());

    public interface OnItemClickListener {
        void onItemClick(News news);
    }

    private boolean mIsLoading = false;
    private OnItemClickListener mListener;
    private List<News> mNewsList = new ArrayList<>();

    public NewsAdapter(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 items and loading on, the count is 11, and position 10 gets
        // VIEW_PROGRESS.
        return (position < mNewsList.size()) ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_list_row, parent, false);
            holder = new NewsViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_row, parent, false);
            holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            final News news = mNewsList.get(position);
            final Date dateValue = news.getDateValue();
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            // A missing date sets null text, which clears a recycled row's old date instead of
            // leaving it.
            newsViewHolder.textDate.setText(dateValue != null ? sDateFormat.format(dateValue) : null);
            newsViewHolder.textSource.setText(news.getSource());
            newsViewHolder.textTitle.setText(news.getTitle());

            // Rows without an image show none, even in a recycled view.
            if (news.getImage() != null) {
                Picasso.get()
                        .load(news.getImage())
                        // Save memory by dropping the alpha channel.
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .centerCrop()
                        .into(newsViewHolder.newsImage);
            } else {
                // Cancelling keeps a pending load for the row's previous item from filling the
                // view after it is cleared.
                Picasso.get().cancelRequest(newsViewHolder.newsImage);
                newsViewHolder.newsImage.setImageDrawable(null);
            }
            // mListener is called without a check, so the constructor needs a non-null listener.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(news));
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // Adds one trailing row only while loading; for example, 0 items and loading gives a
        // single progress row.
        return mNewsList.size() + (mIsLoading ? 1 : 0);
    }

    public void clear() {
        mNewsList.clear();
        // Also drops the progress row, so an emptied adapter shows nothing.
        mIsLoading = false;
        notifyDataSetChanged();
    }

    public boolean getLoading() {
        return mIsLoading;
    }

    public void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
        // A full refresh is needed because the trailing progress row appears or disappears with
        // the flag.
        notifyDataSetChanged();
    }

    /**
     * Adds all distinct items not previously in the current list.
     *
     * @param newItems Items to add.
     */
    public void addAllDistinct(List<News> newItems) {
        // The id set is rebuilt from the current list on every call and is not updated inside the
        // loop. As a result, only ids already in the list are skipped, and two new items sharing
        // an id are both added.
        Set<String> ids = new HashSet<>();
        for (News news : mNewsList) {
            ids.add(news.getId());
        }
        for (News news : newItems) {
            if (!ids.contains(news.getId())) {
                mNewsList.add(news);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Grabs the last item from the current list.
     *
     * @return The last item from the current list, or null.
     */
    public News getLastItem() {
        // Returns the most recently appended item, or null when nothing has been added since
        // construction or clear.
        return mNewsList.isEmpty() ? null : mNewsList.get(mNewsList.size() - 1);
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        TextView textDate;
        TextView textTitle;
        TextView textSource;

        NewsViewHolder(View itemView) {
            super(itemView);

            newsImage = itemView.findViewById(R.id.news_image);
            textDate = itemView.findViewById(R.id.text_date);
            textTitle = itemView.findViewById(R.id.text_title);
            textSource = itemView.findViewById(R.id.text_source);
        }
    }
}
