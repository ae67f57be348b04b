/*
 * Shows the progress of one video being compressed by MyService in the background, and lets the
 * user stop it. onCreate reads the FFmpeg command, duration and input and output paths from the
 * launching intent, registers a local broadcast receiver for "update_progress_single" and passes
 * the same extras on to MyService with from_single_compression set. Progress reaches the screen in
 * two ways: through broadcasts while the activity lives, and through MyService's static fields,
 * which onResume and onPause read. The progress views and receiver are static, so they are shared
 * with code outside this instance. Once the service flags the run as done, onResume moves on to
 * CompressedPreviewActivity.
 */
package belvetec.videocompressorconvertor.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.fragments.AllvideoFragment;
import belvetec.videocompressorconvertor.services.MyService;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;

public class SingleOngoingActivity extends AppCompatActivity {

    /**
     * Static so that the static update_methods can reach them; each onCreate rebinds them to the
     * newest instance's views.
     */
    public static CircularProgressBar circular_progress_bar;
    public static TextView tv_percentage_single;

    public static TextView tv_video_title;

    /**
     * Static so that a later instance (see onCreate) and the stop dialog can unregister a receiver
     * created earlier.
     */
    public static BroadcastReceiver broadcastreceiver_single;
    public static LocalBroadcastManager mLocalBroadcastManager_single;

    ImageView iv_stop_compression;


    String ffmpeg_command, original_video_path;
    /**
     * Output path that is forwarded to MyService; it is static, so it can be read without an
     * instance.
     */
    public static String compressed_video_path_single;

    String completePercentage;

    /**
     * Holds the "video_duration" extra, or 0 when the launcher sent none; it is only forwarded to
     * MyService.
     */
    public Long videoduration;


    /**
     * Writes a title and a percentage string into the static views; an empty string leaves its
     * view unchanged, so a caller can update just one. A non-empty percentage must parse as an
     * integer: "42" sets the bar to 42 and the label to "42 %".
     */
    public static void update_methods(String title, String percentage) {

        if (!percentage.equals("")) {
            circular_progress_bar.setProgress(Integer.valueOf(percentage));
            tv_percentage_single.setText(percentage + " %");
        }

        if (!title.equals("")) {
            tv_video_title.setText(title);
        }

    }

    TextView tvNavAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleongoing);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewGroup native_frame_rel_main = findViewById(R.id.native_container);
        Adsmanager.getInstance(this).showSmallNative(native_frame_rel_main);

        circular_progress_bar = findViewById(R.id.circularProgressBar);
        tv_percentage_single = findViewById(R.id.tv_percentage);
        tv_video_title = findViewById(R.id.tv_video_title);
        iv_stop_compression = findViewById(R.id.iv_stop_compression);

        ffmpeg_command = getIntent().getStringExtra("ffmpeg_command");

        videoduration = getIntent().getLongExtra("video_duration",0);
        original_video_path = getIntent().getStringExtra("original_videopath");
        compressed_video_path_single = getIntent().getStringExtra("outputfilepath");

        circular_progress_bar.setProgress(0);
        tv_percentage_single.setText("0 %");


        mLocalBroadcastManager_single = LocalBroadcastManager.getInstance(this);
        // A receiver left by an earlier instance of this screen is dropped, so they do not stack.
        if (broadcastreceiver_single != null) {
            mLocalBroadcastManager_single.unregisterReceiver(broadcastreceiver_single);
        }
        // Reads the "title" and "percenatge" extras; unlike update_methods, it sets all three
        // views with no empty-string check.
        broadcastreceiver_single = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("update_progress_single")) {

                    String video_title = intent.getStringExtra("title");
                    String progress_percentage = intent.getStringExtra("percenatge");

                    circular_progress_bar.setProgress(Integer.valueOf(progress_percentage));
                    tv_video_title.setText(video_title);
                    tv_percentage_single.setText(progress_percentage + " %");
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_progress_single");
        mLocalBroadcastManager_single.registerReceiver(broadcastreceiver_single, intentFilter);



        // The receiver is registered before the service is started, so broadcasts sent once the
        // service begins have a listener.
        Intent intent = new Intent(SingleOngoingActivity.this, MyService.class);
        intent.putExtra("from_single_compression", true);
        intent.putExtra("ffmpeg_command", ffmpeg_command);
        intent.putExtra("video_duration", videoduration);
        intent.putExtra("original_videopath", original_video_path);
        intent.putExtra("outputfilepath", compressed_video_path_single);
        startService(intent);



        // The stop icon and the back key open the same confirmation dialog, so compression is
        // never left without confirming.
        iv_stop_compression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_back_dialog();
            }
        });



    }

    public PowerManager.WakeLock mWakeLock;

    @Override
    public void onResume() {


        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // One SCREEN_DIM wake lock is acquired on the first resume, which keeps the screen on while
        // compression runs. Only onDestroy releases it.
        if (mWakeLock == null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            mWakeLock.acquire();
        }



        // Cleared here and set in onPause, so the static flag tracks whether this screen is
        // paused.
        Utils.activity_in_pause=false;

        // There are three cases. While the service runs, the views are refreshed from its static
        // title and percentage, catching up on progress missed while paused. Once a single run has
        // finished, the done flag is consumed and the preview opens. Otherwise the flag is just
        // reset.
        if (MyService.in_service_running){
            update_methods(MyService.video_title_service_single, MyService.completePercentage);
        }else if(MyService.is_single_compression_done) {
            // Cleared first, so a later resume does not open the preview a second time.
            MyService.is_single_compression_done=false;

                    Intent intent = new Intent(getApplicationContext(), CompressedPreviewActivity.class);
                    intent.putExtra("compress_video_list", MyService.compress_video_list_service);
                    intent.putExtra("final_videos_list", MyService.final_videos_list_service);
                    // NEW_TASK together with CLEAR_TASK starts the preview in a cleared task, so
                    // the back key cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // An interstitial is shown only when one is loaded and the device is online,
                    // and the preview then opens from its callback; otherwise the preview opens at
                    // once.
                    if (Adsmanager.mInterstitialAd != null && isOnline()) {
                        Adsmanager.getInstance(SingleOngoingActivity.this).showInterstitial(SingleOngoingActivity.this, new Adsmanager.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        startActivity(intent);
                        finish();
                    }
                    // This runs straight after the branch above, so the service is stopped even
                    // while an interstitial is still showing.
                    stopService(new Intent(getApplicationContext(), MyService.class));



        }else{
            MyService.is_single_compression_done=false;
        }



        super.onResume();
    }


    /**
     * Returns true when an active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {



        mWakeLock.release();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Marks the screen as paused before the last refresh from the service's fields.
        Utils.activity_in_pause=true;

        if (MyService.in_service_running){
            update_methods(MyService.video_title_service_single, MyService.completePercentage);
        }

        super.onPause();
    }


    public void show_back_dialog() {
        final Dialog dialog = new Dialog(SingleOngoingActivity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_back);

        LinearLayout btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_title= dialog.findViewById(R.id.tv_title);
        tv_title.setText("Stop Compression");

        TextView tv_2 = dialog.findViewById(R.id.txt2);
        tv_2.setText("Are you sure you want to stop Compressing Video ?");

        LinearLayout btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The service flags are cleared first, so a later onResume neither shows progress
                // nor opens the preview for the stopped run.
                MyService.in_service_running=false;
                MyService.is_single_compression_done=false;

                try {

                    // The FFmpeg log and statistics callbacks are detached before cancelling; then
                    // the receiver is unregistered and the service's single-video task is
                    // cancelled. Any exception is swallowed so that stopping, cleanup and
                    // navigation below still run.
                    Config.enableLogCallback(null);
                    Config.enableStatisticsCallback(null);
                    FFmpeg.cancel();



                    if (broadcastreceiver_single != null){
                        mLocalBroadcastManager_single.unregisterReceiver(broadcastreceiver_single);
                    }


                    if (MyService.compress_task_for_single_video!=null){
                        MyService.compress_task_for_single_video.cancel(true);
                    }


                }catch (Exception e){

                }

                stopService(new Intent(getApplicationContext(),MyService.class));
                // Removes the partial output and its MediaStore row, using the path held by
                // MyService.
                deleteTmpFile(MyService.compressed_video_path);
                AllvideoFragment.hide_on_action_bar();


                // Returns to MainActivity and closes this screen; the dialog is dismissed last.
                startActivity(new Intent(SingleOngoingActivity.this, MainActivity.class));
                finish();

                dialog.dismiss();

            }
        });

        // A transparent window background, so only the dialog layout's own shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        dialog.show();

    }

    /**
     * Deletes the file, then its MediaStore row matched on the _data column. Nothing happens if
     * the file is missing, and any exception is ignored.
     */
    public void deleteTmpFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{filePath});
            }
        } catch (Exception e) {
        }
    }


    /**
     * Back is intercepted, so leaving this screen always goes through the stop dialog.
     */
    @Override
    public void onBackPressed() {
        show_back_dialog();
    }

}
