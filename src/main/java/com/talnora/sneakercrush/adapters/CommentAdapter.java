/*
 * Binds each Comment to a row that shows its username, its message and a formatted timestamp.
 * setComments swaps in the caller's list as it is and redraws everything, while insertComment adds
 * one comment to that same list and animates just that row.
 */
package com.talnora.sneakercrush.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.Comment;
import com.talnora.sneakercrush.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows in the order given: author, message and the day it was written.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Starts out empty, so the list shows no rows until setComments is called.
     */
    private List<Comment> mComments = new ArrayList<>();

    public void setComments(List<Comment> comments) {
        // The adapter keeps the caller's own list object rather than a copy. Later calls to
        // insertComment therefore add to that list, which must allow additions.
        mComments = comments;
        notifyDataSetChanged();
    }

    public void insertComment(Comment comment, int position) {
        // The position must lie between 0 and the current size; any other value makes add throw.
        // Position 0 puts the new comment at the top.
        mComments.add(position, comment);
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_list_row, parent, false);

        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        Comment comment = mComments.get(position);
        holder.mUsernameTV.setText(comment.getUsername());
        holder.mMessageTV.setText(comment.getMessage());
        holder.mDateTV.setText(formatTimestamp(comment.getTimestamp()));
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * The server's timestamps look like 2016-12-28T00:48:21.747Z and show as Dec 28, 2016; any
     * other form is shown as it came.
     */
    private static String formatTimestamp(Object timestamp) {
        // A missing timestamp shows as an empty date instead of the text "null".
        if (timestamp == null) return "";
        try {
            // Any timestamp object is first turned into a string, then parsed with INITIAL_FORMAT
            // and formatted with sMDY. Only a ParseException is caught here.
            return DateUtils.sMDY.format(DateUtils.INITIAL_FORMAT.parse(timestamp.toString()));
        } catch (ParseException e) {
            return timestamp.toString();
        }
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding a row needs no further
     * lookups.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView mUsernameTV;
        TextView mMessageTV;
        TextView mDateTV;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            mUsernameTV = itemView.findViewById(R.id.text_username);
            mMessageTV = itemView.findViewById(R.id.text_message);
            mDateTV = itemView.findViewById(R.id.text_date);
        }
    }
}
