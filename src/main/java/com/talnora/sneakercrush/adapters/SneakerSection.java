/*
 * Defines one titled section for the sectioned RecyclerView adapter library: a header showing the
 * title, followed by one row per Sneaker in the given list. The caller chooses the row layout,
 * while the header layout is fixed. The library asks this section for its item count, its view
 * holders and their bindings. Each row shows dates, prices and the first image, hides its
 * separator after the last row, and opens SneakerDetailsActivity with that sneaker when tapped.
 */
package com.talnora.sneakercrush.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SneakerDetailsActivity;
import com.talnora.sneakercrush.model.Sneaker;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class SneakerSection extends Section {

    private String mTitle;
    /**
     * The list is kept by reference, not copied, so changes to the caller's list change what
     * getContentItemsTotal and onBindItemViewHolder see.
     */
    private List<Sneaker> mSneakerList;

    /**
     * layoutItem is a layout resource id. It must contain the views looked up in
     * SneakerViewHolder, though separator_line may be absent.
     */
    public SneakerSection(String title, List<Sneaker> sneakerList, int layoutItem) {
        super(SectionParameters.builder()
                .itemResourceId(layoutItem)
                .headerResourceId(R.layout.sneaker_list_header)
                .build());
        mTitle = title;
        mSneakerList = sneakerList;
    }

    class SneakerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleLabel, colorwayOrNicknameLabel, dateLabel, priceLabel, resellPriceLabel;
        private View separatorLine;

        SneakerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sneaker_image);
            dateLabel = itemView.findViewById(R.id.sneaker_date);
            titleLabel = itemView.findViewById(R.id.sneaker_title);
            colorwayOrNicknameLabel = itemView.findViewById(R.id.colorway_nickname);
            priceLabel = itemView.findViewById(R.id.retail_price);
            resellPriceLabel = itemView.findViewById(R.id.resell_price);
            separatorLine = itemView.findViewById(R.id.separator_line);
        }

        void bind(final Sneaker sneaker) {
            // Rows here use the short date form, unlike SneakerAdapter rows, and they also fill
            // the resell price.
            dateLabel.setText(sneaker.getShortDisplayDate());
            priceLabel.setText(sneaker.getDisplayPrice());
            colorwayOrNicknameLabel.setText(sneaker.getNickname() != null ? sneaker.getNickname() : sneaker.getColorway());
            titleLabel.setText(sneaker.getTitle());
            resellPriceLabel.setText(sneaker.getDisplayResellPrice());
            // Only the first image URL is loaded; a null or empty list falls back to the drawable
            // placeholder.
            if (sneaker.getImageUrls() != null && !sneaker.getImageUrls().isEmpty()) {
                String mainImageUrl = sneaker.getImageUrls().get(0);
                Picasso.get().load(mainImageUrl).placeholder(R.drawable.placeholder).fit().centerCrop().into(imageView);
            } else {
                Picasso.get().load(R.drawable.placeholder).fit().centerCrop().into(imageView);
            }
            // The sneaker is passed to SneakerDetailsActivity as an extra under the key
            // sneaker-details, so the receiving screen must read that same key.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), SneakerDetailsActivity.class);
                intent.putExtra("sneaker-details", sneaker);
                itemView.getContext().startActivity(intent);
            });
        }

        void showSeparator(boolean show) {
            // The separator is optional in the item layout, so a missing one is skipped.
            // INVISIBLE, unlike GONE, keeps the space the line takes.
            if (separatorLine != null) {
                separatorLine.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    class SneakerHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mHeaderTitle;

        SneakerHeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTitle = itemView.findViewById(R.id.header_title);
        }

    }

    @Override
    public int getContentItemsTotal() {
        // Only the sneaker rows are counted here; the header is configured separately through the
        // section parameters.
        return mSneakerList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SneakerViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SneakerViewHolder itemHolder = (SneakerViewHolder) holder;
        itemHolder.bind(mSneakerList.get(position));
        // position counts within this section, so with three sneakers rows 0 and 1 show the
        // separator and row 2 hides it.
        itemHolder.showSeparator(position < mSneakerList.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SneakerHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The type check guards the cast, so a holder of any other type is left untouched.
        if (holder instanceof SneakerHeaderViewHolder) {
            SneakerHeaderViewHolder headerHolder = (SneakerHeaderViewHolder) holder;
            headerHolder.mHeaderTitle.setText(mTitle);
        }
    }
}
