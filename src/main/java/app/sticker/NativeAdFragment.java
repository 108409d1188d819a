/*
 * Fills a card with one ad, asking the SDK loader first and falling back to an ad list fetched
 * through ApiClient. onCreateView inflates the layout and collects its views. It then starts the
 * API path if setUseApiAds was called before, and the SDK path otherwise. The SDK callback picks a
 * binder by the runtime type of the ad it gets: a Google banner AdView, a Google unified native
 * ad, a Facebook native ad or a MoPub native ad. Each binder switches between the banner container
 * and the native container. When the host activity implements AdListener, load results are
 * forwarded to it. setCardRadius, setShowSecondAd and setUseApiAds only take effect when called
 * before onCreateView, since the values are read during the API load, which onCreateView starts,
 * or in onCreateView itself.
 */
package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.filter.forMusically.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.ViewBinder;

import app.model.AdsConfig;
import app.model.ApiAd;
import app.api.ApiClient;
import admanager.core.AdListener;
import lib.ads.sdk.core.AdLoader;

import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFragment extends AdBaseFragment {

    /**
     * Layout resource read from the arguments; 0 means the default esc_ads_fragment layout.
     */
    public int layoutResId;

    public UnifiedNativeAdView unifiedAdView;

    public FrameLayout nativeAdsContainer;
    public FrameLayout bannerAdsContainer;

    public com.facebook.ads.MediaView facebookMediaView;
    public MediaView mediaView;
    public ImageView coverImage;
    public View clickItemView;
    public Button ctaButton;
    /**
     * The host activity when it implements AdListener, otherwise null; each use is null-checked.
     */
    public AdListener adListener;

    public androidx.fragment.app.FragmentActivity hostActivity;
    public CardView rootCard;
    /**
     * Corner radius in dp, converted to pixels in onCreateView; the default 0 leaves square
     * corners.
     */
    public int cardRadius = 0;
    /**
     * Chooses the loading path in onCreateView: the API list when true, the SDK loader when false.
     */
    public boolean useApiAds = false;
    /**
     * Only consulted when the API returns exactly two ads.
     */
    public boolean showSecondAd;

    public static String LAYOUT_ARG = "layout";

    public NativeAdFragment() {
    }

    /**
     * The layout id travels in the arguments bundle, so it is read back in onCreate rather than
     * set on a field directly.
     */
    public static NativeAdFragment newInstance(int layoutResId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ARG, layoutResId);
        NativeAdFragment fragment = new NativeAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements AdListener gets load callbacks.
        if (context instanceof AdListener) {
            adListener = (AdListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        if (getArguments() != null) {
            // getInt falls back to 0 when the key is missing, which onCreateView turns into the
            // default layout.
            layoutResId = getArguments().getInt(LAYOUT_ARG, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers both a fragment created without arguments and newInstance(0).
        if (layoutResId == 0) {
            layoutResId = R.layout.esc_ads_fragment;
        }
        View rootView = inflater.inflate(layoutResId, container, false);

        nativeAdsContainer = rootView.findViewById(R.id.fmlNativeAds);
        bannerAdsContainer = rootView.findViewById(R.id.bannerAds);
        rootCard = rootView.findViewById(R.id.rootView);
        unifiedAdView = rootView.findViewById(R.id.tnaRoot);
        mediaView = rootView.findViewById(R.id.ad_media);
        coverImage = rootView.findViewById(R.id.imvCover);
        ctaButton = rootView.findViewById(R.id.ad_call_to_action);
        clickItemView = rootView.findViewById(R.id.onClickItem);
        // The Facebook media view is looked up inside the card, not the whole root view.
        facebookMediaView = rootCard.findViewById(R.id.native_ad_media);
        rootCard.setRadius(DisplayUtil.dpToPx(cardRadius, rootView.getContext()));

        View mediaViewContainer = rootView.findViewById(R.id.rlt_ad_mediaview);
        // The media container exists only in some layouts, so it is resized only when present.
        if (mediaViewContainer != null) {
            DisplayUtil.resizeView(hostActivity, mediaViewContainer, 0.0F);
        }
        // A load starts every time the view is created, so a recreated view asks for a fresh ad.
        if (useApiAds) {
            loadApiAds();
        } else {
            loadSdkAds();
        }
        return rootView;
    }

    public final void loadApiAds() {
        ApiClient.fetchAds(new retrofit2.Callback<AdsConfig>() {
            @Override
            public void onResponse(retrofit2.Call<AdsConfig> call,
                          retrofit2.Response<AdsConfig> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, so that case does
                // nothing and reports nothing.
                AdsConfig adsConfig = response.body();
                if (adsConfig != null) {
                    ArrayList<ApiAd> adResults = adsConfig.getAds();
                    if (adResults == null) {
                        return;
                    }
                    ApiAd apiAd = null;
                    String packageName = hostActivity.getApplicationContext().getPackageName();
                    // With two ads, skip the first one when asked to or when it promotes this app
                    if (adResults.size() == 1) {
                        // A single ad is shown even when it promotes this app. Lists of zero or
                        // more than two ads leave apiAd null, so nothing is bound and no failure
                        // is reported. Example: with two ads whose first package equals this app's
                        // package, ignoring case, the second is shown.
                        apiAd = adResults.get(0);
                    } else if (adResults.size() == 2) {
                        if (showSecondAd || packageName.
                                equalsIgnoreCase(adResults.get(0).getPackageName())) {
                            apiAd = adResults.get(1);
                        } else {
                            apiAd = adResults.get(0);
                        }
                    }
                    if (apiAd != null) {
                        bindApiAd(apiAd);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AdsConfig> call,
                          Throwable t) {
                // Only a network failure hides the native container and reports onAdFailed;
                // responses that bind nothing report neither success nor failure.
                nativeAdsContainer.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }
        });
    }

    public final void loadSdkAds() {
        AdLoader.loadAd(getContext(), new AdListener() {
            @Override
            public void onAdFailed() {
                // SDK failure falls back to the API list, so the host hears about a failure only
                // if that fetch fails too.
                loadApiAds();
            }

            @Override
            public void onAdLoaded(Object ad) {
                if (ad != null) {
                    if (ad instanceof AdView) {
                        AdView adView = (AdView) ad;
                        // A View can have only one parent, so a banner reused from an earlier card
                        // is detached first; addView would otherwise throw.
                        if (adView.getParent() != null) {
                            ((ViewGroup)adView.getParent()).removeView(adView);
                        }
                        bannerAdsContainer.setVisibility(View.VISIBLE);
                        nativeAdsContainer.setVisibility(View.GONE);
                        facebookMediaView.setVisibility(View.GONE);
                        bannerAdsContainer.addView(adView);
                        // The banner is attached to its container before its request is loaded.
                        adView.loadAd(new AdRequest.Builder().build());

                    } else if (ad instanceof UnifiedNativeAd) {
                        bannerAdsContainer.setVisibility(View.GONE);
                        nativeAdsContainer.setVisibility(View.VISIBLE);
                        facebookMediaView.setVisibility(View.GONE);
                        bindUnifiedAd((UnifiedNativeAd) ad, unifiedAdView);

                    } else if (ad instanceof NativeAd) {
                        bannerAdsContainer.setVisibility(View.GONE);
                        nativeAdsContainer.setVisibility(View.VISIBLE);
                        facebookMediaView.setVisibility(View.VISIBLE);
                        bindFacebookAd((NativeAd) ad);

                    } else if (ad instanceof com.mopub.nativeads.NativeAd) {
                        // MoPub ads go in the banner container because bindMopubAd places its
                        // built view there.
                        bannerAdsContainer.setVisibility(View.VISIBLE);
                        nativeAdsContainer.setVisibility(View.GONE);
                        facebookMediaView.setVisibility(View.GONE);
                        bindMopubAd((com.mopub.nativeads.NativeAd) ad);
                    }
                }
                // Runs for any object passed in, including null and types none of the branches
                // above handled.
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }
        });
    }

    public final void openMarketLink(String packageName) {
        // Opens the store app first; if no activity can handle the market scheme, it falls back to
        // the web store page for the same package.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public final void bindFacebookAd(NativeAd nativeAd) {
        if (nativeAd != null) {
            // Facebook ads use their own media view, so the Google media view is hidden.
            mediaView.setVisibility(View.GONE);
            NativeAdLayout nativeAdLayout = rootCard.findViewById(R.id.native_ad_container);
            RoundedImageView iconView = rootCard.findViewById(R.id.ad_app_icon);
            TextView adHeadline = rootCard.findViewById(R.id.ad_headline);
            TextView adBody = rootCard.findViewById(R.id.ad_body);
            TextView adSponsored = rootCard.findViewById(R.id.ad_sponsor);
            View adStars = rootCard.findViewById(R.id.ad_stars);
            Button callToActionButton = rootCard.findViewById(R.id.ad_call_to_action);
            View choicesContainer = rootCard.findViewById(R.id.ad_choices_container);
            TextView adAdvertiser = rootCard.findViewById(R.id.ad_advertiser);
            choicesContainer.setVisibility(View.VISIBLE);
            // The headline shows the advertiser name, and the advertiser line shows the social
            // context text.
            adHeadline.setText(nativeAd.getAdvertiserName());
            adBody.setText(nativeAd.getAdBodyText());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(iconView);
            clickableViews.add(adHeadline);
            clickableViews.add(facebookMediaView);
            if (callToActionButton != null) {
                // The call-to-action is filled and made clickable only when the layout currently
                // shows the button; a layout that hides it keeps it hidden.
                if (callToActionButton.getVisibility() == View.VISIBLE) {
                    callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    callToActionButton.setText(nativeAd.getAdCallToAction());
                    clickableViews.add(callToActionButton);
                }
            }
            adSponsored.setText(nativeAd.getSponsoredTranslation());
            // The same container as choicesContainer, looked up again as a RelativeLayout; its old
            // children are removed so repeated binds leave a single AdOptionsView.
            RelativeLayout choicesLayout = rootCard.findViewById(R.id.ad_choices_container);
            AdOptionsView choicesView = new AdOptionsView(hostActivity, nativeAd, nativeAdLayout);
            choicesLayout.setVisibility(View.VISIBLE);
            choicesLayout.removeAllViews();
            choicesLayout.addView(choicesView, 0);
            adAdvertiser.setText(nativeAd.getAdSocialContext());
            coverImage.setVisibility(View.GONE);
            adSponsored.setVisibility(View.VISIBLE);
            adStars.setVisibility(View.GONE);

            // Registers the native container for clicks, with the media view, the icon and the
            // collected clickable views.
            nativeAd.registerViewForInteraction(nativeAdsContainer, facebookMediaView, iconView, clickableViews);
        }
    }

    public final void bindMopubAd(final com.mopub.nativeads.NativeAd mopubNativeAd) {
        if (mopubNativeAd != null) {
            mediaView.setVisibility(View.GONE);
            AdapterHelper adHelper = new AdapterHelper(hostActivity, 0, 3);
            // The ad view is built by MoPub's AdapterHelper. Fixed ids inside it are then toggled
            // so the cover and ad label show and the other media and advertiser views stay hidden.
            View adView = adHelper.getAdView(null, null, mopubNativeAd, new ViewBinder.Builder(0).build());
            adView.findViewById(R.id.imvCover).setVisibility(View.VISIBLE);
            adView.findViewById(R.id.imv_ad_label).setVisibility(View.VISIBLE);
            adView.findViewById(R.id.native_ad_media).setVisibility(View.GONE);
            adView.findViewById(R.id.ad_media).setVisibility(View.GONE);
            adView.findViewById(R.id.advertiserView).setVisibility(View.GONE);
            // Earlier banner content is cleared, so only this ad remains in the container.
            bannerAdsContainer.removeAllViews();
            bannerAdsContainer.addView(adView);
        }
    }

    public final void bindUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView nativeAdView) {
        VideoController videoController = nativeAd.getVideoController();
        // The callback only calls super, so video end changes nothing here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        nativeAdView.setMediaView(mediaView);
        // Any ImageView the SDK adds to the media view is switched to CENTER_CROP, so a still
        // image fills the media area instead of being letterboxed.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.requestLayout();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // nothing to do
            }
        });
        coverImage.setVisibility(View.GONE);
        // Asset views are registered first, so the getters below return the layout's views.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ctaButton.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(ctaButton);
        // An asset missing from the ad hides its view. The icon uses GONE and frees its space,
        // while price, store, rating and advertiser use INVISIBLE and keep theirs.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view has been registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Read in onCreateView, so it must be set before the view is created.
     */
    public void setCardRadius(int value) {
        this.cardRadius = value;
    }

    /**
     * Read when the API list arrives, and decides between two ads.
     */
    public void setShowSecondAd(boolean value) {
        this.showSecondAd = value;
    }

    /**
     * Shows an ad from the API list in the native container. Icon and cover are loaded
     * asynchronously with Picasso. The card and the ad view share one click action: a non-empty
     * package name opens the store page, and any other package name opens the ad's link.
     */
    public void bindApiAd(final ApiAd apiAd) {
        bannerAdsContainer.setVisibility(View.GONE);
        facebookMediaView.setVisibility(View.GONE);
        nativeAdsContainer.setVisibility(View.VISIBLE);
        RoundedImageView iconView = unifiedAdView.findViewById(R.id.ad_app_icon);
        TextView adHeadline = unifiedAdView.findViewById(R.id.ad_headline);
        TextView adBody = unifiedAdView.findViewById(R.id.ad_body);
        // The button is made non-clickable so it does not consume taps, leaving the click
        // listeners below to handle them.
        ctaButton.setClickable(false);
        TextView adSponsored = unifiedAdView.findViewById(R.id.ad_sponsor);
        LinearLayout advertiserLayout = unifiedAdView.findViewById(R.id.advertiserView);
        mediaView.setVisibility(View.GONE);
        com.squareup.picasso.Picasso.with(getContext())
                .load(apiAd.getIconUrl())
                .into(iconView);
        com.squareup.picasso.Picasso.with(getContext())
                .load(apiAd.getCoverUrl())
                .into(coverImage);
        adHeadline.setText(apiAd.getTitle());
        adBody.setText(apiAd.getDescription());
        ctaButton.setText(apiAd.getCallToAction());
        coverImage.setVisibility(View.VISIBLE);
        adSponsored.setVisibility(View.VISIBLE);
        advertiserLayout.setVisibility(View.GONE);
        // The label exists only in some layouts, so it is shown only when found.
        View rltLabel = rootCard.findViewById(R.id.rlt_ad_label);
        if (rltLabel != null) {
            rltLabel.setVisibility(View.VISIBLE);
        }
        // Both the ad view and the card get the same handler, so a tap anywhere on the card opens
        // the ad.
        unifiedAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiAd.getPackageName() != null && !apiAd.getPackageName().isEmpty()) {
                    openMarketLink(apiAd.getPackageName());
                } else {
                    openDataUri(apiAd.getLink());
                }
            }
        });
        rootCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiAd.getPackageName() != null && !apiAd.getPackageName().isEmpty()) {
                    openMarketLink(apiAd.getPackageName());
                } else {
                    openDataUri(apiAd.getLink());
                }
            }
        });
    }

    public final void openDataUri(final String uri) {
        // Opens the link with whatever activity handles its scheme; unlike openMarketLink, there
        // is no fallback.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Only switches the API path on, and only before onCreateView; nothing turns it off again.
     */
    public void setUseApiAds() {
        useApiAds = true;
    }

}
