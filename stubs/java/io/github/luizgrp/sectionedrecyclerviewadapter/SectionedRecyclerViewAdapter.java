/*
 * Small working replacement of SectionedRecyclerViewAdapter (the library is not served by the
 * registry): shows its sections in the order they were added, each as its header then its items.
 * As in the library, every added section gets view types of its own that are never reused, so
 * holders recycled from removed sections never reach a new section with other layouts.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 1;
    private static final int VIEW_TYPE_QTY = 2;

    /** Sections in display order, each with the first of its view types. */
    private final Map<Section, Integer> mSections = new LinkedHashMap<>();
    private int mViewTypeCount = 0;

    public void addSection(Section section) {
        mSections.put(section, mViewTypeCount);
        mViewTypeCount += VIEW_TYPE_QTY;
    }

    public void removeAllSections() {
        mSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections.keySet()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    public Section getSectionForPosition(int position) {
        int end = 0;
        for (Section section : mSections.keySet()) {
            end += section.getSectionItemsTotal();
            if (position < end) {
                return section;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED for the row at this adapter position. */
    public int getSectionItemViewType(int position) {
        return getPositionInSection(position) == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
    }

    @Override
    public int getItemViewType(int position) {
        return mSections.get(getSectionForPosition(position)) + getSectionItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int firstType = viewType - viewType % VIEW_TYPE_QTY;
        for (Map.Entry<Section, Integer> entry : mSections.entrySet()) {
            if (entry.getValue() == firstType) {
                Section section = entry.getKey();
                boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        header ? section.getHeaderResourceId() : section.getItemResourceId(), parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("No section for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int offset = getPositionInSection(position);
        if (offset == 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, offset - 1);
        }
    }

    /** The row's place in its section: 0 for the header, then 1.. for the items. */
    private int getPositionInSection(int position) {
        int start = 0;
        for (Section section : mSections.keySet()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return position - start;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
