/*
 * Checks whether a network is active and, if it is not, sends the user to a no-connection screen.
 */
package com.telravan.art.excitement.mxe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telravan.art.excitement.mxe.NoInternetConnectionActivity;

public class ConnectivityHelper {
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        // No active network counts as offline. Any state other than disconnected or disconnecting,
        // including connecting, counts as online.
        return info != null &&
                info.getState() != NetworkInfo.State.DISCONNECTED &&
                info.getState() != NetworkInfo.State.DISCONNECTING;
    }

    /**
     * Returns true when offline, after starting the no-connection activity, and false when online.
     * The caller's class and extras travel in the intent. NEW_TASK combined with CLEAR_TASK
     * replaces the current task.
     */
    public static boolean checkInternetConnection(Activity context) {
        if (!ConnectivityHelper.isInternetConnected(context)) {
            Intent intent = new Intent(context, NoInternetConnectionActivity.class);
            intent.putExtra("activity", context.getClass());
            intent.putExtra("activity_bundle", context.getIntent().getExtras());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
