/*
 * Stand-in for the ad SDK's initialisation callback (ads are not rebuilt here).
 */
package com.appbuddiz.faceswitch.photo.adsdk;

public interface getDataListner {
    void onsuccess();

    void onfail();
}
