package com.talnora.sneakercrush;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.fragments.CatalogFragment;
import com.talnora.sneakercrush.fragments.FavoritesFragment;
import com.talnora.sneakercrush.fragments.ProfileFragment;
import com.talnora.sneakercrush.fragments.ReleasesFragment;
import com.talnora.sneakercrush.model.Sneaker;

import java.util.List;

/**
 * Launcher screen: a bottom navigation that swaps the Releases, Catalog, Favorites and Profile
 * fragments. Each fragment brings its own toolbar, so a tab is replaced rather than hidden and
 * its toolbar becomes the action bar again.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set by every ReleasesFragment load and read by FavoritesFragment, which reads the stored
     * releases itself while it is still null.
     */
    public List<Sneaker> mSneakers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_releases:
                    showFragment(new ReleasesFragment());
                    return true;
                case R.id.navigation_catalog:
                    showFragment(new CatalogFragment());
                    return true;
                case R.id.navigation_favorites:
                    showFragment(new FavoritesFragment());
                    return true;
                case R.id.navigation_profile:
                    showFragment(new ProfileFragment());
                    return true;
                default:
                    return false;
            }
        });

        // After a recreation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            showFragment(new ReleasesFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
