// Stand-in for Meta Audience Network's com.facebook.ads.Ad (the SDK can't be had here): a loaded ad.
package com.facebook.ads;

public interface Ad {
}
