/*
 * Stand-in for the ad SDK's manager (ads are not rebuilt here): no interstitial is ever loaded,
 * so mInterstitialAd stays null and callers go straight on; the native ad slot stays empty.
 */
package com.appbuddiz.faceswitch.photo.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class Adsmanager {
    public static Object mInterstitialAd;
    private static Adsmanager instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static Adsmanager getInstance(Context context) {
        if (instance == null) {
            instance = new Adsmanager();
        }
        return instance;
    }

    public void showInterstitial(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public void showSmallNative(ViewGroup container) {
    }
}
