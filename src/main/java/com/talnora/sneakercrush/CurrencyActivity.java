package com.talnora.sneakercrush;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.adapters.CurrencyAdapter;
import com.talnora.sneakercrush.utils.CurrencyManager;

/**
 * Lists the bundled currencies with the current one checked; picking one makes it the display
 * currency and closes the screen.
 */
public class CurrencyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView recyclerCurrencies = findViewById(R.id.recycler_currencies);
        recyclerCurrencies.setLayoutManager(new LinearLayoutManager(this));
        recyclerCurrencies.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // ProfileFragment hides its entry when the list is missing, so it is present here.
        recyclerCurrencies.setAdapter(new CurrencyAdapter(
                CurrencyManager.instance().getCurrencies(),
                CurrencyManager.instance().getCurrencyCode(),
                currency -> {
                    CurrencyManager.instance().setCurrency(currency);
                    finish();
                }));
    }
}
