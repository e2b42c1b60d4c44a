/*
 * Shows a message dialog with an optional download button and an optional second button, and tells
 * a listener which one was pressed. create stores the texts as arguments, setListener attaches the
 * callback, and onCreateDialog reads the arguments back to build the dialog.
 */
package com.telravan.art.excitement.mxe.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class InformationDialogFragment extends DialogFragment {
    public static final String ARG_MESSAGE = "com.telravan.art.excitement.mxe.app.ARG_MESSAGE";
    public static final String ARG_DOWNLOAD_BUTTON = "com.telravan.art.excitement.mxe.app.ARG_DOWNLOAD_BUTTON";
    public static final String ARG_MORE_BUTTON = "com.telravan.art.excitement.mxe.app.ARG_NEGATIVE_BUTTON";
    /**
     * Not kept in the arguments, so after the framework re-creates the fragment it stays null
     * until set again. Button clicks are ignored until then.
     */
    private Listener listener;

    public interface Listener {
        /**
         * more is false for the download (positive) button and true for the more (negative)
         * button.
         */
        void onClickButton(InformationDialogFragment source, boolean more);
    }

    /**
     * A null download or more label leaves that button off the dialog. No title is stored, so the
     * dialog shows only the message.
     */
    public static InformationDialogFragment create(String message, String download, String more) {
        InformationDialogFragment fragment = new InformationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_DOWNLOAD_BUTTON, download);
        args.putString(ARG_MORE_BUTTON, more);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final String message = getArguments().getString(ARG_MESSAGE);
        final String download = getArguments().getString(ARG_DOWNLOAD_BUTTON);
        final String more = getArguments().getString(ARG_MORE_BUTTON);

        builder.setMessage(message);

        if (download != null) {
            builder.setPositiveButton(download, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) listener.onClickButton(InformationDialogFragment.this, false);
                }
            });
        }

        if (more != null) {
            builder.setNegativeButton(more, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) listener.onClickButton(InformationDialogFragment.this, true);
                }
            });
        }

        return builder.create();
    }
}
