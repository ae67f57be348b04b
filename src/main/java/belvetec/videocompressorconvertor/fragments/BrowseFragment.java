/*
 * Lets the user pick one video through the system chooser once storage permission is held, checks
 * it, and hands it to the compression screens. Permission requests go through EasyPermissions,
 * whose granted callback leads on to select_video, and the picked video comes back in
 * onActivityResult. A picked video must have duration and width metadata and last at least two
 * seconds. It then opens SingleOptionsActivity when no selection is pending in
 * Allvideosadapter.add_compression_list; when one is pending, it is appended to that shared list
 * and MultipleConfirmActivity opens.
 */
package belvetec.videocompressorconvertor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.activities.MultipleConfirmActivity;
import belvetec.videocompressorconvertor.activities.SingleOptionsActivity;
import belvetec.videocompressorconvertor.adapters.Allvideosadapter;
import belvetec.videocompressorconvertor.utilsx.RealPathUtil;
import belvetec.videocompressorconvertor.utilsx.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BrowseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    public Context context;
    public LinearLayout tv_browse_video;
    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    public int REQUEST_TAKE_GALLERY_VIDEO = 10;
    public static ArrayList<String> browse_list;

    // storage permission
    public int RC_STORAGE_PERMISSION = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_browse, container, false);
        context = getActivity();

        tv_browse_video = rootView.findViewById(R.id.tv_browse_video);

        browse_list = new ArrayList<>();

        tv_browse_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only WRITE_EXTERNAL_STORAGE is checked and requested; once it is granted, later
                // clicks open the chooser directly.
                if (hasStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    select_video();
                } else {
                    requestmyPermission(RC_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        return rootView;
    }

    public boolean hasStoragePermission(String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sorts the requested permissions by their current state, not by grantResults. If a denied
        // one is permanently denied, only the settings dialog is shown and EasyPermissions gets no
        // result. Otherwise EasyPermissions dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> granted = new ArrayList();
        ArrayList<String> denied = new ArrayList();
        for (String per : permissions) {
            if (EasyPermissions.hasPermissions(context, per)) {
                granted.add(per);
            } else {
                denied.add(per);
            }
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, denied)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A granted storage request goes straight on to the chooser, so the user does not need to
        // tap again.
        if (requestCode == RC_STORAGE_PERMISSION) {
            select_video();
        }
    }

    /**
     * ACTION_GET_CONTENT limited to video types and wrapped in a chooser; the pick arrives in
     * onActivityResult under REQUEST_TAKE_GALLERY_VIDEO.
     */
    public void select_video() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A non-OK result, such as the user backing out, is only logged.
            if (resultCode != Activity.RESULT_OK) {
                Utils.log("in_browse_fragment","cancel:");
            }else
            {
                if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                    Uri selectedVideoUri = data.getData();
                    // The content Uri is turned into a file path, and both the retriever below and
                    // the selection list work on that path.
                    String selectedVideoPath = RealPathUtil.getRealPath(context, selectedVideoUri);


                    // check video length should more than one second
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // Metadata is read from the file path rather than from the picked Uri.
                        retriever.setDataSource(getActivity().getApplicationContext(), Uri.fromFile(new File(selectedVideoPath)));
                        // The width is used only to test whether the width metadata exists.
                        String width = retriever .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String timeInmilisec = retriever .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);


                        // A missing duration makes parseInt throw and a missing width makes
                        // equalsIgnoreCase throw; both land in the catch below and show "Video
                        // Unsupported". For example, 90500 ms gives 0 h, 1 min, 30 s.
                        int durationInt = Integer.parseInt(timeInmilisec);
                        int seconds = (durationInt / 1000) % 60;
                        int minutes = (durationInt / (1000 * 60)) % 60;
                        int hours = (durationInt / (1000 * 60 * 60)) % 24;

                        Utils.log("in_select_video", "duration " + String.valueOf(seconds) + " " + String.valueOf(minutes) + " " + String.valueOf(hours));

                        // Videos under two seconds are rejected: 1999 ms gives 1 s here, while
                        // 2000 ms passes.
                        if (hours == 0 && minutes == 0 && seconds <= 1)
                        {
                            Toast.makeText(context, "Video duration too small", Toast.LENGTH_SHORT).show();
                        }
                        else if (timeInmilisec.equalsIgnoreCase(null) || timeInmilisec.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Video Unsupported", Toast.LENGTH_SHORT).show();
                        }
                        else if(width.equalsIgnoreCase("") || width.equalsIgnoreCase(null))
                        {
                            Toast.makeText(context, "Video Unsupported", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // if first video
                            if (Allvideosadapter.add_compression_list == null)
                            {
                                // With no pending selection, the picked video is compressed alone
                                // and is not added to the shared list.
                                Intent startIntent = new Intent(context, SingleOptionsActivity.class);
                                startIntent.putExtra("videouri", Uri.parse(selectedVideoPath));
                                startActivity(startIntent);
                            }else if(Allvideosadapter.add_compression_list.size() == 0)
                            {
                                Intent startIntent = new Intent(context, SingleOptionsActivity.class);
                                startIntent.putExtra("videouri", Uri.parse(selectedVideoPath));
                                startActivity(startIntent);
                            }else if(Allvideosadapter.add_compression_list.size() > 0)
                            {
                                // check already exists or not
                                try {
                                    // A path already in the selection is not added twice; a new
                                    // path is appended, and the multi-video screen opens with the
                                    // larger selection.
                                    if (Allvideosadapter.add_compression_list.contains(selectedVideoPath))
                                    {
                                        Toast.makeText(context, "Video already added ", Toast.LENGTH_SHORT).show();
                                    }else
                                    {
                                        Allvideosadapter.add_compression_list.add(selectedVideoPath);
                                        Intent startIntent = new Intent(context, MultipleConfirmActivity.class);
                                        startActivity(startIntent);
                                    }
                                }catch (Exception e)
                                {
                                    Allvideosadapter.add_compression_list.add(selectedVideoPath);
                                    Intent startIntent = new Intent(context, MultipleConfirmActivity.class);
                                    startActivity(startIntent);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(context, "Video Unsupported", Toast.LENGTH_SHORT).show();
                    }
                    finally
                    {
                        // Runs on every path, including the toasts and the catch, so the retriever
                        // is released once per pick.
                        Utils.release(retriever);
                    }
                }
            }
        }catch (Exception e)
        {
            // The picked Uri could not be turned into a path.
            Toast.makeText(context, "Video Unsupported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Storage requests do nothing here. A permanently denied one never reaches this method,
        // because onRequestPermissionsResult shows the settings dialog first.
        if (requestCode != RC_STORAGE_PERMISSION) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();

            }
        }
    }

    public void requestmyPermission(int permissioncode, String... permission) {
        // The text is the rationale EasyPermissions may show; the answer comes back through
        // onRequestPermissionsResult with permissioncode.
        EasyPermissions.requestPermissions(this, "This needs permission to access", permissioncode, permission);
    }

}
