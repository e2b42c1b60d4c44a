/*
 * Downloads a plugin APK into app-private storage in the background and reports progress and the
 * outcome to the ResultReceivers passed in with start intents. Each start adds its receiver to a
 * shared set and launches the download task only when none exists, so concurrent requests share
 * one download. A state saved in SharedPreferences lets a later start skip the download when an
 * earlier one succeeded and the file is still there. When the task finishes, each waiting receiver
 * gets RESULT_OK or RESULT_FAIL and the set is emptied.
 */
package com.telravan.art.excitement.mxe.app;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.telravan.art.excitement.mxe.util.Close;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FlashDownloadService extends Service {
    private static final String PREFERENCE_STATE = "state";
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADED = 1;
    private static final int STATE_FAILED = 2;

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_PROGRESS = 2;

    public static final String PLUGIN_FILENAME = "install_adobe.apk";

    public static final String EXTRA_RESULT_RECEIVER = "resultReceiver";
    public static final String EXTRA_PROGRESS = "progress";

    private SharedPreferences prefs;

    /**
     * Receivers waiting on the current task. The set is cleared once the result is sent, so each
     * receiver hears the outcome of one download only.
     */
    Set<ResultReceiver> receivers = Collections.synchronizedSet(new HashSet<ResultReceiver>());
    /**
     * Non-null while a task exists; it is the guard that stops a second start from launching
     * another download.
     */
    private AsyncTask<Void, Double, Boolean> task = null;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(FlashDownloadService.class.getName(), MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static String getUrl() {
        // Below API 14 a different build of the package is fetched.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                "https://downloads.example/install_flash_player_pre_ics.apk" :
                "https://downloads.example/com.adobe.flashplayer.apk";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent without a receiver still triggers the download, but no one is told the
        // result.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (receiver != null) {
            receivers.add(receiver);
        }

        if (task == null) {
            task = new AsyncTask<Void, Double, Boolean>() {
                @Override
                @SuppressWarnings("deprecation")
                @SuppressLint("WorldReadableFiles")
                protected Boolean doInBackground(Void... params) {
                    int state = prefs.getInt(PREFERENCE_STATE, STATE_NONE);
                    File file = getFileStreamPath(PLUGIN_FILENAME);
                    // Downloads when nothing has been recorded yet, when the last attempt failed,
                    // or when a success was recorded but the file has since disappeared. Otherwise
                    // it returns true at once.
                    if (state == STATE_NONE || state == STATE_FAILED || state == STATE_LOADED && !file.exists()) {
                        // Tells the receivers the download has begun, before any byte arrives.
                        publishProgress(0d);
                        HttpClient client = new DefaultHttpClient();
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            HttpGet get = new HttpGet(getUrl());
                            HttpResponse response = client.execute(get);
                            // Any status other than 200 is turned into an IOException so it takes
                            // the same failure path as a network error.
                            if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                                throw new IOException();
                            }
                            in = response.getEntity().getContent();
                            deleteFile(PLUGIN_FILENAME);
                            // the package installer has to be able to read the file
                            out = openFileOutput(PLUGIN_FILENAME, MODE_WORLD_READABLE);
                            // The entity reports a negative length when the server sends none. In
                            // that case only the initial 0 progress is published.
                            long size = response.getEntity().getContentLength();
                            long sum = 0;
                            byte[] buf = new byte[1024];
                            int l;
                            while ((l = in.read(buf)) > 0) {
                                out.write(buf, 0, l);
                                sum += l;
                                if (size > 0) {
                                    // This is the fraction done, from 0 to 1. For example, a
                                    // 2048-byte body reports 0.5 after the first full 1024-byte
                                    // read and 1.0 after the second.
                                    publishProgress(sum * 1d / size);
                                }
                            }

                            // Recorded only after the whole body has been written, which is what
                            // lets a later start skip the download.
                            prefs.edit().putInt(PREFERENCE_STATE, STATE_LOADED).commit();
                        } catch (ClientProtocolException e) {
                            prefs.edit().putInt(PREFERENCE_STATE, STATE_FAILED).commit();
                            return false;
                        } catch (IOException e) {
                            prefs.edit().putInt(PREFERENCE_STATE, STATE_FAILED).commit();
                            return false;
                        } finally {
                            Close.safeClose(in);
                            Close.safeClose(out);
                        }
                    }

                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    for (ResultReceiver receiver : receivers) {
                        receiver.send(result ? RESULT_OK : RESULT_FAIL, null);
                    }
                    // Resetting task lets the next onStartCommand start a fresh check, which
                    // downloads again only if the saved state calls for it.
                    task = null;
                    receivers.clear();
                }

                @Override
                protected void onProgressUpdate(Double... values) {
                    Bundle data = new Bundle();
                    data.putDouble(EXTRA_PROGRESS, values[0]);
                    for (ResultReceiver receiver : receivers) {
                        receiver.send(RESULT_PROGRESS, data);
                    }
                }
            };
            task.execute((Void)null);
        }
        // The system does not restart the service after killing it; a new start intent is needed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the waiting
            // receivers get no final result code.
            task.cancel(true);
        }
    }
}
