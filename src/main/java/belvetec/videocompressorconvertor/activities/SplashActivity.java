/*
 * Clears any leftover compression state at launch, then picks the next screen after a two-second
 * delay. onCreate cancels FFmpeg and both MyService tasks, resets the three service flags, stops
 * the service and empties the two static selection lists. initView then checks the storage
 * permission, and gotoFinal waits for ADinit before navigating: to MainActivity when the
 * permission is granted, to UserPermissionActivity when it is not, and back to a fresh splash when
 * ad setup fails.
 */
package belvetec.videocompressorconvertor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.appbuddiz.faceswitch.photo.adsdk.AppOpenManager;
import com.appbuddiz.faceswitch.photo.adsdk.Splash_Activity;
import com.appbuddiz.faceswitch.photo.adsdk.getDataListner;
import com.arthenica.mobileffmpeg.FFmpeg;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.adapters.MyCreationAdapter;
import belvetec.videocompressorconvertor.services.MyService;

public class SplashActivity extends Splash_Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This cleanup runs on every launch, so no running task or done flag from an earlier
        // session carries into the new one.
        FFmpeg.cancel();

        if (MyService.compress_task_for_multiple_videos != null){
            MyService.compress_task_for_multiple_videos.cancel(true);
        }

        if (MyService.compress_task_for_single_video != null){
            MyService.compress_task_for_single_video.cancel(true);
        }

        MyService.in_service_running=false;
        MyService.is_single_compression_done=false;
        MyService.is_multiple_compression_done=false;

        stopService(new Intent (getApplicationContext(),MyService.class));

        if (Allvideosadapter.add_compression_list !=null){
            Allvideosadapter.add_compression_list.clear();
        }

        if(MyCreationAdapter.delete_compressed_videos_list !=null){
            MyCreationAdapter.delete_compressed_videos_list.clear();
        }




        initView();
    }

    private void initView() {
        // Handler() with no argument uses the current thread's looper, here the main thread, so
        // run executes on the UI thread after 2000 ms.
        new Handler().postDelayed(
                new Runnable() {
                    public int read_storage;

                    @Override
                    public void run() {


                        // The permission checked depends on API level: WRITE_EXTERNAL_STORAGE up
                        // to Android 10 (Q), READ_EXTERNAL_STORAGE above it. The resulting
                        // PackageManager constant is passed to gotoFinal.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            read_storage = ContextCompat.checkSelfPermission(SplashActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else {
                            read_storage = ContextCompat.checkSelfPermission(SplashActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);

                        }


                        gotoFinal(read_storage);
                    }
                }, 2000);
    }


    public void gotoFinal(int read_storage) {
        ADinit(this, new getDataListner() {
            @Override
            public void onsuccess() {



                // Set on AppOpenManager once ad setup succeeds, before leaving the splash.
                AppOpenManager.splshopen = true;
                if (read_storage == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    Intent i = new Intent(getApplicationContext(), UserPermissionActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onfail() {
                // On failure a new SplashActivity replaces this one, so the cleanup, the delay and
                // ADinit all run again.
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(i);
                finish();
            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
