/*
 * Lists the NVR channels stored in the local database, lets the user tick any of them and returns
 * the ticked ones to the caller. loadNvrChannels picks the rows, and the adapter draws each one
 * checked or unchecked from mChecked. The item listener toggles mChecked, and onClick on the
 * confirm view turns the ticked rows into the result extras in list order.
 */
package com.huawei.hilink.holosens.ui.devices.smarttask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.common.DeviceType;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.data.local.db.database.AppDatabase;
import com.huawei.hilink.holosens.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks NVR channels from the locally stored channel list. With a "device_id" extra only that
 * NVR's channels are offered. Confirming returns RESULT_OK with the picked channel indexes in the
 * "channels" int array and their names in "channel_names".
 */
public class NvrDeviceActivity extends BaseActivity {
    /**
     * Ticked rows are keyed by device channel id rather than position, so a row's state follows
     * its channel when the list is rebound; an id shared by two rows ticks both.
     */
    private final Set<String> mChecked = new HashSet<>();

    private BaseQuickAdapter<Channel, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_device);
        getTopBarView().setTopBar(R.drawable.selector_back_icon, -1, R.string.select_device, this);
        RecyclerView recyclerView = findViewById(R.id.rv_nvr_device_channel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.item_nvr_device_channel) {
            @Override
            protected void convert(BaseViewHolder holder, Channel channel) {
                CheckedTextView item = holder.getView(R.id.ctv_nvr_device_channel);
                item.setText(channel.getChannelName());
                item.setChecked(mChecked.contains(channel.getDeviceChannelId()));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String key = mAdapter.getItem(position).getDeviceChannelId();
            // remove returns false when the key was not there, so one call toggles: absent keys
            // are added and present ones dropped.
            if (!mChecked.remove(key)) {
                mChecked.add(key);
            }
            // Rebinds only this row, so convert redraws its check mark from mChecked.
            mAdapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_nvr_device_confirm).setOnClickListener(this);
        mAdapter.setList(loadNvrChannels(getIntent().getStringExtra("device_id")));
    }

    private List<Channel> loadNvrChannels(String deviceId) {
        // A null device_id loads every stored channel; otherwise only that device's channels load.
        // A null answer from the DAO yields an empty list.
        List<Channel> all = deviceId == null ? AppDatabase.getInstance().getChannelDao().loadAll()
                : AppDatabase.getInstance().getChannelDao().loadByDeviceId(deviceId);
        List<Channel> channels = new ArrayList<>();
        if (all != null) {
            for (Channel channel : all) {
                // Only channels whose parent device type counts as NVR are kept, whichever query
                // ran.
                if (DeviceType.isNvr(channel.getParentDeviceType())) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.tv_nvr_device_confirm) {
            return;
        }
        List<Channel> picked = new ArrayList<>();
        // Walks the shown list, not mChecked, so the result keeps list order: ticking the row with
        // index 5 and then the row with index 3 still returns 3 then 5 if 3 is listed first.
        for (Channel channel : mAdapter.getData()) {
            if (mChecked.contains(channel.getDeviceChannelId())) {
                picked.add(channel);
            }
        }
        // An empty pick still returns RESULT_OK, with an empty array and an empty name list.
        int[] channels = new int[picked.size()];
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++) {
            channels[i] = picked.get(i).getChannelIndex();
            names.add(picked.get(i).getChannelName());
        }
        Intent data = new Intent();
        data.putExtra("channels", channels);
        data.putStringArrayListExtra("channel_names", names);
        setResult(RESULT_OK, data);
        finish();
    }
}
