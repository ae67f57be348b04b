/*
 * Binds a grid of video files to square tiles that show a thumbnail, the name, the size and an
 * optional duration, and lets the user toggle tiles into a selection. The selection lives in the
 * static add_compression_list, so other classes can read it, and each new adapter resets it to
 * empty. When keytype equals Utils.allvideo, a tap on a thumbnail adds or removes that file's
 * path. It then calls AllvideoFragment to show the action bar while anything is selected and to
 * hide it once the list is empty. unselect_all clears the selection and rebinds every row.
 */
package belvetec.videocompressorconvertor.adapters;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.fragments.AllvideoFragment;
import belvetec.videocompressorconvertor.interfaces.VideoSelectClick;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Allvideosadapter extends RecyclerView.Adapter<Allvideosadapter.ViewHolder> {

    private ArrayList<File> videopaths;
    private Uri uri;
    /**
     * Holds full file paths compared with contains; the tap handler only adds a path that is
     * absent, so each path appears at most once through it.
     */
    public static ArrayList<String> add_compression_list;
    public MediaMetadataRetriever retriever;
    public double timeInMillisec;
    private int keytype;
    private Context context;
    private String TAG = this.getClass().getName();
    private VideoSelectClick videoSelectClick;
    private int duration;
    int width, height;
    /**
     * Durations in milliseconds as decimal strings, matched to videopaths by position; when this
     * list is null every row hides its duration label.
     */
    private ArrayList<String> duration_list;

    //constructor

    public Allvideosadapter(Context context, ArrayList<File> videopaths, int keytype, int width, int height, ArrayList<String> duration_list) {
        // Creating an adapter replaces the shared selection with a new empty list, dropping
        // whatever was selected before.
        this.context = context;
        this.videopaths = videopaths;
        this.keytype = keytype;
        this.width = width;
        this.height = height;
        this.duration_list = duration_list;
        add_compression_list = new ArrayList<>();
    }

    public void SetOnVideoClickListener(VideoSelectClick videoSelectClick) {
        this.videoSelectClick = videoSelectClick;
    }

    @Override
    public Allvideosadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.video_item_details_view, parent, false);
        return new Allvideosadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each tile is a square half the passed width, e.g. width 1080 gives 540 by 540, and Glide
        // below loads the thumbnail at that same size.
        viewHolder.fl_main.setLayoutParams(new FrameLayout.LayoutParams(width / 2, width / 2));
        viewHolder.tv_video_title.setSelected(true);
        uri = Uri.fromFile(new File(videopaths.get(i).getPath()));
        String path = videopaths.get(i).getPath();
        if (duration_list != null) {

            // Example: 3723000 ms gives second 3, minute 2, hour 1 and the text "01 : 02 : 03
            // secs"; 75000 ms gives "01 : 15 secs" because the hour part is left out when it is
            // zero. Hours wrap at 24.
            int millis = Integer.parseInt(duration_list.get(i));

            int second = millis / 1000 % 60;
            int minute = (millis / (1000 * 60)) % 60;
            int hour = (millis / (1000 * 60 * 60)) % 24;
            String secondText, minuteText, hourText;
            if (second<10)
                secondText = "0"+String.valueOf(second);
            else
                secondText = String.valueOf(second);
            if (minute<10)
                minuteText = "0"+String.valueOf(minute);
            else
                minuteText = String.valueOf(minute);
            if (hour<10)
                hourText = "0"+String.valueOf(hour);
            else
                hourText = String.valueOf(hour);

            if (hour > 0) {
                String durationText = hourText + " : " + minuteText + " : " + secondText;
                viewHolder.videoduration.setText(durationText + " secs");

            } else {
                String durationText = minuteText + " : " + secondText;
                viewHolder.videoduration.setText(durationText + " secs");

            }

        } else {
            viewHolder.videoduration.setVisibility(View.GONE);
        }


        Glide.with(context).load(path).override(width / 2, width / 2).into(viewHolder.image);

        // Takes the text after the last slash; a path with no slash is kept whole, since
        // lastIndexOf returns -1 and the substring starts at 0.
        String name = path.substring(path.lastIndexOf("/") + 1);
        // A file name with no dot is its own title.
        String title = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));

        viewHolder.tv_video_title.setText(title);

        // uri was built from the same path, so this reads the bound file's length; a missing file
        // has length 0 and shows "0".
        File file = new File(uri.getPath());
        long totalSpace = file.length();
        String sizeInMbStr = getFileSize(totalSpace);
        viewHolder.videosize.setText(sizeInMbStr);

        // Every bind resets both selection views from the shared list, because a recycled holder
        // may still show another row's state.
        if (add_compression_list.contains(path)) {
            viewHolder.iv_selection.setVisibility(View.VISIBLE);
            viewHolder.ll_overlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_selection.setVisibility(View.GONE);
            viewHolder.ll_overlay.setVisibility(View.GONE);
        }

        // The listener captures this bind's path and holder; taps do nothing when keytype is any
        // other value.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keytype == Utils.allvideo) {
                    if (add_compression_list.contains(path)) {

                        add_compression_list.remove(path);
                        viewHolder.iv_selection.setVisibility(View.GONE);
                        viewHolder.ll_overlay.setVisibility(View.GONE);

                    } else {
                        add_compression_list.add(path);
                        viewHolder.iv_selection.setVisibility(View.VISIBLE);
                        viewHolder.ll_overlay.setVisibility(View.VISIBLE);
                    }

                    if (add_compression_list == null) {

                    } else if (add_compression_list.size() == 0) {
                        AllvideoFragment.hide_on_action_bar();
                    } else {
                        AllvideoFragment.show_on_action_bar();

                    }

                }

            }
        });

    }

    /**
     * Clears the shared list in place rather than replacing it, then rebinds every row so each one
     * hides its overlay.
     */
    public void unselect_all() {
        if (add_compression_list != null) {
            add_compression_list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videopaths.size();
    }

    /**
     * Picks the unit by the base-1024 logarithm and shows at most one decimal: 1536 bytes gives
     * digitGroups 1 and "1.5 KB", 5242880 gives "5 MB". Zero or negative sizes give "0" with no
     * unit.
     */
    public String getFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Looks up each row view once per holder from video_item_details_view, so binds reuse the
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fl_main;
        public ImageView image, iv_selection;
        private TextView tv_video_title, videosize, videoduration;
        private ProgressBar progressBar;
        LinearLayout ll_overlay;

        public ViewHolder(View itemView) {
            super(itemView);
            fl_main = itemView.findViewById(R.id.fl_main);
            ll_overlay = itemView.findViewById(R.id.ll_overlay);
            image = itemView.findViewById(R.id.image);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            iv_selection = itemView.findViewById(R.id.iv_selection);
            progressBar = itemView.findViewById(R.id.progressbar);
            videosize = itemView.findViewById(R.id.videosize);
            videoduration = itemView.findViewById(R.id.videoduration);
        }
    }
}
