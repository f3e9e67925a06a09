/*
 * Tests CurrencyManager and CurrencyActivity with Robolectric: choosing a currency from the
 * Profile tab, the prices that follow, and how the currency list is built from the
 * exchange_rates.json asset. The first test goes from the Profile row to CurrencyActivity, picks
 * Euro, and then checks formatted prices after the rate refresh, after re-initialising the
 * manager, and after quick successive choices. TestSupport.awaitAsyncTasks is called after
 * setCurrency so that pending refreshes finish before assertions. The second test packs only that
 * asset into a zip, serves it through a ContextWrapper's AssetManager, and reads which codes
 * survive.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.model.Currency;
import com.talnora.sneakercrush.utils.CurrencyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The currency list of the bundled rates, their refresh, and prices in the chosen currency. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    /**
     * Holds the zip built in the second test and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chooseCurrencyFromProfileAndPricesFollow() {
        TestSupport.startHost();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView tabs = main.get().findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.navigation_profile);
        // Idling the main looper lets the Profile fragment appear before its currency text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView code = main.get().findViewById(R.id.text_currency);
        // USD is the currency when none has been chosen.
        assertEquals("USD", code.getText().toString());

        main.get().findViewById(R.id.layout_currency_converter).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        CurrencyActivity currencies = Robolectric.buildActivity(CurrencyActivity.class, intent).setup().get();
        RecyclerView list = currencies.findViewById(R.id.recycler_currencies);
        List<String> names = new ArrayList<>(), checked = new ArrayList<>();
        View euro = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a newly created holder of view type 0, so every row is
            // read, including any a real layout would leave off screen.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            names.add(row.getText().toString());
            // A check mark drawable marks the currently chosen currency.
            if (row.getCheckMarkDrawable() != null) checked.add(row.getText().toString());
            if (row.getText().toString().equals("Euro")) euro = row;
        }
        // The names are sorted alphabetically, with US Dollar last.
        assertEquals(List.of("Australian Dollar", "British Pound", "Canadian Dollar", "Chinese Yuan", "Euro", "Japanese Yen",
                "Polish Zloty", "South Korean Won", "Swedish Krona", "Swiss Franc", "US Dollar"), names);
        assertEquals(List.of("US Dollar"), checked);

        euro.performClick();
        // Tapping a row finishes CurrencyActivity at once.
        assertTrue(currencies.isFinishing());
        // The pause and resume let the Profile fragment read the chosen code again.
        main.pause().resume();
        assertEquals("EUR", code.getText().toString());
        // The list's rate (0.92) is replaced by the rate service's (the stand-in's 0.95).
        TestSupport.idleUntil(() -> CurrencyManager.instance().formatPrice(200).equals("€190"));

        // The Releases list shows its prices in euros at the fetched rate: $140 is €133.
        tabs.setSelectedItemId(R.id.navigation_releases);
        TestSupport.idleUntil(() -> TestSupport.texts(main.get().findViewById(R.id.fragment_container)).contains("€133"));
        // No text starts with "$", so no price on the tab is still shown in dollars.
        assertTrue(TestSupport.texts(main.get().findViewById(R.id.fragment_container)).stream().noneMatch(t -> t.startsWith("$")));

        // A restart keeps the choice and the fetched rate.
        CurrencyManager.initialize(RuntimeEnvironment.getApplication());
        CurrencyManager manager = CurrencyManager.instance();
        assertEquals("EUR", manager.getCurrencyCode());
        assertEquals("€190", manager.formatPrice(200));
        // Lets any refresh started by initialize finish before the yen choice, so it cannot land
        // afterwards.
        TestSupport.awaitAsyncTasks();

        // The stand-in has no yen rate, so the list's 149.5 stays: 120.5 dollars, rounded to whole yen.
        for (Currency currency : manager.getCurrencies()) {
            // setCurrency takes one of the manager's own Currency objects, found by code.
            if (currency.getCode().equals("JPY")) manager.setCurrency(currency);
        }
        TestSupport.awaitAsyncTasks();
        // 120.5 × 149.5 = 18,014.75, shown as ¥18,015 with a grouping separator and no decimals.
        assertEquals("¥18,015", manager.formatPrice(120.5));

        // Euro, then US Dollar before Euro's rate arrives: the late euro rate is dropped.
        for (String pick : List.of("EUR", "USD")) {
            for (Currency currency : manager.getCurrencies()) {
                if (currency.getCode().equals(pick)) manager.setCurrency(currency);
            }
        }
        TestSupport.awaitAsyncTasks();
        // $200 for 200 means the dollar rate is 1 and the late euro rate was not applied.
        assertEquals("$200", manager.formatPrice(200));
    }

    @Test
    public void listDropsUnknownAndUnnamedCodesAndSortsByName() throws Exception {
        File apk = folder.newFile("rates.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/exchange_rates.json"));
            // ABC is no ISO code; AYM has no name but its code.
            out.write(("[{\"code\":\"SEK\",\"rate\":10.45},{\"code\":\"ABC\",\"rate\":2},"
                    + "{\"code\":\"AYM\",\"rate\":3},{\"code\":\"EUR\",\"rate\":0.92}]").getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        // addAssetPath makes the zip's assets/ entries readable through this manager, so
        // exchange_rates.json comes from the zip and not from the app.
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden; every other context call goes to the application.
        CurrencyManager.initialize(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        List<String> codes = new ArrayList<>();
        for (Currency currency : CurrencyManager.instance().getCurrencies()) codes.add(currency.getName() + "=" + currency.getCode());
        // ABC and AYM are gone, and the two left are ordered by name, so Euro comes before Swedish
        // Krona even though SEK comes first in the file.
        assertEquals(List.of("Euro=EUR", "Swedish Krona=SEK"), codes);
    }
}
