/*
 * Lists currencies as checkable rows and tracks one selected currency by its code. The code passed
 * to the constructor marks the initially checked row. Tapping a row stores that row's code, tells
 * the listener, and redraws all rows so the check mark moves from the old row to the new one. The
 * currency list is kept by reference, not copied.
 */
package com.talnora.sneakercrush.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.Currency;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {

    private List<Currency> mCurrencies;
    /**
     * Compared against each currency's code; a null code, or one matching no currency, leaves
     * every row unchecked.
     */
    private String mSelectedCurrencyCode;
    private OnItemSelectedListener mListener;

    public interface OnItemSelectedListener {
        void onItemSelect(Currency currency);
    }

    public CurrencyAdapter(List<Currency> mCurrencies, String selectedCurrencyCode,
                           OnItemSelectedListener listener) {
        this.mCurrencies = mCurrencies;
        this.mSelectedCurrencyCode = selectedCurrencyCode;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.currency_select_row, parent, false);

        return new CurrencyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
        Currency currency = mCurrencies.get(position);
        holder.mCheckedTextView.setText(currency.getName());

        // getCode() must be non-null for every currency, since equals is called on it.
        if (currency.getCode().equals(mSelectedCurrencyCode)) {
            holder.mCheckedTextView.setCheckMarkDrawable(R.drawable.ic_checkmark);
        } else {
            // Clearing the mark matters because rows are recycled; without it, a reused view would
            // keep the check from an earlier currency.
            holder.mCheckedTextView.setCheckMarkDrawable(null);
        }
        // Update the selected code and notify the listener.
        holder.mCheckedTextView.setOnClickListener(v -> {
            mSelectedCurrencyCode = currency.getCode();
            mListener.onItemSelect(currency);

            // Update adapter to reflect changes.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, since its size is read directly.
        return mCurrencies.size();
    }

    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView mCheckedTextView;

        CurrencyViewHolder(@NonNull View itemView) {
            super(itemView);
            mCheckedTextView = itemView.findViewById(R.id.checkbox_text_currency);
        }
    }
}
