/*
 * Lets the user choose how to shrink one video file, previews it, and builds the FFmpeg command
 * that another screen runs. onCreate checks storage permissions, and only when both are granted
 * does initialization read the path from the "videouri" extra, load the preview, and read
 * duration, bitrate, frame size and frame rate into fields. Every preset label, the custom
 * seekbars and compressvideo read those fields, and a width or height of 0 blocks compression.
 * Preset taps set selectedoption; Compress opens a name overlay, ready_for_compress checks the
 * name, and compressvideo turns the option into size and bitrate and starts SingleOngoingActivity.
 * mHandler and updateTimeTask keep the preview seekbar in step with playback.
 */
package belvetec.videocompressorconvertor.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.services.MyService;
import belvetec.videocompressorconvertor.utilsx.Codec;
import belvetec.videocompressorconvertor.utilsx.ConstantsValues;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Date;

public class SingleOptionsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created by the Compress_Task constructor, updated with percentages by the statistics
     * callback that ffmpeg_run installs, and dismissed in onPostExecute.
     */
    public ProgressDialog pDialog;
    public Context context;
    public String TAG = getClass().getName();
    /**
     * Holds the URI the VideoView plays: a FileProvider content URI when the path can be mapped,
     * otherwise a file URI.
     */
    public Uri uri_videoplay;
    /**
     * Parsed straight from the raw path string in the extra; its toString becomes input_filepath,
     * which the metadata readers and the FFmpeg command use.
     */
    public Uri selectedvideouri;
    VideoView video_view;
    CardView cv_video_view;
    SeekBar seekbar_preview_single;
    TextView start_time_preview_single;
    TextView endtime_preview_single;
     ImageView iv_play_icon_single;
    /**
     * Reset to 0 each time a Compress_Task is built.
     */
    public int percen = 0;

    public static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    public static final String KEY_WINDOW = "window";
    public static final String KEY_POSITION = "position";


    /**
     * Playback position in milliseconds, saved by pause_video only while playing; onResume seeks
     * back to it when it is nonzero.
     */
    public int stop_position;
    /**
     * Source video metrics. Width and height come from the size of a decoded frame bitmap and
     * bitrate from the metadata in bits per second. They stay 0 when reading fails, and
     * compression is refused when width or height is 0.
     */
    public int videowidth=0, videoheight=0, videobitrate=0;
    public Surface surface;
    public Intent serviceIntent;
    public TextView orignalvideosize,compressvideosize,cancelprogress;


    public NestedScrollView nestedscrollview;
    public FrameLayout videoframe, customeviewback;
    public LinearLayout compress, ll_custom_compress, ll_low_compress, ll_medium_compress, ll_high_compress;
    public ImageView rbn_low_compress, rbn_medium_compress, rbn_high_compress,rbn_custom_compress;
    public LinearLayout customview,optionview,progressview,nameview,cancelnamedialog,namedialog;
    public LinearLayout custom_resolution_view, ll_save_resolution,cancel_resolution_dialog,compressvideostart;
    public EditText compressvideoname,et_width_compress,et_height_compress;
    public TextView customcompress, lowcompress,mediumcompress,highcompress,
    tv_small_file_size,tv_medium_file_size,tv_large_file_size;
    /**
     * Target values written by the resolution seekbar, the custom tap and compressvideo.
     * videoframerate stays 0 unless a video track reports a frame rate.
     */
    public int videoheightnew=0,videowidthnew=0, videobitratenew=0, videoframerate=0, videoframeratenew=0;
    /**
     * Duration in milliseconds, null until the metadata read succeeds. It is unboxed by the FFmpeg
     * statistics callback and passed both as the -t value and as an extra to the next screen.
     */
    public Long videoduration ;
    public int custom_video_height ;
    public int custom_video_width ;
    /**
     * Both entries must be granted before any view is bound; CheckPermission and RequestPermission
     * use this array together.
     */
    public String [] Permissionstring = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    public final int PERMISSION_REQUEST_CODE = 1;
    /**
     * fileextanstion keeps the dot, e.g. ".mp4" for "/x/clip.mp4". It is appended to the chosen
     * output name and, with the dot removed, is used to pick the codec.
     */
    public  String fileextanstion, input_filepath, outputfilepath;
    public long timeinsecond;
    public boolean videoispause = false,mediaplayerisready=false,activitypause=false;
    public LinearLayout mainlayout ;
    /**
     * 1, 2 and 3 are the small, medium and large presets and 4 is custom. The default 1 matches
     * the low preset that initialization highlights.
     */
    public int selectedoption=1;
    public ImageView backclick;
    public int videorotation=1;
    public int videorotationvalue=0;
    public boolean videocomplite = false;
    /**
     * Set to true only by the Yes button of the exit dialog; onBackPressed lets the activity
     * finish only while it is true.
     */
    public boolean dialogboxresult=false;


    public BandwidthMeter bandwidthMeter;
    public DefaultTrackSelector trackSelector;
    public DataSource.Factory mediaDataSourceFactory;
    public TrackGroupArray lastSeenTrackGroupArray;
    public Handler handler;

    // custom resolution os single view
    LinearLayout ll_select_spinner_view;
    LinearLayout ll_custom_resolution_view;
    public RadioGroup radioGroup;
    Spinner spinner_resolution;
    /**
     * Filled by setradiobtn with "W X H" strings. The spinner adapter and its listener read it, so
     * it must be built before the adapter is created.
     */
    public ArrayList<String> spinner_resolution_list;
    public MyAdapter resolutionAdapter;
    TextView tv_amplitude;


    public SeekBar resolution_seekbar, bitrateseekbar;
    public TextView selected_resolution_single, tv_resolution_percentage, selectedbitrate, bitratepercentage;
    public TextView actualvideosize,actualvideowidth,actualvideoheight,actualvideobitrate;
    /**
     * Reused by initialization and check_video_size_initial; each of them creates a new instance
     * and passes it to Utils.release when done.
     */
    public MediaMetadataRetriever retriever;

    public long playbackPosition;
    public int currentWindow;
    public boolean playWhenReady;
    public Timeline.Window window;

    public boolean shouldAutoPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar while this screen is shown.
        setContentView(R.layout.activity_singleoptions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be set before Createappfolder and initialization, which both call methods on
        // context.
        context = SingleOptionsActivity.this;

        // Views and listeners are set up only when both storage permissions are granted, here or
        // after the request in onRequestPermissionsResult.
        if (CheckPermission()) {
            Createappfolder();
            initialization();
        } else {
            RequestPermission();
        }
    }



    public int progressvalse=1;

    /**
     * Created when the activity object is built on the main thread, so the runnables posted to it
     * run where they may touch views.
     */
    public Handler mHandler = new Handler();


    /**
     * Starts playback, hides the overlay icon and begins the 100 ms seekbar polling.
     */
    public void playVideo() {
        video_view.start();
        iv_play_icon_single.setVisibility(View.GONE);
        updateProgressBar();
    }

    public  void  updateProgressBar() {
        mHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * Reschedules itself every 100 ms. It is stopped by removeCallbacks when the user drags the
     * seekbar and when the screen is destroyed.
     */
    public Runnable updateTimeTask = new Runnable() {
        public void run() {
            // Position and duration are both in milliseconds, so the seekbar range matches the
            // value that onStopTrackingTouch passes to seekTo.
            seekbar_preview_single.setProgress( video_view.getCurrentPosition());
            start_time_preview_single.setText(check_current_video_position(video_view.getCurrentPosition()));
            seekbar_preview_single.setMax(video_view.getDuration());

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Turns milliseconds into "mm:ss", or "hh:mm:ss" once there is at least one hour, padding each
     * part to two digits; hours wrap at 24. Example: 3725000 ms gives 1 hour, 2 minutes and 5
     * seconds, so "01:02:05"; 65000 ms gives "01:05".
     */
    public String check_current_video_position(int milliseconds) {

        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int hours = (milliseconds / (1000 * 60 * 60)) % 24;
        String second, minut, hour;
        if (seconds < 10) {
            second = "0" + String.valueOf(seconds);
        } else {
            second = String.valueOf(seconds);
        }
        if (minutes < 10) {
            minut = "0" + String.valueOf(minutes);
        } else {
            minut = String.valueOf(minutes);
        }
        if (hours < 10) {
            hour = "0" + String.valueOf(hours);
        } else {
            hour = String.valueOf(hours);
        }

        if (hours > 0) {
            return hour + ":" + minut + ":" + second;
        } else {
            return minut + ":" + second;
        }
    }

    /**
     * Binds views, routes clicks to onClick, reads the file's metadata and fills every label. Each
     * stage has its own try block, so a failure in one (bad path, missing metadata) leaves the
     * later stages still running with whatever fields were set.
     */
    public void initialization() {
        // Clears a static flag in Utils each time the screen is set up.
        Utils.ffmpegcommandcomplite = false;
        nestedscrollview = findViewById(R.id.nestedscrollview);
        video_view = findViewById(R.id.video_view);
        cv_video_view = findViewById(R.id.cv_video_view);
        seekbar_preview_single = findViewById(R.id.seekbar_preview_single);
        start_time_preview_single = findViewById(R.id.start_time_preview_single);
        endtime_preview_single = findViewById(R.id.endtime_preview_single);
        iv_play_icon_single = findViewById(R.id.iv_play_icon_single);

        videoframe = findViewById(R.id.videoframe);
        ll_select_spinner_view = findViewById(R.id.ll_select_spinner_view);
        ll_custom_resolution_view = findViewById(R.id.ll_custom_resolution_view);
        radioGroup = findViewById(R.id.radiogroup_resolution);
        spinner_resolution = findViewById(R.id.spinner_resolution);
        tv_amplitude = findViewById(R.id.tv_amplitude);
        compress = findViewById(R.id.compress);
        resolution_seekbar = findViewById(R.id.resolution_seekbar);
        bitrateseekbar = findViewById(R.id.bitrateseekbar);
        selected_resolution_single = findViewById(R.id.selected_resolution_single);
        tv_resolution_percentage = findViewById(R.id.tv_resolution_percentage);
        selectedbitrate = findViewById(R.id.selectedbitrate);
        bitratepercentage = findViewById(R.id.bitratepercentage);
        mainlayout = findViewById(R.id.mainlayout);
        ll_low_compress = findViewById(R.id.ll_low_compress);
        ll_medium_compress = findViewById(R.id.ll_medium_compress);
        ll_high_compress = findViewById(R.id.ll_high_compress);
        ll_custom_compress = findViewById(R.id.ll_custom_compress);
        rbn_low_compress = findViewById(R.id.rbn_low_compress);
        rbn_medium_compress = findViewById(R.id.rbn_medium_compress);
        rbn_high_compress = findViewById(R.id.rbn_high_compress);
        rbn_custom_compress = findViewById(R.id.rbn_custom_compress);
        lowcompress = findViewById(R.id.lowcompress);
        tv_small_file_size = findViewById(R.id.tv_small_file_size);
        mediumcompress = findViewById(R.id.mediumcompress);
        tv_medium_file_size = findViewById(R.id.tv_medium_file_size);
        highcompress = findViewById(R.id.highcompress);
        tv_large_file_size = findViewById(R.id.tv_large_file_size);
        customcompress = findViewById(R.id.customcompress);
        customview = findViewById(R.id.customview);
        optionview = findViewById(R.id.optionview);
        custom_resolution_view = findViewById(R.id.custom_resolution_view);
        customeviewback = findViewById(R.id.customviewback);
        backclick = findViewById(R.id.backclick);
        progressview = findViewById(R.id.progressview);
        orignalvideosize = findViewById(
                R.id.orignalvideosize);
        compressvideosize = findViewById(
                R.id.compressvideosize);
        cancelprogress = findViewById(R.id.cancelprogress);
        nameview = findViewById(R.id.nameview);
        compressvideoname = findViewById(
                R.id.compressvideoname);
        et_width_compress = findViewById(R.id.et_width_compress);
        et_height_compress = findViewById(R.id.et_height_compress);
        cancelnamedialog = findViewById(R.id.cancelnamedialog);
        compressvideostart = findViewById(R.id.compressvideostart);
        cancel_resolution_dialog = findViewById(R.id.cancel_resolution_dialog);
        ll_save_resolution = findViewById(R.id.ll_save_resolution);
        actualvideosize = findViewById(R.id.actualvideosize);
        actualvideowidth = findViewById(R.id.actualvideowidth);
        actualvideoheight = findViewById(R.id.actualvideoheight);
        actualvideobitrate = findViewById(R.id.actualvideobitrate);
        namedialog = findViewById(R.id.namedialog);

        // These views all share the onClick switch of this activity; the preview card, play icon
        // and seekbar get their own listeners below.
        ll_low_compress.setOnClickListener(this);
        ll_medium_compress.setOnClickListener(this);
        ll_high_compress.setOnClickListener(this);
        ll_custom_compress.setOnClickListener(this);
        videoframe.setOnClickListener(this);
        compress.setOnClickListener(this);
        customeviewback.setOnClickListener(this);
        backclick.setOnClickListener(this);
        cancelprogress.setOnClickListener(this);
        cancelnamedialog.setOnClickListener(this);
        compressvideostart.setOnClickListener(this);
        cancel_resolution_dialog.setOnClickListener(this);
        ll_save_resolution.setOnClickListener(this);



         // Highlights the low preset so the screen agrees with the default selectedoption of 1.
         reset_compress_click();
        ll_low_compress.setBackgroundResource(R.drawable.curvedbackground_selected);
        lowcompress.setTextColor(getResources().getColor(R.color.colorAccent));
        rbn_low_compress.setImageResource(R.drawable.iv_radiobtn_filled);
        rbn_low_compress.setColorFilter(getResources().getColor(R.color.colorAccent));


        handler = new Handler();


        // The extra holds a plain file path. A FileProvider URI under the authority
        // "<package>.provider" is tried first; getUriForFile throws for paths outside the
        // provider's configured roots, and then a file URI is used instead. If the extra is
        // missing, both attempts fail and both URIs stay null.
        try {
            selectedvideouri = Uri.parse(getIntent().getExtras().get("videouri").toString());
            uri_videoplay = FileProvider.getUriForFile(context,
                                  context.getPackageName() + ".provider", new File(getIntent().
                                  getExtras().get("videouri").toString()));

        } catch (Exception e) {

            try {
                selectedvideouri = Uri.parse(getIntent().getExtras().get("videouri").toString());
                uri_videoplay = Uri.fromFile(new File(getIntent().getExtras().get("videouri").toString()));
            } catch (Exception e2) {

            }

        }


        try {

            // A path with no '.' makes the substring throw, which skips the preview setup in this
            // block.
            input_filepath = selectedvideouri.toString();
            fileextanstion = input_filepath.substring(input_filepath.lastIndexOf("."));
            Utils.log("in_single_activity","selectedvideouri:"+selectedvideouri);
            Utils.log("in_single_activity","input_filepath:"+input_filepath);
            Utils.log("in_single_activity","uri_videoplay:"+uri_videoplay);
            Utils.log("in_single_activity","fileextanstion:"+fileextanstion);


            video_view.setVideoPath(uri_videoplay.toString());
            video_view.seekTo(1);


        }catch (Exception e){

        }


        try {

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(input_filepath);
            int durationofvideo = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int seconds = (durationofvideo / 1000) % 60;
            int minutes = (durationofvideo / (1000 * 60)) % 60;
            int hours = (durationofvideo / (1000 * 60 * 60)) % 24;
            String second, minut, hour;
            if (seconds < 10) {
                second = "0" + String.valueOf(seconds);
            } else {
                second = String.valueOf(seconds);
            }
            if (minutes < 10) {
                minut = "0" + String.valueOf(minutes);
            } else {
                minut = String.valueOf(minutes);
            }
            if (hours < 10) {
                hour = "0" + String.valueOf(hours);
            } else {
                hour = String.valueOf(hours);
            }
            // The start label is reset in the same format as the end label, "00:00:00" for videos
            // of an hour or more and "00:00" otherwise.
            if (hours > 0) {
                endtime_preview_single.setText(hour + ":" + minut + ":" + second);
                start_time_preview_single.setText("00:00:00");
            } else {
                endtime_preview_single.setText(minut + ":" + second);
                start_time_preview_single.setText("00:00");
            }

            videobitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            // getFrameAtTime with no argument returns one frame, and its bitmap size is taken as
            // the video resolution.
            Bitmap bitmap = retriever.getFrameAtTime();
            videowidth = bitmap.getWidth();
            videoheight = bitmap.getHeight();
            videoduration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Scans every track and takes the frame rate from video tracks that declare one; if
            // several do, the last one wins. An IOException is only printed, and the extractor is
            // released either way.
            MediaExtractor extractor = new MediaExtractor();
            try {
                //Adjust data source as per the requirement if file, URI, etc.
                extractor.setDataSource(input_filepath);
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
            }

            extractor.release();
            get_bitrate_in_Kb_Mb(videobitrate);

            timeinsecond = videoduration / 1000;

            // Posted to the main thread 100 ms later. The three preset labels are filled only when
            // a frame size was read.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (videowidth > 0 && videoheight > 0) {
                        set_small_file_resolutions();
                        set_medium_file_resolutions();
                        set_large_file_resolutions();
                    }
                }
            }, 100);

        } catch (Exception e) {
            Utils.log(TAG, "Eexception in mediametadate message: " + e.getMessage());
        } finally {
            // The retriever goes to Utils.release whether or not reading succeeded.
            Utils.release(retriever);
        }



        try {
            // displaydetail sets the custom seekbars to 70 before InitializeListener attaches
            // their listeners, so the starting labels come from displaydetail's own arithmetic,
            // not from the listeners. setradiobtn then builds the spinner list for a video with a
            // known size.
            displaydetail();
            if (videowidth > 0 && videoheight > 0) {
                setradiobtn(videowidth, videoheight);
            }
            // The spinner panel starts visible, matching the "select resolution" choice of the
            // radio group.
            ll_select_spinner_view.setVisibility(View.VISIBLE);
            ll_custom_resolution_view.setVisibility(View.GONE);


            resolutionAdapter = new MyAdapter(this, R.layout.view_spinneritem, spinner_resolution_list);
            resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_resolution.setAdapter(resolutionAdapter);
            // Shows the first, full-size entry until the user picks another.
            tv_amplitude.setText(spinner_resolution_list.get(0));
            spinner_resolution.setSelection(0);
            spinner_resolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Copies the chosen "W X H" entry into tv_amplitude.
                    tv_amplitude.setText(spinner_resolution_list.get(position));
                    resolutionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    //do nothing
                }
            });

            InitializeListener();

        } catch (Exception e) {
            Utils.log(TAG, "inside of exception:" + e.getMessage());
        }



        // At the end of playback the preview rewinds to 0, shows the play icon again, and re-reads
        // the duration so both time labels return to their starting text.
        video_view.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaplayer) {
                        video_view.pause();
                        iv_play_icon_single.setVisibility(View.VISIBLE);
                        iv_play_icon_single.setImageResource(R.drawable.play_icon_compress);
                        video_view.seekTo(0);
                        seekbar_preview_single.setProgress(0);
                        check_video_size_initial();
                    }
                }
        );

        // Tapping the card toggles playback: it pauses when playing, otherwise calls playVideo.
        cv_video_view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        {

                            if (video_view.isPlaying()) {
                                video_view.pause();
                                iv_play_icon_single.setVisibility(View.VISIBLE);
                                iv_play_icon_single.setImageResource(R.drawable.play_icon_compress);
                            } else {
                                playVideo();
                            }
                        }

                    }
                }
        );

        // The overlay icon toggles playback the same way as the card, so a tap works whichever
        // view receives it.
        iv_play_icon_single.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        {
                            if (video_view.isPlaying()) {
                                video_view.pause();
                                iv_play_icon_single.setVisibility(View.VISIBLE);
                                iv_play_icon_single.setImageResource(R.drawable.play_icon_compress);
                            } else {
                                playVideo();
                            }
                        }
                    }
                }
        );

        seekbar_preview_single.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(updateTimeTask);
                if (video_view.isPlaying()) {
                    video_view.pause();
                    iv_play_icon_single.setVisibility(View.VISIBLE);
                    iv_play_icon_single.setImageResource(R.drawable.play_icon_compress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removing the task again before restarting keeps a single polling chain, since
                // updateProgressBar posts a new copy.
                mHandler.removeCallbacks(updateTimeTask);
                // forward or backward to certain seconds
                video_view.seekTo( seekbar_preview_single.getProgress());
                // update timer progress again
                updateProgressBar();
            }
        });

    }


    /**
     * Opens the file's metadata again to reset the end label to the full duration and the start
     * label to zero. Failures are ignored and the retriever is still handed to Utils.release.
     */
    public void check_video_size_initial(){
        try {

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(input_filepath);
            int durationofvideo = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int seconds = (durationofvideo / 1000) % 60;
            int minutes = (durationofvideo / (1000 * 60)) % 60;
            int hours = (durationofvideo / (1000 * 60 * 60)) % 24;
            String second, minut, hour;
            if (seconds < 10) {
                second = "0" + String.valueOf(seconds);
            } else {
                second = String.valueOf(seconds);
            }
            if (minutes < 10) {
                minut = "0" + String.valueOf(minutes);
            } else {
                minut = String.valueOf(minutes);
            }
            if (hours < 10) {
                hour = "0" + String.valueOf(hours);
            } else {
                hour = String.valueOf(hours);
            }
            if (hours > 0) {
                endtime_preview_single.setText(hour + ":" + minut + ":" + second);
                start_time_preview_single.setText("00:00:00");
            } else {
                endtime_preview_single.setText(minut + ":" + second);
                start_time_preview_single.setText("00:00");
            }

        }catch (Exception e){

        } finally {
            Utils.release(retriever);
        }

    }

    /**
     * Attaches the listeners that need the metric fields and the spinner list already set.
     * initialization calls it after those are ready.
     */
    public void InitializeListener() {
        compressvideoname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Focus is cleared on every editor action, even ones that do not start
                // compression.
                compressvideoname.clearFocus();
                // A hardware Enter key arrives as IME_NULL with its key-down event. Either it or
                // the IME "done" action triggers compression.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Hides the keyboard before validation, so any error is shown on the field
                    // without the keyboard covering the screen.
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    ready_for_compress();
                    return true;
                }
                return false;
            }
        });

        // Maps the percentage to a target size and keeps both numbers even. Example: 1280x720 at
        // 33 gives 422 and 237, and 237 becomes 238, so the label reads "1280 X 720" scaled to
        // "422 X 238".
        resolution_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Without a known source size there is nothing to scale, so the label is left as
                // is.
                if (videowidth > 0 && videoheight > 0) {

                    int percentage = i;
                    int width = 0;
                    int height = 0;
                    if (percentage <= 20) {
                        // Progress of 20 or less is pinned to 20. The setProgress call fires this
                        // listener again with 20, which then passes through normally.
                        resolution_seekbar.setProgress(20);
                        percentage = 20;
                    }
                    tv_resolution_percentage.setText( percentage + "%");
                    width = (videowidth * percentage) / 100;
                    height = (videoheight * percentage) / 100;
                    if (width % 2 != 0) {
                        width = width + 1;
                    }
                    if (height % 2 != 0) {
                        height = height + 1;
                    }

                    videowidthnew = width;
                    videoheightnew = height;

                    selected_resolution_single.setText(getResources().getString(R.string.resolution_single) + " " +  width + " X " + height);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Maps the percentage, held between 10 and 70, to a target bitrate. Example: a 4,000,000
        // b/s source at 50 gives 2,000,000, shown by humanReadableByteCountBin as "1.9 Mb/s".
        bitrateseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                int percentage = i;
                if (percentage <= 10) {
                    bitrateseekbar.setProgress(10);
                    percentage = 10;
                }
                // Anything at or above 70 is pinned to 70, matching the 70% starting value
                // displaydetail sets.
                if (percentage >= 70) {

                    percentage = 70;
                    videobitratenew = (int) ((long) videobitrate * 70 / 100);
                    bitrateseekbar.setProgress(70);
                } else {
                    videobitratenew = (int) ((long) videobitrate * percentage / 100);
                }

                String twoNum = String.valueOf(videobitratenew);
                // The product is taken in long, so it does not overflow; a '-' would still be
                // removed before formatting, as compressvideo also does.
                if (twoNum.contains("-")) {
                    String tmp = twoNum.substring(1);
                    int value = Integer.parseInt(tmp);
                    selectedbitrate.setText(getResources().getString(R.string.bitratepersecond) + "  " + humanReadableByteCountBin(value) + "/s");

                } else {
                    selectedbitrate.setText(getResources().getString(R.string.bitratepersecond) + "  " + humanReadableByteCountBin(videobitratenew) + "/s");
                }

                bitratepercentage.setText( percentage + "%");


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Looks up the checked button and compares its text with the "select resolution" string;
        // any other choice shows the width and height fields, prefilled with the source size.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton selectedradiobutton = findViewById(checkedId);
                String selected = selectedradiobutton.getText().toString();
                if (selected.equalsIgnoreCase(getResources().getString(R.string.selectresolution))) {
                    ll_select_spinner_view.setVisibility(View.VISIBLE);
                    ll_custom_resolution_view.setVisibility(View.GONE);
                } else {
                    ll_select_spinner_view.setVisibility(View.GONE);
                    ll_custom_resolution_view.setVisibility(View.VISIBLE);
                    et_width_compress.setText(String.valueOf(videowidth));
                    et_height_compress.setText(String.valueOf(videoheight));
                }
            }
        });

        // Clicks on the name overlay and its dialog only reach the logging cases in onClick.
        nameview.setOnClickListener(this);
        namedialog.setOnClickListener(this);
        // Returning true consumes every touch on the dialog and the overlay, so they do not pass
        // through to the controls underneath.
        namedialog.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        nameview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
    }

    /**
     * Returns true only when every permission in Permissionstring is granted; the first missing
     * one returns false at once.
     */
    public boolean CheckPermission() {
        for (String permission : Permissionstring) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                //Some permissions are not granted, ask the user.
                return false;
            }
        }
        //All permissions are granted
        return true;
    }

    /**
     * Below API 23 storage permissions are granted at install, so no runtime request is made
     * there.
     */
    public void RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(Permissionstring, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean someDenied = false;
                    for (int permission : grantResults) {
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            someDenied = true;
                        }
                    }
                    if (!someDenied) {
                        Createappfolder();
                        initialization();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                RequestPermission();
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog; OK runs okListener.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SingleOptionsActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }



    /**
     * Builds the output folder inside the app's external Pictures directory, named by the
     * app_folder string, and creates it with its parents only when missing. Every output path is
     * built under this folder.
     */
    public void Createappfolder() {

        String outputpath= context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator+ context.getResources().getString(R.string.app_folder);
        File appfolder = new File(outputpath);
        if (!appfolder.exists()) {
            appfolder.mkdirs();
        }
    }


    @Override
    public void onClick(View view) {
        // Each preset case sets selectedoption, clears all four highlights with
        // reset_compress_click, then highlights its own row. Only the custom case shows
        // customview.
        switch (view.getId()) {
            case R.id.namedialog:
            {
                Utils.log(TAG, "inside namedialog onTouch listener");
            }
            break;
            case R.id.nameview:
            {
                Utils.log(TAG, "inside nameview onTouch listener");
            }
            break;
            case R.id.ll_low_compress: {
                selectedoption = 1;
                optionview.setVisibility(View.VISIBLE);
                customview.setVisibility(View.GONE);
                reset_compress_click();
                ll_low_compress.setBackgroundResource(R.drawable.curvedbackground_selected);
                lowcompress.setTextColor(getResources().getColor(R.color.colorAccent));
                rbn_low_compress.setImageResource(R.drawable.iv_radiobtn_filled);
                rbn_low_compress.setColorFilter(getResources().getColor(R.color.colorAccent));
            }
            break;
            case R.id.ll_medium_compress: {
                selectedoption = 2;
                optionview.setVisibility(View.VISIBLE);
                customview.setVisibility(View.GONE);
                reset_compress_click();
                ll_medium_compress.setBackgroundResource(R.drawable.curvedbackground_selected);
                mediumcompress.setTextColor(getResources().getColor(R.color.colorAccent));
                rbn_medium_compress.setImageResource(R.drawable.iv_radiobtn_filled);
                rbn_medium_compress.setColorFilter(getResources().getColor(R.color.colorAccent));
            }
            break;
            case R.id.ll_high_compress: {
                selectedoption = 3;
                optionview.setVisibility(View.VISIBLE);
                customview.setVisibility(View.GONE);
                reset_compress_click();
                ll_high_compress.setBackgroundResource(R.drawable.curvedbackground_selected);
                highcompress.setTextColor(getResources().getColor(R.color.colorAccent));
                rbn_high_compress.setImageResource(R.drawable.iv_radiobtn_filled);
                rbn_high_compress.setColorFilter(getResources().getColor(R.color.colorAccent));
            }
            break;
            case R.id.ll_custom_compress: {
                // Starts the custom bitrate at 70% of the source to match the bitrate seekbar's
                // starting value. Example: 5,000,000 b/s gives 3,500,000. compressvideo recomputes
                // it from the seekbar for option 4.
                videobitratenew = (int) ((long) videobitrate * 70 / 100);
                selectedoption=4;
                optionview.setVisibility(View.VISIBLE);
                customview.setVisibility(View.VISIBLE);
                reset_compress_click();
                ll_custom_compress.setBackgroundResource(R.drawable.curvedbackground_selected);
                customcompress.setTextColor(getResources().getColor(R.color.colorAccent));
                rbn_custom_compress.setImageResource(R.drawable.iv_radiobtn_filled);
                rbn_custom_compress.setColorFilter(getResources().getColor(R.color.colorAccent));
                // Waits 100 ms so the newly shown custom panel is laid out before scrolling to the
                // bottom.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        nestedscrollview.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);

            }
            break;
            case R.id.compress: {
                // Playback is paused first. The name overlay opens only when a frame size was
                // read, since every option scales that size.
                pause_video();
                if (videowidth > 0 && videoheight > 0) {
                    setview_for_file_name();
                }else {
                    Toast.makeText(context,"Selected Video has no resolution.Try with a different video.",Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.cancel_resolution_dialog: {
                hideKeyboardFrom(context, et_width_compress);
                hideKeyboardFrom(context, et_height_compress);
            }
            break;
            case R.id.cancelprogress: {
                // Only hides progressview; no running work is stopped here.
                progressview.setVisibility(View.GONE);
            }
            break;
            case R.id.compressvideostart: {
                ready_for_compress();
            }
            break;

            case R.id.cancelnamedialog: {
                nameview.setVisibility(View.GONE);
                hideKeyboardFrom(context, compressvideoname);
            }
            break;

            case R.id.backclick: {
                onBackPressed();
            }
            break;


        }
    }

    /**
     * Checks run in order: an empty name, a name with a space, and a name whose output file
     * already exists each set an error on the field and stop. Example: "clip 1" is rejected before
     * the file check. Only a name that passes all three hides the overlay and calls compressvideo.
     */
    public void ready_for_compress() {
        pause_video();
        hideKeyboardFrom(context, compressvideoname);
        String getvideoname = compressvideoname.getText().toString();
        Utils.log(TAG,"compressvideoname:"+getvideoname);
        if (getvideoname.length() > 0) {
            if(getvideoname.contains(" ")){
                compressvideoname.setError("Check file name");
            }else if (check_file_already_exists(compressvideoname)) {
                compressvideoname.setError("File name already exists ");

            } else {
                nameview.setVisibility(View.GONE);
                compressvideo(getvideoname);
            }
        } else {
            compressvideoname.setError("Set File Name!");
        }
    }

    /**
     * Also stores the full output path in outputfilepath, built from the app folder, the typed
     * name and the source extension, before checking whether that file exists.
     */
    public boolean check_file_already_exists(EditText edittext) {
        String getvideoname = edittext.getText().toString();

        Createappfolder();

        outputfilepath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator+ context.getResources().getString(R.string.app_folder)
                +File.separator+getvideoname + fileextanstion;
        if (new File(outputfilepath).exists()) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * Opens the name overlay with a default name: the compressprefix string followed by a 14-digit
     * timestamp, with the cursor placed at its end.
     */
    public void setview_for_file_name() {
        nameview.setVisibility(View.VISIBLE);
        nameview.setClickable(true);
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddhhmmss");
        String format = s.format(new Date());
        compressvideoname.setText(getResources().getString(R.string.compressprefix) + format);
        compressvideoname.setCursorVisible(true);
        compressvideoname.requestFocus();
        compressvideoname.setSelection(compressvideoname.getText().length());
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard at once for the focused name field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Returns all four preset rows to their unselected look: clear tint, transparent border,
     * normal text colour and an empty radio icon.
     */
    public void reset_compress_click() {
        rbn_low_compress.clearColorFilter();
        rbn_medium_compress.clearColorFilter();
        rbn_high_compress.clearColorFilter();
        rbn_custom_compress.clearColorFilter();
        ll_low_compress.setBackgroundResource(R.drawable.curvedbordertransparant);
        ll_medium_compress.setBackgroundResource(R.drawable.curvedbordertransparant);
        ll_high_compress.setBackgroundResource(R.drawable.curvedbordertransparant);
        ll_custom_compress.setBackgroundResource(R.drawable.curvedbordertransparant);
        lowcompress.setTextColor(getResources().getColor(R.color.txtcolor));
        mediumcompress.setTextColor(getResources().getColor(R.color.txtcolor));
        highcompress.setTextColor(getResources().getColor(R.color.txtcolor));
        customcompress.setTextColor(getResources().getColor(R.color.txtcolor));
        rbn_low_compress.setImageResource(R.drawable.iv_radiobtn_unfilled);
        rbn_medium_compress.setImageResource(R.drawable.iv_radiobtn_unfilled);
        rbn_high_compress.setImageResource(R.drawable.iv_radiobtn_unfilled);
        rbn_custom_compress.setImageResource(R.drawable.iv_radiobtn_unfilled);

    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads bitrate, frame size, duration and frame rate for the given URI string into the same
     * fields initialization fills, then schedules the preset labels. A failure is logged and the
     * fields keep their earlier values.
     */
    public void Videodetail(Uri selectedInputUri) {
        String selectedvideouri = selectedInputUri.toString();

        MediaMetadataRetriever selectFile = new MediaMetadataRetriever();

        try {
            selectFile.setDataSource(selectedvideouri);
            videobitrate = Integer.parseInt(selectFile.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            Bitmap bitmap = selectFile.getFrameAtTime();
            videowidth = bitmap.getWidth();
            videoheight = bitmap.getHeight();
            videoduration = Long.parseLong(selectFile.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            MediaExtractor extractor = new MediaExtractor();
            try {
                //Adjust data source as per the requirement if file, URI, etc.
                extractor.setDataSource(selectedvideouri);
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
            }

            extractor.release();

            get_bitrate_in_Kb_Mb(videobitrate);

            timeinsecond = videoduration / 1000;

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (videowidth > 0 && videoheight > 0) {
                        set_small_file_resolutions();
                        set_medium_file_resolutions();
                        set_large_file_resolutions();
                    }
                }
            }, 100);

        } catch (Exception e) {
            Utils.log(TAG, "Eexception in mediametadate message: " + e.getMessage());
        }
        Utils.log(TAG, "video Detail:\n videoDuration:" + videoduration +
                "\n Videobitrate:" + videobitrate + "\n videowidth:" + videowidth +
                "\n videoheight:" + videoheight + "\n videoframerate:" + videoframerate);

    }

    /**
     * Reads one frame through the Context and Uri overload of setDataSource and stores its size as
     * the video size; a RuntimeException is only logged.
     */
    private void rotateScreen(Uri inputFile) {
        try {


            MediaMetadataRetriever retriever= new MediaMetadataRetriever();
            retriever.setDataSource(this,inputFile);

            Bitmap bitmap = retriever.getFrameAtTime();
            videowidth = bitmap.getWidth();
            videoheight = bitmap.getHeight();

        } catch (RuntimeException ex) {
            Log.e("MediaMetadataRetriever", "- Failed to rotate the video");
        }
    }

    /**
     * Fills the small preset label from the Utils percentages. The same formulas and even rounding
     * are used by option 1 in compressvideo, so the label shows the size that will be encoded. The
     * bitrate product is taken in long so large bitrates do not overflow int.
     */
    public void set_small_file_resolutions() {
        int video_bitrate = videobitrate;
        video_bitrate = (int) ((long) video_bitrate * Utils.smallfile_bitrate_percentage / 100);

        int video_width = videowidth;
        video_width = (video_width * Utils.small_file_resolution_percentage) / 100;
        int video_height = videoheight;
        video_height = (video_height * Utils.small_file_resolution_percentage) / 100;

        // An odd dimension is raised by one, as in every size calculation here, so the encoder
        // gets even dimensions.
        if (video_width % 2 != 0) {
            video_width = video_width + 1;
        }
        if (video_height % 2 != 0) {
            video_height = video_height + 1;
        }
        tv_small_file_size.setText(getResources().getString(R.string.resolution_single) + " " + video_width + " X " + video_height
                        + "\n" + getResources().getString(R.string.bitrate) + " : " + humanReadableByteCountBin(video_bitrate) + "/s"
        );
    }

    /**
     * Same calculation as the small preset with the medium percentages, matching option 2 in
     * compressvideo.
     */
    public void set_medium_file_resolutions() {
        int video_bitrate = videobitrate;
        video_bitrate = (int) ((long) video_bitrate * Utils.mediumfile_bitrate_percentage / 100);

        int video_width = videowidth;
        video_width = (video_width * Utils.mediumfile_resolution_percentage) / 100;
        int video_height = videoheight;
        video_height = (video_height * Utils.mediumfile_resolution_percentage) / 100;

        if (video_width % 2 != 0) {
            video_width = video_width + 1;
        }
        if (video_height % 2 != 0) {
            video_height = video_height + 1;
        }

        tv_medium_file_size.setText(getResources().getString(R.string.resolution_single) + " " + video_width + " X " + video_height
                + "\n" + getResources().getString(R.string.bitrate) + " : " + humanReadableByteCountBin(video_bitrate) + "/s"
        );
    }

    /**
     * Same calculation with the large percentages, matching option 3 in compressvideo.
     */
    public void set_large_file_resolutions() {
        int video_bitrate = videobitrate;
        video_bitrate = (int) ((long) video_bitrate * Utils.largeile_bitrate_percentage / 100);

        int video_width = videowidth;
        video_width = (video_width * Utils.largefile_resolution_percentage) / 100;
        int video_height = videoheight;
        video_height = (video_height * Utils.largefile_resolution_percentage) / 100;

        if (video_width % 2 != 0) {
            video_width = video_width + 1;
        }
        if (video_height % 2 != 0) {
            video_height = video_height + 1;
        }

        tv_large_file_size.setText(
                getResources().getString(R.string.resolution_single) + " " + video_width + " X " + video_height
                        + "\n" + getResources().getString(R.string.bitrate) + " : " + humanReadableByteCountBin(video_bitrate) + "/s"
        );
    }




    /**
     * Scales by 1024 using log10 to choose the unit index, e.g. 3145728 gives exp 2 and "3 Mb". A
     * value of zero or less, such as a missing bitrate, gives "0" before log10 runs.
     */
    public static String get_bitrate_in_Kb_Mb(long bytes) {
        if (bytes <= 0)
            return "0";
        int unit = 1024;
        double bb = bytes;
        int exp = (int) (Math.log10(bb) / Math.log10(unit));
        String pre = new String[] {"B", "Kb", "Mb", "Gb", "Tb"}[exp];

        // The pattern prints at most one decimal and groups thousands, e.g. 1.5 rather than 1.50.
        return new DecimalFormat("#,##################0.#").format(bb / Math.pow(unit, exp)) + " " + pre;
    }

    /**
     * Formats a count with a one-letter prefix from "KMGTPE" and a trailing "b". Values under 1024
     * print as they are, e.g. "512 b"; 1536 gives "1.5 Kb", and 2,000,000 gives "1.9 Mb".
     */
    public String humanReadableByteCountBin(long bytes) {
        // Long.MIN_VALUE has no positive counterpart, so Long.MAX_VALUE stands in for it before
        // Math.abs.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " b";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass divides value by 1024 with a shift and moves to the next prefix letter; the
        // loop stops once the value fits the current unit, and the final division by 1024.0 gives
        // the decimal.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // Puts the sign back so negative input prints with a minus.
        value *= Long.signum(bytes);
        return String.format("%.1f %cb", value / 1024.0, ci.current());
    }

    /**
     * Puts the custom controls at 70% and fills the source-details panel. Example: 1920x1080 gives
     * "1344 X 756" in the resolution label. Exceptions in the first part are swallowed so the
     * details panel is still filled.
     */
    public void displaydetail() {
        try {
            resolution_seekbar.setProgress(70);
            bitrateseekbar.setProgress(70);
            tv_resolution_percentage.setText("70%");
            bitratepercentage.setText("70%");
            if (videowidth > 0 && videoheight > 0) {
                int width = videowidth;
                int height = videoheight;
                width = (width * 70) / 100;
                height = (height * 70) / 100;
                if (width % 2 != 0) {
                    width = width + 1;
                }
                if (height % 2 != 0) {
                    height = height + 1;
                }
                selected_resolution_single.setText(getResources().getString(R.string.resolution_single) + " " +  width + " X " + height);
            }

            // The product is taken in long before the cast; the '-' branch below removes a sign
            // before formatting.
            int videobitrate70 = (int) ((long) videobitrate * 70 / 100);
            String twoNum = String.valueOf(videobitrate70);
            if (twoNum.contains("-")) {
                String tmp = twoNum.substring(1);
                int value = Integer.parseInt(tmp);
                selectedbitrate.setText(getResources().getString(R.string.bitratepersecond) + "  " + humanReadableByteCountBin(value) + "/s");
            } else {
                selectedbitrate.setText(getResources().getString(R.string.bitratepersecond) + "  " + humanReadableByteCountBin(videobitrate70) + "/s");
            }
        } catch (Exception e) {

        }

        // Resets the target bitrate to the full source bitrate; the custom tap and compressvideo
        // overwrite it before any encoding.
        videobitratenew = videobitrate;

        Utils.log("in_singlr_options","input_filepath "+input_filepath);
        Utils.log("in_singlr_options","selectedvideouri "+selectedvideouri);
        Utils.log("in_singlr_options","selectedvideouri.tostring "+selectedvideouri.toString());
        Utils.log("in_singlr_options","selectedvideouri.getpath "+selectedvideouri.getPath());

        // File.length returns 0 for a missing file, which getFileSize shows as "0".
        long originallength = new File(input_filepath).length();
        actualvideosize.setText( getFileSize(originallength));
        actualvideowidth.setText(""+videowidth);
        actualvideoheight.setText(""+videoheight);
        actualvideobitrate.setText(get_bitrate_in_Kb_Mb(videobitrate)+"/s");
    }

    /**
     * Builds the spinner entries from full size downward in steps of 0.1 of the scale while the
     * scale stays above 0.2. Each size is truncated to int and then raised to even, so 1920x1080
     * first gives "1920 X 1080" and then "1728 X 972". The parameter names do not limit anything
     * else; only the list is written.
     */
    public void setradiobtn(int width, int height) {
        Utils.log(TAG, "radiobtn id of width:" + width + "height:" + height);
        spinner_resolution_list = new ArrayList<>();

        for (double i = 1; i > 0.2; i = i - 0.1) {
            int h = 0, w = 0;
            h = (int) (height * i);
            w = (int) (width * i);
            if (w % 2 != 0) {
                w = w + 1;
            }
            if (h % 2 != 0) {
                h = h + 1;
            }
            spinner_resolution_list.add(w + " X " + h);
        }
    }

    /**
     * Registers global FFmpeg callbacks that update pDialog, so the dialog must already exist when
     * this runs. Compress_Task creates it first for that reason.
     */
    public void ffmpeg_run() {
        // Turns FFmpeg's progress time into a whole percentage of videoduration, rounded half up.
        // Example: a time of 15000 with a duration of 60000 gives "25". A time of 0 or less leaves
        // the message unchanged.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            public void apply(Statistics newStatistics) {


                if (newStatistics != null) {
                    int time = newStatistics.getTime();
                    if(time>0){

                        String percent=new BigDecimal(time).multiply(new BigDecimal(100)).
                                divide(new BigDecimal(videoduration.intValue()),0 , BigDecimal.ROUND_HALF_UP).toString();
                        pDialog.setMessage(String.format("Compressing video : %s %%  ",percent));
                    }


                }
            }
        });
        // Installs an empty log callback, so FFmpeg log lines are not handled here.
        Config.enableLogCallback(new LogCallback() {
            public void apply(LogMessage message) {
            }
        });
    }

    /**
     * Must be called on the UI thread, because the Compress_Task constructor shows a dialog. Any
     * exception while starting the task is swallowed.
     */
    public void execFFmpegBinary(String ffmpeg_command) {

        Utils.log("executFFmpegBinary","inside ffmpeg");
        try {

            new Compress_Task(ffmpeg_command).execute();

        } catch (Exception e) {
        }
    }

    /**
     * Same scaling as get_bitrate_in_Kb_Mb but with uppercase units; e.g. 1,572,864 bytes gives
     * "1.5 MB", and a size of 0 or less gives "0".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Draws both the closed spinner and its drop-down rows with the view_spinneritem layout,
     * reading text from spinner_resolution_list by position.
     */
    public class MyAdapter extends ArrayAdapter<String>
    {

        public MyAdapter(Context context, int textViewResourceId,
                         ArrayList<String> objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater=getLayoutInflater();
            // A new row is inflated on every call; convertView is not reused.
            View mySpinner=inflater.inflate(R.layout.view_spinneritem, parent, false);
            TextView main_text=mySpinner .findViewById(R.id.tv_spinner_item);
            main_text.setText(spinner_resolution_list.get(position));
            return mySpinner;
        }
    }


    /**
     * Runs one FFmpeg command off the UI thread behind a non-cancelable progress dialog. The
     * constructor runs on the caller's thread, so it must be built on the UI thread.
     */
    public class Compress_Task extends AsyncTask<Void, Void, Integer> {
        String ffmpeg_command;

        public Compress_Task(String ffmpeg_command) {
            this.ffmpeg_command = ffmpeg_command;
            pDialog = new ProgressDialog(context);
            percen = 0;
            pDialog.setTitle("Compressing Video");
            pDialog.setMessage("Compressing video :  0 %" );
            pDialog.setCancelable(false);
            pDialog.show();
            // Callbacks are installed only after pDialog exists, since the statistics callback
            // writes to it.
            ffmpeg_run();
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // FFmpeg.execute blocks until the command ends and returns its exit code.
            int rc = FFmpeg.execute(ffmpeg_command);
            return rc;
        }

        @Override
        public void onPostExecute(Integer rc) {
            // Only a return code of exactly 1 shows the toast; the dialog is dismissed for every
            // code.
            if (rc == 1) {
                Toast.makeText(context,"Try with a different video",Toast.LENGTH_SHORT).show();
            }
            pDialog.dismiss();
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Asks before leaving. No closes the dialog and keeps dialogboxresult false; Yes sets it true
     * and calls onBackPressed again, which then reaches super.onBackPressed. A fully transparent
     * background lets the layout's own shape show.
     */
    public void show_back_dialog(){


        Dialog dialog= new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_back);
        LinearLayout btn_no=dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                dialogboxresult = false;
            }
        });
        TextView tv_title =  dialog.findViewById(R.id.tv_title);
        tv_title.setText("Exit Compression");
        TextView  txt2 = dialog.findViewById(R.id.txt2);
        txt2.setText("Are you sure you want to exit without Compressing video ?");

        LinearLayout button_yes=dialog.findViewById(R.id.btn_yes);
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                dialogboxresult = true;
                onBackPressed();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,255,255, 255)));
        dialog.show();

    }

    /**
     * Back first closes whichever overlay is open: custom resolution, then the name dialog. With
     * neither open and progressview hidden, it asks for confirmation; while progressview is
     * visible, back does nothing until the exit dialog has set dialogboxresult.
     */
    @Override
    public void onBackPressed() {
        pause_video();
        if(dialogboxresult){
            super.onBackPressed();
        }else{
            if(custom_resolution_view.getVisibility()==View.VISIBLE){
                custom_resolution_view.setVisibility(View.GONE);
                hideKeyboardFrom(context, et_width_compress);
                hideKeyboardFrom(context, et_height_compress);

            }else if(nameview.getVisibility()==View.VISIBLE){
                nameview.setVisibility(View.GONE);
                hideKeyboardFrom(context, compressvideoname);
            }else if(progressview.getVisibility()==View.GONE && nameview.getVisibility()==View.GONE){
                show_back_dialog();
            }
        }
    }

    /**
     * Saves the position before pausing, so onResume can seek back to it; nothing is saved when
     * the video is not playing.
     */
    public void pause_video(){
        try {
            if(video_view!=null){
                if(video_view.isPlaying()){
                    stop_position = video_view.getCurrentPosition();
                    video_view.pause();
                    iv_play_icon_single.setVisibility(View.VISIBLE);
                    iv_play_icon_single.setImageResource(R.drawable.play_icon_compress);
                }
            }

        }catch (Exception e){

        }

    }

    /**
     * Turns the chosen option into target size and bitrate, builds the FFmpeg command, and hands
     * it with duration and paths to SingleOngoingActivity. Example for option 4 with seekbars at
     * 50 and 40 on a 1920x1080, 8,000,000 b/s source: 960x540 at 3,200,000 b/s. Without a known
     * source size only a toast is shown, and any exception is swallowed.
     */
    public void compressvideo(String getvideoname){
        Createappfolder();

        outputfilepath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator+ context.getResources().getString(R.string.app_folder)
                +File.separator+getvideoname + fileextanstion;
        try {
            if (videowidth > 0 && videoheight > 0) {
                if (selectedoption == 1) {
                    videobitratenew = (int) ((long) videobitrate * Utils.smallfile_bitrate_percentage / 100);
                    videowidthnew = (videowidth * Utils.small_file_resolution_percentage) / 100;
                    videoheightnew = (videoheight * Utils.small_file_resolution_percentage) / 100;
                } else if (selectedoption == 2) {
                    videobitratenew = (int) ((long) videobitrate * Utils.mediumfile_bitrate_percentage / 100);
                    videowidthnew = (videowidth * Utils.mediumfile_resolution_percentage) / 100;
                    videoheightnew = (videoheight * Utils.mediumfile_resolution_percentage) / 100;
                } else if (selectedoption == 3) {
                    videobitratenew = (int) ((long) videobitrate * Utils.largeile_bitrate_percentage / 100);
                    videowidthnew = (videowidth * Utils.largefile_resolution_percentage) / 100;
                    videoheightnew = (videoheight * Utils.largefile_resolution_percentage) / 100;
                } else if (selectedoption == 4) {
                    videowidthnew = (videowidth * resolution_seekbar.getProgress()) / 100;
                    videoheightnew = (videoheight * resolution_seekbar.getProgress()) / 100;
                    videobitratenew = (int) ((long) videobitrate * bitrateseekbar.getProgress() / 100);
                }
                try {
                    // The products above are taken in long, so large bitrates do not overflow;
                    // a leading '-' would still be removed here.
                    String twoNum = String.valueOf(videobitratenew);
                    if (twoNum.contains("-")) {

                        String tmp = twoNum.substring(1);
                        int value = Integer.parseInt(tmp);
                        videobitratenew = value;
                    }
                } catch (Exception e) {
                    // If the sign handling throws, half the source bitrate is used instead.
                    videobitratenew = (videobitrate * 50) / 100;
                }

                // Rounded up to even after the option math, as in the preview labels, so each
                // preset encodes the size its label shows.
                if (videowidthnew % 2 != 0) {
                    videowidthnew = videowidthnew + 1;
                }
                if (videoheightnew % 2 != 0) {
                    videoheightnew = videoheightnew + 1;
                }


                // The extension without its dot, e.g. "mp4", selects the video format and then the
                // best codec for it through ConstantsValues.
                String fileextension = fileextanstion.substring(fileextanstion.lastIndexOf(".") + 1);
                ConstantsValues constantsValues = new ConstantsValues();
                String codectype = getStringFromCodec(constantsValues.getBestVideoCodecFor(constantsValues.getVideoFormat(fileextension)));

                // -y overwrites an existing output. -s and -b:v set the target size and bitrate,
                // audio is copied, and "-map 0:a:?" adds the audio stream only when one exists, so
                // files with no audio do not fail. Both paths go through quoteArgument because the
                // command is a single space-separated string.
                String ffmpeg_command = "-y -hide_banner -ss " + 0 + " -t " + videoduration + " -i "
                        + quoteArgument(input_filepath) + " -s " + videowidthnew + "x" + videoheightnew
                        + " -vcodec " + codectype + " -b:v " + videobitratenew + " -acodec copy -b:a 24000 -map 0:v:0 -map 0:a:? -preset medium "+
                        quoteArgument(outputfilepath);

                Intent intent = new Intent(SingleOptionsActivity.this, SingleOngoingActivity.class);
                intent.putExtra("ffmpeg_command", ffmpeg_command);
                intent.putExtra("video_duration", videoduration);
                intent.putExtra("original_videopath", input_filepath);
                intent.putExtra("outputfilepath", outputfilepath);


                // The interstitial is shown first only when one is loaded and a network is up, and
                // the next screen starts from its callback; otherwise the next screen starts at
                // once.
                if(Adsmanager.mInterstitialAd!=null && isOnline()){
                    Adsmanager.getInstance(SingleOptionsActivity.this).showInterstitial(this, new Adsmanager.MyCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(intent);
                        }
                    });
                }else {
                    startActivity(intent);
                }
                // Any encoding task held in MyService for a single video is cancelled once the new
                // command has been handed off.
                if(MyService.compress_task_for_single_video!=null){
                    MyService.compress_task_for_single_video.cancel(true);
                }

            }else {
                Toast.makeText(this,"Check the resolution for output video",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }

    }

    /**
     * Returns true when there is an active network that is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null codec, otherwise the codec's toString.
     */
    private String getStringFromCodec(Codec videocodec) {
        if (videocodec == null) {
            return null;
        }
        return videocodec.toString();
    }

    /**
     * Escapes a path so it stays a single argument when the command string is split on spaces: a
     * space becomes ' ', a single quote is wrapped in double quotes, and a double quote in single
     * quotes. Example: "/a/My Video.mp4" becomes "/a/My' 'Video.mp4".
     */
    public static String quoteArgument(String value) {
        StringBuilder sb = new StringBuilder();
        int len = value.length();
        int i = 0;
        while (i < len) {
            char c = value.charAt(i);
            // A run of backslashes followed by a space is wrapped in single quotes together with
            // that space. Otherwise the run and the character after it are copied unchanged, with
            // Math.min keeping a trailing run inside the string.
            if (c == '\\') {
                int end = i;
                while (end < len && value.charAt(end) == '\\') {
                    end++;
                }
                if (end < len && value.charAt(end) == ' ') {
                    sb.append('\'').append(value, i, end + 1).append('\'');
                } else {
                    sb.append(value, i, Math.min(end + 1, len));
                }
                i = end + 1;
                continue;
            }
            if (c == '\'') {
                sb.append("\"'\"");
            } else if (c == '"') {
                sb.append("'\"'");
            } else if (c == ' ') {
                sb.append("' '");
            } else {
                sb.append(c);
            }
            i++;
        }
        return sb.toString();
    }

    @Override
    public void onPause() {

        // Pausing here saves stop_position, so the preview resumes from the same place.
        pause_video();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (video_view != null) {
            // A saved position of 0 means nothing was playing when the screen paused, so no seek
            // is made.
            if(stop_position!=0) {
                video_view.seekTo(stop_position);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the 100 ms polling so it does not touch the preview views after the activity is
        // gone.
        mHandler.removeCallbacks(updateTimeTask);
        super.onDestroy();
    }

}
