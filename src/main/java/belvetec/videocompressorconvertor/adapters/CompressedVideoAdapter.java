/*
 * Shows each original video beside its compressed version by file size and frame resolution, with
 * the compressed video's thumbnail. videopaths and compressed_video_list are read at the same
 * index, and the row count comes from videopaths. Each bind runs the two resolution probes first,
 * which write adapter fields, and then reads those fields into the row. The probe calls must
 * therefore come before the resolution text is set. Tapping the preview checks the compressed file
 * for a video track before passing both paths to ClickofVideoPath, and any exception shows a toast
 * instead.
 */
package belvetec.videocompressorconvertor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.interfaces.ClickofVideoPath;
import belvetec.videocompressorconvertor.interfaces.Emptyclickedvideo;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CompressedVideoAdapter extends RecyclerView.Adapter<CompressedVideoAdapter.ViewHolder> {

    /**
     * Original paths; an entry may be null, which hides both size labels in that row.
     */
    public ArrayList<String> videopaths;
    public ArrayList<String> compressed_video_list;
    public Context context;
    public Uri uri;
    /**
     * Resolutions are kept in adapter fields that each bind overwrites. A failed probe leaves 0,
     * and the row then shows no resolution.
     */
    public int videowidth = 0, videoheight = 0, compress_videowidth = 0, compress_videoheight = 0;
    int width, height;
    public long mLastClickTime = 0;
    ClickofVideoPath clickof_video_path;
    Emptyclickedvideo emptyclickedvideo;

    public CompressedVideoAdapter(Context context, ArrayList<String> videopaths, ArrayList<String> compressed_video_list, int width, int height, ClickofVideoPath clickof_video_path, Emptyclickedvideo emptyclickedvideo) {
        this.context = context;
        this.videopaths = videopaths;
        this.compressed_video_list = compressed_video_list;
        this.width = width;
        this.height = height;
        this.clickof_video_path = clickof_video_path;
        this.emptyclickedvideo = emptyclickedvideo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_compressedpreview_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Row height is two thirds of the width, e.g. width 1080 gives a 1080 by 720 row.
        holder.cv_main_view.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 1.5)));

        uri = Uri.fromFile(new File(compressed_video_list.get(i)));

        String video_path = videopaths.get(i);

        String compressed_path = compressed_video_list.get(i);

        // Both probes open the file and decode a frame on the calling thread for every bind, so
        // each row costs two file reads each time it is bound.
        check_orignal_video_resolution(video_path);
        check_compress_video_resolution(compressed_path);

        holder.tv_before_size.setSelected(true);
        holder.tv_after_size.setSelected(true);
        Glide.with(context).load(compressed_video_list.get(i)).into(holder.image);
        String afterVideosize = getFileSize(new File(compressed_path).length());
        // A null original path skips its size and hides both labels; the after size is still
        // written below into the hidden view. With a null path the probe above throws inside its
        // try and leaves 0.
        if (video_path != null) {
            String beforevideo_size = getFileSize(new File(video_path).length());
            holder.tv_before_size.setText(beforevideo_size);
        } else {
            holder.tv_before_size.setVisibility(View.GONE);
            holder.tv_after_size.setVisibility(View.GONE);
        }

        holder.tv_after_size.setText(afterVideosize);
        // These fields were just set by the probes; 0 means the probe failed, so the label is
        // cleared instead of keeping a recycled row's text.
        if (videowidth > 0 && videoheight > 0) {
            holder.tv_before_resolution.setText(videowidth + " X " + videoheight);
        } else {
            holder.tv_before_resolution.setText("");
        }
        if (compress_videowidth > 0 && compress_videoheight > 0) {
            holder.tv_after_resolution.setText(compress_videowidth + " X " + compress_videoheight);
        } else {
            holder.tv_after_resolution.setText("");
        }


        holder.fl_video_pathview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh retriever per tap, released in finally whether or not the callback runs.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(compressed_path);
                    String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    // An empty HAS_VIDEO value skips the callback; when the key is absent the
                    // value is null, the call on it throws, and control reaches the catch and the
                    // toast.
                    if (hasVideo.equalsIgnoreCase("") || hasVideo.equalsIgnoreCase(null)) {

                    } else {
                        clickof_video_path.on_click_of_position(video_path, compressed_path);

                    }

                } catch (Exception e) {
                    Toast.makeText(context, "Video Corrupted", Toast.LENGTH_SHORT).show();
                } finally {
                    Utils.release(retriever);
                }


            }
        });

    }

    /**
     * Reads the frame size from a decoded frame instead of from metadata. Any failure, including a
     * null frame, is ignored and leaves videowidth and videoheight at 0.
     */
    public void check_orignal_video_resolution(String path) {

        videowidth = videoheight = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bmp = retriever.getFrameAtTime();
            videowidth = bmp.getWidth();
            videoheight = bmp.getHeight();

        } catch (Exception e) {
        } finally {
            Utils.release(retriever);
        }

    }

    /**
     * Same frame-based probe as check_orignal_video_resolution, but for the compressed file,
     * writing compress_videowidth and compress_videoheight after resetting both to 0 so a failure
     * leaves no stale size.
     */
    public void check_compress_video_resolution(String path) {

        compress_videowidth = compress_videoheight = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap bmp = retriever.getFrameAtTime();
            compress_videowidth = bmp.getWidth();
            compress_videoheight = bmp.getHeight();

        } catch (Exception e) {
        } finally {
            Utils.release(retriever);
        }

    }

    /**
     * Same base-1024 scaling as the other adapters: 2000000 bytes gives digitGroups 2 and 2000000
     * / 1048576, about "1.9 MB".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    private long videoduration(String path) {

        long duration = 0L;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
        } catch (Exception e) {

        }

        String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (dur != null) {
            duration = Long.parseLong(dur.trim());
        } else {
            MediaPlayer mp = MediaPlayer.create(context, Uri.parse(path));
            duration = mp.getDuration();
            mp.release();
        }

        return duration;
    }

    @Override
    public int getItemCount() {
        return videopaths.size();
    }


    /**
     * Holds the row views from view_compressedpreview_items; cv_main_view is the container whose
     * size onBindViewHolder sets, and fl_video_pathview takes the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_compressed_title, tv_before_size, tv_before_resolution, tv_after_size, tv_after_resolution;
        public ImageView image;
        LinearLayout cv_main_view;
        FrameLayout fl_video_pathview;

        public ViewHolder(View view) {
            super(view);
            cv_main_view = view.findViewById(R.id.cv_main_view);
            fl_video_pathview = view.findViewById(R.id.fl_video_pathview);
            image = view.findViewById(R.id.iv_image);

            tv_compressed_title = view.findViewById(R.id.tv_compressed_title);
            tv_title = view.findViewById(R.id.tv_title);
            tv_before_size = view.findViewById(R.id.tv_before_size);
            tv_before_resolution = view.findViewById(R.id.tv_before_resolution);

            tv_after_size = view.findViewById(R.id.tv_after_size);
            tv_after_resolution = view.findViewById(R.id.tv_after_resolution);

        }
    }
}
