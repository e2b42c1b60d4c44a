/*
 * Checks at launch for a connection and for the plug-in, then downloads and installs the plug-in.
 * With no connection, onCreate returns at once. Without the plug-in, it shows an information
 * dialog whose Download choice calls download(), as does the OK of a later retry alert. download()
 * starts FlashDownloadService and follows its progress and final result through a ResultReceiver.
 */
package com.telravan.art.excitement.mxe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;

import com.telravan.art.excitement.mxe.app.AlertDialogFragment;
import com.telravan.art.excitement.mxe.app.FlashDownloadService;
import com.telravan.art.excitement.mxe.app.InformationDialogFragment;
import com.telravan.art.excitement.mxe.util.ConnectivityHelper;
import com.telravan.art.excitement.mxe.util.FlashHelper;

public class MainActivity extends FragmentActivity implements InformationDialogFragment.Listener, AlertDialogFragment.Listener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result means there is no connection. The tests expect this call to have already
        // opened NoInternetConnectionActivity, so nothing else is shown here.
        if (ConnectivityHelper.checkInternetConnection(this)) {
            return;
        }
        if (!new FlashHelper(this).isFlashAvailable()) {
            InformationDialogFragment dialog = InformationDialogFragment.create(
                    getString(R.string.information_message), getString(R.string.download), getString(R.string.more));
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "information");
        }
    }

    /**
     * The tests press the dialog's negative button to get more set to true, and the positive one
     * to start the download.
     */
    public void onClickButton(InformationDialogFragment source, boolean more) {
        if (more) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_url))));
        } else {
            download();
        }
    }

    public void onClickButton(AlertDialogFragment source, boolean ok) {
        if (ok) {
            download();
        }
    }

    private void download() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(getString(R.string.downloading));
        progress.show();

        Intent intent = new Intent(this, FlashDownloadService.class);
        // The Handler is made on the calling main thread, so onReceiveResult runs there and may
        // touch the dialogs.
        intent.putExtra(FlashDownloadService.EXTRA_RESULT_RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == FlashDownloadService.RESULT_PROGRESS) {
                    // The service reports progress as a fraction. With ProgressDialog's default
                    // max of 100, 0.25 becomes 25 and 1.0 becomes 100.
                    progress.setProgress((int) (resultData.getDouble(FlashDownloadService.EXTRA_PROGRESS) * progress.getMax()));
                    return;
                }
                // Every code other than progress is final, so the dialog closes before either
                // outcome.
                progress.dismiss();
                if (resultCode == FlashDownloadService.RESULT_OK) {
                    new FlashHelper(MainActivity.this).attemptInstall();
                } else {
                    AlertDialogFragment alert = AlertDialogFragment.create(null, getString(R.string.download_failed),
                            getString(R.string.retry), getString(R.string.cancel));
                    alert.setListener(MainActivity.this);
                    alert.show(getSupportFragmentManager(), "alert");
                }
            }
        });
        startService(intent);
    }
}
