/*
 * Edits one value of the signed-in user in an AlertDialog and sends it to the server as an
 * UpdateUserMutation; each subclass supplies the title, input type, check, mutation and the error
 * text that means the value is taken. valueArguments stores the starting value, onCreateDialog
 * prefills the field from it, and the OK button passes the trimmed text to save. save checks the
 * value, skips an unchanged one, then enqueues the mutation. The callback moves to the UI thread,
 * stores the returned user and any non-empty token in Preferences, and reports RESULT_OK to the
 * target fragment, or shows a toast.
 */
package com.talnora.sneakercrush.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.UpdateUserMutation;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.auth.SignIn;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.google.gson.Gson;

/**
 * Shared body of the username and email dialogs: one prefilled field whose new value is saved on
 * the server, stored as the signed-in user, and answered with RESULT_OK to the target fragment.
 */
abstract class EditValueDialogFragment extends DialogFragment {

    /**
     * Argument key for the starting value; both the prefill and the unchanged-value check in save
     * read it.
     */
    private static final String EXTRA_VALUE = "value";

    /**
     * Every subclass's newInstance builds its arguments here, so each dialog keeps its starting
     * value under the same key.
     */
    static Bundle valueArguments(String value) {
        Bundle args = new Bundle();
        args.putString(EXTRA_VALUE, value);
        return args;
    }

    abstract int getTitleRes();

    /**
     * InputType flags put on the field, which pick the keyboard.
     */
    abstract int getInputType();

    /**
     * Returns the message for a value that cannot be sent, or 0 when it can.
     */
    abstract int checkValue(String value);

    abstract UpdateUserMutation buildMutation(String value);

    /**
     * The server error text meaning another account already has this value.
     */
    abstract String getTakenError();

    abstract int getTakenMessage();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, because the AlertDialog takes the view through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_text, null);
        EditText editText = view.findViewById(R.id.edit_text);
        editText.setInputType(getInputType());
        // getArguments() must have been set through valueArguments before the dialog is shown.
        editText.setText(getArguments().getString(EXTRA_VALUE));

        // The OK listener reads the field at click time, so it sends what was typed rather than
        // the prefilled value.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(getTitleRes())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save(editText.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void save(String value) {
        // The dialog closes right after this, so everything the answer needs is taken now.
        Activity activity = requireActivity();
        Fragment target = getTargetFragment();
        int requestCode = getTargetRequestCode();

        // A non-zero result is a string resource: it is shown as a long toast and no request is
        // made.
        int message = checkValue(value);
        if (message != 0) {
            Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show();
            return;
        }
        // An unchanged value needs no request.
        if (value.equals(getArguments().getString(EXTRA_VALUE))) return;

        // The same Preferences object configures the client and later receives the returned user
        // and token.
        Preferences preferences = new PreferencesProvider(activity);
        CustomApolloClient.getApolloClient(preferences)
                .mutate(buildMutation(value))
                .enqueue(new ApolloCall.Callback<UpdateUserMutation.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<UpdateUserMutation.Data> response) {
                        // Apollo calls back off the main thread, so the toasts, preference writes
                        // and target callback are posted to the UI thread.
                        activity.runOnUiThread(() -> {
                            // Success needs no errors and a non-null updateUser. Anything else
                            // falls through to the taken-value check or to the generic toast.
                            if (!response.hasErrors() && response.data() != null && response.data().updateUser() != null) {
                                // The updateUser result's string form is parsed by Gson into a
                                // SignIn, from which only user and the token are used.
                                SignIn signIn = new Gson().fromJson(response.data().updateUser().toString(), SignIn.class);
                                if (signIn != null && signIn.user != null) {
                                    preferences.setUser(signIn.user);
                                    // An empty token leaves the stored token unchanged, so only
                                    // the user is replaced.
                                    if (!signIn.getToken().isEmpty()) {
                                        preferences.setToken(signIn.getToken());
                                    }
                                    // With no target fragment, the new value is only stored and
                                    // nobody is told.
                                    if (target != null) {
                                        target.onActivityResult(requestCode, Activity.RESULT_OK, null);
                                    }
                                    // Returning here skips the failure toast at the end of the
                                    // block.
                                    return;
                                }
                            } else if (response.hasErrors() && response.errors().get(0).message().equals(getTakenError())) {
                                Toast.makeText(activity, activity.getString(getTakenMessage()), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Reached for any other server error, for missing data, or for a
                            // SignIn without a user.
                            Toast.makeText(activity, activity.getString(R.string.update_failed), Toast.LENGTH_LONG).show();
                        });
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        // A transport or parse failure gets the same generic message as a rejected
                        // update.
                        activity.runOnUiThread(() ->
                                Toast.makeText(activity, activity.getString(R.string.update_failed), Toast.LENGTH_LONG).show());
                    }
                });
    }
}
