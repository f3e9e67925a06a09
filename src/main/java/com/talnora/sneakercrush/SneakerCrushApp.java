package com.talnora.sneakercrush;

import android.app.Application;

import com.talnora.sneakercrush.local_data.db.DatabaseCopier;
import com.talnora.sneakercrush.utils.CurrencyManager;
import com.talnora.sneakercrush.utils.InterstitialManager;

/**
 * Runs before any screen or the widget: hands the database its Context and sets up the shared
 * currency and interstitial managers, which throw until initialized.
 */
public class SneakerCrushApp extends Application {

    private static SneakerCrushApp sInstance;

    public static SneakerCrushApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        DatabaseCopier.initialize(this);
        CurrencyManager.initialize(this);
        InterstitialManager.initialize(this);
    }
}
