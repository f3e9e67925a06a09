/*
 * Lays out sizes with their prices as cells of a four-column grid. Border lines are toggled so
 * neighbouring cells do not draw doubled edges: the top line shows only in the first row and the
 * left line only in the first column. Bottom and right lines are left as the layout sets them.
 * replaceAll refills the list the adapter was built with.
 */
package com.talnora.sneakercrush.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.Size;

import java.util.ArrayList;
import java.util.List;

public class SizeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Size> mSizes;

    public SizeListAdapter(ArrayList<Size> sizes) {
        mSizes = sizes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.size_list_row, parent, false);

        return new SizeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
        Size size = mSizes.get(position);

        sizeViewHolder.mSizeTV.setText(String.valueOf(size.getSize()));
        sizeViewHolder.mPriceTV.setText(size.getDisplayPrice());

        // Only the first row shows the top line and only the first column the left line.
        if (position >= 4) {
            sizeViewHolder.mTopLine.setVisibility(View.INVISIBLE);
        } else {
            sizeViewHolder.mTopLine.setVisibility(View.VISIBLE);
        }

        // For example, position 8 gives 8 % 4 = 0 and starts a row, so it shows its left line,
        // while position 9 gives 1 and hides it.
        if ((position % 4) == 0 ) {
            sizeViewHolder.mLeftLine.setVisibility(View.VISIBLE);
        } else {
            sizeViewHolder.mLeftLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSizes != null ? mSizes.size() : 0;
    }

    /**
     * Refills the constructor's list in place, so the caller's list changes too; the sizes may be
     * that same list, and must not be null.
     */
    public void replaceAll(List<Size> sizes) {
        // Copying first matters when sizes is mSizes itself, since clear would otherwise empty the
        // source before addAll reads it.
        List<Size> newSizes = new ArrayList<>(sizes);
        mSizes.clear();
        mSizes.addAll(newSizes);
        notifyDataSetChanged();
    }

    class SizeViewHolder extends RecyclerView.ViewHolder {

        View mTopLine;
        View mBottomLine;
        View mLeftLine;
        View mRightLine;

        TextView mPriceTV;
        TextView mSizeTV;

        SizeViewHolder(View itemView) {
            super(itemView);
            mSizeTV = itemView.findViewById(R.id.size_textTV);
            mPriceTV = itemView.findViewById(R.id.price_valueTV);
            mTopLine = itemView.findViewById(R.id.top_line);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
            mLeftLine = itemView.findViewById(R.id.start_line);
            mRightLine = itemView.findViewById(R.id.end_line);
        }
    }
}
