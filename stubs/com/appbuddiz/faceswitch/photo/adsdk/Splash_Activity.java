/*
 * Stand-in for the ad SDK's splash base activity (ads are not rebuilt here): ADinit reports
 * success at once, as when the ads have initialised.
 */
package com.appbuddiz.faceswitch.photo.adsdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Activity extends AppCompatActivity {

    public void ADinit(Activity activity, getDataListner listener) {
        listener.onsuccess();
    }
}
