/*
 * Lists the videos chosen for compression with name, size and duration, and lets the user remove
 * one through a confirmation dialog. videopaths is both the shown list and the one edited in
 * place. Removal also touches the static Allvideosadapter.add_compression_list, so the two lists
 * change together. After a removal the adapter calls Emptyclickedvideo when either list is empty,
 * or otherwise passes the remaining paths to OnConfirmListClick, and rebinds all rows. Duration is
 * read on every bind with MediaMetadataRetriever, and a failed read hides the duration label.
 */
package belvetec.videocompressorconvertor.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.interfaces.Emptyclickedvideo;
import belvetec.videocompressorconvertor.interfaces.OnConfirmListClick;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConfirmVideolistAdapter extends RecyclerView.Adapter<ConfirmVideolistAdapter.ViewHolder> {

    public ArrayList<String> videopaths;
    public Context context;
    public Uri uri;
    /**
     * Uptime of the last accepted tap on any row's remove icon; it is one field for the whole
     * adapter, so the 300 ms window spans rows.
     */
    private long mLastClickTime = 0;
    Emptyclickedvideo emptyclickedvideo;
    OnConfirmListClick on_confirm_list_click;
    /**
     * Reassigned on every bind and released in that bind's finally block.
     */
    public MediaMetadataRetriever retriever;
    public double timeInMillisec;

    public ConfirmVideolistAdapter(Context context, ArrayList<String> videopaths, Emptyclickedvideo emptyclickedvideo, OnConfirmListClick on_confirm_list_click) {
        this.context = context;
        this.videopaths = videopaths;
        this.emptyclickedvideo = emptyclickedvideo;
        this.on_confirm_list_click = on_confirm_list_click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_confirmvideositem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        uri = Uri.fromFile(new File(videopaths.get(i)));
        String path = videopaths.get(i);
        String name = path.substring(path.lastIndexOf("/") + 1);
        String title = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
        holder.tv_video_title.setText(title);

        // Length of the file the uri points to; a missing file has length 0 and shows "0".
        File file = new File(uri.getPath());
        long totalSpace = file.length();
        String sizeInMbStr = getFileSize(totalSpace);
        holder.tv_video_size_finallist.setText(sizeInMbStr);

        retriever = new MediaMetadataRetriever();
        try {
            // Made visible first, so a recycled holder that hid the label after a failed read
            // shows it again when this read succeeds.
            holder.tv_videoduration_finallist.setVisibility(View.VISIBLE);
            retriever.setDataSource(context, Uri.fromFile(file));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives null and parseInt throws, which the catch handles by
            // hiding the label. Example: 125000 ms shows "02 : 05  secs".
            int millis = Integer.parseInt(time);

            int second = millis / 1000 % 60;
            int minute = (millis / (1000 * 60)) % 60;
            int hour = (millis / (1000 * 60 * 60)) % 24;

            String secondText, minuteText, hourText;
            if (second < 10)
                secondText = "0" + String.valueOf(second);
            else
                secondText = String.valueOf(second);
            if (minute < 10)
                minuteText = "0" + String.valueOf(minute);
            else
                minuteText = String.valueOf(minute);
            if (hour < 10)
                hourText = "0" + String.valueOf(hour);
            else
                hourText = String.valueOf(hour);

            if (hour > 0) {
                String durationText = hourText + " : " + minuteText + " : " + secondText;
                holder.tv_videoduration_finallist.setText(durationText + "  secs");
            } else {
                String durationText = minuteText + " : " + secondText;
                holder.tv_videoduration_finallist.setText(durationText + "  secs");

            }
        } catch (Exception e) {
            holder.tv_videoduration_finallist.setVisibility(View.GONE);
        } finally {
            Utils.release(retriever);
        }

        holder.tv_video_title.setSelected(true);

        holder.tv_video_title.setText(name);

        Glide.with(context).load(uri).into(holder.image);

        holder.ll_move_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ignore repeated taps within 300 ms
                long clickTime = SystemClock.uptimeMillis();
                if (clickTime - mLastClickTime > 300) {
                    mLastClickTime = clickTime;
                    // Reuses the dialog_delete layout with its texts replaced for removing a
                    // video; setCancelable lets Back close it without removing anything.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_delete);
                    TextView title = dialog.findViewById(R.id.tv_title);
                    title.setText("Confirm Selection");
                    TextView txtDelete = dialog.findViewById(R.id.txtDelete);
                    txtDelete.setText("Remove");
                    TextView txt2 = dialog.findViewById(R.id.txt2);
                    txt2.setText("Do you want to remove this video from compression list ?");
                    LinearLayout btn_no = dialog.findViewById(R.id.btn_no);
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    LinearLayout btn_yes = dialog.findViewById(R.id.btn_yes);
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // i is the position captured at bind time; notifyDataSetChanged below
                            // rebinds every row, so later taps capture fresh positions.
                            videopaths.remove(i);
                            try {
                                // The change to the shared selection is wrapped in try, so any
                                // exception there is dropped and the removal from videopaths still
                                // stands.
                                if (Allvideosadapter.add_compression_list.contains(path)) {
                                    Allvideosadapter.add_compression_list.remove(i);
                                }
                            } catch (Exception e) {

                            }

                            // The empty check runs before the rebind, and on_list_updated runs
                            // only when both lists still hold items, so exactly one of the two
                            // callbacks fires for each removal.
                            if (Allvideosadapter.add_compression_list.size() == 0 || videopaths.size() == 0) {
                                emptyclickedvideo.check_empty_video();
                            }
                            notifyDataSetChanged();

                            if (Allvideosadapter.add_compression_list.size() == 0 || videopaths.size() == 0) {
                            } else {
                                on_confirm_list_click.on_list_updated(videopaths);
                            }

                            dialog.dismiss();
                        }
                    });

                    // Alpha 0 makes the window background fully transparent, so only the dialog
                    // layout itself is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
                    dialog.show();
                }
            }

        });


        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Same scaling as the other adapters: 1023 bytes stays at digitGroups 0 and shows "1,023 B"
     * with grouping, while 1024 moves to "1 KB".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public int getItemCount() {
        return videopaths.size();
    }


    /**
     * Holds the row views from view_confirmvideositem; ll_move_icon is the tap target that opens
     * the removal dialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, iv_move_icon;
        public TextView tv_video_title, tv_video_size_finallist, tv_videoduration_finallist;
        public LinearLayout ll_move_icon, ll_main;

        public ViewHolder(View view) {
            super(view);
            ll_move_icon = view.findViewById(R.id.ll_move_icon);
            ll_main = view.findViewById(R.id.ll_main);

            iv_move_icon = view.findViewById(R.id.iv_move_icon);
            image = view.findViewById(R.id.image);
            tv_video_title = view.findViewById(R.id.tv_video_title);
            tv_video_size_finallist = view.findViewById(R.id.tv_video_size_finallist);
            tv_videoduration_finallist = view.findViewById(R.id.tv_videoduration_finallist);

        }
    }
}
