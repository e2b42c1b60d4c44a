/*
 * Builds an alert dialog whose title, message and up to two button labels come from the fragment's
 * arguments, and reports which button was pressed to a listener set from outside. Callers get an
 * instance from create, may call setListener, then show it. When the framework needs the dialog,
 * onCreateDialog reads the arguments back.
 */
package com.telravan.art.excitement.mxe.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {
    public static final String ARG_TITLE = "com.telravan.art.excitement.mxe.app.ARG_TITLE";
    public static final String ARG_MESSAGE = "com.telravan.art.excitement.mxe.app.ARG_MESSAGE";
    public static final String ARG_POSITIVE_BUTTON = "com.telravan.art.excitement.mxe.app.ARG_POSITIVE_BUTTON";
    public static final String ARG_NEGATIVE_BUTTON = "com.telravan.art.excitement.mxe.app.ARG_NEGATIVE_BUTTON";
    /**
     * Kept only in memory, not in the arguments. After the framework re-creates the fragment this
     * is null until setListener is called again, so the click handlers check for null.
     */
    private Listener listener;

    public interface Listener {
        /**
         * ok is true for the positive button and false for the negative one.
         */
        void onClickButton(AlertDialogFragment source, boolean ok);
    }

    /**
     * The labels go into the argument Bundle rather than fields so they survive the fragment being
     * re-created. Passing null for a button label leaves that button off the dialog.
     */
    public static AlertDialogFragment create(String title, String message, String positive, String negative) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_BUTTON, positive);
        args.putString(ARG_NEGATIVE_BUTTON, negative);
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

        final String title = getArguments().getString(ARG_TITLE);
        final String message = getArguments().getString(ARG_MESSAGE);
        final String positive = getArguments().getString(ARG_POSITIVE_BUTTON);
        final String negative = getArguments().getString(ARG_NEGATIVE_BUTTON);

        builder.setTitle(title);
        builder.setMessage(message);

        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) listener.onClickButton(AlertDialogFragment.this, true);
                }
            });
        }

        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) listener.onClickButton(AlertDialogFragment.this, false);
                }
            });
        }

        return builder.create();
    }
}
