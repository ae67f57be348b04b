/*
 * Shows the page at Glob.privacy_link full screen in a WebView, with a back button that closes the
 * screen.
 */
package belvetec.videocompressorconvertor.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.server_data.Glob;

public class PrivacyPolicyActivity extends Activity {
    WebView wbPrivacyPolicy;
    LinearLayout imageViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        wbPrivacyPolicy = findViewById(R.id.privacypolicyweb);

       imageViewBack = findViewById(R.id.imageViewBack);
       imageViewBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });
        // Skipped when the layout has no such view. A plain WebViewClient keeps followed links
        // inside this WebView, JavaScript is enabled for the page, and Safe Browsing is requested
        // only on API 26 and above, where that setting exists.
        if (wbPrivacyPolicy != null) {
            wbPrivacyPolicy.setWebViewClient(new WebViewClient());
            wbPrivacyPolicy.loadUrl(Glob.privacy_link);
            wbPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wbPrivacyPolicy.getSettings().setSafeBrowsingEnabled(true);
            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
