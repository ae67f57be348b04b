/*
 * Shows the result of a compression run and lets each output be previewed. onCreate reads the
 * original and compressed path lists from the launching intent, clears MyService's two done flags
 * and stops that service, then builds the vertical list once the list has been measured. Tapping
 * an entry goes through clickof_video_path, which opens a full-screen overlay, sizes the seek bar
 * from the file's duration and builds a fresh ExoPlayer for the file. The flags videoisready,
 * videoispause and videocomplite, and the millisecond position progressvalse, are shared by the
 * player listener, the seek bar listener and the repeating run task. The close button, back and
 * onPause all reset the seek bar, release the player and restore the accent status bar; back with
 * the overlay hidden leaves for MyCreationActivity, possibly after an interstitial.
 */
package belvetec.videocompressorconvertor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.adapters.CompressedVideoAdapter;
import belvetec.videocompressorconvertor.adapters.MyCreationAdapter;
import belvetec.videocompressorconvertor.fragments.AllvideoFragment;
import belvetec.videocompressorconvertor.interfaces.ClickofVideoPath;
import belvetec.videocompressorconvertor.interfaces.Emptyclickedvideo;
import belvetec.videocompressorconvertor.services.MyService;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The overlay fl_video_view holds the player and seek bar, and it sits above the compressed-video
 * list.
 */
public class CompressedPreviewActivity extends AppCompatActivity {
    /**
     * Becomes true on the player's first READY state and gates playpausevideo(true); nothing in
     * this class sets it back to false.
     */
    private boolean videoisready = false;
    VideoView videoview_multiple_preview;
    TextureView texture_view_multiple_preview;
    ImageView iv_play_pause_multiple_preview, iv_close_video_view;
    SeekBar videoseekbar;
    TextView videostarttime, videoendtime;
    /**
     * videoduration is in milliseconds, as returned by videoduration(path); endtime is the same
     * length in whole seconds.
     */
    private Long videoduration, starttime, endtime;
    RecyclerView rv_compressed_multiple_videos;
    CompressedVideoAdapter multipleCompressedvideosAdapter;
    LinearLayoutManager mLayoutManager;
    LinearLayout backclick;
    /**
     * Both lists come from the intent's Serializable extras and go unchanged to
     * CompressedVideoAdapter; either is null when its extra is missing.
     */
    public ArrayList<String> compressed_video_list_preview, original_video_list_multiple;
    /**
     * Created on the main thread in onCreate, so the run loop and its seek bar updates stay on the
     * UI thread.
     */
    private Handler handler;
    private boolean activitypause = false;
    FrameLayout fl_video_view;
    public SharedPreferences prefs;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compressedpreview);

        // The activity starts full screen; the overlay only changes the status bar colour, not
        // this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both of MyService's done flags are cleared before the service is stopped.
        MyService.is_multiple_compression_done = false;
        MyService.is_single_compression_done = false;
        stopService(new Intent(this.getApplicationContext(), MyService.class));

        texture_view_multiple_preview = findViewById(R.id.texture_view_multiple_preview);
        playerView = findViewById(R.id.player_view_multiple_preview);
        tv_video_title = findViewById(R.id.tv_video_title);
        videostarttime = findViewById(R.id.start_time_multiple_preview);
        videoendtime = findViewById(R.id.end_time_multiple_preview);
        videoseekbar = findViewById(R.id.video_seekbar_multiple_preview);
        rv_compressed_multiple_videos = findViewById(R.id.rv_compressed_multiple_videos);
        backclick = findViewById(R.id.backclick);
        fl_video_view = findViewById(R.id.fl_video_view);
        videoview_multiple_preview = findViewById(R.id.videoview_multiple_preview);
        iv_play_pause_multiple_preview = findViewById(R.id.iv_play_pause_multiple_preview);
        iv_close_video_view = findViewById(R.id.iv_close_video_view);
        original_video_list_multiple = (ArrayList<String>) getIntent().getSerializableExtra("final_videos_list");
        compressed_video_list_preview = (ArrayList<String>) getIntent().getSerializableExtra("compress_video_list");
        handler = new Handler();
        // The overlay stays hidden until an entry in the list is tapped.
        fl_video_view.setVisibility(View.GONE);
        iv_close_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fl_video_view.getVisibility() == View.VISIBLE) {
                    // This is the same reset that onPause and onBackPressed perform; the player is
                    // released and nulled so the next tap builds a new one.
                    if (player != null){
                    playpausevideo(false);
                    videoispause = true;
                    videocomplite = true;
                    videoseekbar.setProgress(0);
                    videostarttime.setText("00:00");
                    iv_play_pause_multiple_preview.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(false);
                    // progressvalse returns to 1 ms, the same reset value used on STATE_ENDED.
                    progressvalse = 1;
                    player.seekTo(progressvalse);

                        player.release();
                        player = null;
                    }
                    fl_video_view.setVisibility(View.GONE);
                    Window window = getWindow();
                    // These lines undo the black status bar set when the overlay opened, going
                    // back to the accent colour.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(ContextCompat.getColor(CompressedPreviewActivity.this, R.color.colorAccent));
                }
            }
        });
        if (compressed_video_list_preview != null) {
            // A list with more than one path gets the batch title; a list with one path or none
            // gets the single title. For example, 3 paths show "Batch Compressed Videos".
            if (compressed_video_list_preview.size() > 1) {
                tv_video_title.setText("Batch Compressed Videos");
            } else {
                tv_video_title.setText("Compressed Video");
            }
        }
        backclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The adapter needs the list's measured width and height, which are 0 before the first
        // layout pass, so it is built inside this listener.
        rv_compressed_multiple_videos.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself first so the adapter is built only once; the older
                // method name is required below API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rv_compressed_multiple_videos.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rv_compressed_multiple_videos.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int swidth = rv_compressed_multiple_videos.getMeasuredWidth();
                int sheight = rv_compressed_multiple_videos.getMeasuredHeight();

                mLayoutManager = new LinearLayoutManager(CompressedPreviewActivity.this, LinearLayoutManager.VERTICAL, false);
                rv_compressed_multiple_videos.setLayoutManager(mLayoutManager);
                multipleCompressedvideosAdapter = new CompressedVideoAdapter(CompressedPreviewActivity.this,
                        original_video_list_multiple, compressed_video_list_preview,
                        swidth, sheight, clickof_video_path,emptyclickedvideo);
                rv_compressed_multiple_videos.setAdapter(multipleCompressedvideosAdapter);
            }
        });

        videoview_multiple_preview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview_multiple_preview.pause();
                iv_play_pause_multiple_preview.setImageResource(R.drawable.play_icon_compress);
            }
        });
        fl_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The preview overlay swallows touches so the list beneath it can't be used
        fl_video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The adapter calls this callback; it returns to MyCreationActivity and finishes, the same as
     * back() without an ad.
     */
    Emptyclickedvideo emptyclickedvideo=new Emptyclickedvideo() {
        @Override
        public void check_empty_video() {
            AllvideoFragment.hide_on_action_bar();
            startActivity(new Intent(CompressedPreviewActivity.this, MyCreationActivity.class));
            finish();
        }
    };
    /**
     * videoispause ends the run loop, and videocomplite makes updateseekbar pin the bar to 0.
     */
    private boolean videoispause = false, videocomplite = false;
    // Keeps refreshing the seek bar until playback is paused
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // handler already runs on the main thread, so runOnUiThread executes updateseekbar at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    updateseekbar();
                }
            });
            // A zero delay re-queues the task immediately, so the bar is refreshed on every pass
            // of the main looper until a pause.
            if (!videoispause)
                handler.postDelayed(this, 0);

        }
    };
    /**
     * Holds the playback position in milliseconds. It is written by the seek bar listener and read
     * for every seek; 1 is the reset value.
     */
    private int progressvalse = 1;
    public SimpleExoPlayer player;
    public TextView tv_video_title;
    public PlayerView playerView;
    private boolean shouldAutoPlay;
    private DefaultTrackSelector trackSelector;
    private boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;
    private DataSource.Factory mediaDataSourceFactory;
    private BandwidthMeter bandwidthMeter;
    private TrackGroupArray lastSeenTrackGroupArray;
    private Timeline.Window window;

    /**
     * The order of calls matters: perform needs the path to read the duration, and
     * videoviewinitialization must run before initializePlayer because initializePlayer uses
     * bandwidthMeter and mediaDataSourceFactory.
     */
    ClickofVideoPath clickof_video_path = new ClickofVideoPath() {
        @Override
        public void on_click_of_position(String title, String video_path) {
            fl_video_view.setVisibility(View.VISIBLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(CompressedPreviewActivity.this, R.color.black));
            Uri uri;
            // The file is first exposed through this app's FileProvider authority (package name
            // plus ".provider"); if that throws, a plain file URI is used instead.
            try {
                Context context = getApplicationContext();
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(video_path));
            } catch (Exception e) {
                uri = Uri.fromFile(new File(video_path));
            }
            final String path = uri.toString();

            perform(path);
            videoviewinitialization();
            initializePlayer(path);

        }
    };

    /**
     * Resets the start to window 0 at position 0 and creates the bandwidth meter, which both the
     * data source factory and the track selection factory use.
     */
    public void videoviewinitialization() {
        playWhenReady = true;
        currentWindow = 0;
        playbackPosition = 0;
        shouldAutoPlay = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener<? super DataSource>) bandwidthMeter);
        window = new Timeline.Window();
    }

    /**
     * Builds a new player each time an entry is tapped. currentWindow is 0 here, not
     * C.INDEX_UNSET, so haveStartPosition is true: seekTo(0, 0) runs, and prepare is called with
     * resetPosition false so that seek is kept.
     */
    public void initializePlayer(String video_path) {
        playerView.requestFocus();
        TrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        lastSeenTrackGroupArray = null;
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        player.addListener(new PlayerEventListener());
        MediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(video_path));
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(currentWindow, playbackPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);
        // Each ACTION_UP toggles play or pause based on getPlayWhenReady. Returning true consumes
        // every event, so the view's own touch handling never runs.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (!player.getPlayWhenReady()){
                        playpausevideo(true);
                    }else {
                        playpausevideo(false);
                    }
                }
                return true;
            }
        });
    }
    /**
     * On the first READY the player jumps to the seek bar's last position; on END the preview
     * resets to 1 ms, paused, with the play icon shown.
     */
    public class PlayerEventListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == ExoPlayer.STATE_READY) {
                // progressvalse is in milliseconds, the same unit as the seek bar's max. Only the
                // first ready state seeks, since a seek buffers and would come back here.
                if (!videoisready) {
                    player.seekTo(progressvalse);
                }
                videoisready = true;
            }
            else if (playbackState == ExoPlayer.STATE_ENDED) {
                // At the end of playback videocomplite is set, so any pending updateseekbar call
                // leaves the bar at 0 instead of the final position.
                videoispause = true;
                videocomplite = true;
                videoseekbar.setProgress(0);
                videostarttime.setText("00:00");
                iv_play_pause_multiple_preview.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                progressvalse = 1;
                player.seekTo(progressvalse);
            }
        }
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // This compares references, so it only records a new TrackGroupArray instance; the
            // mapped track info is fetched but not used.
            if (trackGroups != lastSeenTrackGroupArray) {
                trackSelector.getCurrentMappedTrackInfo();
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    /**
     * Installs the seek bar listener and sets the bar's max to the duration in ms. For example,
     * 3,725,000 ms gives endtime 3725 s, which is 1 h 2 min 5 s and shows "01:02:05" with a start
     * of "00:00:00"; 125,000 ms shows "02:05". If the duration cannot be read it is 0, which gives
     * max 0 and "00:00".
     */
    public void perform(String path) {
        videoseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // fromUser is ignored, so the setProgress calls in updateseekbar also update
                // progressvalse; the stored position therefore follows playback as well as drags.
                progressvalse = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged, which also ends the run loop.
                if (player != null)
                    playpausevideo(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(progressvalse);

                // The run loop is stopped while paused, so this single refresh 100 ms after the
                // seek updates the bar and time label to the new position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateseekbar();
                    }
                }, 100);

            }
        });


        videoduration = videoduration(path);

        videoseekbar.setMax(videoduration.intValue());
        starttime = 0L;

        endtime = videoduration / 1000;
        int hours = (int) (endtime / 3600);
        int minutes = (int) (endtime % 3600 / 60);
        int seconds = (int) (endtime % 60);
        if (hours > 0) {
            videostarttime.setText("00:00:00");
            videoendtime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            videostarttime.setText("00:00");
            videoendtime.setText(String.format("%02d:%02d", minutes, seconds));
        }
    }

    /**
     * Pausing always works. Playing only works once the player has reached READY, and it restarts
     * the run loop and clears videocomplite so updateseekbar reads the live position again.
     */
    public void playpausevideo(Boolean isplay) {
        if (!isplay) {
            iv_play_pause_multiple_preview.setVisibility(View.VISIBLE);
            videoispause = true;
            player.setPlayWhenReady(false);
        } else {
            if (videoisready) {
                player.setPlayWhenReady(true);
                handler.post(run);
                iv_play_pause_multiple_preview.setVisibility(View.GONE);
                videoispause = false;
                videocomplite = false;
                handler.postDelayed(run, 0);
            }

        }
    }

    /**
     * Copies the player position (ms) into the bar, then formats the label from the bar's progress
     * in whole seconds. For example, 65,432 ms becomes 65 s, shown as "01:05". While videocomplite
     * is set, it pins the bar to 0 and leaves the label alone.
     */
    public void updateseekbar() {
        if (player == null) {
            return;
        }
        if (videocomplite) {
            videoseekbar.setProgress(0);

            return;
        }

        videoseekbar.setProgress((int) player.getCurrentPosition());

        long position_seconds = videoseekbar.getProgress() / 1000;
        int hours = (int) (position_seconds / 3600);
        int minutes = (int) (position_seconds % 3600 / 60);
        int seconds = (int) (position_seconds % 60);
        if (hours > 0) {
            videostarttime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            videostarttime.setText(String.format("%02d:%02d", minutes, seconds));
        }


    }

    /**
     * Returns the length in milliseconds. It tries the metadata key first, then falls back to a
     * MediaPlayer's duration when the key is absent. Any exception gives 0, and the retriever is
     * passed to Utils.release on every path.
     */
    public long videoduration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, Uri.parse(path));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
           Utils.log("in_compressed_preview", "inside videocompress:" + time);
            if (time != null)
                return Long.parseLong(time.trim());
            // MediaPlayer.create returns null when it cannot open the URI; the resulting exception
            // lands in the catch block and gives 0.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            return duration;
        } catch (Exception ex) {
            return 0;
        } finally {
            Utils.release(retriever);
        }

    }

    /**
     * When the overlay is showing, leaving the activity stops and releases the player before
     * super.onPause runs, so nothing keeps playing in the background.
     */
    @Override
    public void onPause() {
        if (fl_video_view.getVisibility() == View.VISIBLE) {
            if (player != null) {
                playpausevideo(false);
                videoispause = true;
                videocomplite = true;
                videoseekbar.setProgress(0);
                videostarttime.setText("00:00");
                iv_play_pause_multiple_preview.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                progressvalse = 1;
                player.seekTo(progressvalse);
                player.release();
                player = null;
            }
            fl_video_view.setVisibility(View.GONE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(CompressedPreviewActivity.this, R.color.colorAccent));
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps: the first press closes an open preview, and only a press with
        // the overlay hidden leaves the screen.
        if (fl_video_view.getVisibility() == View.VISIBLE) {
            if (player != null) {
                playpausevideo(false);
                videoispause = true;
                videocomplite = true;
                videoseekbar.setProgress(0);
                videostarttime.setText("00:00");
                iv_play_pause_multiple_preview.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                progressvalse = 1;
                player.seekTo(progressvalse);

                player.release();
                player = null;
            }
            fl_video_view.setVisibility(View.GONE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(CompressedPreviewActivity.this, R.color.colorAccent));
        } else {
            back();
        }
    }

    /**
     * Clears MyCreationAdapter's static delete list before leaving. When an interstitial is loaded
     * and the device is online, navigation waits for the Adsmanager callback; otherwise it opens
     * MyCreationActivity and finishes at once.
     */
    public void back() {
        AllvideoFragment.hide_on_action_bar();
        if (MyCreationAdapter.delete_compressed_videos_list != null) {
            MyCreationAdapter.delete_compressed_videos_list.clear();
        }

        if (Adsmanager.mInterstitialAd != null && isOnline()) {
            Adsmanager.getInstance(CompressedPreviewActivity.this).showInterstitial(CompressedPreviewActivity.this, new Adsmanager.MyCallback() {
                @Override
                public void callbackCall() {

                    startActivity(new Intent(CompressedPreviewActivity.this, MyCreationActivity.class));
                    finish();

                }


            });
        } else {
            startActivity(new Intent(CompressedPreviewActivity.this, MyCreationActivity.class));
            finish();
        }

    }
    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network, for example in airplane mode, it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
