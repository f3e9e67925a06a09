/*
 * Shows a bottom sheet of share targets for a sneaker, built from a share text and an optional
 * image URI passed through newInstance. The text carries a #sc_app# marker, which getShareText
 * swaps for the chosen target's display name. Twitter and the generic option go straight to an
 * ACTION_SEND chooser. When an image is present, Instagram and Facebook first copy the text to the
 * clipboard and show a notice before sharing. Without an image, the Instagram option is hidden.
 */
package com.talnora.sneakercrush.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talnora.sneakercrush.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ShareDialogFragment extends BottomSheetDialogFragment {

    private static String EXTRA_SHARE_TEXT = "share-text";
    private static String EXTRA_IMAGE_URL = "image-url";

    private String mShareText;
    private Uri mImageUri;

    /**
     * The URI is stored in the arguments Bundle as a string, and onCreate parses it back. Leaving
     * the key out when the URI is null keeps mImageUri null later.
     */
    public static ShareDialogFragment newInstance(String shareText, Uri imageUri) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SHARE_TEXT, shareText);
        if (imageUri != null) {
            args.putString(EXTRA_IMAGE_URL, imageUri.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance, so the fragment needs to be created through it for
        // these reads to find values.
        mShareText = getArguments().getString(EXTRA_SHARE_TEXT);
        String imageUrl = getArguments().getString(EXTRA_IMAGE_URL);
        if (imageUrl != null) {
            mImageUri = Uri.parse(imageUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View shareView = inflater.inflate(R.layout.share_bottom_sheet_dialog, null);
        LinearLayout instagramLayout = shareView.findViewById(R.id.layout_instagram);
        // Instagram is offered only when there is an image; without one the whole option is
        // removed from the sheet.
        if (mImageUri != null) {
            instagramLayout.setOnClickListener(view -> copyTextAndShare(R.string.sc_instagram, R.string.dialog_instagram_copied));
        } else {
            instagramLayout.setVisibility(View.GONE);
        }
        LinearLayout facebookLayout = shareView.findViewById(R.id.layout_facebook);
        facebookLayout.setOnClickListener(view -> {
            // With an image, Facebook goes through the clipboard step first; without one it shares
            // the text directly.
            if (mImageUri != null) {
                copyTextAndShare(R.string.sc_facebook, R.string.dialog_facebook_copied);
            } else {
                shareSneaker(R.string.sc_facebook);
            }
        });
        LinearLayout twitterLayout = shareView.findViewById(R.id.layout_twitter);
        twitterLayout.setOnClickListener(view -> shareSneaker(R.string.sc_twitter));
        LinearLayout otherLayout = shareView.findViewById(R.id.layout_other);
        otherLayout.setOnClickListener(view -> shareSneaker(R.string.sc_app));
        TextView cancelButton = shareView.findViewById(R.id.text_cancel);
        cancelButton.setOnClickListener(view -> dismiss());
        return shareView;
    }

    private String getShareText(int shareAppResource) {
        // For example, a share text of "Seen on #sc_app#" becomes that text with the target
        // resource's string in place of every marker.
        String appName = getResources().getString(shareAppResource);
        return mShareText.replace("#sc_app#", appName);
    }

    private void copyTextAndShare(int shareAppResource, Integer dialogMessage) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Sneaker Crush", getShareText(shareAppResource));
        // If the clipboard service is unavailable, the copy and the notice are skipped and sharing
        // goes ahead directly.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(dialogMessage)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        // The share starts only after the user presses Ok, so the notice about the
                        // copied text comes first.
                        dialog.dismiss();
                        shareSneaker(shareAppResource);
                    })
                    .create();
            alertDialog.show();
        } else {
            shareSneaker(shareAppResource);
        }
    }

    private void shareSneaker(int shareAppResource) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getShareText(shareAppResource));
        if (mImageUri != null) {
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
        } else {
            sendIntent.setType("text/plain");
        }
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
        // The sheet closes right after the chooser is launched.
        dismiss();
    }
}
