/*
 * Checks two helpers against a bare MainActivity that serves only as a Context. AdParametersHelper
 * must fill its fields from the placement argument and from string resources. AppPreferences must
 * count launches separately for each activity class.
 */
package com.telravan.art.excitement.mxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adeco.adsdk.model.AdParameters;
import com.telravan.art.excitement.mxe.util.AdParametersHelper;
import com.telravan.art.excitement.mxe.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void adParametersCarryThePlacementAndTheStrings() {
        // Without setup(), onCreate does not run, so no connectivity check or dialog interferes.
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        AdParameters params = AdParametersHelper.getParams(activity, "key");
        assertEquals("key", params.placementKey);
        assertEquals(activity.getString(R.string.aff_id), params.affId);
        assertEquals(activity.getString(R.string.market), params.market);
        assertEquals(activity.getString(R.string.user_id), params.publisherId);
    }

    @Test
    public void secondLaunchIsCountedForEachActivityClass() {
        Activity main = Robolectric.buildActivity(MainActivity.class).get();
        Activity offline = Robolectric.buildActivity(NoInternetConnectionActivity.class).get();
        assertFalse(AppPreferences.checkSecondLaunch(main));
        assertTrue(AppPreferences.checkSecondLaunch(main));
        // The first call reports false for this class even after MainActivity's count has passed
        // one, so the count is not shared between classes.
        assertFalse(AppPreferences.checkSecondLaunch(offline));
        assertTrue(AppPreferences.checkSecondLaunch(offline));
    }
}
