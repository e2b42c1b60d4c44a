// Stand-in for the ad SDK's AdParameters, which cannot be had here: it only keeps the values it is given.
package com.adeco.adsdk.model;

public class AdParameters {
    public final String appKey, affId, placementKey, market, publisherId;

    private AdParameters(Builder builder) {
        appKey = builder.appKey;
        affId = builder.affId;
        placementKey = builder.placementKey;
        market = builder.market;
        publisherId = builder.publisherId;
    }

    public static class Builder {
        private String appKey, affId, placementKey, market, publisherId;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAffId(String affId) {
            this.affId = affId;
            return this;
        }

        public Builder setPlacementKey(String placementKey) {
            this.placementKey = placementKey;
            return this;
        }

        public Builder setMarket(String market) {
            this.market = market;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public AdParameters build() {
            return new AdParameters(this);
        }
    }
}
