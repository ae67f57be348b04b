/*
 * Runs the batch path from the confirm list through MultipleOptionsActivity to
 * MultipleOngoingActvity and MyService, compressing real files that TestMedia generates in a
 * temporary folder. TestMedia.describe registers each file's duration and size so the screens can
 * read them, and probeSize reads the outputs back from the app folder. Static state shared between
 * screens, such as the service's running flag, the confirm list and the custom percentages, is set
 * or reset by each test before use. Background work is awaited with TestMedia.waitFor on a
 * condition, while posted UI work is run by idling the main looper.
 */
package belvetec.videocompressorconvertor;

import static belvetec.videocompressorconvertor.AppStartTest.assertStarts;
import static belvetec.videocompressorconvertor.SingleCompressionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import belvetec.videocompressorconvertor.activities.CompressedPreviewActivity;
import belvetec.videocompressorconvertor.activities.MainActivity;
import belvetec.videocompressorconvertor.activities.MultipleConfirmActivity;
import belvetec.videocompressorconvertor.activities.MultipleOngoingActvity;
import belvetec.videocompressorconvertor.activities.MultipleOptionsActivity;
import belvetec.videocompressorconvertor.activities.SingleOptionsActivity;
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.fragments.BrowseFragment;
import belvetec.videocompressorconvertor.services.MyService;

/**
 * Jobs 10, 11 and 12: confirming a batch, its options, and its compression by MyService.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchCompressionTest {
    /**
     * A fresh folder per test, deleted afterwards, holds the source videos.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    /**
     * Three-second sources: wide is 640x360 and small is 320x240, so each preset shows in its
     * output sizes.
     */
    private File wide, small;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Read and write storage are granted up front for every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The running flag is what the batch tests poll, so it starts false; the browse list is
        // cleared as well.
        MyService.in_service_running = false;
        BrowseFragment.browse_list = null;
        // The app folder has to exist because outputs are written there and read back with
        // probeSize.
        TestMedia.appFolder(app).mkdirs();
        wide = TestMedia.makeVideo(tmp.getRoot(), "wide.mp4", 3, 640, 360);
        small = TestMedia.makeVideo(tmp.getRoot(), "small.mp4", 3, 320, 240);
        // Registers 3000 ms and the frame size for each file, the values the screens read as
        // duration and dimensions.
        TestMedia.describe(app, wide, 3000, 640, 360);
        TestMedia.describe(app, small, 3000, 320, 240);
    }

    /**
     * Paths in argument order, the form the screens keep in their lists and extras.
     */
    private List<String> paths(File... videos) {
        List<String> paths = new ArrayList<>();
        for (File video : videos) {
            paths.add(video.getPath());
        }
        return paths;
    }

    private void removeRow(MultipleConfirmActivity confirm, int position) {
        // Runs posted work for 400 ms of simulated time so the list's rows exist before one is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((RecyclerView) confirm.findViewById(R.id.rv_final_list)).getChildAt(position).findViewById(R.id.ll_move_icon).performClick();
        // The removal only happens after the yes button of the confirm dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    @Test
    public void confirmReordersRemovesAndContinuesByCount() throws Exception {
        Allvideosadapter.add_compression_list = new ArrayList<>(paths(wide, small));
        MultipleConfirmActivity confirm = Robolectric.buildActivity(MultipleConfirmActivity.class).setup().get();
        RecyclerView list = confirm.findViewById(R.id.rv_final_list);
        TestMedia.waitFor(() -> list.getChildCount() == 2);
        assertEquals("wide.mp4", text(list.getChildAt(0), R.id.tv_video_title));
        // 3000 ms renders as minutes and seconds with a spaced colon and the secs suffix.
        assertEquals("00 : 03  secs", text(list.getChildAt(0), R.id.tv_videoduration_finallist));

        // Moves row 0 to 1, then on_moved_item commits it, so wide, small becomes small, wide in
        // the shared static list.
        confirm.itemTouchOnMove(0, 1);
        confirm.on_moved_item();
        assertEquals(paths(small, wide), Allvideosadapter.add_compression_list);
        // With two entries the button opens the batch options and passes the reordered list.
        confirm.findViewById(R.id.iv_select_video).performClick();
        Intent options = shadowOf(confirm).getNextStartedActivity();
        assertStarts(MultipleOptionsActivity.class, options);
        assertEquals(paths(small, wide), options.getSerializableExtra("final_list"));

        removeRow(confirm, 0);
        assertEquals(paths(wide), Allvideosadapter.add_compression_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // With one entry left the button opens the single-video options instead, with its path as
        // videouri.
        confirm.findViewById(R.id.iv_select_video).performClick();
        Intent single = shadowOf(confirm).getNextStartedActivity();
        assertStarts(SingleOptionsActivity.class, single);
        assertEquals(wide.getPath(), single.getExtras().get("videouri").toString());

        TestMedia.waitFor(() -> list.getChildCount() == 1);
        // Removing the last row finishes the confirm screen.
        removeRow(confirm, 0);
        assertTrue(confirm.isFinishing());
    }

    /**
     * A copy of a video under a name with no dot.
     */
    private File withoutDot(String name) throws Exception {
        File video = new File(tmp.getRoot(), name);
        TestMedia.makeVideo(tmp.getRoot(), name + ".mp4", 3, 320, 240).renameTo(video);
        TestMedia.describe(app, video, 3000, 320, 240);
        return video;
    }

    @Test
    public void confirmKeepsTheShownOrderAfterARemovalAndShowsNamesWithoutADot() throws Exception {
        // clip has no extension, to check the title shown for a name without a dot.
        File clip = withoutDot("clip");
        Allvideosadapter.add_compression_list = new ArrayList<>(paths(wide, small, clip));
        MultipleConfirmActivity confirm = Robolectric.buildActivity(MultipleConfirmActivity.class).setup().get();
        RecyclerView list = confirm.findViewById(R.id.rv_final_list);
        TestMedia.waitFor(() -> list.getChildCount() == 3);
        removeRow(confirm, 0);
        // After removing wide the order is small, clip; the move makes it clip, small, and the
        // extra has to follow the shown order.
        confirm.itemTouchOnMove(0, 1);
        confirm.on_moved_item();
        TestMedia.waitFor(() -> list.getChildCount() == 2);
        assertEquals("clip", text(list.getChildAt(0), R.id.tv_video_title));

        confirm.findViewById(R.id.iv_select_video).performClick();
        assertEquals(paths(clip, small), shadowOf(confirm).getNextStartedActivity().getSerializableExtra("final_list"));
    }

    private MultipleOptionsActivity openOptions() {
        return openOptionsScreen().get();
    }

    private ActivityController<MultipleOptionsActivity> openOptionsScreen() {
        // Always the same two sources, wide then small, so the pager has two pages.
        Intent intent = new Intent(app, MultipleOptionsActivity.class).putExtra("final_list", new ArrayList<>(paths(wide, small)));
        ActivityController<MultipleOptionsActivity> controller = Robolectric.buildActivity(MultipleOptionsActivity.class, intent).setup();
        // Runs posted work so the pager's pages are in place before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void optionsPageSeeksWhereTheBarIsDraggedAndStopsTickingWhenClosed() {
        ActivityController<MultipleOptionsActivity> controller = openOptionsScreen();
        ViewPager pages = controller.get().findViewById(R.id.viewpager);
        SeekBar bar = pages.findViewById(R.id.seekbar_preview_fragmultiple);
        // setProgress does not call onStopTrackingTouch, so the test calls it itself; 2000 on the
        // bar means a seek to 2000 ms.
        bar.setProgress(2000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(2000, ((VideoView) pages.findViewById(R.id.video_view_fragment_multiple)).getCurrentPosition());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After destroy and a second of idling, the main looper has nothing left scheduled, so the
        // page's ticking has ended.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void optionsShowAPagePerVideoAndSendThePresetOrCustomChoice() throws Exception {
        MultipleOptionsActivity options = openOptions();
        ViewPager pages = options.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // The first page's end time for the 3000 ms source.
        assertEquals("00:03", text(pages, R.id.endtime_fragmultiple));
        options.findViewById(R.id.next_btn).performClick();
        assertEquals(1, pages.getCurrentItem());

        // With the box unchecked and no name typed, compress shows an error and starts nothing.
        options.findViewById(R.id.compress_multiple).performClick();
        assertEquals("Set File Name!", ((EditText) options.findViewById(R.id.et_video_name_multiple)).getError());
        assertNull(shadowOf(options).getNextStartedActivity());

        options.findViewById(R.id.ll_medium_file_compress_multiple).performClick();
        options.findViewById(R.id.cb_set_default_name).performClick();
        options.findViewById(R.id.compress_multiple).performClick();
        Intent started = shadowOf(options).getNextStartedActivity();
        assertStarts(MultipleOngoingActvity.class, started);
        assertEquals(paths(wide, small), started.getSerializableExtra("final_videos_multiple"));
        assertEquals(2, started.getIntExtra("selected_option", 0));
        assertTrue(started.getBooleanExtra("set_default_name", false));

        // Option 4 with 40 and 25 stores both values in the statics, which MyService reads.
        options.findViewById(R.id.ll_custom_compress_multiple).performClick();
        ((SeekBar) options.findViewById(R.id.custom_seekbar_multiple)).setProgress(40);
        ((SeekBar) options.findViewById(R.id.bitrate_seekbar_custom)).setProgress(25);
        assertEquals("40%", text(options.findViewById(R.id.ll_custom_resolution), R.id.customseekbar_percentage));
        options.findViewById(R.id.compress_multiple).performClick();
        assertEquals(4, shadowOf(options).getNextStartedActivity().getIntExtra("selected_option", 0));
        assertEquals(40, MultipleOptionsActivity.saved_resolution_percentage);
        assertEquals(25, MultipleOptionsActivity.saved_bitrate_percentage);
    }

    /**
     * The ongoing screen started with the options' extras, and the service as that screen starts it.
     */
    private MultipleOngoingActvity startBatch(List<String> videos, int option, boolean defaultName, String name) {
        // The same four extras that compress sends.
        Intent intent = new Intent(app, MultipleOngoingActvity.class)
                .putExtra("final_videos_multiple", new ArrayList<>(videos))
                .putExtra("et_save_name", name)
                .putExtra("selected_option", option)
                .putExtra("set_default_name", defaultName);
        MultipleOngoingActvity ongoing = Robolectric.buildActivity(MultipleOngoingActvity.class, intent).setup().get();
        // Robolectric does not run started services, so the intent the ongoing screen started is
        // fed to a built MyService with startId 1.
        Robolectric.buildService(MyService.class, shadowOf(ongoing).getNextStartedService()).create().startCommand(0, 1);
        return ongoing;
    }

    @Test
    public void batchCompressesEachVideoInOrderNamedAfterItsSource() throws Exception {
        // Output numbering continues from file_number: starting at 5, the outputs become wide_5
        // and small_6 and the counter ends at 7.
        app.getSharedPreferences("video_compression", Context.MODE_PRIVATE).edit().putInt("file_number", 5).commit();
        MultipleOngoingActvity ongoing = startBatch(paths(wide, small), 2, true, "");
        TestMedia.waitFor(() -> !MyService.in_service_running);

        File first = new File(TestMedia.appFolder(app), "wide_5.mp4");
        File second = new File(TestMedia.appFolder(app), "small_6.mp4");
        // Option 2 halves each side here: 640x360 becomes 320x180 and 320x240 becomes 160x120.
        assertEquals("320x180", TestMedia.probeSize(first));
        assertEquals("160x120", TestMedia.probeSize(second));
        assertTrue(first.length() < wide.length() && second.length() < small.length());
        assertEquals(7, app.getSharedPreferences("video_compression", Context.MODE_PRIVATE).getInt("file_number", 0));
        // The counter shows the last file of two.
        assertEquals("( 2 / 2 )", text(ongoing.getWindow().getDecorView(), R.id.tv_file_count));

        // The preview is started on the application, not on the ongoing activity, and carries
        // outputs and sources as parallel lists.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertStarts(CompressedPreviewActivity.class, result);
        assertEquals(paths(first, second), result.getSerializableExtra("compress_video_list"));
        assertEquals(paths(wide, small), result.getSerializableExtra("final_videos_list"));
    }

    @Test
    public void stopDeletesTheOutputsAndOpensMainMenu() throws Exception {
        // A 20-second source keeps the service busy long enough to stop it midway.
        File live = TestMedia.liveVideo(tmp.getRoot(), "live.mp4", 20);
        TestMedia.describe(app, live, 20000, 320, 240);
        MultipleOngoingActvity ongoing = startBatch(paths(live, small), 1, false, "stopped");
        // Waits until progress leaves 0 %, so the first output file already exists.
        TestMedia.waitFor(() -> !text(ongoing.getWindow().getDecorView(), R.id.tv_percen_multiple).equals("0 %"));
        File output = new File(MyService.compress_video_list_service.get(0));
        // A typed name is used as the prefix when the default name is off.
        assertTrue(output.getName().startsWith("stopped_"));
        assertTrue(output.exists());

        ongoing.findViewById(R.id.iv_stop_compression_multiple).performClick();
        // Confirming the stop goes to the main menu, deletes the partial output and opens no
        // preview.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertStarts(MainActivity.class, shadowOf(ongoing).getNextStartedActivity());
        assertFalse(output.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void customOptionRemovesSavedPercentagesAndSpacedNamesFallBackToBatchTitle() throws Exception {
        File spaced = TestMedia.makeVideo(tmp.getRoot(), "my clip.mp4", 3, 640, 360);
        TestMedia.describe(app, spaced, 3000, 640, 360);
        // Registers a source bitrate of 100000000 so the 50 % cut can be checked against the value
        // MyService reads.
        ShadowMediaMetadataRetriever.addMetadata(spaced.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "100000000");
        app.getSharedPreferences("video_compression", Context.MODE_PRIVATE).edit().putInt("file_number", 0).commit();
        MultipleOptionsActivity.saved_resolution_percentage = 75;
        MultipleOptionsActivity.saved_bitrate_percentage = 50;
        // With the default name but a space in the source name, the output takes the batch title
        // and number 0 instead.
        startBatch(paths(spaced), 4, true, "");
        TestMedia.waitFor(() -> !MyService.in_service_running);

        File output = new File(TestMedia.appFolder(app), "Batch_Compress_0.mp4");
        // Removing 75 % from 640x360 leaves a quarter per side, 160x90.
        assertEquals("160x90", TestMedia.probeSize(output));
        // Half the read bitrate, from the 50 % setting.
        assertEquals(MyService.videobitrate / 2, MyService.videobitratenew);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void batchQuotesNamesAndRefusesFilesItCannotRead() throws Exception {
        File quoted = TestMedia.makeVideo(tmp.getRoot(), "Bob's.mp4", 3, 640, 360);
        TestMedia.describe(app, quoted, 3000, 640, 360);
        File unread = TestMedia.makeVideo(tmp.getRoot(), "unread.mp4", 3, 320, 240);
        app.getSharedPreferences("video_compression", Context.MODE_PRIVATE).edit().putInt("file_number", 0).commit();
        // unread has no describe call, so its metadata is not registered.
        startBatch(paths(quoted, withoutDot("clip"), unread), 2, true, "");
        TestMedia.waitFor(() -> !MyService.in_service_running);

        // An apostrophe in the source name still compresses, to Bob's_0.mp4 at half size.
        assertEquals("320x180", TestMedia.probeSize(new File(TestMedia.appFolder(app), "Bob's_0.mp4")));
        assertFalse(new File(TestMedia.appFolder(app), "clip_1").exists());
        assertFalse(new File(TestMedia.appFolder(app), "unread_2.mp4").exists());
        // The toast is the last one shown once the batch ends.
        assertEquals("Try with a different video", ShadowToast.getTextOfLatestToast());
    }
}
