/*
 * Lets the user pick a light flicker frequency from a horizontal tab list and previews the choice
 * with one of four looping Lottie animations. The frequency is an index that arrives in the
 * "LIGHT_FREQ" intent extra, is changed by tab clicks, and goes back to the caller in the result.
 * The same index selects the tab, the tip string entry and the visible animation.
 */
package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.base.BaseActivity;
import com.huawei.hilink.holosens.ui.devices.alarmvoice.adapter.FreqTabAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 灯光频率页面
 */
public class LEDFreqActivity extends BaseActivity implements View.OnClickListener {
    private LottieAnimationView mLav0;
    private LottieAnimationView mLav1;
    private LottieAnimationView mLav2;
    private LottieAnimationView mLav3;
    /**
     * Filled in la_aw0..la_aw3 order, so list index i is the animation for frequency index i.
     */
    private List<LottieAnimationView> animationViewList = new ArrayList<>();
    private FreqTabAdapter mAdapterFreqTab;
    private List<String> data = new ArrayList<>();
    /**
     * Starts from the intent extra (default 0), changes on each tab click, and is returned by
     * onBackPressed.
     */
    private int mFreq;
    private TextView tvTips;
    private RecyclerView mRvFreqTab;

    @Override
    public void onClick(View v) {
        // Leaving goes through onBackPressed, so the chosen frequency is always returned.
        if (v.getId() == R.id.event_track_fl_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK with the current index even when nothing was changed.
        Intent intent = new Intent();
        intent.putExtra("LIGHT_FREQ", mFreq);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_led_freq);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1,
            R.string.light_flicker, this);
        // Must be read before initView, because initFreqData uses it to preselect the tab and
        // index the data.
        mFreq = getIntent().getIntExtra("LIGHT_FREQ", 0);
        initView();
    }

    private void initView() {
        mLav0 = $(R.id.la_aw0);
        mLav1 = $(R.id.la_aw1);
        mLav2 = $(R.id.la_aw2);
        mLav3 = $(R.id.la_aw3);
        animationViewList.add(mLav0);
        animationViewList.add(mLav1);
        animationViewList.add(mLav2);
        animationViewList.add(mLav3);
        tvTips = $(R.id.tv_tips);
        mRvFreqTab = $(R.id.freq_rv);
        mAdapterFreqTab = new FreqTabAdapter();
        mRvFreqTab.setHasFixedSize(true);
        mRvFreqTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvFreqTab.setAdapter(mAdapterFreqTab);
        // Tapping the selected tab does nothing. Otherwise, e.g. tapping 2 while on 0 sets mFreq
        // to 2, updates the tip and shows only view 2.
        mAdapterFreqTab.setOnItemClickListener((adapter, view, position) -> {
            if (position == mAdapterFreqTab.getSelectedPosition()) {
                return;
            }
            mAdapterFreqTab.setSelectedPosition(position);
            mFreq = position;
            tvTips.setText(String.format(Locale.ROOT, getString(R.string.has_switch_freq), data.get(position)));
            setAnimationVisible(position);
        });
        initFreqData();
    }

    private void setAnimationVisible(int position) {
        // Shows exactly one view for positions 0..3; any other position hides all four.
        for (int i = 0; i < animationViewList.size(); i++) {
            if (i == position) {
                animationViewList.get(i).setVisibility(View.VISIBLE);
            } else {
                animationViewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void initFreqData() {
        int index = 0;
        String[] freqList = getResources().getStringArray(R.array.light_freq_array);
        // Positions index this array, so mFreq must be below its length or data.get throws.
        data = Arrays.asList(freqList);
        mAdapterFreqTab.setNewData(data);
        mAdapterFreqTab.setSelectedPosition(mFreq);
        index = mFreq;
        setAnimationVisible(index);
        tvTips.setText(String.format(Locale.ROOT, getString(R.string.has_switch_freq), data.get(mFreq)));
        setAnimation(mLav0, "gaopin.json");
        setAnimation(mLav1, "zhongpin.json");
        setAnimation(mLav2, "dipin.json");
        setAnimation(mLav3, "changliang.json");
    }

    private void setAnimation(LottieAnimationView lav, String jsonName) {
        // Loops while ignoring the system animation setting, loading images from the "images/"
        // asset folder.
        lav.setAnimation(jsonName);
        lav.setIgnoreDisabledSystemAnimations(true);
        lav.setImageAssetsFolder("images/");
        lav.loop(true);
        lav.playAnimation();
    }
}
