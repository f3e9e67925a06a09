/*
 * Plugs the email field into the shared edit dialog: an email keyboard,
 * ValidationUtils.isValidEmail as the check, a mutation that sets only email, and its own message
 * for an address already in use.
 */
package com.talnora.sneakercrush.dialogs;

import android.text.InputType;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.UpdateUserMutation;
import com.talnora.sneakercrush.utils.ValidationUtils;

/**
 * Edits the signed-in user's email; an address another account has gets its own message.
 */
public class EmailDialogFragment extends EditValueDialogFragment {

    public static EmailDialogFragment newInstance(String email) {
        EmailDialogFragment fragment = new EmailDialogFragment();
        fragment.setArguments(valueArguments(email));
        return fragment;
    }

    @Override
    int getTitleRes() {
        return R.string.email;
    }

    @Override
    int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    int checkValue(String value) {
        // An address that fails the check gives the enter_email_address prompt, and nothing is
        // sent.
        return ValidationUtils.isValidEmail(value) ? 0 : R.string.enter_email_address;
    }

    @Override
    UpdateUserMutation buildMutation(String value) {
        return UpdateUserMutation.builder().email(value).build();
    }

    @Override
    String getTakenError() {
        // Must match the server's error message character for character, or a taken address shows
        // the generic failure toast.
        return "email already used";
    }

    @Override
    int getTakenMessage() {
        return R.string.email_is_taken;
    }
}
