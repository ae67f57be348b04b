/*
 * Checks the start-up screens under Robolectric: each activity is built and set up in memory, taps
 * are simulated with performClick, and the intents a screen started are read back from its shadow
 * and compared by target class. Splash timing is driven by moving the main looper's clock forward
 * instead of waiting. Storage permission is either granted on the shadow application before
 * launch, or answered by calling onRequestPermissionsResult directly with the request the activity
 * recorded.
 */
package belvetec.videocompressorconvertor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import belvetec.videocompressorconvertor.activities.HomeScreenActivity;
import belvetec.videocompressorconvertor.activities.MainActivity;
import belvetec.videocompressorconvertor.activities.MyCreationActivity;
import belvetec.videocompressorconvertor.activities.PrivacyPolicyActivity;
import belvetec.videocompressorconvertor.activities.SplashActivity;
import belvetec.videocompressorconvertor.activities.Thankyou;
import belvetec.videocompressorconvertor.activities.UserPermissionActivity;
import belvetec.videocompressorconvertor.server_data.Glob;

/**
 * Jobs 1 to 5: launch, storage permission, main menu, privacy policy and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * getNextStartedActivity takes the oldest recorded intent off the shadow's queue, so each call
     * pairs the click with the intent it caused, provided earlier intents were already consumed.
     */
    static Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarts(Class<?> expected, Intent started) {
        // Compares only the component's class name; if nothing was started, getComponent on a null
        // intent throws and the test fails.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    private Intent launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may start before the delay elapses.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Runs every task due within the next 2000 ms of simulated time, which is when the splash
        // is expected to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchWithStoragePermissionOpensMainMenu() {
        // Granted before the splash is built, so its check already sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertStarts(MainActivity.class, launchSplash());
    }

    @Test
    public void launchWithoutStoragePermissionOpensPermissionScreen() {
        // Robolectric denies runtime permissions unless they are granted, so this run takes the
        // no-permission branch.
        assertStarts(UserPermissionActivity.class, launchSplash());
    }

    @Test
    public void allowAsksForStorageAndOpensMainMenuWhenGranted() {
        UserPermissionActivity activity = Robolectric.buildActivity(UserPermissionActivity.class).setup().get();
        activity.findViewById(R.id.cv_btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Stands in for the system dialog: the same request code and permissions come back with a
        // grant.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertStarts(MainActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionShowsToastAndStays() {
        UserPermissionActivity activity = Robolectric.buildActivity(UserPermissionActivity.class).setup().get();
        activity.findViewById(R.id.cv_btn_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Drops anything started so far, so the later null check only sees what the denial caused.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow this permission...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A denial keeps the permission screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mainMenuOpensEachScreenAndBackOpensThankyou() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertStarts(HomeScreenActivity.class, clickAndGetStarted(main, R.id.compressvideoview));
        assertStarts(MyCreationActivity.class, clickAndGetStarted(main, R.id.mycreation));
        assertStarts(PrivacyPolicyActivity.class, clickAndGetStarted(main, R.id.privacy));

        // Rate and more are external view intents, checked by action and data rather than by
        // target class.
        Intent rate = clickAndGetStarted(main, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Glob.rate_url + main.getPackageName(), rate.getDataString());
        assertEquals(Glob.acc_link, clickAndGetStarted(main, R.id.ll_more).getDataString());

        // Called directly; MainActivity overrides it to open Thankyou.
        main.onBackPressed();
        assertStarts(Thankyou.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyLoadsPolicyAndBackArrowLeaves() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.privacypolicyweb);
        // The shadow records the last URL passed to loadUrl, which must be the policy link.
        assertEquals(Glob.privacy_link, shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.imageViewBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thankyouOkClosesTaskAndBackDoesNothing() {
        Thankyou activity = Robolectric.buildActivity(Thankyou.class).setup().get();
        activity.onBackPressed();
        // Back is swallowed on this screen; only the ok button finishes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
