/*
 * Collects the settings for a batch and hands them to MultipleOngoingActvity. The path list
 * arrives in the "final_list" extra and backs a ViewPager that builds one MultipleoptionsFragment
 * page per path on demand. Whatever registered last through setOnDataListener is told to stop its
 * video before leaving and to resume it in onResume. select_option keeps selectedoption, the four
 * radio images and the custom panel in step. compress checks the name, copies the two seek bar
 * values to static fields when option 4 is chosen, then sends paths, name, option and the
 * default-name flag as extras.
 */
package belvetec.videocompressorconvertor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvetec.videocompressorconvertor.R;
import belvetec.videocompressorconvertor.fragments.MultipleoptionsFragment;

import java.util.ArrayList;

/**
 * Options for a batch: one preview page per video, a preset (options 1 to 3) or custom sizes
 * (option 4), and a typed name or each source's own name for the outputs.
 */
public class MultipleOptionsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Option 4's percentages removed from the resolution and the bitrate; MyService reads them.
     */
    public static int saved_bitrate_percentage = 0, saved_resolution_percentage = 0;

    /**
     * Lets this screen pause and resume the preview of the page that registered last.
     */
    public interface Call_fragment {
        /**
         * Called before the next screen opens, so the preview does not keep playing behind it.
         */
        void stop_video();

        /**
         * Called from onResume when this screen comes back to the front.
         */
        void resume_video();
    }

    /**
     * Holds one listener at a time and stays null until setOnDataListener runs, which is why every
     * use is null-checked.
     */
    Call_fragment call_fragment;
    /**
     * Batch paths in the order the previous screen sent them; the pager and the outgoing extra
     * both use this one list, so page i previews entry i.
     */
    public ArrayList<String> final_list;
    /**
     * The chosen preset, 1 to 3, or 4 for custom sizes; onCreate selects 1 again so the field and
     * the images agree from the start.
     */
    public int selectedoption = 1;
    ViewPager viewpager;
    LinearLayout ll_custom_resolution;
    ImageView rbn_low_compress_multiple, rbn_medium_compress_multiple, rbn_high_compress_multiple, rbn_custom_compress_multiple;
    SeekBar custom_seekbar_multiple, bitrate_seekbar_custom;
    TextView customseekbar_percentage, custom_bitrate_percentage;
    CheckBox cb_set_default_name;
    EditText et_video_name_multiple;

    public void setOnDataListener(Call_fragment call_fragment) {
        this.call_fragment = call_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipleoptions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Unchecked cast of the serialized extra; the pager's getCount reads its size, so the
        // extra has to be present.
        final_list = (ArrayList<String>) getIntent().getSerializableExtra("final_list");

        viewpager = findViewById(R.id.viewpager);
        ll_custom_resolution = findViewById(R.id.ll_custom_resolution);
        rbn_low_compress_multiple = findViewById(R.id.rbn_low_compress_multiple);
        rbn_medium_compress_multiple = findViewById(R.id.rbn_medium_compress_multiple);
        rbn_high_compress_multiple = findViewById(R.id.rbn_high_compress_multiple);
        rbn_custom_compress_multiple = findViewById(R.id.rbn_custom_compress_multiple);
        custom_seekbar_multiple = findViewById(R.id.custom_seekbar_multiple);
        bitrate_seekbar_custom = findViewById(R.id.bitrate_seekbar_custom);
        customseekbar_percentage = findViewById(R.id.customseekbar_percentage);
        custom_bitrate_percentage = findViewById(R.id.custom_bitrate_percentage);
        cb_set_default_name = findViewById(R.id.cb_set_default_name);
        et_video_name_multiple = findViewById(R.id.et_video_name_multiple);

        // The state adapter creates pages lazily and may drop and recreate off-screen ones; each
        // page gets the whole list plus its own index rather than a single path.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MultipleoptionsFragment.newInstance(final_list, position);
            }

            @Override
            public int getCount() {
                return final_list.size();
            }
        });

        findViewById(R.id.iv_back_multiple).setOnClickListener(this);
        findViewById(R.id.prev_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.ll_small_file_multiple).setOnClickListener(this);
        findViewById(R.id.ll_medium_file_compress_multiple).setOnClickListener(this);
        findViewById(R.id.ll_high_compress_multiple).setOnClickListener(this);
        findViewById(R.id.ll_custom_compress_multiple).setOnClickListener(this);
        findViewById(R.id.compress_multiple).setOnClickListener(this);

        // One listener serves both bars and picks the label by comparing bar identity; for
        // example, the resolution bar at 40 shows "40%", and any other bar writes to the bitrate
        // label.
        SeekBar.OnSeekBarChangeListener show_percentage = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView label = seekBar == custom_seekbar_multiple ? customseekbar_percentage : custom_bitrate_percentage;
                label.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        custom_seekbar_multiple.setOnSeekBarChangeListener(show_percentage);
        bitrate_seekbar_custom.setOnSeekBarChangeListener(show_percentage);
        // Matches the default selectedoption and hides the custom panel until option 4 is picked.
        select_option(1, rbn_low_compress_multiple);
    }

    /**
     * Clears all four images before filling the passed one, so only that image ends up filled
     * whatever was selected before; only option 4 shows the custom panel.
     */
    public void select_option(int option, ImageView selected) {
        selectedoption = option;
        rbn_low_compress_multiple.setImageResource(R.drawable.iv_radiobtn_unfilled);
        rbn_medium_compress_multiple.setImageResource(R.drawable.iv_radiobtn_unfilled);
        rbn_high_compress_multiple.setImageResource(R.drawable.iv_radiobtn_unfilled);
        rbn_custom_compress_multiple.setImageResource(R.drawable.iv_radiobtn_unfilled);
        selected.setImageResource(R.drawable.iv_radiobtn_filled);
        ll_custom_resolution.setVisibility(option == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_multiple:
                onBackPressed();
                break;
            // At the first or last page ViewPager clamps the out-of-range index, so the tap leaves
            // the page as it is.
            case R.id.prev_btn:
                viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                break;
            case R.id.next_btn:
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                break;
            case R.id.ll_small_file_multiple:
                select_option(1, rbn_low_compress_multiple);
                break;
            case R.id.ll_medium_file_compress_multiple:
                select_option(2, rbn_medium_compress_multiple);
                break;
            case R.id.ll_high_compress_multiple:
                select_option(3, rbn_high_compress_multiple);
                break;
            case R.id.ll_custom_compress_multiple:
                select_option(4, rbn_custom_compress_multiple);
                break;
            case R.id.compress_multiple:
                compress();
                break;
        }
    }

    /**
     * A typed name must be non-empty and without spaces, as the output path goes into the FFmpeg
     * command unquoted; with the default name each output is named after its source.
     */
    public void compress() {
        // With the default-name box checked the name checks are skipped, and whatever text is in
        // the box is still sent, even when empty.
        boolean set_default_name = cb_set_default_name.isChecked();
        String name = et_video_name_multiple.getText().toString();
        if (!set_default_name) {
            if (name.length() == 0) {
                et_video_name_multiple.setError("Set File Name!");
                return;
            }
            // Any space, even a trailing one, rejects the name.
            if (name.contains(" ")) {
                et_video_name_multiple.setError("Check file name");
                return;
            }
        }
        // Only option 4 writes the statics; for options 1 to 3 they keep whatever an earlier
        // custom run left in them.
        if (selectedoption == 4) {
            saved_resolution_percentage = custom_seekbar_multiple.getProgress();
            saved_bitrate_percentage = bitrate_seekbar_custom.getProgress();
        }
        // Stops the current preview before the next screen starts; onResume restarts it on return.
        if (call_fragment != null) {
            call_fragment.stop_video();
        }
        // The extras carry the full path list, the raw typed name, the option number and the flag
        // under the four keys the ongoing screen is started with.
        Intent intent = new Intent(this, MultipleOngoingActvity.class);
        intent.putExtra("final_videos_multiple", final_list);
        intent.putExtra("et_save_name", name);
        intent.putExtra("selected_option", selectedoption);
        intent.putExtra("set_default_name", set_default_name);
        startActivity(intent);
    }

    /**
     * Also runs right after onCreate on first start, when nothing may have registered yet; the
     * null check covers that case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (call_fragment != null) {
            call_fragment.resume_video();
        }
    }
}
