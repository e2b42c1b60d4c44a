/*
 * Checks whether the plugin package is installed and, if it is not, opens the system installer on
 * the APK that FlashDownloadService saved.
 */
package com.telravan.art.excitement.mxe.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telravan.art.excitement.mxe.app.FlashDownloadService;

import java.io.File;

public class FlashHelper {
    private final Context context;

    public FlashHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("SdCardPath")
    public boolean isFlashAvailable() {
        // Presence is judged by whether the package's data directory exists under /data/data.
        File f = new File("/data/data/com.adobe.flashplayer");
        return f.exists();
    }

    /**
     * Returns true when it launched the install view and false when the package is already
     * present. The APK has to have been downloaded by FlashDownloadService beforehand.
     */
    public boolean attemptInstall() {
        if (isFlashAvailable()) {
            return false;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(context.getFileStreamPath(FlashDownloadService.PLUGIN_FILENAME)), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        }
    }
}
