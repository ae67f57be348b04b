/*
 * Previews one video from a list of file paths as a page whose visibility is switched by
 * setUserVisibleHint. onCreateView resolves the path to a URI, loads it into a VideoView, reads
 * the duration to size the seek bar and fill the end-time label, and wires a play/pause toggle to
 * both the card and the icon. While the video plays, updateTimeTask runs on mHandler every 100 ms
 * to move the seek bar and the current-time label. onCreate registers the fragment with the
 * hosting activity, which can then call stop_video and resume_video; these save start_position and
 * seek back to it.
 */
package belvetec.videocompressorconvertor.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.activities.MultipleOptionsActivity;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MultipleoptionsFragment extends Fragment implements MultipleOptionsActivity.Call_fragment {

    /**
     * startime_fragmultiple shows the current position, starting at zero, and endtime_fragmultiple
     * shows the total duration, both in the format chosen by check_current_video_position.
     */
    TextView startime_fragmultiple, endtime_fragmultiple;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_VIDEO_PATHS = "param1";
    private static final String ARG_VIDEO_POSITION = "param2";
    /**
     * The page shows only the entry at video_position in video_path, so that index must be valid
     * for the list.
     */
    public ArrayList<String> video_path;
    public int video_position;
    public VideoView video_view_fragment;
    public CardView cv_main;
    public ImageView iv_play_icon_fragment_multiple;
    SeekBar seekbar_preview_fragmultiple;
    /**
     * Static, so these values are shared by every instance of this fragment.
     */
    public static int videowidth = 0, videoheight = 0, videobitrate = 0;
    /**
     * This page's own playback position, saved when it pauses.
     */
    public int start_position = 0;
    /**
     * The field is reassigned each time a duration is read, and it is passed to Utils.release
     * right after that single read.
     */
    public MediaMetadataRetriever retriever;
    public Context context;
    public Uri selectedvideouri;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * updateTimeTask runs on that looper because it touches views.
     */
    public Handler mHandler = new Handler();


    /**
     * Both branches do the same reset: pause, drop the saved position, show the play icon, rewind,
     * zero the seek bar and restore the time labels. The null check covers hints that arrive
     * before onCreateView has found the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (video_view_fragment != null) {
                if (video_view_fragment.isPlaying()) {
                    video_view_fragment.pause();
                }
                start_position = 0;
                iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);
                video_view_fragment.seekTo(0);
                seekbar_preview_fragmultiple.setProgress(0);

                check_video_size_initial();
            }
        } else {
            // stop
            if (video_view_fragment != null) {
                if (video_view_fragment.isPlaying()) {
                    video_view_fragment.pause();
                }

                start_position = 0;
                iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);
                video_view_fragment.seekTo(0);
                seekbar_preview_fragmultiple.setProgress(0);

                check_video_size_initial();
            }


        }
    }

    /**
     * Saves the current position before pausing so that onResume and resume_video can seek back to
     * it. Any exception is swallowed.
     */
    public void pause_video() {
        try {
            if (video_view_fragment != null) {
                start_position = video_view_fragment.getCurrentPosition();
                video_view_fragment.pause();
                iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so arguments must
     * be passed through newInstance.
     */
    public MultipleoptionsFragment() {
    }


    /**
     * Puts the list in as a Serializable; onCreate reads it back as a string list under the same
     * key.
     */
    public static MultipleoptionsFragment newInstance(ArrayList<String> video_path, int video_position) {
        MultipleoptionsFragment fragment = new MultipleoptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VIDEO_PATHS, video_path);
        args.putInt(ARG_VIDEO_POSITION, video_position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MultipleOptionsActivity) getActivity()).setOnDataListener(MultipleoptionsFragment.this);
        // Without arguments the list stays empty, and onCreateView's get at video_position then
        // throws.
        video_path = new ArrayList<>();
        if (getArguments() != null) {
            video_path = getArguments().getStringArrayList(ARG_VIDEO_PATHS);
            video_position = getArguments().getInt(ARG_VIDEO_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_multipleoptionslist, container, false);
        cv_main = view.findViewById(R.id.cv_main);
        video_view_fragment = view.findViewById(R.id.video_view_fragment_multiple);
        seekbar_preview_fragmultiple = view.findViewById(R.id.seekbar_preview_fragmultiple);
        startime_fragmultiple = view.findViewById(R.id.startime_fragmultiple);
        endtime_fragmultiple = view.findViewById(R.id.endtime_fragmultiple);
        iv_play_icon_fragment_multiple = view.findViewById(R.id.iv_play_icon_fragment_multiple);
        try {
            // Tries a FileProvider content URI with authority "<package>.provider". If
            // getUriForFile throws, for example because the path is outside the provider's roots,
            // the raw path string is parsed as a URI instead.
            selectedvideouri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(video_path.get(video_position)));
        } catch (Exception e) {
            selectedvideouri = Uri.parse(video_path.get(video_position));
        }
        String uri_path = selectedvideouri.toString();
        video_view_fragment.setVideoPath(uri_path);

        // Positions the view at 1 ms before any playback; onResume seeks to the same place when no
        // position has been saved.
        video_view_fragment.seekTo(1);

        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getActivity().getApplicationContext(), Uri.parse(uri_path));
        // The duration comes back as a string in milliseconds. If the key is missing, parseInt
        // throws and view creation fails.
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Utils.release(retriever);
        // The seek bar runs in milliseconds from the start, so a drag before playing seeks there.
        seekbar_preview_fragmultiple.setMax(duration);

        String startSec = "00";
        // For example 3725000 ms gives 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 1 hour,
        // shown as 01:02:05.
        int startSeconds = duration / 1000 % 60;
        // Each field is zero-padded to two digits: 5 becomes "05" and 12 stays "12".
        if (startSeconds < 10) {
            startSec = "0" + String.valueOf(startSeconds);
        } else {
            startSec = String.valueOf(startSeconds);
        }
        int startMinutes = duration / 60000 % 60;
        String startMin = "0";
        if (startMinutes < 10) {
            startMin = "0" + String.valueOf(startMinutes);
        } else {
            startMin = String.valueOf(startMinutes);
        }
        // Hours wrap at 24, so a 25-hour duration (90000000 ms) shows as 01.
        int startHours = duration / 3600000 % 24;
        String startHour = "0";
        if (startHours < 10) {
            startHour = "0" + String.valueOf(startHours);
        } else {
            startHour = String.valueOf(startHours);
        }

        // Under one hour both labels use mm:ss; from one hour on they use hh:mm:ss, so the start
        // and end labels always have the same shape.
        if (startHours > 0) {
            endtime_fragmultiple.setText(startHour + ":" + startMin + ":" + startSec);
            startime_fragmultiple.setText("00:00:00");
        } else {
            endtime_fragmultiple.setText(startMin + ":" + startSec);
            startime_fragmultiple.setText("00:00");
        }

        // Handler to update progress bar
        seekbar_preview_fragmultiple.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Stops polling so that the ticks do not move the thumb during a drag, and pauses
            // playback if it was running.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(updateTimeTask);
                if (video_view_fragment.isPlaying()) {
                    video_view_fragment.pause();
                    iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                    iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(updateTimeTask);
                // Seek bar progress is in milliseconds, because its max is the video duration.
                video_view_fragment.seekTo(seekbar_preview_fragmultiple.getProgress());
                // Polling restarts even when the video is paused, so the current-time label
                // follows the new thumb position.
                updateProgressBar();

            }
        });

        // At the end of playback the view is rewound to 0 and the seek bar and labels are reset to
        // their initial state.
        video_view_fragment.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                try {
                    video_view_fragment.pause();
                    iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                    iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);
                    video_view_fragment.seekTo(0);
                    seekbar_preview_fragmultiple.setProgress(0);

                    check_video_size_initial();

                } catch (Exception e) {

                }

            }
        });

        // The card and the play icon share the same toggle: pause and show the icon if playing,
        // otherwise call playVideo.
        cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (video_view_fragment.isPlaying()) {
                    video_view_fragment.pause();
                    iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                    iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);
                } else {
                    playVideo();
                }
            }
        });

        iv_play_icon_fragment_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (video_view_fragment.isPlaying()) {
                    video_view_fragment.pause();
                    iv_play_icon_fragment_multiple.setVisibility(View.VISIBLE);
                    iv_play_icon_fragment_multiple.setImageResource(R.drawable.play_icon_compress);
                } else {
                    playVideo();
                }
            }
        });

        return view;
    }
    /**
     * Picks a 1024-based unit from the base-1024 logarithm. For example, 1572864 gives log ≈ 2.06,
     * so the index is 2 and the result is "1.5 MB". The index stays within the five units only for
     * sizes below 1024^5.
     */
    public String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    /**
     * Uses the same unit choice as getFileSize but with bit-style labels. The size must be
     * positive, because log10 of zero or a negative value gives no usable index.
     */
    public String get_bitrate_in_Kb_Mb(long size) {

        final String[] units = new String[]{"B", "Kb", "Mb", "Gb", "Tb"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##################0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Starts playback, hides the icon and schedules the first progress tick. Pausing from the card
     * or icon does not remove the ticks.
     */
    public void playVideo() {
        video_view_fragment.start();
        iv_play_icon_fragment_multiple.setVisibility(View.GONE);
        updateProgressBar();
    }

    /**
     * Fills the static videobitrate, videowidth and videoheight from the bitrate metadata and the
     * size of a decoded frame. A failure partway leaves later fields at their previous values; for
     * example, the bitrate is updated but the width and height are not.
     */
    public void Videodetail(String path) {
        int height = 0;
        int width = 0;
        int bitrate = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            videobitrate = bitrate;
            Bitmap bitmap = retriever.getFrameAtTime();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            videowidth = width;
            videoheight = height;
        } catch (Exception e) {

        }
    }

    /**
     * The first tick runs 100 ms after this call; each tick then schedules the next one.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(updateTimeTask, 100);
    }

    /**
     * Re-posts itself every 100 ms; it is stopped by removeCallbacks in the seek bar listener and
     * when the page's view is destroyed.
     */
    private Runnable updateTimeTask = new Runnable() {
        public void run() {

            // Progress is set in milliseconds, matching a max that is also a duration in
            // milliseconds.
            seekbar_preview_fragmultiple.setProgress(video_view_fragment.getCurrentPosition());

            startime_fragmultiple.setText(check_current_video_position(video_view_fragment.getCurrentPosition()));


            // The max is refreshed from the player on every tick, replacing the metadata duration
            // set in onCreateView.
            seekbar_preview_fragmultiple.setMax(video_view_fragment.getDuration());


            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Rereads the duration and resets the end label to it and the start label to zero. The file is
     * opened with Uri.fromFile on the raw path, not through the content URI built in onCreateView.
     */
    public void check_video_size_initial() {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getActivity().getApplicationContext(), Uri.fromFile(new File(video_path.get(video_position))));
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Utils.release(retriever);

        String startSec = "00";
        int startSeconds = duration / 1000 % 60;
        if (startSeconds < 10) {
            startSec = "0" + String.valueOf(startSeconds);
        } else {
            startSec = String.valueOf(startSeconds);
        }
        int startMinutes = duration / 60000 % 60;
        String startMin = "0";
        if (startMinutes < 10) {
            startMin = "0" + String.valueOf(startMinutes);
        } else {
            startMin = String.valueOf(startMinutes);
        }
        int startHours = duration / 3600000 % 24;
        String startHour = "0";
        if (startHours < 10) {
            startHour = "0" + String.valueOf(startHours);
        } else {
            startHour = String.valueOf(startHours);
        }

        if (startHours > 0) {
            endtime_fragmultiple.setText(startHour + ":" + startMin + ":" + startSec);
            startime_fragmultiple.setText("00:00:00");
        } else {
            endtime_fragmultiple.setText(startMin + ":" + startSec);
            startime_fragmultiple.setText("00:00");
        }

    }

    /**
     * Formats a millisecond position with the same rules as the labels. For example, 65000 gives
     * "01:05" and 3661000 gives "01:01:01".
     */
    public String check_current_video_position(int duration) {

        String startSec = "00";
        int startSeconds = duration / 1000 % 60;
        if (startSeconds < 10) {
            startSec = "0" + String.valueOf(startSeconds);
        } else {
            startSec = String.valueOf(startSeconds);
        }
        int startMinutes = duration / 60000 % 60;
        String startMin = "0";
        if (startMinutes < 10) {
            startMin = "0" + String.valueOf(startMinutes);
        } else {
            startMin = String.valueOf(startMinutes);
        }
        int startHours = duration / 3600000 % 24;
        String startHour = "0";
        if (startHours < 10) {
            startHour = "0" + String.valueOf(startHours);
        } else {
            startHour = String.valueOf(startHours);
        }

        if (startHours > 0) {

            return startHour + ":" + startMin + ":" + startSec;
        } else {

            return startMin + ":" + startSec;
        }


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks before the views go away, since each tick writes to the seek bar
        // and labels.
        mHandler.removeCallbacks(updateTimeTask);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing here records start_position for the next onResume.
        pause_video();
        super.onPause();
    }

    @Override
    public void onResume() {

        // A saved position of zero or less falls back to 1 ms, as in onCreateView.
        if (video_view_fragment != null) {
            if (start_position <= 0) {
                video_view_fragment.seekTo(1);
            } else {
                video_view_fragment.seekTo(start_position);
            }

        }
        super.onResume();
    }

    /**
     * The activity's callbacks through Call_fragment repeat the onPause and onResume behaviour
     * without a lifecycle change.
     */
    @Override
    public void stop_video() {
        pause_video();
    }

    @Override
    public void resume_video() {

        if (video_view_fragment != null) {
            if (start_position <= 0) {
                video_view_fragment.seekTo(1);
            } else {
                video_view_fragment.seekTo(start_position);
            }

        }
    }

}
