/*
 * Shows the videos chosen for compression as a drag-to-reorder list and sends them on to the
 * single or multiple options screen. onCreate merges the static selections from Allvideosadapter
 * and BrowseFragment into final_video_list_for_compression. ConfirmVideolistAdapter displays that
 * list and reports changes through on_confirm_list_click. Drags arrive through CallbackItemTouch:
 * itemTouchOnMove reorders the list, and on_moved_item writes the new order back into
 * Allvideosadapter.add_compression_list. Going back clears BrowseFragment.browse_list, and
 * is_single_video lets onResume close this screen after a single-video trip.
 */
package belvetec.videocompressorconvertor.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbuddiz.faceswitch.photo.adsdk.Adsmanager;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.adapters.ConfirmVideolistAdapter;
import belvetec.videocompressorconvertor.fragments.AllvideoFragment;
import belvetec.videocompressorconvertor.fragments.BrowseFragment;
import belvetec.videocompressorconvertor.interfaces.CallbackItemTouch;
import belvetec.videocompressorconvertor.interfaces.Emptyclickedvideo;
import belvetec.videocompressorconvertor.interfaces.OnConfirmListClick;
import belvetec.videocompressorconvertor.utilsx.MyItemTouchHelperCallback;

import java.util.ArrayList;

public class MultipleConfirmActivity extends AppCompatActivity implements CallbackItemTouch {

    ConfirmVideolistAdapter confirm_videolist_adapter;
    RecyclerView rv_final_list;

    LinearLayout ll_back, iv_select_video;
    public ArrayList<String> final_video_list_for_compression;
    FrameLayout fl_done_view;

    /**
     * Set only when the single-video screen is opened. onResume reads it to leave this screen on
     * return, and onBackPressed resets it.
     */
    public boolean is_single_video = false;

    /**
     * The adapter reports list changes here. The field keeps the adapter's own list, so later drags
     * move the same items that are shown.
     */
    OnConfirmListClick on_confirm_list_click = new OnConfirmListClick() {
        @Override
        public void on_list_updated(ArrayList<String> final_video_list) {
            final_video_list_for_compression = final_video_list;
        }
    };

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
        setContentView(R.layout.activity_multipleconfirm);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rv_final_list = findViewById(R.id.rv_final_list);

        ll_back = findViewById(R.id.ll_back);
        iv_select_video = findViewById(R.id.iv_select_video);
        fl_done_view = findViewById(R.id.fl_done_view);


        // Entries from the all-videos selection come first, then the browse picks. Duplicates are
        // not removed, so a video chosen in both places appears twice.
        final_video_list_for_compression = new ArrayList<>();
        if ((Allvideosadapter.add_compression_list != null)
                && (Allvideosadapter.add_compression_list.size() > 0)) {
            final_video_list_for_compression.addAll(Allvideosadapter.add_compression_list);
        }
        if ((BrowseFragment.browse_list != null) && (BrowseFragment.browse_list.size() > 0)) {
            final_video_list_for_compression.addAll(BrowseFragment.browse_list);
        }

        iv_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With one entry, its string is parsed as a Uri and passed under "videouri". With
                // more than one, the whole list goes under "final_list" to the multiple options
                // screen.
                if (final_video_list_for_compression.size() <= 1) {
                    //Single Option
                    is_single_video = true;
                    final String video_uri = final_video_list_for_compression.get(0);
                    Intent i = new Intent(MultipleConfirmActivity.this, SingleOptionsActivity.class);
                    i.putExtra("videouri", Uri.parse(video_uri));


                    // An interstitial is shown only when Adsmanager holds one and a network is
                    // active, and its callback starts the next screen. Otherwise the next screen
                    // starts at once.
                    if (Adsmanager.mInterstitialAd != null && isOnline()) {
                        Adsmanager.getInstance(MultipleConfirmActivity.this).showInterstitial(MultipleConfirmActivity.this, new Adsmanager.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(i);
                            }
                        });
                    } else
                        startActivity(i);


                } else if (final_video_list_for_compression.size() > 1) {
                    //Multiple Option
                    is_single_video = false;
                    Intent i = new Intent(MultipleConfirmActivity.this, MultipleOptionsActivity.class);
                    i.putExtra("final_list", final_video_list_for_compression);


                    if (Adsmanager.mInterstitialAd != null && isOnline()) {
                        Adsmanager.getInstance(MultipleConfirmActivity.this).showInterstitial(MultipleConfirmActivity.this, new Adsmanager.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(i);
                            }
                        });
                    } else
                        startActivity(i);

                }
            }
        });

        rv_final_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives this list and both callbacks. emptyclickedvideo is a field
        // initializer, so it is already set here even though it is declared further down.
        confirm_videolist_adapter = new ConfirmVideolistAdapter(MultipleConfirmActivity.this, final_video_list_for_compression, emptyclickedvideo, on_confirm_list_click);
        rv_final_list.setAdapter(confirm_videolist_adapter);

        // MyItemTouchHelperCallback is given this activity as its CallbackItemTouch, so drag
        // events end up in itemTouchOnMove and on_moved_item.
        ItemTouchHelper.Callback callback1 = new MyItemTouchHelperCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback1);
        itemTouchHelper.attachToRecyclerView(rv_final_list);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rv_final_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Movement in either direction hides the done bar. It reappears only when
                // scrolling stops, in onScrollStateChanged.
                if (dy > 0) {
                    fl_done_view.setVisibility(View.GONE);
                } else if (dy < 0) {
                    if (fl_done_view.getVisibility() == View.VISIBLE) {
                        fl_done_view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fl_done_view.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        // Removes the item and then inserts it, which shifts the items between the two positions.
        // Example: moving 0 to 2 in [A, B, C] gives [B, C] and then [B, C, A]. The same positions
        // are also reported to the all-videos adapter.
        final_video_list_for_compression.add(newPosition, final_video_list_for_compression.remove(oldPosition));
        confirm_videolist_adapter.notifyItemMoved(oldPosition, newPosition);
        if (AllvideoFragment.allvideos_adapter != null) {
            AllvideoFragment.allvideos_adapter.notifyItemMoved(oldPosition, newPosition);
        }
    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, and that counts as
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void on_moved_item() {
        if (confirm_videolist_adapter != null) {
            confirm_videolist_adapter.notifyDataSetChanged();
        }

        // Keep the selection list in the new order.
        Allvideosadapter.add_compression_list.clear();
        Allvideosadapter.add_compression_list.addAll(final_video_list_for_compression);

    }

    @Override
    public void onResume() {
        // With a single entry and is_single_video set, returning from the single options screen
        // also closes this one. On the first resume the flag is still false, so the screen stays
        // open.
        if ((final_video_list_for_compression != null) && (final_video_list_for_compression.size() == 1) && is_single_video) {
            onBackPressed();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Only the browse picks are cleared; the all-videos selection in add_compression_list is
        // left as it is.
        if ((BrowseFragment.browse_list != null) && BrowseFragment.browse_list.size() > 0) {
            BrowseFragment.browse_list.clear();
        }
        is_single_video = false;
        super.onBackPressed();
    }

    /**
     * The adapter calls check_empty_video, and this screen then goes back through onBackPressed,
     * which clears the browse picks as usual.
     */
    Emptyclickedvideo emptyclickedvideo = new Emptyclickedvideo() {
        @Override
        public void check_empty_video() {
            onBackPressed();
        }
    };

}
