/*
 * Defines a section for a sectioned RecyclerView adapter, made of a titled header and one content
 * item. The content item holds a nested horizontal RecyclerView of sneakers. Binding that item
 * builds a new PopularAdapter over the shared sneaker list. A tap on a sneaker opens
 * SneakerDetailsActivity with the sneaker in the "sneaker-details" extra.
 */
package com.talnora.sneakercrush.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SneakerDetailsActivity;
import com.talnora.sneakercrush.model.Sneaker;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class PopularSection extends Section {

    private List<Sneaker> mSneakerList;
    private String mTitle;

    public PopularSection(String title, List<Sneaker> sneakerList) {
        // popular_list must contain popular_recycler, and sneaker_list_header must contain
        // header_title; the holders look up these ids.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.popular_list)
                .headerResourceId(R.layout.sneaker_list_header)
                .build());
        this.mTitle = title;
        this.mSneakerList = sneakerList;
    }

    @Override
    public int getContentItemsTotal() {
        // Always one item, whatever the list size, because the whole list lives in the nested
        // recycler; an empty list shows the header and an empty strip.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SneakerViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The exact class is compared, so an instance of a subclass of SneakerViewHolder would not
        // be bound.
        if (holder.getClass().equals(SneakerViewHolder.class)) {
            ((SneakerViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new PopularHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof PopularHeaderViewHolder) {
            ((PopularHeaderViewHolder) holder).mHeaderTitle.setText(mTitle);
        }
    }

    class PopularHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mHeaderTitle;

        PopularHeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTitle = itemView.findViewById(R.id.header_title);
        }
    }

    class SneakerViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView popularRecycler;

        SneakerViewHolder(View itemView) {
            super(itemView);
            popularRecycler = itemView.findViewById(R.id.popular_recycler);
        }

        void bind() {

            // A new layout manager and adapter are created on each bind, so the strip starts from
            // its first sneaker whenever this row is rebound.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false);

            PopularAdapter popularRecyclerAdapter = new PopularAdapter(mSneakerList, sneaker -> {
                Intent intent = new Intent(itemView.getContext(), SneakerDetailsActivity.class);

                // The extra is stored under this key, and the details screen must read it back
                // under the same key.
                intent.putExtra("sneaker-details", sneaker);
                itemView.getContext().startActivity(intent);
            });

            popularRecycler.setLayoutManager(layoutManager);

            popularRecycler.setAdapter(popularRecyclerAdapter);
        }
    }
}
