/*
 * Hosts a two-tab home screen (all videos and browse) once storage permissions are in place.
 * onCreate calls performafterpermission, which either builds the app folder and the UI right away
 * or asks for permissions. onRequestPermissionsResult loops back into performafterpermission when
 * every request is granted. initialization wires a ViewPager, through the inner ViewPagerAdapter,
 * to a TabLayout and gives each tab a custom view whose two indicator views are toggled on
 * selection. Back handling reads static state on AllvideoFragment to choose between switching
 * tabs, clearing a selection and leaving for MainActivity.
 */
package belvetec.videocompressorconvertor.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.fragments.AllvideoFragment;
import belvetec.videocompressorconvertor.fragments.BrowseFragment;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeScreenActivity extends AppCompatActivity {

    /**
     * Both storage permissions are checked and requested together as one array, and
     * CheckPermission fails if either one is missing.
     */
    public String[] Permissionstring = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    LinearLayout back;
    public FrameLayout videolistview;
    public ViewPager viewPager;
    public TextView tabname;
    public String appfolderpath;
    public String TAG = getClass().getName();
    public AllvideoFragment allvideo_fragment;
    public BrowseFragment browse_fragment;
    public View lineview, view_not_selected;
    public TabLayout tabLayout;
    public Context context;
    public boolean permissiongranted = false;
    public int from = -1;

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
        // Requests full-screen mode, which hides the status bar; the same flag is applied again
        // after the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_homescreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initialization and Createappfolder both use context, so it must be assigned before
        // performafterpermission runs.
        context = this;
        performafterpermission();
    }

    /**
     * Serves both the first launch and the permission callback. Without permission nothing is
     * built, so tabLayout and the other view fields stay null until a later grant calls this
     * again.
     */
    public void performafterpermission() {
        if (CheckPermission()) {
            Createappfolder();
            initialization();
        } else {
            RequestPermission();
        }
    }

    public void initialization() {
        back = findViewById(R.id.back);
        videolistview = findViewById(R.id.videolistview);
        // Builds the same path as Createappfolder: the app-specific Pictures directory with the
        // app_folder string resource as a subfolder.
        appfolderpath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + context.getResources().getString(R.string.app_folder);
        // The fragments must exist before setupViewPager runs, because it registers these exact
        // instances with the adapter.
        allvideo_fragment = new AllvideoFragment();
        browse_fragment = new BrowseFragment();
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the custom-view loop below sees
        // two tabs, one for each fragment added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabRippleColorResource(android.R.color.transparent);
        int tabcount = tabLayout.getTabCount();
        // Leaves the pager out of the automatic state save and restore that its parent hierarchy
        // performs.
        viewPager.setSaveFromParentEnabled(false);
        // A limit of 3 is more than the two pages, so both fragments stay attached while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Each tab gets an inflated tab_view. Tab 0 starts selected and shows lineview, while tab
        // 1 shows view_not_selected. The fields tabname, lineview and view_not_selected end up
        // pointing at the last tab's views.
        for (int i = 0; i < tabcount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The tab layout's first child holds one view per tab, and the matching one is asked
            // for a fresh layout pass before its custom view is set.
            ViewGroup parent = (ViewGroup) tabLayout.getChildAt(0);
            View tab1 = parent.getChildAt(i);
            tab1.requestLayout();
            View view = LayoutInflater.from(context).inflate(R.layout.tab_view, null);
            tabname = view.findViewById(R.id.tabname);
            lineview = view.findViewById(R.id.lineview);
            view_not_selected = view.findViewById(R.id.view_not_selected);
            if (i == 0) {
                tabname.setText(getResources().getString(R.string.allvideo));
                lineview.setVisibility(View.VISIBLE);
                view_not_selected.setVisibility(View.GONE);
            } else if (i == 1) {
                tabname.setText(getResources().getString(R.string.browse_video));
                lineview.setVisibility(View.GONE);
                view_not_selected.setVisibility(View.VISIBLE);
            }
            tab.setCustomView(view);
        }

        // Selection is drawn by swapping the visibility of lineview and view_not_selected inside
        // each tab's custom view. The listener is added after setup, so the starting state comes
        // from the loop above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    View view = tab.getCustomView();
                    view.requestLayout();
                    View lineview = view.findViewById(R.id.lineview);
                    View view_not_selected = view.findViewById(R.id.view_not_selected);
                    lineview.setVisibility(View.VISIBLE);
                    view_not_selected.setVisibility(View.GONE);
                } else if (position == 1) {
                    View view = tab.getCustomView();
                    view.requestLayout();
                    View lineview = view.findViewById(R.id.lineview);
                    View view_not_selected = view.findViewById(R.id.view_not_selected);
                    lineview.setVisibility(View.VISIBLE);
                    view_not_selected.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    View view = tab.getCustomView();
                    view.requestLayout();
                    View lineview = view.findViewById(R.id.lineview);
                    View view_not_selected = view.findViewById(R.id.view_not_selected);
                    lineview.setVisibility(View.GONE);
                    view_not_selected.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    View view = tab.getCustomView();
                    view.requestLayout();
                    View lineview = view.findViewById(R.id.lineview);
                    View view_not_selected = view.findViewById(R.id.view_not_selected);
                    lineview.setVisibility(View.GONE);
                    view_not_selected.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The header back button runs the same tab, selection and exit sequence as the system back
        // key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The order of these calls fixes page positions: index 0 is all videos and index 1 is browse,
     * which the tab loop and onBackPressed rely on.
     */
    public void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(allvideo_fragment, Utils.allvideo);
        adapter.addFragment(browse_fragment, Utils.browse_video);
        viewPager.setAdapter(adapter);
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every entry in
     * Permissionstring is granted.
     */
    public boolean CheckPermission() {
        for (String permission : Permissionstring) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult matches. Below API 23, runtime
     * permissions are granted at install, so CheckPermission already passes there.
     */
    public void RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(Permissionstring, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts by assuming success and clears the flag on the first denial. It then shows a
        // dialog whose OK button asks again, and returns without building the UI. An empty
        // grantResults array, as when the request is interrupted, leaves the flag true, and
        // performafterpermission then rechecks the real state.
        switch (requestCode) {
            case 1:
                permissiongranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissiongranted = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showMessageOKCancel(
                                    "You need to allow access all the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            RequestPermission();
                                        }
                                    });
                            return;
                        }
                    }
                }
                if (permissiongranted) {
                    performafterpermission();
                }
                break;
        }
    }

    /**
     * Cancel has no listener and only closes the dialog; nothing is requested again.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(HomeScreenActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * mkdirs also creates any missing parent directories, and nothing is done when the folder
     * already exists.
     */
    public void Createappfolder() {
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + context.getResources().getString(R.string.app_folder);
        File direct = new File(path);
        if (!direct.exists()) {
            direct.mkdirs();
        }
    }

    /**
     * Back order: first return to tab 0, then clear any active selection, and only then leave. The
     * selection check reads a static view on AllvideoFragment, which must be set by then. Without
     * permission the tabs were never built, so back leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (tabLayout == null) {
            show_back_dialog();
            return;
        }
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        // Example: on the browse tab with the count view showing, the first back selects tab 0 and
        // the second opens the remove-selection dialog.
        if (selectedTabPosition != 0) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(0);
            tabAt.select();

        } else if (AllvideoFragment.fl_compress_count_view.getVisibility() == View.VISIBLE) {
            show_remove_selection_dialog();
        } else {
            show_back_dialog();
        }
    }

    /**
     * Yes clears the selection through AllvideoFragment's static helpers and only closes the
     * dialog. It does not leave the screen, so another back is needed to exit.
     */
    public void show_remove_selection_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_back);
        LinearLayout btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllvideoFragment.hide_on_action_bar();
                // allvideos_adapter is static, and the null check skips unselecting when no
                // adapter has been set.
                if (AllvideoFragment.allvideos_adapter != null) {
                    AllvideoFragment.allvideos_adapter.unselect_all();
                }
                dialog.dismiss();
            }
        });
        // An alpha of 0 makes the window background fully transparent, so only the dialog_back
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        dialog.show();

    }

    /**
     * Shows no dialog. It opens MainActivity and finishes this activity, which removes it from the
     * back stack.
     */
    public void show_back_dialog() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * Pages and titles are held in two parallel lists that addFragment keeps index-aligned. Every
     * page must be added before setAdapter, because getCount reads the list size.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<Integer> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance that addFragment stored rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, int title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are stored as int values, and this returns the number as text. The labels the
            // user sees come from the custom tab views set in initialization.
            return mFragmentTitleList.get(position).toString();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are destroyed and rebuilt from getItem.
            return PagerAdapter.POSITION_NONE;
        }
    }


}
