// Stand-in for MoPub's com.mopub.nativeads.NativeAd (the SDK can't be had here): a loaded native ad.
// The stand-ins never load one.
package com.mopub.nativeads;

public class NativeAd {
    private NativeAd() {
    }
}
