/*
 * Lists the app's saved videos in a two-column grid. On every resume an AsyncTask scans the app
 * folder under the external Pictures files directory on a background thread. It keeps only files
 * whose metadata reports a video track, each paired with a formatted duration, and then shows
 * either the grid or an empty-state text. The grid is built inside a one-shot layout listener so
 * that the adapter receives the list's measured size. Tapping an item opens PreviewActivity with
 * the file path.
 */
package belvetec.videocompressorconvertor.fragments;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.activities.PreviewActivity;
import belvetec.videocompressorconvertor.adapters.MyCreationAdapter;
import belvetec.videocompressorconvertor.interfaces.VideoSelectClick;
import belvetec.videocompressorconvertor.models.FileModel;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.util.ArrayList;

public class MyCreationCompressFragment extends Fragment {

    private RecyclerView compressedvideolist;
    /**
     * The background task replaces this list, and onPostExecute and the layout callback read it on
     * the main thread.
     */
    private ArrayList<FileModel> compressedallfilelist = new ArrayList<>();
    private Context context;
    private ProgressBar compressedprogressbar;
    private TextView nocompressedvideofile;
    public MyCreationAdapter cardviewadapter;
    private final int SORTBYYEAR = 4;
    private final int SORTBYMONTH = 6;
    private final int SORTBYDAY = 8;
    private String TAG = getClass().getName();
    private String appfolderpath;

    public MyCreationCompressFragment() {

    }

    @Override
    public void onResume() {

        // Rescans on each resume, so the list reflects the folder's current contents when the user
        // returns to it.
        new GetCompressedvideofile().execute();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_compress_video, container, false);

        context = view.getContext();

        initialization(view);
        return view;
    }


    public void initialization(View view) {

        compressedprogressbar = view.findViewById(R.id.compressedfileprogressbar);
        compressedvideolist = view.findViewById(R.id.compressedvideolist);
        nocompressedvideofile = view.findViewById(R.id.nocompressedfile);


    }

    /**
     * onPreExecute hides the list and shows the spinner on the main thread, doInBackground runs
     * the folder scan, and onPostExecute chooses between the grid and the empty text.
     */
    public class GetCompressedvideofile extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            compressedvideolist.setVisibility(View.GONE);

            compressedprogressbar.setVisibility(View.VISIBLE);
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(String... strings) {
            compressedallfilelist = new ArrayList<>();
            compressedallfilelist = getFileslist();
            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {

            // An empty result hides both the list and the spinner and shows the no-file message
            // instead.
            if (compressedallfilelist.size() > 0) {

                compressedvideolist.setVisibility(View.VISIBLE);
                compressedprogressbar.setVisibility(View.GONE);
                nocompressedvideofile.setVisibility(View.GONE);
                // displayallvideo builds its adapter from the compressedvideolist and
                // compressedallfilelist fields, which are the same objects passed here.
                displayallvideo(compressedvideolist, compressedallfilelist, Utils.compressedvideo);
            } else {
                nocompressedvideofile.setVisibility(View.VISIBLE);
                compressedvideolist.setVisibility(View.GONE);
                compressedprogressbar.setVisibility(View.GONE);

            }

            super.onPostExecute(aVoid);

        }
    }

    public ArrayList<FileModel> getFileslist() {
        // The folder is created if absent, so a fresh install scans an empty directory. Both
        // listings are still checked for null because File.list can return null on error.
        String appfolderpath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_folder);
        File appfolder = new File(appfolderpath);
        if (!appfolder.exists()) {
            appfolder.mkdirs();
        }

        ArrayList<FileModel> allfiles = new ArrayList<>();
        File folder = new File(appfolderpath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File[] listOfFiles = folder.listFiles();
        String[] filename = folder.list();

        if (listOfFiles != null && filename != null) {

            // Each file is probed for video metadata; a video is added with its duration as
            // "mm : ss", or "hh : mm : ss" from an hour on, and failures are ignored.
            for (File file : listOfFiles) {
                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                try {

                    metaRetriever.setDataSource(getActivity().getApplicationContext(), Uri.fromFile(file));

                    // The METADATA_KEY_HAS_VIDEO check is "yes" only when a video track is
                    // present, so audio-only and non-media files are skipped.
                    if ("yes".equals(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                        int duration = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // For example, 3725000 ms gives "02 : 05", and since its hour part (1) is
                        // above zero the result becomes "01 : 02 : 05".
                        String duration_final = String.format("%02d : %02d", duration / 60000 % 60, duration / 1000 % 60);
                        if (duration / 3600000 % 24 > 0) {
                            duration_final = String.format("%02d : ", duration / 3600000 % 24) + duration_final;
                        }
                        allfiles.add(new FileModel(file, duration_final));
                    }

                } catch (Exception e) {

                } finally {
                    // Release runs in finally, so each retriever is handed to Utils.release even
                    // when probing throws.
                    Utils.release(metaRetriever);
                }
            }
        }
        return allfiles;

    }


    public void displayallvideo(RecyclerView recyclerView, final ArrayList<FileModel> allfilelist, final int videotype) {

        ViewTreeObserver vto = compressedvideolist.getViewTreeObserver();
        // The listener removes itself on its first callback, so the adapter is set up once per
        // call. The JELLY_BEAN branch uses the older removal method name.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    compressedvideolist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    compressedvideolist.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The measured width and height are read after layout, when they are known, and
                // are passed to the adapter.
                int width = compressedvideolist.getMeasuredWidth();
                int height = compressedvideolist.getMeasuredHeight();

                compressedvideolist.setLayoutManager(new GridLayoutManager(getContext(), 2));
                cardviewadapter = new MyCreationAdapter(context, compressedallfilelist, Utils.compressedvideo, width, height);
                cardviewadapter.SetOnVideoClickListener(new VideoSelectClick() {
                    @Override
                    public void onVideoSelectclick(int i, Uri videoPath, int mode) {
                        // Clicks reported with the Utils.allvideo mode are ignored; any other mode
                        // opens the preview with the Uri's path under the "videouri" extra.
                        if (mode != Utils.allvideo) {
                            Utils.log(TAG, "selected video:" + i + "path:" + videoPath);

                            Intent mpreview = new Intent(context, PreviewActivity.class);
                            mpreview.putExtra("videouri", videoPath.getPath());
                            startActivity(mpreview);
                        }
                    }
                });
                compressedvideolist.setAdapter(cardviewadapter);

            }
        });

    }

}
