/*
 * Shows saved video files as a grid of square thumbnails, each with its name, size, duration and a
 * share button, and manages a multi-select mode for them. The selection is a static list of file
 * paths. While that list is non-empty, taps on a row toggle its selection instead of opening the
 * video, and a long press toggles a row in either mode. Each toggle pushes the new count and
 * action-bar state into static views and methods of MyCreationActivity. When the list becomes
 * empty again, every row is rebound so the rows leave selection mode.
 */
package belvetec.videocompressorconvertor.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.activities.MyCreationActivity;
import belvetec.videocompressorconvertor.interfaces.VideoSelectClick;
import belvetec.videocompressorconvertor.models.FileModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {
    /**
     * Paths of the currently selected videos, shared statically so other classes can read it.
     * Every new adapter replaces it with an empty list. A non-empty list is what puts all rows
     * into selection mode.
     */
    public static ArrayList<String> delete_compressed_videos_list;
    private String TAG = getClass().getName();
    private int duration;
    private Context context;
    private ArrayList<FileModel> videopaths;
    public MediaMetadataRetriever retriever;
    public double timeInMillisec;
    private Uri uri;
    private VideoSelectClick videoSelectClick;
    private int keytype;
    /**
     * One timestamp shared by every row's share button, so a quick tap on a different row is also
     * ignored.
     */
    public long mLastClickTime = 0;
    int width,height;

    /**
     * The list reference is kept, not copied, so later changes to it show up after a notify call.
     * The type is handed back unchanged in every select callback. Building an adapter also
     * discards any earlier selection.
     */
    public MyCreationAdapter(Context mContext, ArrayList<FileModel> files, int type, int width, int height) {
        context = mContext;
        videopaths = files;
        this.keytype = type;
        this.width = width;
        this.height = height;
        delete_compressed_videos_list = new ArrayList<>();
    }

    /**
     * Without a listener, taps outside selection mode do nothing.
     */
    public void SetOnVideoClickListener(final VideoSelectClick clickListener) {
        videoSelectClick = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mycreationitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each cell is a square of half the given width, for example 540 by 540 when the width is
        // 1080. The thumbnail is requested at the same size.
        holder.fl_main.setLayoutParams(new FrameLayout.LayoutParams(width/2,width/2));
        // The uri field is overwritten on each bind and only serves to read the path back for the
        // size lookup.
        uri = Uri.fromFile(new File(videopaths.get(position).getPath()));
        final String path ;

        path = videopaths.get(position).getPath();
        Glide.with(context)
                .load(path)
                .override(width/2,width/2)
                .into(holder.image);

        // Takes the text after the last '/', then drops everything from the last '.', so
        // "/x/clip.mp4" shows as "clip".
        String videoname = path.substring(path.lastIndexOf("/") + 1);
        holder.tv_video_title.setText(videoname.substring(0, videoname.lastIndexOf(".")));

        String final_size = getFileSize(new File(uri.getPath()).length());
        holder.videosize.setText(final_size);

        // Any exception while reading or showing the duration hides the duration view for this
        // holder.
        try {
            String duration_final = videopaths.get(position).getDuration_final();
            holder.videoduration.setText(duration_final + "  secs");
        } catch (Exception e) {
            holder.videoduration.setVisibility(View.GONE);
        }

        // Holders are recycled, so every branch sets the checkbox, overlay and share button
        // explicitly. Otherwise a recycled row could keep another row's selection look.
        if (delete_compressed_videos_list.size() > 0) {
            holder.iv_selection.setVisibility(View.VISIBLE);
            holder.ll_share.setVisibility(View.GONE);
            if (delete_compressed_videos_list.contains(path)) {
                holder.iv_selection.setVisibility(View.VISIBLE);
                holder.iv_selection.setImageResource(R.drawable.iv_selected);
                holder.ll_overlay.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selection.setVisibility(View.VISIBLE);
                holder.ll_overlay.setVisibility(View.GONE);
                holder.iv_selection.setImageResource(R.drawable.iv_uncheck_compressed_videos);
            }
        } else {
            holder.iv_selection.setVisibility(View.GONE);
            holder.ll_overlay.setVisibility(View.GONE);
            holder.ll_share.setVisibility(View.VISIBLE);
        }

        // In selection mode this toggles the row; otherwise it behaves like an ordinary open tap.
        // The position and path are captured when the row is bound.
        holder.iv_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delete_compressed_videos_list == null)
                    return;

                if (delete_compressed_videos_list.size() > 0) {
                    if (delete_compressed_videos_list.contains(path)) {
                        delete_compressed_videos_list.remove(path);
                        // After a removal the "all selected" action-bar icon is reset whenever the
                        // count no longer equals the number of items.
                        if (delete_compressed_videos_list.size() != videopaths.size()) {
                            MyCreationActivity.set_action_bar_icon_uncheck();
                        }
                        holder.iv_selection.setVisibility(View.VISIBLE);
                        holder.ll_overlay.setVisibility(View.GONE);
                        holder.iv_selection.setImageResource(R.drawable.iv_uncheck_compressed_videos);
                        MyCreationActivity.tv_video_count_compressed.setText("( " + delete_compressed_videos_list.size() + " )");

                    } else {
                        delete_compressed_videos_list.add(path);
                        holder.ll_overlay.setVisibility(View.VISIBLE);
                        holder.iv_selection.setVisibility(View.VISIBLE);
                        holder.iv_selection.setImageResource(R.drawable.iv_selected);
                        MyCreationActivity.tv_video_count_compressed.setText("( " + delete_compressed_videos_list.size() + " )");

                    }

                    if (delete_compressed_videos_list == null)
                        return;

                    // Removing the last selected path ends selection mode. Hiding the action-bar
                    // extras and rebinding every row restores the share buttons and hides the
                    // checkboxes. With 3 videos, selecting the third makes the size 3, which
                    // matches the item count, so the "all selected" icon is set.
                    if (delete_compressed_videos_list.size() == 0) {
                        MyCreationActivity.hide_on_action_bar();
                        notifyDataSetChanged();
                    } else {
                        if (delete_compressed_videos_list.size() == videopaths.size()) {
                            MyCreationActivity.set_action_bar_icon();
                        }
                        MyCreationActivity.show_view_on_actionbar();
                    }

                } else {
                    // Reports the bound position, a file Uri built from the stored path, and the
                    // adapter's type.
                    if (videoSelectClick != null) {
                        videoSelectClick.onVideoSelectclick(position, Uri.fromFile(new File(videopaths.get(position).getPath())), keytype);
                    }
                }
            }
        });

        // Same toggle logic as the checkbox. The difference is that a null selection list also
        // opens the video instead of returning.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (delete_compressed_videos_list == null) {
                    if (videoSelectClick != null) {
                        videoSelectClick.onVideoSelectclick(position, Uri.fromFile(new File(videopaths.get(position).getPath())), keytype);
                    }
                } else if (delete_compressed_videos_list.size() > 0) {
                    if (delete_compressed_videos_list.contains(path)) {
                        delete_compressed_videos_list.remove(path);
                        if (delete_compressed_videos_list.size() != videopaths.size()) {
                            MyCreationActivity.set_action_bar_icon_uncheck();
                        }
                        holder.iv_selection.setVisibility(View.VISIBLE);
                        holder.ll_overlay.setVisibility(View.GONE);
                        holder.iv_selection.setImageResource(R.drawable.iv_uncheck_compressed_videos);
                        MyCreationActivity.tv_video_count_compressed.setText("( " + delete_compressed_videos_list.size() + " )");

                    } else {
                        delete_compressed_videos_list.add(path);
                        holder.ll_overlay.setVisibility(View.VISIBLE);
                        holder.iv_selection.setVisibility(View.VISIBLE);
                        holder.iv_selection.setImageResource(R.drawable.iv_selected);
                        MyCreationActivity.tv_video_count_compressed.setText("( " + delete_compressed_videos_list.size() + " )");

                    }

                    if (delete_compressed_videos_list == null)
                        return;

                    if (delete_compressed_videos_list.size() == 0) {
                        MyCreationActivity.hide_on_action_bar();
                        notifyDataSetChanged();
                    } else {

                        if (delete_compressed_videos_list.size() == videopaths.size()) {
                            MyCreationActivity.set_action_bar_icon();
                        }
                        MyCreationActivity.show_view_on_actionbar();
                    }
                } else {
                    if (videoSelectClick != null) {
                        videoSelectClick.onVideoSelectclick(position, Uri.fromFile(new File(videopaths.get(position).getPath())), keytype);
                    }
                }


            }
        });

        // A long press toggles the row whether or not selection mode is active. Returning true
        // consumes the gesture, so the ordinary click listener does not also run.
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (delete_compressed_videos_list == null)
                    return true;

                if (delete_compressed_videos_list.contains(path)) {
                    delete_compressed_videos_list.remove(path);
                    if (delete_compressed_videos_list.size() != videopaths.size()) {

                        MyCreationActivity.set_action_bar_icon_uncheck();
                    }

                    holder.iv_selection.setVisibility(View.VISIBLE);
                    holder.ll_overlay.setVisibility(View.GONE);
                    holder.iv_selection.setImageResource(R.drawable.iv_uncheck_compressed_videos);
                    MyCreationActivity.tv_video_count_compressed.setText("( " + delete_compressed_videos_list.size() + " )");

                } else {
                    delete_compressed_videos_list.add(path);
                    holder.ll_overlay.setVisibility(View.VISIBLE);
                    holder.iv_selection.setVisibility(View.VISIBLE);
                    holder.iv_selection.setImageResource(R.drawable.iv_selected);
                    MyCreationActivity.tv_video_count_compressed.setText("( " + delete_compressed_videos_list.size() + " )");
                    // Adding rebinds every row, which is how the first long press makes all other
                    // rows show their checkboxes and hide their share buttons.
                    notifyDataSetChanged();
                }

                if (delete_compressed_videos_list == null)
                    return true;

                if (delete_compressed_videos_list.size() == 0) {
                    MyCreationActivity.hide_on_action_bar();
                    notifyDataSetChanged();
                } else {
                    if (delete_compressed_videos_list.size() == videopaths.size()) {
                        MyCreationActivity.set_action_bar_icon();
                    }
                    MyCreationActivity.show_view_on_actionbar();

                }
                return true;
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timestamp is updated even for ignored taps. Taps at 1000, 1200 and 1450 ms
                // give gaps of 200 and 250, so only the first tap shares. The first tap ever
                // compares against 0 and passes.
                long currentClickTime = SystemClock.uptimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                mLastClickTime = currentClickTime;

                // Ignore taps that follow the previous one too quickly
                if (elapsedTime > 300) {
                    // Sets the activity's static share flag before the chooser opens.
                    MyCreationActivity.is_share_clicked = true;
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/html");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));

                    String shareBody = "Download " + context.getResources().getString(R.string.app_name) + " app from - https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    // The authority must match the FileProvider declared for this package with the
                    // ".provider" suffix. FileProvider rejects files outside its configured paths
                    // with an IllegalArgumentException.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));

                    context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                }

            }
        });
    }

    /**
     * Marks every video as selected and rebinds all rows into selection mode. It does nothing when
     * the list is null or empty. It updates only the count text, not the action-bar icons.
     */
    public void select_all() {


        if (videopaths == null)
            return;
        if (videopaths.size() == 0)
            return;


        if (delete_compressed_videos_list != null) {
            if (delete_compressed_videos_list.size() != 0) {
                delete_compressed_videos_list.clear();
            }

        }
        // The list was cleared just above, so each path is added once per matching item and the
        // size equals the item count.
        for (int i = 0; i < videopaths.size(); i++) {
            delete_compressed_videos_list.add(videopaths.get(i).getPath());

        }

        MyCreationActivity.tv_video_count_compressed.setText(" ( " + delete_compressed_videos_list.size() + " )");

        notifyDataSetChanged();

    }

    /**
     * Empties the selection and rebinds every row. Because the list is now empty, every row
     * returns to normal mode and the count shows zero.
     */
    public void unselect_all() {
        if (delete_compressed_videos_list != null) {
            if (delete_compressed_videos_list.size() != 0) {
                delete_compressed_videos_list.clear();
            }

        }

        MyCreationActivity.tv_video_count_compressed.setText(" ( " + delete_compressed_videos_list.size() + " )");

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // The count comes from the shared backing list, so it reflects outside edits only after a
        // notify call.
        return videopaths.size();
    }

    /**
     * Formats a byte count using 1024-based units. The unit index is the floor of log base 1024 of
     * the size. For example, 1536 bytes gives index 1 and 1536/1024 = 1.5, so "1.5 KB". 5,000,000
     * bytes gives index 2 and about 4.77, which formats as "4.8 MB". The pattern keeps at most one
     * decimal place and groups thousands with commas.
     */
    public static String getFileSize(long size) {
        // Zero or negative sizes return "0" with no unit, and they also avoid the logarithm of a
        // non-positive number.
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Looks up each row's child views once when the row layout is inflated, so binding only
     * updates them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, play_icon, iv_selection;
        private TextView tv_video_title, videosize, videoduration;
        FrameLayout fl_main;
        LinearLayout ll_share, ll_overlay;
        private ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            fl_main = itemView.findViewById(R.id.fl_main);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_overlay = itemView.findViewById(R.id.ll_overlay);
            play_icon = itemView.findViewById(R.id.play_icon);
            image = itemView.findViewById(R.id.image);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            iv_selection = itemView.findViewById(R.id.iv_selection);
            progressBar = itemView.findViewById(R.id.progressbar);
            videosize = itemView.findViewById(R.id.videosize);
            videoduration = itemView.findViewById(R.id.videoduration);
        }
    }
}
