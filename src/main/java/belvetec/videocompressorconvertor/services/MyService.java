/*
 * Runs ffmpeg compression in a started Android service, either one prepared command for a single
 * video or a batch whose commands are built here file by file. onStartCommand copies the intent
 * extras into static fields and starts an AsyncTask that blocks on FFmpeg.execute in the
 * background. ffmpeg_run installs a statistics callback that turns elapsed time into a percentage,
 * refreshes a foreground notification and broadcasts progress to the ongoing screens through the
 * LocalBroadcastManager fields set in onCreate. When a task ends, onPostExecute clears the
 * callbacks, unregisters the screen's receiver, and then either posts a completion notification or
 * stops the service and opens CompressedPreviewActivity. The static fields are state shared
 * between the service, its tasks and the activities, and in_service_running keeps a second job
 * from starting while one runs.
 */
package belvetec.videocompressorconvertor.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.activities.CompressedPreviewActivity;
import belvetec.videocompressorconvertor.activities.MultipleOngoingActvity;
import belvetec.videocompressorconvertor.activities.MultipleOptionsActivity;
import belvetec.videocompressorconvertor.activities.SingleOngoingActivity;
import belvetec.videocompressorconvertor.activities.SingleOptionsActivity;
import belvetec.videocompressorconvertor.utilsx.Codec;
import belvetec.videocompressorconvertor.utilsx.ConstantsValues;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class MyService extends Service {

    private static final String TAG = "MyService";
    public static long async_command_id;
    /**
     * Output path of the single job, taken from the "outputfilepath" extra; it becomes the only
     * entry of the output list when the single task ends.
     */
    public static String compressed_video_path;
    /**
     * Set when a task is constructed and cleared in onPostExecute. While it is true,
     * onStartCommand ignores new starts, and the batch loop checks it before each file.
     */
    public static boolean in_service_running = false;
    /**
     * 0 for a single job and 1 for a batch; check_pending_intent uses it to pick the ongoing
     * screen that the progress notification opens.
     */
    public static int from_activity_service = 0;
    /**
     * Last computed progress as a whole-number decimal string, for example "37".
     */
    public static String completePercentage = "";
    /**
     * Batch position label such as "( 2 / 5 )", shown in the notification and sent with batch
     * progress broadcasts.
     */
    public static String count = "";
    public static Compress_Task_for_Multiple_Videos compress_task_for_multiple_videos;
    public static Compress_Task_for_single_video compress_task_for_single_video;
    /**
     * Chooses the single or batch branch in the statistics callback and in both notification
     * builders.
     */
    public static boolean from_single_compression = false;
    public static boolean is_single_compression_done = false;
    public static boolean is_multiple_compression_done = false;
    /**
     * Metadata of the file currently being handled: Videodetail fills the source values, and the
     * batch loop derives the *new target values from them.
     */
    public static Uri selectedvideouri;
    public static Long videoduration;
    public static int videowidth, videoheight, videobitrate, videoframerate;
    public static int videowidthnew, videoheightnew, videobitratenew, videoframeratenew;
    public static String original_video_path;
    public static String multiple_inputpath;
    public static String in_multiple_video_name;
    public static boolean in_multiple_set_default_name = false;
    public static String fileextanstion;
    public static String outputfilepath;
    public static String ffmpeg_command;
    public static String video_title_service_single;
    public static String video_title_service_multiple = "";
    /**
     * 1, 2 and 3 pick preset percentages from Utils; 4 uses the custom reduction percentages saved
     * in MultipleOptionsActivity.
     */
    public static int selectedoption = 1;
    /**
     * Input paths of the job; the output list below is kept in the same order, so both can be
     * passed to the preview screen together.
     */
    public static ArrayList<String> final_videos_list_service;
    public static ArrayList<String> compress_video_list_service;
    public static final String NOTIFICATIONCHANNELID = "video_compression_notification_id";
    public PendingIntent pendingIntent;
    Notification status;
    Intent notificationIntent;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor_pref;
    Handler mHandler = new Handler();
    Handler mHandler1 = new Handler();
    /**
     * One-based index of the batch file being encoded, used for the "( i / n )" label.
     */
    public int initial_count = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Hands this service's broadcast manager to both ongoing screens, so their receivers and
        // the progress broadcasts sent here go through the same instance; the tasks later
        // unregister through these fields.
        MultipleOngoingActvity.mLocalBroadcastManager_multiple = LocalBroadcastManager.getInstance(this);
        SingleOngoingActivity.mLocalBroadcastManager_single = LocalBroadcastManager.getInstance(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preferences hold the "file_number" counter, which gives batch outputs rising numeric
        // suffixes that persist across runs.
        prefs = getSharedPreferences("video_compression", MODE_PRIVATE);
        editor_pref = prefs.edit();
        try {
            // A start that arrives while a job runs is ignored, and its extras are lost. Because
            // of START_STICKY, a restart can deliver a null intent; the call on it then throws,
            // and the outer catch ends the call without starting anything.
            if (!in_service_running) {
                from_single_compression = intent.getBooleanExtra("from_single_compression", false);
                if (from_single_compression) {
                    from_activity_service = 0;
                    // The single command is built by the caller. The duration, in milliseconds, is
                    // the denominator of the progress percentage.
                    ffmpeg_command = intent.getStringExtra("ffmpeg_command");
                    videoduration = intent.getLongExtra("video_duration", 0);
                    original_video_path = intent.getStringExtra("original_videopath");
                    compressed_video_path = intent.getStringExtra("outputfilepath");
                    // Title is the text after the last "/"; with no slash, lastIndexOf gives -1
                    // and the whole path is kept.
                    video_title_service_single = original_video_path.substring(original_video_path.lastIndexOf("/")+1);
                    exec_ffmpeg_for_single_video(ffmpeg_command);
                } else {
                    from_activity_service = 1;
                    final_videos_list_service = new ArrayList<String>();
                    // The fresh list made on the line above is replaced at once by the extra's
                    // list.
                    final_videos_list_service = (ArrayList<String>) intent.getSerializableExtra("final_videos_multiple");
                    in_multiple_video_name = intent.getStringExtra("et_save_name");
                    selectedoption = intent.getIntExtra("selected_option", 1);
                    in_multiple_set_default_name = intent.getBooleanExtra("set_default_name",false);
                    try {
                    // Drops callbacks and any ffmpeg run still active, then zeroes the batch
                    // screen's progress widgets; if those static views are not set, the exception
                    // is swallowed and the job still starts.
                    Config.enableStatisticsCallback(null);
                    Config.enableLogCallback(null);
                    FFmpeg.cancel();
                    MultipleOngoingActvity.circular_progress_bar_multiple.setProgress(0);
                    MultipleOngoingActvity.tv_percen_multiple.setText("0 %");
                    }catch (Exception e){

                    }
                    // The task's constructor sets in_service_running before execute, so a start
                    // that arrives immediately after is already ignored.
                    compress_task_for_multiple_videos = new Compress_Task_for_Multiple_Videos();
                    compress_task_for_multiple_videos.execute();
                }
            }
        } catch (Exception e) {

        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is swiped away, an alarm is set for 200 ms later to start this
        // service again, through a one-shot PendingIntent made here.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 200, restartServicePendingIntent);
        // With this flag set, a job that finishes afterwards posts the completion notification
        // instead of launching the preview screen.
        Utils.activity_in_pause = true;
        super.onTaskRemoved(rootIntent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Wraps one prebuilt ffmpeg command. The constructor installs the callbacks and marks the
     * service busy, doInBackground blocks on the run, and onPostExecute reacts to its return code
     * on the main thread.
     */
    public class Compress_Task_for_single_video extends AsyncTask<Void, Void, Integer> {
        String ffmpeg_command_inside;
        public Compress_Task_for_single_video(String ffmpeg_command) {
            ffmpeg_command_inside = ffmpeg_command;
            Utils.log("in_Video_Compression", "command    " + ffmpeg_command);
            // Callbacks have to be in place before execute, because statistics are reported while
            // FFmpeg.execute runs.
            ffmpeg_run();
            in_service_running = true;
        }

        @Override
        public Integer doInBackground(Void... x) {
            // Returns the ffmpeg return code; onPostExecute handles only 0 and 1, and any other
            // code just updates the flags and lists.
            return FFmpeg.execute(ffmpeg_command_inside);
        }

        @Override
        public void onProgressUpdate(Void... y) {
        }

        @Override
        public void onPostExecute(Integer res) {
            // The lists are rebuilt with one entry each, so the preview screen and the completion
            // notification's intent both see a one-video job.
            in_service_running = false;
            is_single_compression_done = true;
            is_multiple_compression_done = false;
            compress_video_list_service = new ArrayList<String>();
            final_videos_list_service = new ArrayList<String>();
            compress_video_list_service.add(compressed_video_path);
            final_videos_list_service.add(original_video_path);

            // Clearing the callbacks stops late statistics from reposting the progress
            // notification after the job is over.
            Config.enableStatisticsCallback(null);
            Config.enableLogCallback(null);
            FFmpeg.cancel();
            SingleOngoingActivity.mLocalBroadcastManager_single.unregisterReceiver(SingleOngoingActivity.broadcastreceiver_single);

            // On success, a paused app gets a completion notification and the service stays in the
            // foreground; otherwise the flags are reset, the service is stopped, and the preview
            // opens at once.
            if (res == 0) {
                if(Utils.activity_in_pause == true) {
                    video_title_service_single = original_video_path.substring(original_video_path.lastIndexOf("/") + 1);
                    display_completion_notification(video_title_service_single);
                }else{
                    is_multiple_compression_done = false;
                    is_single_compression_done = false;
                    stopSelf();
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    Intent intent = new Intent(getApplicationContext(), CompressedPreviewActivity.class);
                    intent.putExtra("compress_video_list", compress_video_list_service);
                    intent.putExtra("final_videos_list", final_videos_list_service);
                    // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK
                    // also removes the task's existing activities, so the preview becomes its only
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else if (res == 1) {
                try {
                    is_multiple_compression_done = false;
                    is_single_compression_done = false;
                    stopSelf();
                    stopService(new Intent(getApplicationContext(), MyService.class));
                } catch (Exception e) {
                }
                Toast.makeText(getApplicationContext(), "Try with a different video", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Starts a single job: clears any earlier callbacks and run, resets the single screen, then
     * builds and executes the task, whose constructor installs fresh callbacks.
     */
    public void exec_ffmpeg_for_single_video(String ffmpeg_command) {
        Utils.log("executFFmpegBinary", "inside ffmpeg");
        try {
            Config.enableStatisticsCallback(null);
            Config.enableLogCallback(null);
            FFmpeg.cancel();
            // These static views belong to the single screen; if they are not set, the exception
            // is swallowed and the job still starts.
            SingleOngoingActivity.circular_progress_bar.setProgress(0);
            SingleOngoingActivity.tv_percentage_single.setText("0 %");
        } catch (Exception e) {

        }
        try {
            compress_task_for_single_video = new Compress_Task_for_single_video(ffmpeg_command);
            compress_task_for_single_video.execute();
        } catch (Exception e) {

        }
    }

    /**
     * Installs process-wide ffmpeg callbacks shared by both task types; each call replaces the
     * previous ones, and from_single_compression decides which screen and which title the progress
     * goes to.
     */
    public void ffmpeg_run() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                if (newStatistics != null) {
                    // The statistics time is in milliseconds, and the percentage is time × 100 /
                    // duration rounded half up: 4,499 ms of a 9,000 ms video gives 49.99, so "50".
                    // A zero duration makes the division throw, and the catch skips the update.
                    int time = newStatistics.getTime();
                    if (time > 0) {
                        try {
                            completePercentage = new BigDecimal(time).multiply(new BigDecimal(100)).
                                    divide(new BigDecimal(videoduration.intValue()), 0, BigDecimal.ROUND_HALF_UP).toString();
                            // Values above 100, possible when the encoded time runs past the read
                            // duration, are not shown.
                            if (Integer.parseInt(completePercentage) <= 100) {
                                if (from_single_compression) {
                                    video_title_service_single = original_video_path.substring(original_video_path.lastIndexOf("/") + 1);
                                    // Every update rebuilds the notification and calls
                                    // startForeground with the same id, so one notification is
                                    // replaced rather than new ones stacked.
                                    startMyOwnForeground(video_title_service_single, Integer.valueOf(completePercentage));
                                    Intent intent = new Intent("update_progress_single");
                                    intent.putExtra("title", video_title_service_single);
                                    intent.putExtra("percenatge", completePercentage);
                                    SingleOngoingActivity.mLocalBroadcastManager_single.sendBroadcast(intent);
                                } else {
                                    video_title_service_multiple = multiple_inputpath.substring(multiple_inputpath.lastIndexOf("/") + 1);
                                    startMyOwnForeground(video_title_service_multiple, Integer.valueOf(completePercentage));
                                    // initial_count is set by the batch loop before each file, so
                                    // the label names the file that is being encoded now.
                                    count = "( " + initial_count + " / " + final_videos_list_service.size() + " )";
                                    Intent intent = new Intent("update_progress");
                                    intent.putExtra("title", video_title_service_multiple);
                                    intent.putExtra("percenatge", completePercentage);
                                    intent.putExtra("count", count);
                                    MultipleOngoingActvity.mLocalBroadcastManager_multiple.sendBroadcast(intent);
                                }
                            }
                        } catch (Exception E) {
                        }
                    }
                }
            }
        });
        // Every ffmpeg log line is sent to Utils.log.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(final LogMessage message) {
                Utils.log("in_Video_Compression", "execiution_message " + message.getText());
            }
        });
    }

    /**
     * Encodes each input in turn on one background thread. Per file it reads the counter, builds
     * the output path, reads the metadata, derives the target size and bitrate, builds a command
     * and runs it. Only the last run's return code reaches onPostExecute, and an empty list
     * returns 0.
     */
    public class Compress_Task_for_Multiple_Videos extends AsyncTask<Void, Void, Integer> {
        public int fileNumber;
        int result;
        String ffmpeg_command;

        /**
         * Runs on the calling thread before execute, marking the service busy and starting an
         * empty output list.
         */
        public Compress_Task_for_Multiple_Videos() {
            in_service_running = true;
            compress_video_list_service = new ArrayList<String>();
        }

        @Override
        public Integer doInBackground(Void... vs) {
            for (int i = 0; i < final_videos_list_service.size(); i++) {
                // When in_service_running is cleared, each remaining pass only checks isCancelled
                // and breaks if set; otherwise it just skips that file.
                if (in_service_running) {

                    // The counter is read anew for each file and stored after increment, so
                    // suffixes keep rising: a stored 4 gives "clip_4.mp4" and leaves 5 for the
                    // next file.
                    fileNumber = prefs.getInt("file_number", 0);
                    selectedvideouri = Uri.parse(final_videos_list_service.get(i));
                    multiple_inputpath = selectedvideouri.toString();
                    // The extension includes the dot, for example ".mp4"; a path with no "." has
                    // none, and ffmpeg then refuses that file.
                    fileextanstion = multiple_inputpath.lastIndexOf(".") < 0 ? "" : multiple_inputpath.substring(multiple_inputpath.lastIndexOf("."));
                    // With the default name, each output takes its input's base name, and a base
                    // name containing a space is replaced by the batch title resource.
                    if(in_multiple_set_default_name){
                        in_multiple_video_name = multiple_inputpath.substring(multiple_inputpath.lastIndexOf("/")+1);
                        if (in_multiple_video_name.lastIndexOf(".") >= 0)
                            in_multiple_video_name = in_multiple_video_name.substring(0, in_multiple_video_name.lastIndexOf("."));
                        if(in_multiple_video_name.contains(" "))
                            in_multiple_video_name = getResources().getString(R.string.batch_compress_title);
                    }
                    // Example: input ".../clip.mp4" with counter 4 gives "<external Pictures
                    // dir>/<app folder>/clip_4.mp4".
                    outputfilepath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(R.string.app_folder) + File.separator + in_multiple_video_name + "_" + String.valueOf(fileNumber) + fileextanstion;
                    // This refreshes the shared fields for duration, bitrate, size and frame rate.
                    // If reading fails, they are 0 and ffmpeg refuses the file.
                    Videodetail(selectedvideouri.toString());
                    initial_count = i + 1;

                    // Callbacks are installed again for each file, so the progress for that file
                    // uses its own freshly read duration.
                    ffmpeg_run();
                    // Each preset scales by percentages, with the bitrate product taken in long:
                    // bitrate 2,000,000 at 40 % gives 800,000, and width 1920 at 50 % gives 960.
                    // Integer division truncates, so 1081 at 50 % gives 540.
                    if (selectedoption == 1) {
                        videobitratenew = (int) ((long) videobitrate * Utils.smallfile_bitrate_percentage / 100);
                        videowidthnew = videowidth * Utils.small_file_resolution_percentage / 100;
                        videoheightnew = videoheight * Utils.small_file_resolution_percentage / 100;
                    } else if (selectedoption == 2) {
                        videobitratenew = (int) ((long) videobitrate * Utils.mediumfile_bitrate_percentage / 100);
                        videowidthnew = videowidth * Utils.mediumfile_resolution_percentage / 100;
                        videoheightnew = videoheight * Utils.mediumfile_resolution_percentage / 100;
                    } else if (selectedoption == 3) {
                        videobitratenew = (int) ((long) videobitrate * Utils.largeile_bitrate_percentage / 100);
                        videowidthnew = videowidth * Utils.largefile_resolution_percentage / 100;
                        videoheightnew = videoheight * Utils.largefile_resolution_percentage / 100;
                    } else if (selectedoption == 4) {

                        // Saved percentages are reductions. Bitrate 30 keeps 70 %, and 0 keeps the
                        // source bitrate. Resolution 25 turns 1280 into (int)(1280 × 75.0) / 100 =
                        // 960.
                        if (MultipleOptionsActivity.saved_bitrate_percentage == 0) {
                            videobitratenew = videobitrate * 1;
                        } else {
                            videobitratenew = (int) ((long) videobitrate * (100 - MultipleOptionsActivity.saved_bitrate_percentage) / 100);
                        }
                        float resolution_factor = 100.0F - MultipleOptionsActivity.saved_resolution_percentage;
                        videowidthnew = (int) (videowidth * resolution_factor) / 100;
                        videoheightnew = (int) (videoheight * resolution_factor) / 100;
                    }

                    // The products above are taken in long, so they do not overflow; a negative
                    // bitrate would still lose its minus sign. If that parse fails, half of the
                    // source bitrate is used.
                    try {
                        String bit = String.valueOf(videobitratenew);
                        if (bit.contains("-"))
                            videobitratenew = Integer.parseInt(bit.substring(1));
                    } catch (Exception e) {
                        videobitratenew = videobitrate * 50 / 100;
                    }
                    // Odd sizes are raised by one, for example 405 to 406, so the encoder receives
                    // even dimensions.
                    if (videowidthnew % 2 != 0)
                        videowidthnew = videowidthnew + 1;

                    if (videoheightnew % 2 != 0)
                        videoheightnew = videoheightnew + 1;

                    // Extension without its dot, such as "mp4", used to choose the video codec; an
                    // empty extension gives an empty string.
                    String videofileextansion = fileextanstion.substring(fileextanstion.lastIndexOf(".") + 1);
                    ConstantsValues cv = new ConstantsValues();
                    // Paths are quoted by quoteArgument, -y overwrites an existing output, audio
                    // is copied, and only the first video stream plus any audio streams are
                    // mapped.
                    ffmpeg_command = "-y -hide_banner -ss 0 -t " + videoduration + " -i " + SingleOptionsActivity.quoteArgument(multiple_inputpath) + " -s " + videowidthnew + "x" + videoheightnew + " -vcodec " + getStringFromCodec(cv.getBestVideoCodecFor(cv.getVideoFormat(videofileextansion))) + " -b:v " + videobitratenew + " -acodec copy -b:a 24000 -map 0:v:0 -map 0:a:? -preset medium " + SingleOptionsActivity.quoteArgument(outputfilepath);
                    Utils.log("in_multiple_copression", "ffmpeg_command " + ffmpeg_command);
                    // The counter is stored before the run, so a failed file still uses up its
                    // number.
                    fileNumber = fileNumber + 1;
                    editor_pref.putInt("file_number", fileNumber).apply();
                    // The output path is listed before ffmpeg runs, so it appears in the preview
                    // list even if this file fails.
                    compress_video_list_service.add(outputfilepath);
                    // Each file's code overwrites the previous one, so only the last file decides
                    // the success or failure branch.
                    result = FFmpeg.execute(ffmpeg_command);
                } else {
                    if (isCancelled()) {
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * Builds the "( i / n )" label for the given one-based index and hands it to the batch
         * screen; errors there are swallowed.
         */
        public void set_pd(int i) {
            try {
                count = "( " + i + " / " + final_videos_list_service.size() + " )";
                MultipleOngoingActvity.update_count(count);
            } catch (Exception E) {

            }
        }

        protected void onProgressUpdate(Integer y) {
        }

        @Override
        public void onPostExecute(Integer res) {
            // Mirrors the single task's ending, but the notification title is the last processed
            // file, and the label shows the total count.
            in_service_running = false;
            is_multiple_compression_done = true;
            is_single_compression_done = false;
            Utils.log("in_multiple_myservice", "result  " + res);
            Utils.log("in_multiple_myservice", "in_service_running  " + in_service_running);
            Config.enableStatisticsCallback(null);
            Config.enableLogCallback(null);
            FFmpeg.cancel();
            MultipleOngoingActvity.mLocalBroadcastManager_multiple.unregisterReceiver(MultipleOngoingActvity.broadcastReceiver_Multiple);

            // On success, a paused app gets a completion notification; otherwise the service stops
            // and the preview opens with both lists.
            if (res == 0) {
                if(Utils.activity_in_pause == true) {
                    video_title_service_multiple = multiple_inputpath.substring(multiple_inputpath.lastIndexOf("/") + 1);
                    display_completion_notification(video_title_service_multiple);
                }else{
                    is_multiple_compression_done = false;
                    is_single_compression_done = false;
                    stopSelf();
                    stopService(new Intent(getApplicationContext(), MyService.class));
                    Intent intent = new Intent(getApplicationContext(), CompressedPreviewActivity.class);
                    intent.putExtra("compress_video_list", compress_video_list_service);
                    intent.putExtra("final_videos_list", final_videos_list_service);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else if (res == 1) {
                Toast.makeText(getApplicationContext(), "Try with a different video", Toast.LENGTH_SHORT).show();
                try {
                    is_multiple_compression_done = false;
                    is_single_compression_done = false;
                    stopSelf();
                    stopService(new Intent(getApplicationContext(), MyService.class));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A null codec gives null; otherwise the codec's toString is the ffmpeg encoder name used in
     * the command.
     */
    public String getStringFromCodec(Codec codec) {

        if (codec == null) {
            return null;
        }

        return codec.toString();
    }

    /**
     * Duration comes in milliseconds and bitrate in bits per second. Width and height come from a
     * decoded frame, so they follow that frame's stored size. What cannot be read is left at 0.
     */
    public void Videodetail(String path) {

        // Resetting first means that a failed read leaves zeros, not the values of the previous
        // file.
        videoduration = 0L;
        videobitrate = videowidth = videoheight = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata returns null for a missing key, and parsing it throws; every field
            // after that point keeps its zero.
            videoduration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videobitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            // Without a time argument the retriever picks a representative frame; a null frame
            // throws here and leaves width and height at 0.
            Bitmap videoFrameAt = retriever.getFrameAtTime();
            videowidth = videoFrameAt.getWidth();
            videoheight = videoFrameAt.getHeight();
        } catch (Exception E) {
        } finally {
            Utils.release(retriever);
        }
        // videoframerate is not reset above, so a file without a frame-rate key keeps the value
        // read for an earlier file; when there are several video tracks, the last one read wins.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        videoframerate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
    }

    /**
     * Builds the progress notification and re-enters the foreground with id 101 on each call,
     * replacing the earlier notification. Any failure, for example while building the views, is
     * swallowed and the encoding goes on.
     */
    public void startMyOwnForeground(String title, int initial_progress) {
        try {
            // From Android O a notification needs a channel, so the channel is created first;
            // creating an existing channel again does not duplicate it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannelId();
                check_pending_intent();
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_custom);
                status = new NotificationCompat.Builder(this, NOTIFICATIONCHANNELID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentIntent(pendingIntent)
                        .setCustomContentView(remoteViews)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                        .setCustomBigContentView(remoteViews)
                        .build();

                if (from_single_compression) {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, "");
                } else {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, count);
                }
                remoteViews.setTextViewText(R.id.tv_current_progress, String.valueOf(initial_progress) + "%");
                // The bar's maximum is 100, so the percentage is passed straight through.
                remoteViews.setProgressBar(R.id.view_progress_bar, 100, initial_progress, false);
                startForeground(101, status);
            } else {
                // Before Android O there is no channel; silence and priority are set on the
                // notification itself.
                check_pending_intent();
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_custom);
                status = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setSound(null)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                        .setCustomBigContentView(remoteViews)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();

                if (from_single_compression) {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, "");
                } else {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, count);
                }
                remoteViews.setTextViewText(R.id.tv_current_progress, String.valueOf(initial_progress) + "%");
                remoteViews.setProgressBar(R.id.view_progress_bar, 100, initial_progress, false);
                startForeground(101, status);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the low-importance channel used by both notifications. Where a setting is made
     * twice, the later call decides, so lights end up disabled and vibration stays off.
     */
    public void createChannelId() {
        String channelName = "Background services";
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATIONCHANNELID, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.enableVibration(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(notificationChannel);
    }

    /**
     * Makes the notification tap open the ongoing screen of the current job type; any other value
     * of from_activity_service leaves pendingIntent unchanged.
     */
    public void check_pending_intent() {
        if (from_activity_service == 0) {
            notificationIntent = new Intent(getApplicationContext(), SingleOngoingActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_CANCEL_CURRENT replaces an earlier matching PendingIntent with the one built
            // from this intent.
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (from_activity_service == 1) {
            notificationIntent = new Intent(getApplicationContext(), MultipleOngoingActvity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
    }

    /**
     * Points the notification tap at the preview screen with both lists as extras.
     * FLAG_CANCEL_CURRENT makes the tap carry these lists and not extras saved in an earlier
     * matching PendingIntent.
     */
    public void check_intent_after_completion(){
        notificationIntent = new Intent(getApplicationContext(), CompressedPreviewActivity.class);
        notificationIntent.putExtra("compress_video_list", compress_video_list_service);
        notificationIntent.putExtra("final_videos_list", final_videos_list_service);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Swaps the progress notification for a completion view under the same id 101, so the service
     * stays in the foreground until a tap or a later stop. Single jobs show no count, and batches
     * show the total number of inputs.
     */
    public void display_completion_notification(String title){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannelId();
                check_intent_after_completion();
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_completedview);
                status = new NotificationCompat.Builder(this, NOTIFICATIONCHANNELID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentIntent(pendingIntent)
                        .setCustomContentView(remoteViews)
                        .setCustomBigContentView(remoteViews)
                        .build();
                if (from_single_compression) {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, "");
                } else {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, "( "+final_videos_list_service.size()+" )");
                }
                startForeground(101, status);
            } else {
                // Before Android O the channel id given to the builder is ignored, so no channel
                // is created in this branch.
                check_intent_after_completion();
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_completedview);
                status = new NotificationCompat.Builder(this, NOTIFICATIONCHANNELID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentIntent(pendingIntent)
                        .setCustomContentView(remoteViews)
                        .setCustomBigContentView(remoteViews)
                        .build();
                if (from_single_compression) {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, "");
                } else {
                    remoteViews.setTextViewText(R.id.tv_text_notification, title);
                    remoteViews.setTextViewText(R.id.tv_notification_video_count, "( "+final_videos_list_service.size()+" )");
                }
                startForeground(101, status);
            }

        } catch (Exception e) {

        }
    }
}
