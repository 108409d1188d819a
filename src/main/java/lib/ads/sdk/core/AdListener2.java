package lib.ads.sdk.core;

public interface AdListener2 {
    void onAdHidden();

    void onAdEvent(Object obj);
}
