/*
 * Builds the ad request parameters for one placement, filling the affiliate, market and publisher
 * identifiers from the app's string resources, so each caller supplies only the placement key.
 */
package com.telravan.art.excitement.mxe.util;

import android.content.Context;

import com.adeco.adsdk.model.AdParameters;
import com.telravan.art.excitement.mxe.R;

public class AdParametersHelper {
    public static AdParameters getParams(Context context, String placementKey) {
        return new AdParameters.Builder()
                .setAppKey("YOUR_APP_KEY")
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey(placementKey)
                .setMarket(context.getString(R.string.market))
                .setPublisherId(context.getString(R.string.user_id))
                .build();
    }
}
