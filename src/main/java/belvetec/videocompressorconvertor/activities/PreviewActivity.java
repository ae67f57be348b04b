/*
 * Shows one video full screen in an ExoPlayer, with a seek bar, elapsed and total time labels, and
 * buttons to delete or share the file or go back to MyCreationActivity. onCreate wires the views,
 * then perform turns the "videouri" extra into selectedvideouri and reads the duration, and only
 * then is the player built from that Uri. Taps on the player or texture view and drags on the seek
 * bar go through playpausevideo, which starts or stops the self-reposting run that keeps the seek
 * bar in step with playback. The flags videoispause, videocomplite, videoisready and activitypause
 * are shared by the touch handlers, the lifecycle callbacks and PlayerEventListener, so a change
 * to one path must keep them consistent for the others.
 */
package belvetec.videocompressorconvertor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.C;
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
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.text.DecimalFormat;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bundle keys read by videoviewinitialization to restore the playback window, position and
     * play-when-ready state.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    private TextView aftersize, befoursize, home, videostarttime, videoendtime, tv_video_title;
    private ImageView videoplayicon;
    private SeekBar videoseekbar;
    public Uri selectedvideouri;
    public LinearLayout backclick, delete, share;
    /**
     * videoduration is in milliseconds, while endtime holds whole seconds.
     */
    private Long videoduration, endtime, starttime;
    private String compressvideopath, actualvideopath, actualvideosize, compressvideosize;
    /**
     * Uptime of the previous click seen by onClick; delete and share act only when more than 300
     * ms have passed since it.
     */
    public long mLastClickTime = 0;
    private String TAG = getClass().getName();
    private Context context;
    /**
     * videoispause stops run from rescheduling itself; videocomplite makes updateseekbar hold the
     * bar at 0 after playback ends.
     */
    private boolean videoispause = false;
    private boolean videocomplite = false;
    public Uri uri_for_details;
    private TextureView textureView;
    private ProgressBar progressBar;
    private DefaultTrackSelector trackSelector;
    private BandwidthMeter bandwidthMeter;
    private android.os.Handler handler;
    private Timeline.Window window;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private boolean shouldAutoPlay;
    private TrackGroupArray lastSeenTrackGroupArray;
    private boolean playWhenReady;
    private int currentWindow;
    private long playbackPosition;

    /**
     * Pushes the player position into the seek bar, then reposts itself with no delay for as long
     * as videoispause is false, so the bar tracks playback until a pause or the end of the video
     * sets that flag.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            Utils.log(TAG, "insideupdate while loop:");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateseekbar();
                }
            });

            if (!videoispause) {
                handler.postDelayed(this, 0);
            }
        }
    };
    /**
     * videoisready turns true on the first STATE_READY and stays true; until then playpausevideo
     * ignores play requests. activitypause records that onPause or the delete dialog stopped
     * playback, so only those pauses are undone later.
     */
    private boolean videoisready = false;
    private boolean activitypause = false;
    /**
     * Last seek bar value, in milliseconds; starts at 1 and is set back to 1 when playback ends.
     */
    private int progressvalse = 1;

    /**
     * Scales a byte count by powers of 1024: 1536 gives log base 1024 of about 1.06, so
     * digitGroups is 1 and the result is "1.5 KB"; 1023 gives "1,023 B". Zero or negative sizes
     * return "0", since log10 has no finite value there.
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        context = this;
        init();
        perform();


        // Both calls come after perform because initializePlayer builds its media source from the
        // selectedvideouri set there, and videoviewinitialization must precede initializePlayer to
        // create the bandwidth meter and data source factory it uses.
        videoviewinitialization(savedInstanceState);
        initializePlayer();
    }

    private void init() {
        befoursize = findViewById(R.id.befoursiz);
        aftersize = findViewById(R.id.aftersize);
        home = findViewById(R.id.home);
        videoplayicon = findViewById(R.id.videoplayicon);
        videoseekbar = findViewById(R.id.videoseekbar);
        videostarttime = findViewById(R.id.videostrattime);
        videoendtime = findViewById(R.id.videoendtime);
        backclick = findViewById(R.id.backclick);
        textureView = findViewById(R.id.teextureview);
        tv_video_title = findViewById(R.id.tv_video_title);
        delete = findViewById(R.id.delete);
        share = findViewById(R.id.share);
        progressBar = findViewById(R.id.vidoeprogressbar);

        home.setOnClickListener(this);
        backclick.setOnClickListener(this);
        delete.setOnClickListener(this);
        share.setOnClickListener(this);
        // The no-argument Handler binds to the looper of the thread running onCreate, so run and
        // its reposts execute on that thread.
        handler = new android.os.Handler();
    }

    public void videoviewinitialization(Bundle savedInstanceState) {
        // With no saved state, playback starts in window 0 at 0 ms and plays once ready; otherwise
        // the values stored under the KEY_ constants are used.
        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0L;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }
        shouldAutoPlay = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is also passed as the transfer listener, so it sees the bytes read
        // and can feed its estimate to AdaptiveTrackSelection.
        mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        window = new Timeline.Window();
    }

    public void initializePlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        this.trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        lastSeenTrackGroupArray = null;
        this.player = ExoPlayerFactory.newSimpleInstance(this, this.trackSelector);
        playerView.setPlayer(this.player);
        this.player.addListener(new PlayerEventListener());
        MediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(selectedvideouri);
        // currentWindow is 0 or a restored index here, so unless it equals C.INDEX_UNSET the
        // player first seeks to playbackPosition and prepare is told not to reset that position.
        boolean haveResumePosition = currentWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            player.seekTo(currentWindow, playbackPosition);
        }
        player.prepare(mediaSource, !haveResumePosition, false);
        Utils.log(TAG, "Video height:" + videoseekbar.getHeight());
        // Consumes every touch and toggles playback when the finger lifts: a paused player is
        // asked to play, a playing one to pause.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Utils.log(TAG, "inside playview touch ");
                    if (!player.getPlayWhenReady()) {
                        playpausevideo(true);

                    } else {
                        playpausevideo(false);
                    }
                }
                return true;
            }
        });

    }

    public void perform() {


        try {
            // The extra is treated as a file path and turned into a content Uri from this
            // package's ".provider" FileProvider; if that throws, both Uris are parsed straight
            // from the raw string.
            uri_for_details = Uri.parse(getIntent().getExtras().getString("videouri"));
            selectedvideouri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(getIntent().getExtras().getString("videouri")));
        } catch (Exception e) {
            selectedvideouri = Uri.parse(getIntent().getExtras().getString("videouri"));
            uri_for_details = Uri.parse(getIntent().getExtras().getString("videouri"));
        }

        // compressvideopath keeps the raw string, which the delete action later treats as a file
        // path.
        compressvideopath = uri_for_details.toString();

        // The title is the text after the last "/"; with no slash, lastIndexOf gives -1 and the
        // whole string is shown.
        tv_video_title.setText(compressvideopath.substring(compressvideopath.lastIndexOf("/") + 1));
        tv_video_title.setSelected(true);

        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Utils.log(TAG, "inside textureview touch ");
                    // A tap toggles playback once.
                    if (player.getPlayWhenReady()) {
                        playpausevideo(false);
                    } else {
                        playpausevideo(true);
                    }
                }
                return true;
            }
        });


        videoseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Utils.log(TAG, "on seekbar perogressaaaaaa onprogresschange" + i);
                // Recorded on every change, from the user or from updateseekbar, because the
                // progress is a position in milliseconds and serves as the seek target.
                progressvalse = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Utils.log(TAG, "on seekbar perogressaaaaaa starttracktouch");
                if (player != null) {
                    playpausevideo(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Utils.log(TAG, "on seekbar perogressaaaaaa stoptracktouch");
                // Seeks to the dragged position in milliseconds; playback stays paused from
                // onStartTrackingTouch, and the bar and label are refreshed 100 ms later so they
                // show the position the player reports after the seek.
                player.seekTo(progressvalse);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateseekbar();
                    }
                }, 100);

            }
        });
        videoduration = videoduration();
        // The bar's range is the duration in milliseconds, matching the positions updateseekbar
        // writes into it.
        videoseekbar.setMax(videoduration.intValue());
        starttime = 0L;

        // Example: 3725000 ms gives 3725 s, so Hours 1, Mins 2, Secs 5, and the labels read
        // "00:00:00" and "01:02:05"; under an hour only minutes and seconds are shown.
        endtime = videoduration / 1000;

        int Hours = (int) (endtime / 3600);
        int Mins = (int) ((endtime) % 3600 / 60);
        int Secs = (int) (endtime % 60);
        if (Hours > 0) {
            videostarttime.setText("00:00:00");
            videoendtime.setText(String.format("%02d:%02d:%02d", Hours, Mins, Secs));
        } else {
            videostarttime.setText("00:00");
            videoendtime.setText(String.format("%02d:%02d", Mins, Secs));
        }

    }


    public void playpausevideo(Boolean ofpause) {
        // Pausing always applies: the play icon is shown over the video and videoispause makes run
        // stop rescheduling itself.
        if (!ofpause) {
            Utils.log(TAG, "inside else of pause");
            videoplayicon.setVisibility(View.VISIBLE);
            videoispause = true;
            player.setPlayWhenReady(false);

        } else {
            // Playing is allowed only after the player has reached STATE_READY; it clears
            // videocomplite so updateseekbar follows the position again, and restarts run.
            if (videoisready) {
                Utils.log(TAG, "inside if of pause");
                player.setPlayWhenReady(true);
                handler.post(run);
                videoplayicon.setVisibility(View.GONE);
                videoispause = false;
                videocomplite = false;
                handler.postDelayed(run, 0);
            }
        }
    }

    public void updateseekbar() {
        // After playback ends the bar stays at 0 until playpausevideo starts playback again.
        if (videocomplite) {
            videoseekbar.setProgress(0);
        } else {
            Utils.log(TAG, "inside updateseekbar:" + player.getCurrentPosition());
            videoseekbar.setProgress((int) player.getCurrentPosition());
            // Elapsed time comes from the bar's own progress: 75400 ms gives 75 s, shown as
            // "01:15".
            long seconds = videoseekbar.getProgress() / 1000;
            int Hours = (int) (seconds / 3600);
            int Mins = (int) (seconds % 3600 / 60);
            int Secs = (int) (seconds % 60);
            if (Hours > 0) {
                videostarttime.setText(String.format("%02d:%02d:%02d", Hours, Mins, Secs));
            } else
                videostarttime.setText(String.format("%02d:%02d", Mins, Secs));
        }
    }

    /**
     * Returns the duration in milliseconds. If the retriever cannot open the URI, extractMetadata
     * may still be called, and a null result falls back to MediaPlayer; 0 when neither can read it.
     */
    private long videoduration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(PreviewActivity.this, selectedvideouri);
        } catch (Exception e) {
            Utils.log(TAG, "Eexception in mediametadate message: " + e.getMessage());
        }
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Utils.release(retriever);
        Utils.log(TAG, "inside videocompress:" + time);

        if (time != null) {
            // The metadata value is a millisecond count stored as text.
            return Long.parseLong(time.trim());
        } else {
            // No duration in the metadata, ask MediaPlayer instead
            MediaPlayer mp = MediaPlayer.create(context, selectedvideouri);
            if (mp == null) {
                return 0;
            }
            int duration = mp.getDuration();
            mp.release();
            return duration;
        }

    }


    @Override
    public void onClick(View v) {
        // mLastClickTime is updated on every click, so the 300 ms checks below also count earlier
        // clicks on home and back.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;
        switch (v.getId()) {
            case R.id.home:
                onBackPressed();
                break;
            case R.id.backclick:
                onBackPressed();
                break;
            case R.id.delete:
                // Playback is paused while the dialog is open, and activitypause records that this
                // dialog paused it so "No" can resume it.
                if (elapsedTime > 300) {
                    if (player != null) {
                        if (player.getPlayWhenReady()) {
                            playpausevideo(false);
                            activitypause = true;
                        }
                    }
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_delete);

                    LinearLayout btn_yes,btn_no;
                    btn_yes = dialog.findViewById(R.id.btn_yes);
                    btn_no = dialog.findViewById(R.id.btn_no);
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "No" closes the dialog and resumes playback only if it was running
                            // when the dialog opened.
                            dialog.cancel();
                            if (player != null) {
                                if (activitypause) {
                                    playpausevideo(true);
                                    activitypause = false;
                                }
                            }
                        }
                    });
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Yes" deletes the file at compressvideopath when it exists, then
                            // returns to MyCreationActivity through onBackPressed.
                            dialog.dismiss();
                            File file = new File(compressvideopath);
                            if (file.exists()) {
                                file.delete();
                            }
                            onBackPressed();
                        }
                    });
                    // A fully transparent window background, so only the dialog layout's own
                    // drawing shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
                    dialog.show();
                }
                break;
            case R.id.share:
                if (elapsedTime > 300) {
                    // Sends the app name as the subject, a download message as the text and the
                    // video as an attached stream, letting the user pick the target app from a
                    // chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "Download " + context.getResources().getString(R.string.app_name) + " app from - https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    // The Uri made in perform: the ".provider" FileProvider's one, or for a path
                    // outside its roots the plain one.
                    intent.putExtra(Intent.EXTRA_STREAM, selectedvideouri);
                    context.startActivity(Intent.createChooser(intent, "Share Video"));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(PreviewActivity.this, MyCreationActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        // Only pauses and sets activitypause when playback was running, so onResume restarts only
        // what was actually playing.
        if (player != null) {
            if (player.getPlayWhenReady()) {
                playpausevideo(false);
                activitypause = true;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (player != null) {
            if (activitypause) {
                playpausevideo(true);
                activitypause = false;
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pausing first sets videoispause so run stops reposting; the player is then released and
        // set to null so the null checks elsewhere skip it.
        if (player != null) {
            playpausevideo(false);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Maps player states onto the loading spinner, the first-ready seek and the end-of-playback
     * reset.
     */
    public class PlayerEventListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_IDLE) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_BUFFERING) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                Utils.log(TAG, "inside state-ready");
                // The first time the player becomes ready it jumps to the last seek bar value, 1 ms
                // on first load; seeking on every ready state would loop, since a seek buffers.
                if (!videoisready) {
                    player.seekTo(progressvalse);
                }
                videoisready = true;
                progressBar.setVisibility(View.GONE);
            } else if (playbackState == Player.STATE_ENDED) {
                // At the end, marks playback paused and complete, resets the bar, label and play
                // icon, stops playback and rewinds to 1 ms, so a later play starts from the
                // beginning.
                progressBar.setVisibility(View.GONE);
                Utils.log(TAG, "inside on complition listener videoview");
                videoispause = true;
                videocomplite = true;
                videoseekbar.setProgress(0);
                videostarttime.setText("00:00");
                videoplayicon.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                progressvalse = 1;
                player.seekTo(progressvalse);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // Compares by reference, so the mapped track info is fetched only when a different
            // TrackGroupArray arrives, and that array is then remembered.
            if (trackGroups != lastSeenTrackGroupArray) {
                trackSelector.getCurrentMappedTrackInfo();
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }
}
