/*
 * Shows sneakers as image-only rows. Each row shows the first of the sneaker's image URLs, or a
 * placeholder when it has none. A tap passes that sneaker to the listener. The list is held by
 * reference, and the constructor is package-private, so instances come from within this package,
 * as PopularSection creates them.
 */
package com.talnora.sneakercrush.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.Sneaker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Sneaker sneaker);
    }

    private OnItemClickListener listener;
    private List<Sneaker> sneakerList;

    PopularAdapter(List<Sneaker> sneakerList, OnItemClickListener listener) {
        this.sneakerList = sneakerList;
        this.listener = listener;
    }

    @Override
    public PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popular_list_row, parent, false);

        return new PopularViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PopularViewHolder holder, int position) {
        // Any exception thrown while binding, such as from a null sneaker, is printed and
        // swallowed, so that row keeps whatever it last showed.
        try {
            holder.bind(sneakerList.get(position), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, since its size is read directly.
        return this.sneakerList.size();
    }

    class PopularViewHolder extends RecyclerView.ViewHolder {
        ImageView mPopularImage;

        PopularViewHolder(View itemView) {
            super(itemView);
            mPopularImage = itemView.findViewById(R.id.popular_image);
        }

        void bind(final Sneaker sneaker, final OnItemClickListener listener) {
            // A null or empty list gets the placeholder.
            if (sneaker.getImageUrls() == null || sneaker.getImageUrls().isEmpty()) {
                // No image urls; show the placeholder.
                Picasso.get()
                        .load(R.drawable.placeholder)
                        .fit()
                        .centerCrop()
                        .into(mPopularImage);
            } else {
                // Only the first URL is shown; any others are ignored here.
                String imageUrl = sneaker.getImageUrls().get(0);
                Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder)
                        .fit()
                        .centerCrop()
                        .into(mPopularImage);
            }

            // Set on every bind, so a recycled row reports its current sneaker rather than an
            // earlier one.
            itemView.setOnClickListener(v -> listener.onItemClick(sneaker));
        }
    }
}
