/*
 * Small working replacement of SectionedRecyclerViewAdapter's Section (the library is not served
 * by the registry): one header followed by getContentItemsTotal() items, each inflated from the
 * layouts given in SectionParameters and bound by the subclass.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    private final int mItemResourceId;
    private final int mHeaderResourceId;

    public Section(SectionParameters sectionParameters) {
        mItemResourceId = sectionParameters.itemResourceId;
        mHeaderResourceId = sectionParameters.headerResourceId;
    }

    public final int getItemResourceId() {
        return mItemResourceId;
    }

    public final int getHeaderResourceId() {
        return mHeaderResourceId;
    }

    /** The header plus the content items. */
    public final int getSectionItemsTotal() {
        return 1 + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts within the section's items, from 0. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
