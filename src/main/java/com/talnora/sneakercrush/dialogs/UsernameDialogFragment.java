/*
 * Plugs the username field into the shared edit dialog: a plain text keyboard, a check that
 * rejects empty input, a mutation that sets only username, and its own message for a name already
 * in use.
 */
package com.talnora.sneakercrush.dialogs;

import android.text.InputType;
import android.text.TextUtils;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.UpdateUserMutation;

/**
 * Edits the signed-in user's username; a name another account has gets its own message.
 */
public class UsernameDialogFragment extends EditValueDialogFragment {

    public static UsernameDialogFragment newInstance(String username) {
        UsernameDialogFragment fragment = new UsernameDialogFragment();
        fragment.setArguments(valueArguments(username));
        return fragment;
    }

    @Override
    int getTitleRes() {
        return R.string.username;
    }

    @Override
    int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    int checkValue(String value) {
        // The value has already been trimmed, so input of only spaces, such as "   ", arrives as
        // "" and gets the enter_username prompt.
        return TextUtils.isEmpty(value) ? R.string.enter_username : 0;
    }

    @Override
    UpdateUserMutation buildMutation(String value) {
        return UpdateUserMutation.builder().username(value).build();
    }

    @Override
    String getTakenError() {
        // Must match the server's error message exactly, or a taken name shows the generic failure
        // toast.
        return "username already used";
    }

    @Override
    int getTakenMessage() {
        return R.string.username_is_taken;
    }
}
