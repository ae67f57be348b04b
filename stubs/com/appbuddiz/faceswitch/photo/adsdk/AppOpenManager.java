/*
 * Stand-in for the ad SDK's app-open ad manager (ads are not rebuilt here): only the flag the
 * splash screen sets.
 */
package com.appbuddiz.faceswitch.photo.adsdk;

public class AppOpenManager {
    public static boolean splshopen = false;
}
