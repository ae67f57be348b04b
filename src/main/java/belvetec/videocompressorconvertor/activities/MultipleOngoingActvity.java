/*
 * Shows progress for a batch compression of several videos while the work itself runs in
 * MyService. onCreate reads the batch from the launching intent, registers a local receiver for
 * "update_progress" broadcasts and starts MyService with the same extras. Progress reaches the
 * screen in two ways: through those broadcasts, and through onResume, which reads MyService's
 * static fields directly. When the batch is done, onResume opens CompressedPreviewActivity,
 * sometimes after an interstitial. The stop dialog cancels FFmpeg and the task, deletes the output
 * paths, stops the service and returns to MainActivity.
 */
package belvetec.videocompressorconvertor.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.fragments.AllvideoFragment;
import belvetec.videocompressorconvertor.services.MyService;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.util.ArrayList;

public class MultipleOngoingActvity extends AppCompatActivity {

    public String outputfilepath;
    private int videobitratenew;
    private Long videoduration;
    private int videoframeratenew;
    public String fileextanstion;
    private int videoheightnew;
    private int videowidthnew;
    public String videoname;
    SharedPreferences.Editor editor_pref;
    ImageView iv_stop_compression_multiple;
    public static TextView tv_file_count;
    public static TextView tv_percen_multiple;
    public static TextView tv_video_title;
    public static CircularProgressBar circular_progress_bar_multiple;
    SharedPreferences prefs;
    public String completePercentage_multiple;
    ArrayList<String> final_videos_list;
    public boolean set_default_name = false;
    public int selectedoption = 1;
    private Uri selectedvideouri;
    private int videobitrate;
    private int videoframerate;
    private int videoheight;
    private int videowidth;
    public static LocalBroadcastManager mLocalBroadcastManager_multiple;
    public static BroadcastReceiver broadcastReceiver_Multiple;
    ArrayList<String> compress_video_list;

    /**
     * Writes to the static views that onCreate assigns, so it only works after an instance has
     * been created. The percentage must be an integer string: "42" sets the bar to 42 and the text
     * to "42 %", while a non-numeric or null value makes Integer.valueOf throw.
     */
    public static void update_methods(String title, String percentage) {
        circular_progress_bar_multiple.setProgress(Integer.valueOf(percentage));
        tv_percen_multiple.setText(percentage + " %");
        tv_video_title.setText(title);
    }

    /**
     * Puts the bar and the percentage text back to zero; the title and the count are left
     * unchanged.
     */
    public static void update_progress() {
        tv_percen_multiple.setText("0 %");
        circular_progress_bar_multiple.setProgress(0);
    }


    /**
     * Shows the count string exactly as given, with no formatting.
     */
    public static void update_count(String count) {

        tv_file_count.setText(count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multipleongoing);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Adsmanager.getInstance(this).showSmallNative(findViewById(R.id.native_container));

        iv_stop_compression_multiple = findViewById(R.id.iv_stop_compression_multiple);
        tv_file_count = findViewById(R.id.tv_file_count);
        tv_percen_multiple = findViewById(R.id.tv_percen_multiple);
        tv_video_title = findViewById(R.id.tv_video_title);
        circular_progress_bar_multiple = findViewById(R.id.circularProgressBar);
        prefs = getSharedPreferences("video_compression", MODE_PRIVATE);
        editor_pref = prefs.edit();
        tv_video_title.setSelected(true);

        circular_progress_bar_multiple.setProgress(0);
        tv_percen_multiple.setText("0 %");
        // These extras are passed unchanged to MyService below; the list is not null-checked here.
        final_videos_list = (ArrayList<String>) getIntent().getSerializableExtra("final_videos_multiple");
        videoname = getIntent().getStringExtra("et_save_name");
        selectedoption = getIntent().getIntExtra("selected_option", 1);
        set_default_name = getIntent().getBooleanExtra("set_default_name", false);
        mLocalBroadcastManager_multiple = LocalBroadcastManager.getInstance(this);
        // A receiver left by an earlier instance of this screen is dropped, so they do not stack.
        if (broadcastReceiver_Multiple != null) {
            mLocalBroadcastManager_multiple.unregisterReceiver(broadcastReceiver_Multiple);
        }
        broadcastReceiver_Multiple = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The percentage is read under the extra key as spelled; if that extra is missing,
                // Integer.valueOf(null) throws inside the receiver.
                if (intent.getAction().equals("update_progress")) {

                    String title = intent.getStringExtra("title");
                    String percentage = intent.getStringExtra("percenatge");
                    String count = intent.getStringExtra("count");

                    circular_progress_bar_multiple.setProgress(Integer.valueOf(percentage));
                    tv_percen_multiple.setText(percentage + " %");
                    tv_video_title.setText(title);

                    tv_file_count.setText(count);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_progress");
        // Registered on every onCreate in place of the earlier one; the stop path and MyService's
        // completion unregister it.
        mLocalBroadcastManager_multiple.registerReceiver(broadcastReceiver_Multiple, filter);

        // The service gets the same batch, name and option extras, plus from_single_compression
        // set to false.
        Intent startIntent = new Intent(this, MyService.class);
        startIntent.putExtra("from_single_compression", false);
        startIntent.putExtra("final_videos_multiple", final_videos_list);
        startIntent.putExtra("et_save_name", videoname);
        startIntent.putExtra("selected_option", selectedoption);
        startIntent.putExtra("set_default_name", set_default_name);
        startService(startIntent);

        iv_stop_compression_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_back_dialog();
            }
        });
    }

    /**
     * Builds a confirmation dialog each time it is called. "No" only dismisses it, and "Yes" tears
     * down the running batch.
     */
    public void show_back_dialog() {

        final Dialog dialog = new Dialog(MultipleOngoingActvity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_back);
        LinearLayout btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Stop Compression");
        TextView txt2 = dialog.findViewById(R.id.txt2);
        txt2.setText("Are you sure you want to stop Compressing Videos ?");
        LinearLayout btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are cleared first, so a later onResume falls into its final branch
                // instead of refreshing progress or opening the preview.
                MyService.in_service_running=false;
                MyService.is_multiple_compression_done=false;

                try {

                    if (MyService.compress_video_list_service != null) {


                        // The cancel calls repeat on every pass, and each pass also deletes the
                        // output path at index i. With three entries, FFmpeg.cancel runs three
                        // times and three paths are deleted. An exception ends the loop early and
                        // is swallowed, so later paths stay on disk.
                        for (int i = 0; i < MyService.compress_video_list_service.size(); i++) {

                            Config.enableStatisticsCallback(null);
                            Config.enableLogCallback(null);
                            FFmpeg.cancel();

                            if (MyService.compress_task_for_multiple_videos != null) {
                                MyService.compress_task_for_multiple_videos.cancel(true);
                            }

                            deleteTmpFile(MyService.compress_video_list_service.get(i));
                        }
                    }
                } catch (Exception ex) {

                }


                // The service is stopped and the receiver is unregistered, so broadcasts sent
                // after this no longer reach this screen's views.
                stopService(new Intent(getApplicationContext(), MyService.class));

                if (broadcastReceiver_Multiple != null) {
                    mLocalBroadcastManager_multiple.unregisterReceiver(broadcastReceiver_Multiple);
                }

                // Empties the adapter's shared selection list and hides the fragment's action bar,
                // so the list screen does not show the old selection.
                if (Allvideosadapter.add_compression_list != null) {
                    Allvideosadapter.add_compression_list.clear();
                }

                AllvideoFragment.hide_on_action_bar();

                // MainActivity is opened before this screen finishes, so the user lands on the
                // main screen rather than whatever was below this one.
                startActivity(new Intent(MultipleOngoingActvity.this, MainActivity.class));
                MultipleOngoingActvity.this.finish();
                dialog.dismiss();

            }
        });

        // A fully transparent background lets the dialog layout's own shape show without the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        dialog.show();

    }

    /**
     * Only an existing file is handled: it is deleted, then MediaStore rows whose DATA column
     * equals the path are removed. A missing file leaves any matching MediaStore row in place. All
     * errors are ignored.
     */
    public void deleteTmpFile(String videopath) {


        try {
            File file = new File(videopath);
            if (file.exists()) {
                file.delete();
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{videopath});
            }
        } catch (Exception e) {

        }

    }


    /**
     * Back goes through the same stop confirmation instead of simply leaving, so the batch is
     * never left running without this screen.
     */
    public void onBackPressed() {
        show_back_dialog();
    }


    @Override
    public void onResume() {
        // Shared flag in Utils, set back to true in onPause.
        Utils.activity_in_pause = false;
        // Three cases follow. While the service is running, the views are refreshed from its
        // static fields, which picks up progress missed while paused. When the batch has finished,
        // the preview screen is opened. Otherwise the done flag is simply cleared.
        if (MyService.in_service_running) {
            update_methods(MyService.video_title_service_multiple, MyService.completePercentage);
            update_count(MyService.count);
        } else if (MyService.is_multiple_compression_done) {

            MyService.is_multiple_compression_done = false;
            Intent intentmediaplayer = new Intent(getApplicationContext(), CompressedPreviewActivity.class);
            intentmediaplayer.putExtra("compress_video_list", MyService.compress_video_list_service);
            intentmediaplayer.putExtra("final_videos_list", MyService.final_videos_list_service);
            // NEW_TASK together with CLEAR_TASK replaces the whole task stack, so back from the
            // preview does not return here.
            intentmediaplayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // The interstitial is shown only when one is loaded and the device is online. Its
            // callback then opens the preview and finishes; in every other case that happens
            // straight away.
            if (Adsmanager.mInterstitialAd != null && isOnline()) {

                Adsmanager.getInstance(this).showInterstitial(this, new Adsmanager.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intentmediaplayer);
                        finish();

                    }
                });
            } else {
                startActivity(intentmediaplayer);
                finish();
            }
            // Runs right after the ad is requested, so the service stops before the ad callback
            // opens the preview.
            stopService(new Intent(getApplicationContext(), MyService.class));
        }else {
            MyService.is_multiple_compression_done = false;
        }

        super.onResume();
    }

    /**
     * Counts a network as online when it is connected or still connecting; no active network gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onPause() {
        // Marks the screen as paused in the shared Utils flag, which onResume clears again.
        Utils.activity_in_pause= true;
        super.onPause();
    }
}
