/*
 * Drives connectivity through Robolectric's shadow ConnectivityManager. It checks the round trip
 * from MainActivity to NoInternetConnectionActivity and back, and which network states
 * ConnectivityHelper treats as connected.
 */
package com.telravan.art.excitement.mxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.View;

import com.telravan.art.excitement.mxe.util.ConnectivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoInternetConnectionActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * The network is Wi-Fi with subtype 0 and is marked available, so only the two states decide
     * the outcome.
     */
    private void setNetwork(DetailedState detailed, NetworkInfo.State state) {
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void retryGoesBackToTheCallerOnceOnline() {
        // A null active network is taken as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The extra lets the test check that the caller's own extras survive the round trip.
        MainActivity caller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("level", 3)).setup().get();
        // No dialog means onCreate returned before its plug-in check.
        assertNull(ShadowDialog.getLatestDialog());
        Intent sent = shadowOf(caller).getNextStartedActivity();
        assertEquals(NoInternetConnectionActivity.class.getName(), sent.getComponent().getClassName());

        // Starting the offline screen with the intent MainActivity sent gives it the caller's
        // class and extras.
        NoInternetConnectionActivity activity = Robolectric.buildActivity(NoInternetConnectionActivity.class, sent).setup().get();
        View retry = activity.findViewById(R.id.retry);
        retry.performClick();
        // While offline, Retry starts nothing and keeps the screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());

        setNetwork(DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        retry.performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The level extra comes back from the saved bundle.
        assertEquals(3, back.getIntExtra("level", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disconnectingIsNoConnection() {
        // Disconnecting counts as offline even though the network is marked available.
        setNetwork(DetailedState.DISCONNECTING, NetworkInfo.State.DISCONNECTING);
        assertFalse(ConnectivityHelper.isInternetConnected(context));
        setNetwork(DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        assertTrue(ConnectivityHelper.isInternetConnected(context));
    }
}
