/*
 * Shows the app's output videos from a folder in app-specific external storage as a two-column
 * grid, and lets the user open one for preview or select several and delete them.
 * GetCompressedvideofile scans the folder off the UI thread through getFileslist, then
 * displayallvideo builds a MyCreationAdapter once the grid has been measured. Selection state
 * lives in MyCreationAdapter's static delete_compressed_videos_list, which this activity reads and
 * clears. Deleting goes through a confirmation dialog and Delete_Videos_Task, which rescans the
 * folder when it finishes.
 */
package belvetec.videocompressorconvertor.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.adapters.MyCreationAdapter;
import belvetec.videocompressorconvertor.interfaces.VideoSelectClick;
import belvetec.videocompressorconvertor.models.FileModel;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyCreationActivity extends AppCompatActivity {
    public MyCreationAdapter cardviewadapter;
    /**
     * These views are static so the static show/hide and icon methods below can reach them without
     * an activity instance; they are only assigned in onCreate, so those methods must not run
     * before it.
     */
    public static LinearLayout fl_selection_view, ll_selection_view, ll_delete_compressed_videos, fl_bottom_view_selection;
    public static ImageView iv_select_all_compressed_videos;
    public static LinearLayout ll_back_my_compressed;
    public static TextView tv_video_count_compressed;
    public String duration_final;
    /**
     * Replaced as a whole by each GetCompressedvideofile run; the select-all toggle and the delete
     * task compare its size with the selection size to tell whether everything is selected.
     */
    private ArrayList<FileModel> compressedallfilelist = new ArrayList<>();
    private ProgressBar compressedprogressbar;
    private RecyclerView compressedvideolist;
    private FrameLayout nocompressedvideofile;
    private String appfolderpath;
    private final int SORTBYYEAR = 4;
    private final int SORTBYMONTH = 6;
    private final int SORTBYDAY = 8;
    TextView tv_delete_view_my_creation;
    private FrameLayout fl_compressed_view;
    private String TAG = this.getClass().getName();

    /**
     * Set to true elsewhere; onResume resets it to false and skips the folder rescan for that one
     * resume.
     */
    public static boolean is_share_clicked = false;

    /**
     * The selection bar and bottom bar are made visible here, but the selection list itself is
     * left untouched.
     */
    public static void show_view_on_actionbar() {
        fl_selection_view.setVisibility(View.VISIBLE);
        fl_bottom_view_selection.setVisibility(View.VISIBLE);
        if (MyCreationAdapter.delete_compressed_videos_list != null && MyCreationAdapter.delete_compressed_videos_list.size() > 0) {

        }

    }

    /**
     * Hiding the bars also empties the shared selection list, so any caller that hides them drops
     * the current selection.
     */
    public static void hide_on_action_bar() {
        fl_selection_view.setVisibility(View.GONE);
        fl_bottom_view_selection.setVisibility(View.GONE);
        if (MyCreationAdapter.delete_compressed_videos_list != null && MyCreationAdapter.delete_compressed_videos_list.size() > 0) {
            MyCreationAdapter.delete_compressed_videos_list.clear();
        }
    }

    public static void set_action_bar_icon() {
        iv_select_all_compressed_videos.setImageResource(R.drawable.iv_checked_all_compressed_video);
    }

    public static void set_action_bar_icon_uncheck() {
        iv_select_all_compressed_videos.setImageResource(R.drawable.iv_uncheck_compressed_videos);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);

        // Runs after setContentView and hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Adsmanager.getInstance(MyCreationActivity.this).showSmallNative(findViewById(R.id.native_container));

        tv_video_count_compressed = findViewById(R.id.tv_video_count_compressed);
        fl_selection_view = findViewById(R.id.fl_selection_view);
        ll_selection_view = findViewById(R.id.ll_selection_view);
        ll_delete_compressed_videos = findViewById(R.id.ll_delete_compressed_videos);
        fl_bottom_view_selection = findViewById(R.id.fl_bottom_view_selection);
        iv_select_all_compressed_videos = findViewById(R.id.iv_select_all_compressed_videos);
        ll_back_my_compressed = findViewById(R.id.ll_back_my_compressed);
        compressedprogressbar = findViewById(R.id.compressedfileprogressbar);
        compressedvideolist = findViewById(R.id.compressedvideolist);
        nocompressedvideofile = findViewById(R.id.nocompressedfile);
        fl_compressed_view = findViewById(R.id.fl_compressed_view);
        tv_delete_view_my_creation = findViewById(R.id.tv_delete_view_my_creation);
        tv_delete_view_my_creation.setSelected(true);

        // Returning true consumes every touch on the bottom bar, so taps on it do not fall through
        // to the grid items beneath.
        fl_bottom_view_selection.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ll_back_my_compressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Acts as a select-all toggle: when the selection already holds as many entries as there
        // are files, it clears everything and hides the bars; otherwise it selects all and shows
        // the checked icon. For example, with 5 files and 5 selected it unselects; with 3 selected
        // it selects all 5.
        ll_selection_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyCreationAdapter.delete_compressed_videos_list == null) {
                    return;
                }
                if (MyCreationAdapter.delete_compressed_videos_list.size() == compressedallfilelist.size()) {

                    hide_on_action_bar();
                    cardviewadapter.unselect_all();
                    iv_select_all_compressed_videos.setImageResource(R.drawable.iv_uncheck_compressed_videos);
                    return;
                }
                cardviewadapter.select_all();
                iv_select_all_compressed_videos.setImageResource(R.drawable.iv_checked_all_compressed_video);

            }
        });

        ll_delete_compressed_videos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing happens when the selection is empty or null, so the dialog never opens
                // with a count of zero.
                if (MyCreationAdapter.delete_compressed_videos_list != null && MyCreationAdapter.delete_compressed_videos_list.size() != 0) {
                    show_multiple_delete_dialog();
                }

            }
        });
    }

    public void show_multiple_delete_dialog() {
        final Dialog dialog = new Dialog(MyCreationActivity.this);
        dialog.setCancelable(true);
         dialog.setContentView(R.layout.dialog_delete);
        final LinearLayout yesButton = dialog.findViewById(R.id.btn_yes);
        LinearLayout noButton = dialog.findViewById(R.id.btn_no);
        TextView textView = dialog.findViewById(R.id.txt2);
        // The prompt names the count only for more than one video, e.g. 3 selected gives "Do you
        // want to delete 3 videos ?".
        if (MyCreationAdapter.delete_compressed_videos_list.size() > 1) {
            textView.setText("Do you want to delete " + String.valueOf(MyCreationAdapter.delete_compressed_videos_list.size()) + " videos ?");
        } else {
            textView.setText("Do you want to delete this video ?");
        }

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the task starts, so the task's own progress
                // dialog is the only one showing during the deletion.
                dialog.dismiss();
                (new Delete_Videos_Task(MyCreationActivity.this)).execute();
            }
        });
        // Alpha 0 makes the dialog window background transparent, so only the inflated layout's
        // own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        dialog.show();
    }

    @Override
    public void onResume() {
        // After a share, the one resume that follows keeps the current grid; the flag is flipped
        // back so later resumes rescan again.
        if (is_share_clicked) {
            is_share_clicked = !is_share_clicked;
        } else {
            // The folder is rescanned only when no selection is pending, so a selection survives
            // leaving and returning to the activity.
            if (MyCreationAdapter.delete_compressed_videos_list == null) {
                hide_on_action_bar();
                new GetCompressedvideofile().execute();
            } else if (MyCreationAdapter.delete_compressed_videos_list.size() <= 0) {
                hide_on_action_bar();
                new GetCompressedvideofile().execute();
            }
        }
        super.onResume();

    }

    public ArrayList<FileModel> getFileslist() {
        // The folder is the app-specific external Pictures directory plus the app_folder string
        // resource, and it is created if missing so listing it can succeed on first run.
        String appfolderpath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_folder);

        File file = new File(appfolderpath);
        if (!file.exists()) {
            file.mkdirs();
        }

        ArrayList<FileModel> filelist = new ArrayList<FileModel>();

        final File dir = new File(appfolderpath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // listFiles and list return null when the path is not a readable directory, in which case
        // an empty list is returned.
        File[] files = dir.listFiles();
        String[] names = dir.list();

        if (files != null && names != null) {

            for (File vfile : files) {
                // A new retriever per file; files it cannot open throw from setDataSource and are
                // skipped by the catch block.
                MediaMetadataRetriever retriver = new MediaMetadataRetriever();

                try {

                    retriver.setDataSource(getApplicationContext(), Uri.fromFile(vfile));
                    // extractMetadata yields no height for non-video media such as audio, so only
                    // files with a video track and a duration get listed.
                    String height = retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String duration = retriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // files without video height or duration are skipped
                    if (duration.equalsIgnoreCase(null) || duration.equalsIgnoreCase("") || height.equalsIgnoreCase("") || height.equalsIgnoreCase(null)) {
                        continue;
                    } else {

                        int duration_ms = Integer.parseInt(duration);

                        // Milliseconds are split into hour, minute and second fields. For example
                        // 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2, hours 1,
                        // formatted as "01 : 02 : 05"; 75,000 ms gives "01 : 15" because the hour
                        // part is dropped when it is zero.
                        int seconds = duration_ms / 1000 % 60;
                        int minute = duration_ms / (1000 * 60) % 60;
                        // The % 24 wraps hours, so a video of 25 hours would show as 01.
                        int hour = duration_ms / (1000 * 60 * 60) % 24;

                        String second = (seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
                        String minutres = (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute));
                        String hours = (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour));

                        String duration_final = "";
                        if (hour > 0) {


                            duration_final = hours + " : " + minutres + " : " + second;

                        } else {

                            duration_final = minutres + " : " + second;

                        }
                        FileModel fm = new FileModel(vfile, duration_final);


                        filelist.add(fm);

                        // Sorting inside the loop reorders the list after every added file; the
                        // final order is newest first by last-modified time.
                        Collections.sort(filelist, new FileComparator());
                    }

                } catch (Exception ex) {

                    continue;
                } finally {
                    // Placed in finally so the retriever is handed to Utils.release even when the
                    // iteration exits early through continue or an exception.
                    Utils.release(retriver);
                }


            }
        }

        return filelist;

    }


    /**
     * The recyclerView, allfileslist and videotype parameters are not read; the method works on
     * the compressedvideolist field and the current compressedallfilelist.
     */
    public void displayallvideo(final RecyclerView recyclerView, ArrayList<FileModel> allfileslist, int videotype) {

        // The adapter is built only after layout so the grid's measured width and height can be
        // passed to it; before the first layout pass both would be 0.
        compressedvideolist.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on first call so the adapter and layout manager are
                // created once per displayallvideo call, not on every later layout pass.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    compressedvideolist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    compressedvideolist.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int width = compressedvideolist.getMeasuredWidth();
                int height = compressedvideolist.getMeasuredHeight();
                compressedvideolist.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

                cardviewadapter = new MyCreationAdapter(MyCreationActivity.this, compressedallfilelist, Utils.compressedvideo, width, height);
                cardviewadapter.SetOnVideoClickListener(new VideoSelectClick() {
                    @Override
                    public void onVideoSelectclick(int positon, Uri mainuri, int videotype) {

                        // Clicks reporting the allvideo type are ignored here; any other type
                        // hides the selection bars, clearing the selection, and opens
                        // PreviewActivity with the file path from the Uri.
                        if (videotype == Utils.allvideo) {
                        } else {
                            hide_on_action_bar();
                            Utils.log(TAG, "selected video:" + positon + "path:" + mainuri);

                            Intent intent = new Intent(MyCreationActivity.this, PreviewActivity.class);
                            intent.putExtra("videouri", mainuri.getPath());
                            startActivity(intent);
                        }
                    }
                });

                compressedvideolist.setAdapter(cardviewadapter);
            }
        });

    }

    /**
     * Deletes every path in the shared selection list on a background thread while a progress
     * dialog is shown, then resets selection UI and rescans the folder.
     */
    public class Delete_Videos_Task extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog dialog;

        public Delete_Videos_Task(Context activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        public void onPreExecute() {
            dialog.setMessage("Deleting Files ");
            dialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // Each selected entry is turned into a File and deleted if it still exists; files
                // already gone are passed over without error.
                if (MyCreationAdapter.delete_compressed_videos_list.size() == compressedallfilelist.size()) {
                    for (int i = 0; i < MyCreationAdapter.delete_compressed_videos_list.size(); i++) {
                        File file = new File(MyCreationAdapter.delete_compressed_videos_list.get(i));
                        if (file.exists())
                            file.delete();
                    }
                } else {
                    for (int i = 0; i < MyCreationAdapter.delete_compressed_videos_list.size(); i++) {
                        File file = new File(MyCreationAdapter.delete_compressed_videos_list.get(i));
                        if (file.exists())
                            file.delete();
                    }
                }
                // The result reflects only whether an exception was thrown; a delete call that
                // returns false still yields true.
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(final Boolean success) {
            fl_selection_view.setVisibility(View.GONE);
            fl_bottom_view_selection.setVisibility(View.GONE);
            cardviewadapter.unselect_all();
            hide_on_action_bar();
            iv_select_all_compressed_videos.setImageResource(R.drawable.iv_uncheck_compressed_videos);
            new GetCompressedvideofile().execute();
            if (!success) {
                Toast.makeText(MyCreationActivity.this, "Error ", Toast.LENGTH_LONG).show();
            }
            // Checked before dismissing so a dialog already closed is not dismissed again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public class GetCompressedvideofile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The progress bar is shown and the list and empty view hidden while the scan runs, so
            // stale items are not visible during reload.
            fl_compressed_view.setVisibility(View.VISIBLE);
            nocompressedvideofile.setVisibility(View.GONE);
            compressedvideolist.setVisibility(View.GONE);
            compressedprogressbar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * The folder scan and metadata reads run here, off the UI thread; the field is then read
         * in onPostExecute on the UI thread.
         */
        public Void doInBackground(String... params) {

            ArrayList<FileModel> filelist = new ArrayList<FileModel>();

            compressedallfilelist = filelist;
            compressedallfilelist = getFileslist();
            return null;
        }

        @Override
        public void onPostExecute(Void voids) {

            // A non-empty result shows the grid and builds a new adapter; an empty one hides the
            // whole container and shows the empty-state view.
            if (compressedallfilelist.size() > 0) {
                fl_compressed_view.setVisibility(View.VISIBLE);
                compressedvideolist.setVisibility(View.VISIBLE);
                compressedprogressbar.setVisibility(View.GONE);
                nocompressedvideofile.setVisibility(View.GONE);

                displayallvideo(compressedvideolist, compressedallfilelist, Utils.compressedvideo);

            } else {
                fl_compressed_view.setVisibility(View.GONE);
                nocompressedvideofile.setVisibility(View.VISIBLE);
                compressedvideolist.setVisibility(View.GONE);
                compressedprogressbar.setVisibility(View.GONE);
            }
            super.onPostExecute(voids);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode if either bar is visible; only a second press, with no
        // bars showing, returns to MainActivity and finishes this activity.
        if (fl_selection_view.getVisibility() == View.VISIBLE || fl_bottom_view_selection.getVisibility() == View.VISIBLE) {
            hide_on_action_bar();
            cardviewadapter.unselect_all();
            iv_select_all_compressed_videos.setImageResource(R.drawable.iv_uncheck_compressed_videos);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public class FileComparator implements Comparator<FileModel> {
        // newest files first
        @Override
        public int compare(FileModel file, FileModel file2) {
            // Comparing instead of subtracting keeps the long timestamps from overflowing an int
            // result. For example, timestamps 200 and 100 as file and file2 return -1, so 200
            // sorts first.
            if (file2.getLast_modify() > file.getLast_modify()) {
                return 1;
            }
            if (file2.getLast_modify() < file.getLast_modify()) {
                return -1;
            }
            return 0;
        }

    }
}
