// Stand-in for MoPub's com.mopub.nativeads.AdapterHelper: renders a native ad into a view. No MoPub ad
// is ever loaded here, so it only inflates the binder's layout.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }
}
