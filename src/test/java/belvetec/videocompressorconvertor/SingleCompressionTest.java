/*
 * Robolectric tests for compressing one video. The options screen reads the video's size and
 * metadata, shows three presets and custom seekbars, checks the chosen file name, and passes an
 * ffmpeg command in "ffmpeg_command" to SingleOngoingActivity. That screen asks for MyService,
 * which runs the command. On success the service opens CompressedPreviewActivity, or posts a
 * notification if the screen is paused. Robolectric only records a started service, so
 * startCompression builds and starts MyService by hand. Tests then wait for the static
 * MyService.in_service_running flag to clear. The remaining tests check codec tables, time and
 * size text, the permission flow, the wake lock and the restart alarm.
 */
package belvetec.videocompressorconvertor;

import static belvetec.videocompressorconvertor.AppStartTest.assertStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import belvetec.videocompressorconvertor.activities.CompressedPreviewActivity;
import belvetec.videocompressorconvertor.activities.MainActivity;
import belvetec.videocompressorconvertor.activities.MyCreationActivity;
import belvetec.videocompressorconvertor.activities.SingleOngoingActivity;
import belvetec.videocompressorconvertor.activities.SingleOptionsActivity;
import belvetec.videocompressorconvertor.services.MyService;
import belvetec.videocompressorconvertor.utilsx.Codec;
import belvetec.videocompressorconvertor.utilsx.ConstantsValues;
import belvetec.videocompressorconvertor.utilsx.FileFormat;
import belvetec.videocompressorconvertor.utilsx.Utils;

/**
 * Jobs 8, 9 and 13: one video's options, its compression by MyService with ffmpeg, and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleCompressionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The flag is static; resetting it stops a value from an earlier test in the same JVM from
        // carrying into the waits below.
        MyService.in_service_running = false;
    }

    /**
     * Package-private so MyCreationTest can import it statically.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private SingleOptionsActivity openOptions(File video) {
        // Unlike the preview screen, this screen gets "videouri" as a Uri parsed from the plain
        // path.
        Intent intent = new Intent(app, SingleOptionsActivity.class).putExtra("videouri", Uri.parse(video.getPath()));
        SingleOptionsActivity options = Robolectric.buildActivity(SingleOptionsActivity.class, intent).setup().get();
        // Runs the main-looper tasks due within the next 100 ms, so work the screen posted with a
        // short delay has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return options;
    }

    /**
     * Opens the name panel, types the name and starts; returns the error shown, if any.
     */
    private CharSequence saveAs(SingleOptionsActivity options, String name) {
        options.findViewById(R.id.compress).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.nameview).getVisibility());
        EditText field = options.findViewById(R.id.compressvideoname);
        field.setText(name);
        // Clears any error from an earlier attempt, so a null return means this name was accepted.
        field.setError(null);
        options.findViewById(R.id.compressvideostart).performClick();
        return field.getError();
    }

    /**
     * The ongoing screen as the options screen starts it, and the service as that screen starts it.
     */
    private SingleOngoingActivity startCompression(Intent ongoingIntent) {
        return startCompression(Robolectric.buildActivity(SingleOngoingActivity.class, ongoingIntent).setup());
    }

    private SingleOngoingActivity startCompression(ActivityController<SingleOngoingActivity> controller) {
        // Takes the service intent the ongoing screen recorded, builds MyService from it and calls
        // startCommand with flags 0 and startId 1, which is the step Robolectric does not run.
        Intent serviceIntent = shadowOf(controller.get()).getNextStartedService();
        Robolectric.buildService(MyService.class, serviceIntent).create().startCommand(0, 1);
        return controller.get();
    }

    private Intent compressFromOptions(File video, String name) {
        SingleOptionsActivity options = openOptions(video);
        assertNull(saveAs(options, name));
        Intent started = shadowOf(options).getNextStartedActivity();
        assertStarts(SingleOngoingActivity.class, started);
        return started;
    }

    @Test
    public void optionsShowDetailsPresetsAndRefuseBadNamesBeforeBuildingTheCommand() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "in.mp4", 3, 640, 360);
        TestMedia.describe(app, video, 3000, 640, 360);
        TestMedia.appFolder(app).mkdirs();
        new File(TestMedia.appFolder(app), "taken.mp4").createNewFile();
        SingleOptionsActivity options = openOptions(video);

        assertEquals("640", text(options.mainlayout, R.id.actualvideowidth));
        assertEquals("360", text(options.mainlayout, R.id.actualvideoheight));
        // The low preset is 30% of each side: 640 x 0.3 = 192 and 360 x 0.3 = 108.
        assertTrue(text(options.mainlayout, R.id.tv_small_file_size).startsWith("Resolution : 192 X 108\n"));
        // Each click on the video card toggles playback, hiding and then showing the play icon.
        options.findViewById(R.id.cv_video_view).performClick();
        assertEquals(View.GONE, options.findViewById(R.id.iv_play_icon_single).getVisibility());
        options.findViewById(R.id.cv_video_view).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.iv_play_icon_single).getVisibility());

        options.findViewById(R.id.ll_custom_compress).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.customview).getVisibility());
        ((SeekBar) options.findViewById(R.id.resolution_seekbar)).setProgress(50);
        // A custom resolution progress of 50 halves each side, giving 320 by 180.
        assertEquals("Resolution : 320 X 180", text(options.mainlayout, R.id.selected_resolution_single));
        // Choosing low after custom makes the command use 192x108, so the last choice wins.
        options.findViewById(R.id.ll_low_compress).performClick();

        options.findViewById(R.id.compress).performClick();
        // Opening the name panel fills in a default "Compress_" name followed by 14 digits.
        assertTrue(text(options.nameview, R.id.compressvideoname).matches("Compress_\\d{14}"));
        // An empty name, a name with a space, and a name already used in the app folder are each
        // refused with a field error, and none of them starts the ongoing screen.
        assertEquals("Set File Name!", saveAs(options, ""));
        assertEquals("Check file name", saveAs(options, "a b"));
        assertEquals("File name already exists ", saveAs(options, "taken"));
        assertNull(shadowOf(options).getNextStartedActivity());

        assertNull(saveAs(options, "lowpreset"));
        Intent started = shadowOf(options).getNextStartedActivity();
        assertStarts(SingleOngoingActivity.class, started);
        String command = started.getStringExtra("ffmpeg_command");
        // The command carries the input path, the low size and libx264, and its output is the
        // typed name plus ".mp4" in the app folder.
        assertTrue(command, command.contains(" -i " + video.getPath() + " -s 192x108 -vcodec libx264 "));
        assertTrue(command, command.endsWith(" " + new File(TestMedia.appFolder(app), "lowpreset.mp4").getPath()));
    }

    @Test
    public void compressionMakesSmallerVideoShowsProgressAndOpensResult() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "my clip.mp4", 3, 640, 360);
        TestMedia.describe(app, video, 3000, 640, 360);
        Intent ongoingIntent = compressFromOptions(video, "small");
        // The space in the input name reaches the command wrapped in single quotes, as my'
        // 'clip.mp4.
        assertTrue(ongoingIntent.getStringExtra("ffmpeg_command").contains(" -i " + video.getParent() + "/my' 'clip.mp4 "));

        SingleOngoingActivity ongoing = startCompression(ongoingIntent);
        TestMedia.waitFor(() -> !MyService.in_service_running);
        File output = new File(TestMedia.appFolder(app), "small.mp4");
        // Real ffmpeg output must exist, be smaller than the input, and have the low preset's
        // 192x108 size.
        assertTrue(output.length() > 0 && output.length() < video.length());
        assertEquals("192x108", TestMedia.probeSize(output));
        // The last progress text is a whole percentage from 1 to 100.
        assertTrue(text(ongoing.getWindow().getDecorView(), R.id.tv_percentage).matches("([1-9]\\d?|100) %"));

        // The result screen is started from the application context, not the ongoing screen. It
        // gets the output path and the input path as one-entry lists.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertStarts(CompressedPreviewActivity.class, result);
        assertEquals(Arrays.asList(output.getPath()), result.getSerializableExtra("compress_video_list"));
        assertEquals(Arrays.asList(video.getPath()), result.getSerializableExtra("final_videos_list"));
    }

    @Test
    public void compressionFinishedInTheBackgroundPostsTheCompletionNotification() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "in.mp4", 3, 320, 240);
        TestMedia.describe(app, video, 3000, 320, 240);
        // pause() puts the ongoing screen in the background before the service starts. Completion
        // then posts notification 101 instead of opening the result, and the notification's
        // content intent opens that same result screen.
        startCompression(Robolectric.buildActivity(SingleOngoingActivity.class, compressFromOptions(video, "away")).setup().pause());
        TestMedia.waitFor(() -> !MyService.in_service_running);

        assertNull(shadowOf(app).getNextStartedActivity());
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        Intent opens = shadowOf(done.contentIntent).getSavedIntent();
        assertStarts(CompressedPreviewActivity.class, opens);
        assertEquals(Arrays.asList(video.getPath()), opens.getSerializableExtra("final_videos_list"));
    }

    @Test
    public void fileThatIsNotAVideoEndsWithTryAnother() throws Exception {
        File fake = new File(tmp.getRoot(), "fake.mp4");
        // A text file with an .mp4 name; describe gives it metadata so the options screen accepts
        // it, and only the ffmpeg run fails, which ends in a toast and no result screen.
        try (FileWriter writer = new FileWriter(fake)) {
            writer.write("not a video");
        }
        TestMedia.describe(app, fake, 3000, 640, 360);
        startCompression(compressFromOptions(fake, "fake"));
        TestMedia.waitFor(() -> !MyService.in_service_running);
        assertEquals("Try with a different video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stopCancelsFfmpegDeletesPartialOutputAndOpensMainMenu() throws Exception {
        // A 20000 ms input keeps the compression running long enough to stop it part way.
        File live = TestMedia.liveVideo(tmp.getRoot(), "live.mp4", 20);
        TestMedia.describe(app, live, 20000, 320, 240);
        SingleOngoingActivity ongoing = startCompression(compressFromOptions(live, "partial"));
        File output = new File(TestMedia.appFolder(app), "partial.mp4");
        TextView percentage = ongoing.findViewById(R.id.tv_percentage);
        // Waits for the first progress above "0 %". The regex then rules out 100, and the partial
        // output must already exist.
        TestMedia.waitFor(() -> !percentage.getText().toString().equals("0 %"));
        assertTrue(percentage.getText().toString().matches("[1-9]\\d? %"));
        assertTrue(output.exists());

        ongoing.findViewById(R.id.iv_stop_compression).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Stop Compression", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // Confirming the stop opens the main menu and deletes the partial file at once. The task's
        // cancellation is only awaited afterwards, and no result screen may follow.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertStarts(MainActivity.class, shadowOf(ongoing).getNextStartedActivity());
        assertFalse(output.exists());
        TestMedia.waitFor(() -> MyService.compress_task_for_single_video.isCancelled());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resultRowShowsBeforeAndAfterAndPlaysTheOutput() throws Exception {
        File input = TestMedia.makeVideo(tmp.getRoot(), "in.mp4", 3, 640, 360);
        // The output is made directly in the app folder at 192 by 108, so no compression runs in
        // this test.
        File output = TestMedia.makeVideo(TestMedia.appFolder(app), "out.mp4", 3, 192, 108);
        TestMedia.describe(app, input, 3000, 640, 360);
        TestMedia.describe(app, output, 3000, 192, 108);
        Intent intent = new Intent(app, CompressedPreviewActivity.class)
                .putExtra("compress_video_list", new ArrayList<>(Arrays.asList(output.getPath())))
                .putExtra("final_videos_list", new ArrayList<>(Arrays.asList(input.getPath())));
        CompressedPreviewActivity result = Robolectric.buildActivity(CompressedPreviewActivity.class, intent).setup().get();
        RecyclerView list = result.findViewById(R.id.rv_compressed_multiple_videos);
        TestMedia.waitFor(() -> list.getChildCount() == 1);

        View row = list.getChildAt(0);
        assertEquals("640 X 360", text(row, R.id.tv_before_resolution));
        assertEquals("192 X 108", text(row, R.id.tv_after_resolution));
        assertTrue(text(row, R.id.tv_before_size).matches("[\\d.,]+ KB"));
        assertTrue(text(row, R.id.tv_after_size).matches("[\\d.,]+ KB"));
        // Input and output are generated at different sizes, so their size texts must differ.
        assertFalse(text(row, R.id.tv_before_size).equals(text(row, R.id.tv_after_size)));

        // Tapping the row's path view opens an inline player whose end time is "00:03".
        row.findViewById(R.id.fl_video_pathview).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.fl_video_view).getVisibility());
        assertEquals("00:03", text(result.findViewById(R.id.fl_video_view), R.id.end_time_multiple_preview));

        // The first back only closes the player; the second leaves for the folder list.
        result.onBackPressed();
        assertEquals(View.GONE, result.findViewById(R.id.fl_video_view).getVisibility());
        result.onBackPressed();
        assertStarts(MyCreationActivity.class, shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void presetLabelsRoundUpToEvenAndCustomSeekbarsAreClamped() throws Exception {
        // Odd dimensions, 650 by 370, show presets rounding up to even: 30% gives 195 x 111, shown
        // as 196 X 112; 50% gives 325 x 185, shown as 326 X 186; 90% gives 585 x 333, shown as 586
        // X 334.
        File video = TestMedia.makeVideo(tmp.getRoot(), "odd.mp4", 1, 650, 370);
        TestMedia.describe(app, video, 3000, 650, 370);
        SingleOptionsActivity options = openOptions(video);
        assertTrue(text(options.mainlayout, R.id.tv_small_file_size).startsWith("Resolution : 196 X 112\n"));
        assertTrue(text(options.mainlayout, R.id.tv_medium_file_size).startsWith("Resolution : 326 X 186\n"));
        assertTrue(text(options.mainlayout, R.id.tv_large_file_size).startsWith("Resolution : 586 X 334\n"));

        options.findViewById(R.id.ll_custom_compress).performClick();
        // The resolution bar is clamped to at least 20, and 20% of 650 by 370 is 130 by 74.
        options.resolution_seekbar.setProgress(5);
        assertEquals(20, options.resolution_seekbar.getProgress());
        assertEquals("Resolution : 130 X 74", text(options.mainlayout, R.id.selected_resolution_single));
        // The bitrate bar is capped at 70, and videobitratenew follows it as videobitrate x 70 /
        // 100.
        options.bitrateseekbar.setProgress(90);
        assertEquals(70, options.bitrateseekbar.getProgress());
        assertEquals(options.videobitrate * 70 / 100, options.videobitratenew);
        // A bitrate progress of 3 reads as "10%", and the command below uses videobitrate x 10 /
        // 100, so 10 is the floor.
        options.bitrateseekbar.setProgress(3);
        assertEquals("10%", text(options.mainlayout, R.id.bitratepercentage));

        // A progress of 50 on 650 by 370 is 325 by 185; the command uses the even 326x186, like
        // the preset labels.
        options.resolution_seekbar.setProgress(50);
        assertNull(saveAs(options, "custom"));
        String command = shadowOf(options).getNextStartedActivity().getStringExtra("ffmpeg_command");
        assertTrue(command, command.contains(" -s 326x186 -vcodec libx264 -b:v " + options.videobitrate * 10 / 100 + " "));
    }

    @Test
    public void codecFollowsTheExtensionAndTextsFormatTimesAndSizes() throws Exception {
        ConstantsValues values = new ConstantsValues();
        assertEquals("libx264", values.getBestVideoCodecFor(values.getVideoFormat("mp4")).toString());
        assertEquals("vp9", values.getBestVideoCodecFor(values.getVideoFormat("WebM")).toString());
        assertEquals("flv1", values.getBestVideoCodecFor(values.getVideoFormat("flv")).toString());
        assertEquals("mpeg2video", values.getBestVideoCodecFor(values.getVideoFormat("vob")).toString());
        // An extension with no known format falls back to Codec.RECOMMENDED, which is libx264.
        assertEquals(Codec.RECOMMENDED, values.getBestVideoCodecFor(values.getVideoFormat("dat")));
        assertEquals("libx264", Codec.RECOMMENDED.toString());
        assertEquals("aac", values.getBestAudioCodecFor(values.getVideoFormat("3gp")).toString());
        Locale locale = Locale.getDefault();
        // In the Turkish locale, uppercasing "avi" turns the i into a dotted capital I, so a case
        // change that depends on the locale would miss AVI. The default locale is restored in
        // finally so later tests are not affected.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(FileFormat.AVI, values.getVideoFormat("avi"));
        } finally {
            Locale.setDefault(locale);
        }

        // 3725000 ms is 01:02:05. 61999 ms is cut to 61 s, which is 01:01, with no hours part
        // under one hour.
        assertEquals("01:02:05", new SingleOptionsActivity().check_current_video_position(3725000));
        assertEquals("01:01", new SingleOptionsActivity().check_current_video_position(61999));
        // 1572864 is 1.5 x 1048576, giving "1.5 MB"; zero gives a bare "0".
        assertEquals("1.5 MB", SingleOptionsActivity.getFileSize(1572864));
        assertEquals("0", SingleOptionsActivity.getFileSize(0));
        // 3145728 bits per second is 3 x 1048576, giving "3 Mb".
        assertEquals("3 Mb", SingleOptionsActivity.get_bitrate_in_Kb_Mb(3145728));
        // 1536 is 1.5 x 1024, giving "1.5 Kb"; 500 is under 1024 and stays in "b".
        assertEquals("1.5 Kb", new SingleOptionsActivity().humanReadableByteCountBin(1536));
        assertEquals("500 b", new SingleOptionsActivity().humanReadableByteCountBin(500));
    }

    @Test
    public void optionsAskForStorageAndSetUpOnceItIsGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = TestMedia.makeVideo(tmp.getRoot(), "in.mp4", 1, 640, 360);
        TestMedia.describe(app, video, 3000, 640, 360);
        Intent intent = new Intent(app, SingleOptionsActivity.class).putExtra("videouri", Uri.parse(video.getPath()));
        SingleOptionsActivity options = Robolectric.buildActivity(SingleOptionsActivity.class, intent).setup().get();
        // The screen asks for storage during setup. Robolectric does not answer, so the test
        // grants the permissions and calls onRequestPermissionsResult itself, after which the
        // details appear.
        ShadowActivity.PermissionsRequest request = shadowOf(options).getLastRequestedPermission();

        shadowOf(app).grantPermissions(request.requestedPermissions);
        options.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("640", text(options.mainlayout, R.id.actualvideowidth));
    }

    @Test
    public void bitratesAboveThirtyMbpsAreScaledWithoutOverflow() throws Exception {
        File big = TestMedia.makeVideo(tmp.getRoot(), "big.mp4", 1, 640, 360);
        TestMedia.describe(app, big, 3000, 640, 360);
        // Sets the metadata bitrate to 40000000. The high preset gives 28000000, which is 70% of
        // it. 40000000 x 70 is larger than Integer.MAX_VALUE, so this exact value shows the
        // product was not wrapped as an int.
        ShadowMediaMetadataRetriever.addMetadata(big.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "40000000");
        SingleOptionsActivity options = openOptions(big);
        options.findViewById(R.id.ll_high_compress).performClick();
        assertNull(saveAs(options, "high"));
        String command = shadowOf(options).getNextStartedActivity().getStringExtra("ffmpeg_command");
        assertTrue(command, command.contains(" -b:v 28000000 "));
    }

    @Test
    public void closedOptionsScreenLeavesNoProgressTicks() throws Exception {
        File video = TestMedia.makeVideo(tmp.getRoot(), "in.mp4", 1, 320, 240);
        TestMedia.describe(app, video, 3000, 320, 240);
        Intent intent = new Intent(app, SingleOptionsActivity.class).putExtra("videouri", Uri.parse(video.getPath()));
        ActivityController<SingleOptionsActivity> controller = Robolectric.buildActivity(SingleOptionsActivity.class, intent).setup();
        // Starts playback, then takes the screen through pause, stop and destroy. After one more
        // idle second, a next scheduled time of Duration.ZERO means nothing is left on the main
        // looper to update progress.
        controller.get().findViewById(R.id.cv_video_view).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void ongoingScreenTakesOneWakeLockAndLetsItGo() {
        // With no intent, the latest wake lock is the one this screen took. After repeated pause
        // and resume and then destroy, it must no longer be held.
        ActivityController<SingleOngoingActivity> controller = Robolectric.buildActivity(SingleOngoingActivity.class).setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        controller.pause().resume().pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void serviceAsksToRestartWhenTheTaskIsRemoved() {
        // onTaskRemoved must schedule an alarm whose PendingIntent starts MyService again.
        Robolectric.buildService(MyService.class).create().get().onTaskRemoved(new Intent());
        Utils.activity_in_pause = false;
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MyService.class.getName(), restart.getComponent().getClassName());
    }
}
