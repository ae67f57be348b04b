/*
 * Lists the device's videos from the media store in a two-column grid and lets the user turn a
 * selection into a compression request. onResume decides whether to rescan. A scan runs as the
 * Getallvideofile task: its background step fills fresh lists through findvideo, and its post step
 * calls displayallvideo, which waits for one layout pass to size the adapter. The selection lives
 * in the static Allvideosadapter.add_compression_list, and the static count-bar fields and methods
 * let that bar be shown, relabelled or hidden without an instance. Clicking the count bar sends
 * one selected video to SingleOptionsActivity and several to MultipleConfirmActivity.
 */
package belvetec.videocompressorconvertor.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.activities.MultipleConfirmActivity;
import belvetec.videocompressorconvertor.activities.SingleOptionsActivity;
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.interfaces.VideoSelectClick;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AllvideoFragment extends Fragment {
    private ArrayList<File> allvideofilelist;
    private RecyclerView allvideolist;
    /**
     * Tag for Utils.log calls, taken from the runtime class name.
     */
    private String TAG = this.getClass().getName();

    private ProgressBar allfileprogressBar;
    private Context context;
    /**
     * Durations in milliseconds as text, index-aligned with allvideofilelist: entry i belongs to
     * file i, because findvideo appends both in the same step.
     */
    private ArrayList<String> duration_list;
    /**
     * Static so onResume can redraw the current grid; it is replaced each time the layout listener
     * in displayallvideo runs.
     */
    public static Allvideosadapter allvideos_adapter;
    public FrameLayout fl_alvideo_view, noallvideofile;



    // sort by
    private final int SORTBYYEAR = 4;
    private final int SORTBYMONTH = 6;
    private final int SORTBYDAY = 8;

    /**
     * Static and set by initialization, so show_on_action_bar and hide_on_action_bar act on
     * whichever view was created last; before any view exists these are null.
     */
    public static TextView tv_compress_video_count;
    public static FrameLayout fl_compress_count_view;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_allvideos, container, false);
        // Kept for the media query, the connectivity check, the intents and the adapter.
        context = rootview.getContext();
        initialization(rootview);
        return rootview;
    }

    /**
     * A null or empty selection means nothing is pending, so the list is rescanned from the media
     * store. A non-empty selection keeps the current adapter and only redraws it, so the user's
     * checked items and count survive coming back from another screen; a new view is rescanned.
     */
    @Override
    public void onResume() {
        if (Allvideosadapter.add_compression_list == null)
        {
            fl_compress_count_view.setVisibility(View.GONE);
            new Getallvideofile().execute();
        }else
        {
            if (Allvideosadapter.add_compression_list.size() > 0)
            {
                if(allvideos_adapter != null)
                {
                    allvideos_adapter.notifyDataSetChanged();
                    // Skipped when allvideos_adapter is still null, which happens if the layout
                    // listener has not yet run. The count bar then stays hidden until the next
                    // selection.
                    show_on_action_bar();
                }
                // A new view of this fragment, as after a rotation, has no adapter yet, so it is
                // filled by a scan, which starts a new selection.
                if (allvideolist.getAdapter() == null)
                {
                    new Getallvideofile().execute();
                }
            }else
            {
                fl_compress_count_view.setVisibility(View.GONE);
                new Getallvideofile().execute();
            }
        }
        super.onResume();
    }

    /**
     * Binds the views, stores the two count-bar views in the static fields and wires the count
     * bar's click to the current selection.
     */
    public void initialization(View view) {

        allfileprogressBar = view.findViewById(R.id.allfileprogressbar);
        allvideolist = view.findViewById(R.id.allvideolist);
        noallvideofile = view.findViewById(R.id.noallvideofile);
        fl_alvideo_view = view.findViewById(R.id.fl_alvideo_view);
        fl_compress_count_view = view.findViewById(R.id.fl_compress_count_view);
        tv_compress_video_count = view.findViewById(R.id.tv_compress_video_count);


        // compress videos button click
        tv_compress_video_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Allvideosadapter.add_compression_list != null)
                {
                    if (Allvideosadapter.add_compression_list.size() > 0)
                    {
                        if (Allvideosadapter.add_compression_list.size() == 1)
                        {
                            // An interstitial is shown first only when one is loaded and the
                            // device is online, and the navigation then runs in its callback;
                            // otherwise it runs at once, so each branch opens the same screen
                            // either way.
                            if (Adsmanager.mInterstitialAd != null && isOnline()) {
                                Adsmanager.getInstance(getActivity()).showInterstitial(getActivity(), new Adsmanager.MyCallback() {
                                    public void callbackCall() {
                                        String video_path = Allvideosadapter.add_compression_list.get(0);
                                        Intent startIntent = new Intent(context, SingleOptionsActivity.class);
                                        // Uri.parse of a plain path gives a Uri with no scheme
                                        // that holds the path as read from the media store.
                                        startIntent.putExtra("videouri", Uri.parse(video_path));
                                        startActivity(startIntent);
                                    }
                                });
                            }else
                            {
                                String video_path = Allvideosadapter.add_compression_list.get(0);
                                Intent startIntent = new Intent(context, SingleOptionsActivity.class);
                                startIntent.putExtra("videouri", Uri.parse(video_path));
                                startActivity(startIntent);
                            }
                        }else
                        {
                            if (Adsmanager.mInterstitialAd != null && isOnline()) {
                                Adsmanager.getInstance(getActivity()).showInterstitial(getActivity(), new Adsmanager.MyCallback() {
                                    public void callbackCall() {
                                        Intent startIntent = new Intent(context, MultipleConfirmActivity.class);
                                        startActivity(startIntent);
                                    }
                                });
                            }else
                            {
                                Intent startIntent = new Intent(context, MultipleConfirmActivity.class);
                                startActivity(startIntent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A network that is connected or still connecting counts as online; no active network gives
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * One scan of the media store. The pre step shows only the progress bar, the background step
     * fills the lists, and the post step shows either the grid or the empty view. An AsyncTask
     * instance runs once, so each rescan creates a new one.
     */
    public class Getallvideofile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The count bar stays hidden during the scan, so a selection kept from before is not
            // shown again until show_on_action_bar runs.
            fl_compress_count_view.setVisibility(View.GONE);

            fl_alvideo_view.setVisibility(View.VISIBLE);
            noallvideofile.setVisibility(View.GONE);
            allvideolist.setVisibility(View.GONE);
            allfileprogressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. The fields are replaced with fresh lists, filled first, rather
         * than cleared, so an adapter holding the old lists is not changed under it and no one
         * sees lists still being filled.
         */
        @Override
        public Void doInBackground(String... params) {
            ArrayList<File> scanned_files = new ArrayList<>();

            ArrayList<String> scanned_durations = new ArrayList<>();

            findvideo(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), scanned_files, scanned_durations);
            allvideofilelist = scanned_files;
            duration_list = scanned_durations;

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // An empty result shows the no-videos view and hides the grid container.
            // displayallvideo is then not called, so any earlier adapter stays on the hidden list.
            if (allvideofilelist.size() > 0) {
                Utils.log(TAG, "inside if of onPostexecution:allvideofilelist" + allvideofilelist.size());
                Utils.log(TAG, "inside if of onPostexecution:duration_list" + duration_list.size());
                fl_alvideo_view.setVisibility(View.VISIBLE);
                noallvideofile.setVisibility(View.GONE);
                allvideolist.setVisibility(View.VISIBLE);
                allfileprogressBar.setVisibility(View.GONE);

                // The adapter is built only after the next layout pass, so for a moment after this
                // call allvideos_adapter can still be the previous one.
                displayallvideo(allvideolist, allvideofilelist, Utils.allvideo, duration_list);
            } else {
                fl_alvideo_view.setVisibility(View.GONE);
                noallvideofile.setVisibility(View.VISIBLE);
                allvideolist.setVisibility(View.GONE);
                allfileprogressBar.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Formats a byte count in steps of 1024 with at most one decimal; the unit index is the whole
     * part of log base 1024 of size. For 1536, log1024 is about 1.06, so the index is 1 and 1536 /
     * 1024 gives "1.5 KB"; 1023 stays "1,023 B". Zero or negative sizes give "0", which findvideo
     * treats as a missing file.
     */
    public String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Queries every video row in the media store, newest DATE_ADDED first, and appends each usable
     * row to vedioList, with its duration text at the same index in duration_list. It runs on the
     * calling thread, which here is the scan task's background thread.
     */
    public void findvideo(File root, ArrayList<File> vedioList, ArrayList<String> duration_list) {
        Cursor cursor = null;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.BOOKMARK, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.CATEGORY, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DESCRIPTION,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.IS_PRIVATE, MediaStore.Video.Media.LANGUAGE,
                MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.TAGS};

        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        ContentResolver cr = context.getContentResolver();

        cursor = cr.query(uri, projection, null, null, sortOrder);

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    try {
                        // The catch below swallows any exception while a row is read or checked,
                        // and only that row is dropped. Examples are a null duration reaching
                        // Integer.parseInt, or a null width or height reaching equalsIgnoreCase.
                        String video_path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String width = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        String height = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        // File.length returns 0 for a path that does not exist, so getFileSize
                        // gives "0" and the size test below drops the row.
                        String file_size = getFileSize(new File(video_path).length());

                        // Splits milliseconds into hours, minutes and seconds: 125000 gives 0 h, 2
                        // min, 5 s.
                        int durationInt = Integer.parseInt(duration);
                        int seconds = (durationInt / 1000) % 60;
                        int minutes = (durationInt / (1000 * 60)) % 60;
                        int hours = (durationInt / (1000 * 60 * 60)) % 24;

                        Utils.log("in_select_video", "duration " + String.valueOf(seconds) + " " + String.valueOf(minutes) + " " + String.valueOf(hours));


                        // Clips shorter than two seconds are dropped: 1999 ms gives 0 h, 0 min, 1
                        // s and is skipped, while 2000 ms gives 2 s and is kept. Each empty branch
                        // below also skips the row, and only a row that passes every test is
                        // added.
                        if (hours == 0 && minutes == 0 && seconds <= 1) {

                        }
                        else if (duration.equalsIgnoreCase(null) || duration.equalsIgnoreCase("") || duration.equals("0")) {

                        }
                        else if (width.equalsIgnoreCase("") || width.equals("0") || width.equalsIgnoreCase(null)) {

                        }
                        else if (height.equalsIgnoreCase("") || height.equals("0") || height.equalsIgnoreCase(null)) {

                        }
                        else if (file_size.equals("") || file_size.equals("0") || file_size.equalsIgnoreCase("null")) {

                        }
                        else {
                            // Both lists grow here together and nowhere else, which keeps duration
                            // i matched to file i.
                            vedioList.add(new File(video_path));
                            duration_list.add(duration);

                        }
                    } catch (Exception e) {

                    }

                } while (cursor.moveToNext());
                // The cursor is closed on each path: rows read, no first row, or no rows at all.
                cursor.close();
            } else {
                cursor.close();
            }

        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Building the grid waits until the list has been laid out, because the adapter is given the
     * RecyclerView's measured width and height, which are zero before measuring.
     */
    public void displayallvideo(RecyclerView recyclerView, ArrayList<File> allvideofilelist, int showlayout, ArrayList<String> duration_array) {

        allvideolist.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        // The listener removes itself on its first call, so the adapter is built
                        // once per call to displayallvideo; below API 16 the older removal method
                        // is used.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            allvideolist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            allvideolist.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        int listrview_width = allvideolist.getMeasuredWidth();
                        int listrview_height = allvideolist.getMeasuredHeight();

                        allvideolist.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        // Built from the lists this method was given, which a later scan does not
                        // change.
                        allvideos_adapter = new Allvideosadapter(context, allvideofilelist, Utils.allvideo, listrview_width, listrview_height, duration_array);


                        allvideos_adapter.SetOnVideoClickListener(new VideoSelectClick() {
                            @Override
                            public void onVideoSelectclick(int position, Uri uri, int filetype) {

                            }
                        });
                        allvideolist.setAdapter(allvideos_adapter);
                    }
                });
    }


    // show on action bar
    public static void show_on_action_bar() {
        try {

            // The bar is made visible even when the selection is null or empty. The label is
            // rewritten only for one or more items, singular for one and plural for more, for
            // example "Compress  videos ( 3 )". Any exception, such as the static views still
            // being null, is swallowed.
            fl_compress_count_view.setVisibility(View.VISIBLE);
            if (Allvideosadapter.add_compression_list != null)
            {
                if (Allvideosadapter.add_compression_list.size() > 0)
                {
                    if (Allvideosadapter.add_compression_list.size() == 1)
                    {
                        tv_compress_video_count.setText("Compress  video ( " + Allvideosadapter.add_compression_list.size() + " )");
                    }else
                    {
                        tv_compress_video_count.setText("Compress  videos ( " + Allvideosadapter.add_compression_list.size() + " )");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hides the count bar and empties the shared selection. Clearing leaves an empty list rather
     * than null, so onResume then takes its empty-list branch and rescans. The catch also clears
     * the list, so the selection is emptied even when the static view is still null.
     */
    public static void hide_on_action_bar() {
        try {
            fl_compress_count_view.setVisibility(View.GONE);
            if (Allvideosadapter.add_compression_list != null) {
                Allvideosadapter.add_compression_list.clear();
            }
        } catch (Exception e) {
            if (Allvideosadapter.add_compression_list != null) {
                Allvideosadapter.add_compression_list.clear();
            }
        }
    }

}
