// Stand-in for Meta Audience Network's com.facebook.ads.NativeAd: a native ad that never loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Always ends in a posted no-fill error instead of the SDK's ad request, and the asset getters
     * below always return null.
     */
    public void loadAd(NativeAdLoadConfig config) {
        NoFill.report(this, config.listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void unregisterView() {
    }

    // Nothing was loaded, so there is nothing to release.
    public void destroy() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }

    public static class NativeAdLoadConfig {
        final NativeAdListener listener;

        NativeAdLoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfig build() {
            return new NativeAdLoadConfig(listener);
        }
    }
}
