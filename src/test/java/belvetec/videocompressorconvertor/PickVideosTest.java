/*
 * Robolectric tests for the home screen's All videos and Browse tabs. setUp grants storage
 * permissions, installs the fake media provider that addVideo fills, and resets the static pick
 * list. The All videos list is built from the provider rows that pass the screen's filter. Browse
 * sends an ACTION_GET_CONTENT chooser, and the test answers it with a chosen Uri. In the tests
 * shown, one pick leads to SingleOptionsActivity and two picks lead to MultipleConfirmActivity,
 * and both routes read Allvideosadapter.add_compression_list. Other tests cover the back button,
 * refused storage, recreation with a pending pick, and how RealPathUtil turns file, media and
 * document Uris into paths.
 */
package belvetec.videocompressorconvertor;

import static belvetec.videocompressorconvertor.AppStartTest.assertStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import belvetec.videocompressorconvertor.activities.HomeScreenActivity;
import belvetec.videocompressorconvertor.activities.MainActivity;
import belvetec.videocompressorconvertor.activities.MultipleConfirmActivity;
import belvetec.videocompressorconvertor.activities.SingleOptionsActivity;
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.utilsx.RealPathUtil;

/**
 * Jobs 6 and 7: the All videos and Browse tabs of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PickVideosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granting up front lets the home screen list videos without stopping for a permission
        // request; backAfterStorageIsRefusedOpensMainMenu withdraws them again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMedia.MediaProvider.install();
        // The pick list is static; null drops any picks left by an earlier test.
        Allvideosadapter.add_compression_list = null;
    }

    /**
     * With zero expected rows there is nothing in the grid to count, so this waits for the empty
     * view instead.
     */
    private HomeScreenActivity openHome(int expectedRows) throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        if (expectedRows == 0) {
            TestMedia.waitFor(() -> home.findViewById(R.id.noallvideofile).getVisibility() == View.VISIBLE);
        } else {
            RecyclerView grid = home.findViewById(R.id.allvideolist);
            TestMedia.waitFor(() -> grid.getChildCount() == expectedRows);
        }
        return home;
    }

    private static View cell(HomeScreenActivity home, int position) {
        return ((RecyclerView) home.findViewById(R.id.allvideolist)).getChildAt(position);
    }

    /**
     * Reads a TextView's text by id under the given parent view, as the same helper in
     * SingleCompressionTest does.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void allVideosListsThePlayableVideoAndOnePickOpensItsOptions() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "holiday.mp4", 10, 640, 360);
        // In the media-store test, rows with a higher last argument come first, so this argument
        // sets the list order.
        TestMedia.MediaProvider.addVideo(video, 10000, 640, 360, 3);
        TestMedia.MediaProvider.addVideo(TestMedia.makeVideo(tmp.getRoot(), "clip.mp4", 1, 640, 360), 1000, 640, 360, 2);
        TestMedia.MediaProvider.addVideo(TestMedia.makeVideo(tmp.getRoot(), "nowidth.mp4", 2, 640, 360), 10000, 0, 360, 1);
        // Only holiday is expected. clip lasts 1000 ms, the same length browse refuses as too
        // short, and nowidth has a width of 0.
        HomeScreenActivity home = openHome(1);

        View cell = cell(home, 0);
        assertEquals("holiday", text(cell, R.id.tv_video_title));
        assertTrue(text(cell, R.id.videosize).matches("[\\d.,]+ KB"));
        // Here there is one space before "secs"; the folder list uses two.
        assertEquals("00 : 10 secs", text(cell, R.id.videoduration));

        cell.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_compress_count_view).getVisibility());
        // With one pick the label is singular, "video"; with two picks it becomes "videos".
        assertEquals("Compress  video ( 1 )", text(home.getWindow().getDecorView(), R.id.tv_compress_video_count));

        home.findViewById(R.id.tv_compress_video_count).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertStarts(SingleOptionsActivity.class, started);
        // Compared through toString, so the check holds whether the extra is stored as a String or
        // a Uri.
        assertEquals(video.getPath(), started.getExtras().get("videouri").toString());
    }

    @Test
    public void twoPicksOpenTheBatchConfirmScreen() throws Exception {
        TestMedia.MediaProvider.addVideo(TestMedia.makeVideo(tmp.getRoot(), "a.mp4", 2, 320, 240), 2000, 320, 240, 1);
        TestMedia.MediaProvider.addVideo(TestMedia.makeVideo(tmp.getRoot(), "b.mp4", 2, 320, 240), 2000, 320, 240, 2);
        HomeScreenActivity home = openHome(2);
        cell(home, 0).findViewById(R.id.image).performClick();
        cell(home, 1).findViewById(R.id.image).performClick();
        assertEquals("Compress  videos ( 2 )", text(home.getWindow().getDecorView(), R.id.tv_compress_video_count));

        home.findViewById(R.id.tv_compress_video_count).performClick();
        assertStarts(MultipleConfirmActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noVideosShowsTheEmptyView() throws Exception {
        HomeScreenActivity home = openHome(0);
        assertEquals(View.GONE, home.findViewById(R.id.allvideolist).getVisibility());
    }

    @Test
    public void backGoesToFirstTabThenClearsPicksThenOpensMainMenu() throws Exception {
        TestMedia.MediaProvider.addVideo(TestMedia.makeVideo(tmp.getRoot(), "a.mp4", 2, 320, 240), 2000, 320, 240, 1);
        HomeScreenActivity home = openHome(1);
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        home.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());

        cell(home, 0).findViewById(R.id.image).performClick();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes empties the pick list and hides the count bar, but does not leave the screen.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(Allvideosadapter.add_compression_list.isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.fl_compress_count_view).getVisibility());

        home.onBackPressed();
        assertStarts(MainActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Taps Browse, checks the chooser asked for and answers it with the given Uri.
     */
    private void browse(HomeScreenActivity home, Uri picked) {
        home.findViewById(R.id.tv_browse_video).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("video/*", request.getType());
        // receiveResult delivers RESULT_OK with the picked Uri to the home screen, as if a file
        // had been chosen in the picker.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void browsedVideoOpensItsOptionsAsFileOrContentUri() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "trip.mp4", 5, 320, 240);
        TestMedia.describe(app, video, 5000, 320, 240);
        HomeScreenActivity home = openHome(0);

        for (Uri picked : Arrays.asList(Uri.fromFile(video), TestMedia.MediaProvider.addVideo(video, 5000, 320, 240, 1))) {
            browse(home, picked);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertStarts(SingleOptionsActivity.class, started);
            assertEquals(video.getPath(), started.getExtras().get("videouri").toString());
        }
    }

    @Test
    public void browsedVideoIsRefusedWhenTooShortAndAddedToExistingPicksOnce() throws Exception {
        File picked = TestMedia.makeVideo(tmp.getRoot(), "a.mp4", 2, 320, 240);
        TestMedia.MediaProvider.addVideo(picked, 2000, 320, 240, 1);
        File shortVideo = TestMedia.makeVideo(tmp.getRoot(), "short.mp4", 1, 320, 240);
        TestMedia.describe(app, shortVideo, 1000, 320, 240);
        File browsed = TestMedia.makeVideo(tmp.getRoot(), "trip.mp4", 5, 320, 240);
        TestMedia.describe(app, browsed, 5000, 320, 240);
        HomeScreenActivity home = openHome(1);

        // A 1000 ms video is refused with a toast and no screen starts; 2000 ms videos are
        // accepted elsewhere.
        browse(home, Uri.fromFile(shortVideo));
        assertEquals("Video duration too small", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With one grid pick pending, a browsed video joins the list, making two picks, so the
        // batch confirm screen opens.
        cell(home, 0).findViewById(R.id.image).performClick();
        browse(home, Uri.fromFile(browsed));
        assertStarts(MultipleConfirmActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList(picked.getPath(), browsed.getPath()), Allvideosadapter.add_compression_list);

        // Browsing the same path again is refused as a duplicate, and the list stays at two.
        browse(home, Uri.fromFile(browsed));
        assertEquals("Video already added ", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Allvideosadapter.add_compression_list.size());
    }

    @Test
    public void mediaStoreFilterKeepsPlayableRowsNewestFirstWithHoursShownWhenPresent() throws Exception {
        File older = TestMedia.makeVideo(tmp.getRoot(), "older.mp4", 2, 320, 240);
        File newer = TestMedia.makeVideo(tmp.getRoot(), "newer.mp4", 2, 320, 240);
        // 3725000 ms is 1 h 2 min 5 s, which shows as "01 : 02 : 05 secs"; hours appear only when
        // present.
        TestMedia.MediaProvider.addVideo(older, 3725000, 320, 240, 1);
        TestMedia.MediaProvider.addVideo(newer, 2000, 320, 240, 5);
        // A second row for newer with height 0 must not show up twice.
        TestMedia.MediaProvider.addVideo(newer, 2000, 320, 0, 4);
        // This row points at a file that was never written.
        TestMedia.MediaProvider.addVideo(new File(tmp.getRoot(), "missing.mp4"), 2000, 320, 240, 3);
        // A file with no dot in its name is kept, and its whole name becomes the title.
        File noDot = new File(tmp.getRoot(), "nodot");
        TestMedia.makeVideo(tmp.getRoot(), "nodot.mp4", 2, 320, 240).renameTo(noDot);
        TestMedia.MediaProvider.addVideo(noDot, 2000, 320, 240, 0);
        // Five rows go in: the zero-height row and the missing file are dropped, which leaves
        // three.
        HomeScreenActivity home = openHome(3);

        // Checks the adapter count as well, not only the laid-out children.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.allvideolist)).getAdapter().getItemCount());
        assertEquals("newer", text(cell(home, 0), R.id.tv_video_title));
        assertEquals("00 : 02 secs", text(cell(home, 0), R.id.videoduration));
        assertEquals("older", text(cell(home, 1), R.id.tv_video_title));
        assertEquals("01 : 02 : 05 secs", text(cell(home, 1), R.id.videoduration));
        assertEquals("nodot", text(cell(home, 2), R.id.tv_video_title));
    }

    @Test
    public void backAfterStorageIsRefusedOpensMainMenu() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Robolectric records the permission request but never answers it, so the test calls
        // onRequestPermissionsResult with both permissions denied, then presses the negative
        // button of the dialog that follows.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Even after the refusal, back still opens the main menu.
        home.onBackPressed();
        assertStarts(MainActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recreatedHomeWithAPendingPickListsTheVideosAgain() throws Exception {
        TestMedia.MediaProvider.addVideo(TestMedia.makeVideo(tmp.getRoot(), "a.mp4", 2, 320, 240), 2000, 320, 240, 1);
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        RecyclerView before = controller.get().findViewById(R.id.allvideolist);
        TestMedia.waitFor(() -> before.getChildCount() == 1);
        // Leaves one pick pending in the static list before the activity is rebuilt.
        before.getChildAt(0).findViewById(R.id.image).performClick();

        // recreate destroys the activity and builds a new one, as a configuration change would.
        controller.recreate();
        // Reaches the list through the new instance's allvideo_fragment field, whose view must
        // show the rows again.
        RecyclerView after = controller.get().allvideo_fragment.getView().findViewById(R.id.allvideolist);
        TestMedia.waitFor(() -> after.getChildCount() == 1);
        assertEquals("a", text(after.getChildAt(0), R.id.tv_video_title));
    }

    @Test
    public void realPathComesFromFileUriDataColumnOrMediaDocumentId() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "a.mp4", 1, 320, 240);
        Uri row = TestMedia.MediaProvider.addVideo(video, 1000, 320, 240, 1);
        // Builds a media documents Uri whose document id has the "video:<row id>" form, using the
        // id of the media row just added.
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "video:" + row.getLastPathSegment());

        assertEquals(video.getPath(), RealPathUtil.getRealPath(app, Uri.fromFile(video)));
        assertEquals(video.getPath(), RealPathUtil.getRealPath(app, row));
        assertEquals(video.getPath(), RealPathUtil.getRealPath(app, document));
        // The extra path segment makes a Uri that matches no row, so no path is found.
        assertNull(RealPathUtil.getRealPath(app, Uri.withAppendedPath(row, "0")));
    }
}
