/*
 * Shows Sneaker items in a RecyclerView, inflating either a list-row or a grid-row layout
 * according to a mode set through setViewType. Callers push data with replaceAll, which copies the
 * items into the adapter's own list and refreshes it. Each row is bound by SneakerViewHolder,
 * which loads the first image with Picasso and forwards taps to the OnItemClickListener given at
 * construction.
 */
package com.talnora.sneakercrush.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.Sneaker;
import com.squareup.picasso.Picasso;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SneakerAdapter extends RecyclerView.Adapter<SneakerAdapter.SneakerViewHolder> {

    /**
     * These view-type codes are returned by getItemViewType and tested in onCreateViewHolder; any
     * value other than LIST_VIEW inflates the grid row.
     */
    public static final int LIST_VIEW = 0;
    public static final int GRID_VIEW = 1;

    /**
     * The adapter owns this list and never replaces it, so getSneakers hands out the same instance
     * that rows are bound from.
     */
    private List<Sneaker> sneakerList = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * This is the layout mode for every row; it stays 0, the list layout, until setViewType is
     * called.
     */
    private int mViewType;

    public interface OnItemClickListener {
        void onItemClick(Sneaker sneaker);
    }

    public SneakerAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SneakerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == LIST_VIEW) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sneaker_list_row, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sneaker_grid_row, viewGroup, false);
        }
        return new SneakerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SneakerViewHolder sneakerViewHolder, int i) {
        // Any exception from bind, including the declared URISyntaxException, is printed and
        // swallowed, and the row's views keep whatever they last showed.
        try {
            sneakerViewHolder.bind(sneakerList.get(i), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return sneakerList == null ? 0 : sneakerList.size();
    }

    /**
     * Stores the mode and rebinds every row in it.
     */
    public void setViewType(int viewType) {
        mViewType = viewType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Every position gets the same type: a stored LIST_VIEW selects list rows, and any other
        // value, such as 1 or 5, selects grid rows.
        if (mViewType == LIST_VIEW) {
            viewType = LIST_VIEW;
        } else {
            viewType = GRID_VIEW;
        }
        return viewType;
    }

    class SneakerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleLabel, colorwayOrNicknameLabel, dateLabel, priceLabel, resellPriceLabel;

        SneakerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sneaker_image);
            dateLabel = itemView.findViewById(R.id.sneaker_date);
            titleLabel = itemView.findViewById(R.id.sneaker_title);
            colorwayOrNicknameLabel = itemView.findViewById(R.id.colorway_nickname);
            priceLabel = itemView.findViewById(R.id.retail_price);
            resellPriceLabel = itemView.findViewById(R.id.resell_price);
        }

        void bind(final Sneaker sneaker, final OnItemClickListener listener) throws URISyntaxException {
            dateLabel.setText(sneaker.getLongDisplayDate());
            priceLabel.setText(sneaker.getDisplayPrice());
            // The nickname wins whenever it is non-null, even if empty; the colorway is shown only
            // when the nickname is null.
            colorwayOrNicknameLabel.setText(sneaker.getNickname() != null ? sneaker.getNickname() : sneaker.getColorway());
            titleLabel.setText(sneaker.getTitle());
            // With a null or empty URL list the drawable placeholder is loaded directly; otherwise
            // only the first URL is used, and the placeholder shows until it arrives.
            if (sneaker.getImageUrls() == null || sneaker.getImageUrls().isEmpty()) {
                Picasso.get().load(R.drawable.placeholder).fit().centerCrop().into(imageView);
            } else {
                String mainImageUrl = sneaker.getImageUrls().get(0);
                Picasso.get().load(mainImageUrl).placeholder(R.drawable.placeholder).fit().centerCrop().into(imageView);
            }
            // The listener is set on every bind, so a recycled row reports the sneaker it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(v -> listener.onItemClick(sneaker));
        }
    }

    /**
     * The given items are copied instead of keeping the caller's list, so later changes to that
     * list do not reach the adapter; a null argument throws from addAll.
     */
    public void replaceAll(List<Sneaker> sneakerList) {
        this.sneakerList.clear();
        this.sneakerList.addAll(sneakerList);
        notifyDataSetChanged();
    }

    public List<Sneaker> getSneakers() {
        return this.sneakerList;
    }
}
