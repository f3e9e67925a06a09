/*
 * Shows Catalog entries in a RecyclerView as either list rows or grid cells. All rows share one
 * layout at a time. setViewType stores the mode, getItemViewType reports it for every position,
 * and onCreateViewHolder inflates the matching row layout. Both layouts are read through the same
 * holder and view ids. replaceAll swaps in new data, and a tap on any row hands its Catalog to the
 * listener given at construction.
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
import com.talnora.sneakercrush.model.Catalog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the modes setViewType expects; getItemViewType treats any value other than
     * LIST_VIEW as grid.
     */
    public static final int LIST_VIEW = 0;
    public static final int GRID_VIEW = 1;

    public interface OnItemClickListener {
        void onItemClick(Catalog catalog);
    }

    private List<Catalog> mCatalogList = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * Defaults to 0, so a new adapter shows list rows until setViewType is called.
     */
    private int mViewType;

    public CatalogAdapter(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so switching mode changes every row at once rather
        // than mixing layouts.
        if (mViewType == LIST_VIEW) {
            return LIST_VIEW;
        }
        return GRID_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == LIST_VIEW) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.catalog_list_row, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.catalog_grid_row, parent, false);
        }

        // Both layouts must define catalog_image, catalog_name and catalog_date, because one
        // holder class looks up those ids.
        return new CatalogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
        final Catalog catalog = mCatalogList.get(position);

        catalogViewHolder.mCatalogName.setText(catalog.getName());
        catalogViewHolder.mCatalogDate.setText(catalog.getDate());
        // Only the first colorway's image is shown; with no colorways the placeholder is.
        if (catalog.getColorways() != null && !catalog.getColorways().isEmpty()) {
            String url = catalog.getColorways().get(0).getImage();

            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .centerCrop()
                    .into(catalogViewHolder.mCatalogImage);
        } else {
            Picasso.get().load(R.drawable.placeholder).fit().centerCrop().into(catalogViewHolder.mCatalogImage);
        }
        // The listener is called without a check, so the constructor needs a non-null listener for
        // taps to work.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(catalog));
    }

    @Override
    public int getItemCount() {
        return mCatalogList != null ? mCatalogList.size() : 0;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the passed list are not
     * shown; a null list makes addAll throw.
     */
    public void replaceAll(List<Catalog> list) {
        mCatalogList.clear();
        mCatalogList.addAll(list);
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        // A full refresh is needed because getItemViewType changes for all positions, which makes
        // RecyclerView create holders with the other layout.
        notifyDataSetChanged();
    }

    class CatalogViewHolder extends RecyclerView.ViewHolder {
        ImageView mCatalogImage;
        TextView mCatalogName;
        TextView mCatalogDate;

        CatalogViewHolder(View itemView) {
            super(itemView);

            mCatalogImage = itemView.findViewById(R.id.catalog_image);
            mCatalogName = itemView.findViewById(R.id.catalog_name);
            mCatalogDate = itemView.findViewById(R.id.catalog_date);
        }
    }
}
