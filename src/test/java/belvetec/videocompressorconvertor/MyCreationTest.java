/*
 * Robolectric tests for the screen that lists the videos in the app folder, for the fragment that
 * shows the same list, and for the preview of one video. setUp makes two three-second 320 by 240
 * videos in that folder and gives the older one an earlier modification time. It also resets two
 * static fields, so selection or share state from an earlier test in the same JVM does not carry
 * over. Each test builds a screen, waits for its rows, then drives clicks, long presses and
 * touches and checks the intents started, the dialogs shown and the files left on disk. The
 * helpers keep the share check and the row lookups the same for the list and the preview.
 */
package belvetec.videocompressorconvertor;

import static belvetec.videocompressorconvertor.AppStartTest.assertStarts;
import static belvetec.videocompressorconvertor.SingleCompressionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import belvetec.videocompressorconvertor.activities.MainActivity;
import belvetec.videocompressorconvertor.activities.MyCreationActivity;
import belvetec.videocompressorconvertor.activities.PreviewActivity;
import belvetec.videocompressorconvertor.adapters.MyCreationAdapter;
import belvetec.videocompressorconvertor.fragments.MyCreationCompressFragment;

/**
 * Jobs 14 and 15: the videos in the app folder, and the preview of one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private Application app;
    private File older, newer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The selection list is static, so it would keep picks from an earlier test. The
        // long-press test reads its size after selecting, which shows the screen fills it again
        // once selection starts.
        MyCreationAdapter.delete_compressed_videos_list = null;
        MyCreationActivity.is_share_clicked = false;
        File folder = TestMedia.appFolder(app);
        older = TestMedia.makeVideo(folder, "older.mp4", 3, 320, 240);
        newer = TestMedia.makeVideo(folder, "newer.mp4", 3, 320, 240);
        // Sets an old timestamp on older, well before newer was just written, so the newest-first
        // order asserted below is fixed.
        older.setLastModified(1000000000000L);
        // A 3000 ms duration is what the rows later show as "00 : 03  secs".
        TestMedia.describe(app, older, 3000, 320, 240);
        TestMedia.describe(app, newer, 3000, 320, 240);
    }

    /**
     * Builds the list screen through setup and returns only once the grid holds exactly
     * expectedRows children, so the caller's cell lookups find real rows.
     */
    private MyCreationActivity openCreations(int expectedRows) throws Exception {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = creations.findViewById(R.id.compressedvideolist);
        TestMedia.waitFor(() -> grid.getChildCount() == expectedRows);
        return creations;
    }

    /**
     * Uses the child index as the row position; every test here has at most two rows.
     */
    private static View cell(MyCreationActivity creations, int position) {
        return ((RecyclerView) creations.findViewById(R.id.compressedvideolist)).getChildAt(position);
    }

    /**
     * Lets the clock pass the screens' 300 ms guard against repeated taps, then taps.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        view.performClick();
    }

    /**
     * Used by both the list and the preview. It checks that the next started activity is a chooser
     * wrapping ACTION_SEND, and that the shared stream is a content Uri from the app's provider
     * authority whose last segment is the file name, not a raw file path.
     */
    private static void assertSharesFile(Activity activity, File file) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("belvetec.videocompressorconvertor.provider", stream.getAuthority());
        assertEquals(file.getName(), stream.getLastPathSegment());
    }

    /**
     * Returns the resource id the select-all icon's drawable was created from, so a test can tell
     * the checked icon from the unchecked one.
     */
    private static int selectAllIcon(MyCreationActivity creations) {
        ImageView icon = creations.findViewById(R.id.iv_select_all_compressed_videos);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsNewestFirstWithDurationAndSizeThenOpensAndShares() throws Exception {
        MyCreationActivity creations = openCreations(2);
        // newer comes first only because setUp back-dated older.
        assertEquals("newer", text(cell(creations, 0), R.id.tv_video_title));
        assertEquals("older", text(cell(creations, 1), R.id.tv_video_title));
        // This screen puts two spaces before "secs", while the home list uses one.
        assertEquals("00 : 03  secs", text(cell(creations, 0), R.id.videoduration));
        // The exact byte count of a generated file is not fixed, so only the shape of the size
        // text is checked.
        assertTrue(text(cell(creations, 0), R.id.videosize).matches("[\\d.,]+ KB"));

        // Share goes through tap so the 300 ms repeat-tap guard does not swallow the click.
        tap(cell(creations, 1).findViewById(R.id.ll_share));
        assertSharesFile(creations, older);

        // A plain click on the thumbnail opens the preview, passing the video's path as the
        // "videouri" string.
        cell(creations, 0).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(creations).getNextStartedActivity();
        assertStarts(PreviewActivity.class, preview);
        assertEquals(newer.getPath(), preview.getStringExtra("videouri"));

        // Back from the list leads to the main menu.
        creations.onBackPressed();
        assertStarts(MainActivity.class, shadowOf(creations).getNextStartedActivity());
    }

    @Test
    public void longPressPicksSelectAllTogglesAndDeleteRemovesThePicks() throws Exception {
        MyCreationActivity creations = openCreations(2);
        // A long press starts selection with that one row picked, shows the selection bar and sets
        // the count to "( 1 )".
        cell(creations, 0).findViewById(R.id.image).performLongClick();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.fl_selection_view).getVisibility());
        assertEquals("( 1 )", text(creations.findViewById(R.id.fl_selection_view), R.id.tv_video_count_compressed));

        // The first select-all tap picks both rows and checks the icon. The second clears every
        // pick, which also hides the bar.
        creations.findViewById(R.id.ll_selection_view).performClick();
        assertEquals(2, MyCreationAdapter.delete_compressed_videos_list.size());
        assertEquals(R.drawable.iv_checked_all_compressed_video, selectAllIcon(creations));
        creations.findViewById(R.id.ll_selection_view).performClick();
        assertEquals(0, MyCreationAdapter.delete_compressed_videos_list.size());
        assertEquals(R.drawable.iv_uncheck_compressed_videos, selectAllIcon(creations));
        assertEquals(View.GONE, creations.findViewById(R.id.fl_selection_view).getVisibility());

        // Picks row 1 by long press, then selects all, so both videos are picked before delete and
        // the dialog asks about 2 videos.
        cell(creations, 1).findViewById(R.id.image).performLongClick();
        creations.findViewById(R.id.ll_selection_view).performClick();
        creations.findViewById(R.id.ll_delete_compressed_videos).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete 2 videos ?", text(dialog.getWindow().getDecorView(), R.id.txt2));
        dialog.findViewById(R.id.btn_yes).performClick();
        // Waits for the empty view instead of asserting at once, then checks that both files are
        // gone from disk.
        TestMedia.waitFor(() -> creations.findViewById(R.id.nocompressedfile).getVisibility() == View.VISIBLE);
        assertFalse(older.exists() || newer.exists());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() throws Exception {
        // Removing both setUp files leaves the folder with no videos.
        older.delete();
        newer.delete();
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        TestMedia.waitFor(() -> creations.findViewById(R.id.nocompressedfile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, creations.findViewById(R.id.fl_compressed_view).getVisibility());
    }

    @Test
    public void previewPlaysPausesSharesAndDeletes() throws Exception {
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("videouri", older.getPath());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The preview title keeps the extension, while list rows drop it.
        assertEquals("older.mp4", text(preview.getWindow().getDecorView(), R.id.tv_video_title));
        assertEquals("00:03", text(preview.getWindow().getDecorView(), R.id.videoendtime));

        View player = preview.findViewById(R.id.player_view);
        View playIcon = preview.findViewById(R.id.videoplayicon);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Each ACTION_UP
        // on the player toggles playback: the first hides the play icon, the second shows it
        // again.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, playIcon.getVisibility());
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, playIcon.getVisibility());

        tap(preview.findViewById(R.id.share));
        assertSharesFile(preview, older);

        // Confirming delete removes the file and returns to the list screen.
        tap(preview.findViewById(R.id.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(older.exists());
        assertStarts(MyCreationActivity.class, shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void creationsFragmentListsTheFolderVideosWithTheirDuration() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its grid can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyCreationCompressFragment()).commitNow();
        RecyclerView grid = host.findViewById(R.id.compressedvideolist);
        TestMedia.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("00 : 03  secs", text(grid.getChildAt(0), R.id.videoduration));
    }

    @Test
    public void previewOfAVideoWithoutMetadataOutsideTheProviderOpensAndShares() throws Exception {
        // The file sits in the cache dir, outside the app folder, and gets no describe call. The
        // end time therefore reads "00:00", and share falls back to sending the file path itself
        // as the stream Uri.
        File outside = TestMedia.makeVideo(app.getCacheDir(), "outside.mp4", 1, 320, 240);
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("videouri", outside.getPath());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals("00:00", text(preview.getWindow().getDecorView(), R.id.videoendtime));

        tap(preview.findViewById(R.id.share));
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(outside.getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
