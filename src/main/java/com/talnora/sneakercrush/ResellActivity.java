package com.talnora.sneakercrush;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.talnora.sneakercrush.adapters.ResellPagerAdapter;
import com.talnora.sneakercrush.model.Sneaker;

/**
 * One page per StockX or GOAT listing of the sneaker under "sneaker-resell". The pages refresh
 * their sizes from the listing pages and hide the loading view when a download ends.
 */
public class ResellActivity extends AppCompatActivity {

    /**
     * Read by SizeListFragment, which replaces its listing in getResellsizes() in place.
     */
    public Sneaker mSneaker;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resell);

        mSneaker = (Sneaker) getIntent().getSerializableExtra("sneaker-resell");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mSneaker.getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        mProgressBar = findViewById(R.id.progress_bar);

        // The pages look their listing up in this same list by identity, so it is passed as is.
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ResellPagerAdapter(getSupportFragmentManager(), mSneaker.getResellsizes()));
    }

    public void removeLoadingView() {
        mProgressBar.setVisibility(View.GONE);
    }
}
