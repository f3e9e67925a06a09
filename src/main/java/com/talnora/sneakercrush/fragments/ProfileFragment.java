/*
 * Builds the profile screen. It holds account details, dialogs to edit username and email, a
 * currency converter entry, feedback, sharing and social links, plus a sign-in/log-out menu. Every
 * account value is read from a Preferences instance created in onCreate. The views are refreshed
 * from it in onResume and again after either edit dialog returns a result. The menu items and the
 * user-info block are switched between the signed-in and signed-out states by onCreateOptionsMenu,
 * onResume and the log-out action.
 */
package com.talnora.sneakercrush.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talnora.sneakercrush.CurrencyActivity;
import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SignInActivity;
import com.talnora.sneakercrush.dialogs.EmailDialogFragment;
import com.talnora.sneakercrush.dialogs.UsernameDialogFragment;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.utils.CurrencyManager;
import com.flurry.android.FlurryAgent;
import com.onesignal.OneSignal;

public class ProfileFragment extends Fragment {
    /**
     * Both edit dialogs use this same code, so onActivityResult refreshes username and email
     * together, whichever dialog finished.
     */
    public static final int DIALOG_REQUEST_CODE = 1;

    private static final String SUPPORT_EMAIL = "support@mail.example";
    private static final String INSTAGRAM_URL = "http://instagram.com/example_account/";
    private static final String TWITTER_URL = "https://twitter.com/example_account";

    private LinearLayout mLayoutUserInfo;
    private TextView tvEmail;
    private TextView tvUsername;
    private TextView tvCurrency;
    private Menu mMenu;
    private Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PreferencesProvider(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);

        mLayoutUserInfo = rootView.findViewById(R.id.layout_user_info);
        tvEmail = rootView.findViewById(R.id.text_email);
        tvUsername = rootView.findViewById(R.id.text_username);

        TextView tvEditUsername = rootView.findViewById(R.id.text_username_edit);
        // The dialog is seeded with the value currently shown. Setting this fragment as target
        // sends the dialog's result back to onActivityResult.
        tvEditUsername.setOnClickListener(view -> {
            UsernameDialogFragment dialog =
                    UsernameDialogFragment.newInstance(tvUsername.getText().toString());
            dialog.setTargetFragment(ProfileFragment.this, DIALOG_REQUEST_CODE);
            dialog.show(getFragmentManager(), "edit-username-dialog");
        });

        TextView tvEditEmail = rootView.findViewById(R.id.text_email_edit);
        tvEditEmail.setOnClickListener(view -> {
            EmailDialogFragment dialog =
                    EmailDialogFragment.newInstance(tvEmail.getText().toString());
            dialog.setTargetFragment(ProfileFragment.this, DIALOG_REQUEST_CODE);
            dialog.show(getFragmentManager(), "edit-email-dialog");
        });

        LinearLayout layoutCurrencyConverter = rootView.findViewById(R.id.layout_currency_converter);
        layoutCurrencyConverter.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CurrencyActivity.class);
            startActivity(intent);
        });

        tvCurrency = rootView.findViewById(R.id.text_currency);
        // Shows the current currency code. onResume sets it again because CurrencyActivity may
        // change it.
        tvCurrency.setText(CurrencyManager.instance().getCurrencyCode());

        // Hide the converter when no currencies are available
        if (CurrencyManager.instance().getCurrencies() == null) {
            layoutCurrencyConverter.setVisibility(View.GONE);
        }

        LinearLayout layoutFeedback = rootView.findViewById(R.id.layout_feedback);
        layoutFeedback.setOnClickListener(view -> {
            // SENDTO with a mailto URI limits handlers to email apps, and the subject is
            // URI-encoded. A failure to start, such as no app handling mailto, is only logged, so
            // the tap does nothing visible.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(
                    Uri.parse("mailto:" + SUPPORT_EMAIL + "?subject=" + Uri.encode("Sneaker Crush Support")));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.d(ProfileFragment.class.getName(), "Action send to exception=" + e.getLocalizedMessage());
            }
        });

        LinearLayout layoutShareApp = rootView.findViewById(R.id.layout_share_app);
        layoutShareApp.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // A plain-text share goes through a system chooser, so the user picks the target app
            // each time.
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text));
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_to)));
        });

        ImageView imageInstagram = rootView.findViewById(R.id.image_instagram);
        imageInstagram.setOnClickListener(view -> {
            openUrl(INSTAGRAM_URL);
        });

        ImageView imageTwitter = rootView.findViewById(R.id.image_twitter);
        imageTwitter.setOnClickListener(view -> {
            openUrl(TWITTER_URL);
        });

        return rootView;
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it. Unlike the feedback action, no
     * exception is caught here.
     */
    private void openUrl(String url) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(appIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from sign-in and other screens, so a fresh sign-in shows up here.
        // The menu can still be null before onCreateOptionsMenu has run; in that case that method
        // sets the same visibility itself.
        if (preferences.isAuthenticated() && preferences.getUser() != null) {
            mLayoutUserInfo.setVisibility(View.VISIBLE);
            tvUsername.setText(preferences.getUser().getUsername());
            tvEmail.setText(preferences.getUser().getEmail());
            if (mMenu != null) {
                mMenu.findItem(R.id.menu_log_out).setVisible(true);
                mMenu.findItem(R.id.menu_sing_in).setVisible(false);
            }
        }

        tvCurrency.setText(CurrencyManager.instance().getCurrencyCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Username and email are read back from preferences, not from the returned intent, so the
        // dialogs' results are only a signal to refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == DIALOG_REQUEST_CODE) {
            tvUsername.setText(preferences.getUser().getUsername());
            tvEmail.setText(preferences.getUser().getEmail());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.account, menu);
        mMenu = menu;

        // The menu starts in the state matching the stored sign-in: log-out when signed in,
        // sign-in otherwise.
        boolean isAuthenticated = preferences.isAuthenticated();

        mMenu.findItem(R.id.menu_log_out).setVisible(isAuthenticated);
        mMenu.findItem(R.id.menu_sing_in).setVisible(!isAuthenticated);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sing_in:
                startActivity(SignInActivity.getIntent(getContext()));
                return true;
            case R.id.menu_log_out:
                // Log-out detaches the external user ids from OneSignal and Flurry, clears every
                // stored preference, and then flips the menu and hides the user block directly.
                // The screen is not rebuilt.
                OneSignal.removeExternalUserId();
                FlurryAgent.setUserId(null);
                preferences.clearAllPreferences();
                mMenu.findItem(R.id.menu_log_out).setVisible(false);
                mMenu.findItem(R.id.menu_sing_in).setVisible(true);
                mLayoutUserInfo.setVisibility(View.GONE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
