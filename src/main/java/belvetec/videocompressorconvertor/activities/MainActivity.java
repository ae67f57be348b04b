/*
 * Sends each of five menu taps either to another screen of the app or to an external view intent,
 * and replaces the default Back behaviour with a jump to the thank-you screen.
 */
package belvetec.videocompressorconvertor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.server_data.Glob;

/**
 * Main menu: compress videos, my creations, privacy policy, rate and more apps. Back opens the
 * thank-you screen, whose button closes the app.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fullscreen is set on the window after the layout is inflated, which hides the status bar
        // while this screen shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // All five views share this activity as their listener, so onClick tells them apart by
        // view id.
        findViewById(R.id.compressvideoview).setOnClickListener(this);
        findViewById(R.id.mycreation).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.compressvideoview:
                startActivity(new Intent(this, HomeScreenActivity.class));
                break;
            case R.id.mycreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
            case R.id.privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.rate:
                // The store address is built by appending this app's package name to
                // Glob.rate_url, so the link follows whatever package the app runs under.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.rate_url + getPackageName())));
                break;
            case R.id.ll_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.acc_link)));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished and stays on the back stack under
        // Thankyou.
        startActivity(new Intent(this, Thankyou.class));
    }
}
