/*
 * Builds test media on the host machine. makeVideo and liveVideo drive the machine's ffmpeg to
 * write a real clip, or a fifo that is filled in real time. describe registers matching metadata
 * and a frame with Robolectric's retriever shadow, and probeSize reads a video's dimensions back
 * with ffprobe. run is the shared helper: it runs a process, collects its merged output and fails
 * the test on a nonzero exit. MediaProvider keeps a static in-memory table, so install must run
 * before addVideo or any query.
 */
package belvetec.videocompressorconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Media made at test time: real videos from Debian's ffmpeg, their metadata for the retriever,
 * and MediaStore rows from a provider registered for the "media" authority.
 */
public class TestMedia {

    public static File makeVideo(File dir, String name, int seconds, int width, int height) throws Exception {
        // The result of mkdirs is ignored, so an existing folder is fine; ffmpeg needs the folder
        // to exist before it can write the file.
        dir.mkdirs();
        File video = new File(dir, name);
        // The lavfi testsrc source generates the picture itself at 25 frames a second; for
        // example, seconds=2 at 320x240 gives "testsrc=duration=2:size=320x240:rate=25", which is
        // 50 frames. -y overwrites an older file of that name.
        run("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=25",
                "-pix_fmt", "yuv420p", video.getPath());
        return video;
    }

    /**
     * A named pipe that ffmpeg fills in real time, so that a compression reading it runs for about
     * that many seconds.
     */
    public static File liveVideo(File dir, String name, int seconds) throws Exception {
        File pipe = new File(dir, name);
        // This goes through run, so a failing mkfifo fails the test at once.
        run("mkfifo", pipe.getPath());
        // The process is started but never waited on. -re paces the output at the clip's own rate,
        // and mpegts is written because a pipe cannot be seeked back. Output is discarded so a
        // full pipe buffer cannot stall ffmpeg.
        new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-re", "-f", "lavfi",
                "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=25", "-pix_fmt", "yuv420p",
                "-f", "mpegts", pipe.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        return pipe;
    }

    /**
     * Gives the retriever the video's duration, bitrate, size and a frame, under each name the app
     * opens it by: its path, its file Uri and, where the provider covers it, its content Uri.
     */
    public static void describe(Context context, File video, long durationMs, int width, int height) throws Exception {
        // FileProvider keeps the folders it saw first, but each test has storage folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is the only way to empty it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        List<String> keys = new ArrayList<>();
        keys.add(video.getPath());
        keys.add(Uri.fromFile(video).toString());
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured roots, leaving only the path and file Uri keys.
        try {
            keys.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", video).toString());
        } catch (IllegalArgumentException e) {
            // outside the provider's folders
        }
        for (String key : keys) {
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            // This gives bits per second: bytes times 8 bits times 1000 ms, divided by the
            // duration in ms. For example, 500000 bytes over 2000 ms gives 2000000. A fifo or
            // missing file gets 1000000 instead; a real file needs durationMs above zero.
            long bitrate = video.isFile() ? video.length() * 8000 / durationMs : 1000000;
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(bitrate));
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            // The frame is registered at time 1.
            ShadowMediaMetadataRetriever.addFrame(key, 1, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }

    public static File appFolder(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_folder));
    }

    /**
     * Width x height of the video's first stream, read back with ffprobe.
     */
    public static String probeSize(File video) throws Exception {
        // With csv=s=x:p=0 ffprobe prints a line such as "320x240"; trim drops the trailing
        // newline.
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=s=x:p=0", video.getPath()).trim();
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout so that one reader drains both streams and neither pipe can
        // fill up and block the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        // The exit code is read only after all output is consumed. The collected output becomes
        // the failure message.
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    /**
     * Runs the main looper until the condition holds; background tasks run meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 60 seconds from the first call.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // idle runs every task queued on the main looper, so callbacks posted by background
            // work complete before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds at the last
            // pass still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * MediaStore's video table, in memory. A Uri that ends in a number selects that row.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * The field is static, so every provider instance and addVideo share one table until
         * install replaces it.
         */
        static SQLiteDatabase db;

        public static void install() {
            // Closes the previous test's table before a fresh one is made.
            if (db != null) {
                db.close();
            }
            // create(null) makes a database that lives only in memory.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, duration TEXT, width TEXT, height TEXT, date_added INTEGER)");
            // The provider is registered under the "media" authority, the one MediaStore content
            // Uris name.
            Robolectric.setupContentProvider(MediaProvider.class, "media");
        }

        public static Uri addVideo(File video, long durationMs, int width, int height, long dateAdded) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, video.getPath());
            values.put(MediaStore.Video.Media.DURATION, String.valueOf(durationMs));
            values.put(MediaStore.Video.Media.WIDTH, String.valueOf(width));
            values.put(MediaStore.Video.Media.HEIGHT, String.valueOf(height));
            values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
            // insert returns the new row id, so id 3 gives the external video Uri ending in "/3";
            // a failed insert would give "-1".
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(db.insert("video", null, values)));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A numeric last segment selects that row only; the query then ignores the selection,
            // projection and sort order.
            String id = uri.getLastPathSegment();
            if (id.matches("\\d+")) {
                return db.query("video", null, "_id=?", new String[]{id}, null, null, null);
            }
            // The projection is ignored, so every column comes back.
            return db.query("video", null, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // The Uri is ignored, so the selection applies to the whole table even for a Uri that
            // ends in an id.
            return db.delete("video", selection, selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows come only from addVideo; an insert through the resolver adds nothing and
            // returns null.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
