/*
 * Asks for storage access and opens MainActivity once it is granted. onViewClicked requests the
 * permissions that suit the device's API level under request code 101. onRequestPermissionsResult
 * then opens MainActivity on a grant, or shows a toast and stays so the user can try again.
 */
package belvetec.videocompressorconvertor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import belvetec.videocompressorconvertor.R;

public class UserPermissionActivity extends AppCompatActivity {

    CardView cardView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_permission);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cardView=findViewById(R.id.cv_btn_allow);


    }

    public void onViewClicked(View view) {
        // Up to Android 10 both read and write are requested; newer versions ask for read only, in
        // line with the check in SplashActivity.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(UserPermissionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

        } else {
            ActivityCompat.requestPermissions(UserPermissionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE in both requests.
            // An empty array, as returned for an interrupted request, counts as denied.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                startActivity(new Intent(UserPermissionActivity.this, MainActivity.class));
                finish();

            } else {
                // A denial keeps the user here; tapping again sends a new request.
                Toast.makeText(UserPermissionActivity.this, "Please allow this permission...", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
