/*
 * Final screen whose single button calls finishAffinity, closing this activity and every activity
 * below it in the same task.
 */
package belvetec.videocompressorconvertor.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import belvetec.videocompressorconvertor.R;

public class Thankyou extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Button okay_btn = findViewById(R.id.ok);
        okay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
    }

    /**
     * Empty on purpose: the back key does nothing, so the button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
