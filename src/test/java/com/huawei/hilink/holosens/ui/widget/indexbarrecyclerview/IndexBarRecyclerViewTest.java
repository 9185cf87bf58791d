/*
 * Feeds channels to ChannelListAdapter while it is attached to an IndexBarRecyclerView, then reads
 * back the adapter's order and the bar's letters. Clearing the adapter must empty both.
 */
package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import static org.junit.Assert.assertEquals;

import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.data.local.db.dao.Channel;
import com.huawei.hilink.holosens.ui.devices.list.adapter.ChannelListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel list (ChannelListAdapter on IndexBarRecyclerView) is ordered by the pinyin of the
 * names, letters first and everything else (#) last, and the index bar lists the letters present.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexBarRecyclerViewTest {
    /**
     * Only the name is set; null is passed through unchanged for the nameless case.
     */
    private static Channel channel(String name) {
        Channel channel = new Channel();
        channel.setChannelName(name);
        return channel;
    }

    @Test
    public void channelsAreSortedByPinyinAndIndexed() {
        ChannelListAdapter adapter = new ChannelListAdapter(App.getContext());
        IndexBarRecyclerView view = new IndexBarRecyclerView(App.getContext());
        view.setAdapter(adapter);
        List<Channel> given = new ArrayList<>(Arrays.asList(channel("Yard"), channel("北门"), channel("1号"),
                channel("Attic"), channel(null)));
        adapter.setData(given);

        List<String> names = new ArrayList<>();
        for (Channel channel : adapter.mDatas) {
            names.add(channel.getChannelName());
        }
        // Worked order: Attic under A, 北门 (pinyin bei) under B, Yard under Y, then the # group,
        // where the null name comes before 1号.
        assertEquals(Arrays.asList("Attic", "北门", "Yard", null, "1号").toString(), names.toString());
        // setData must not reorder the caller's list: its first entry is still Yard.
        assertEquals("Yard", given.get(0).getChannelName());
        assertEquals(5, adapter.getItemCount());
        // The null name and 1号 both fall under #, which is listed once and last.
        assertEquals(Arrays.asList("A", "B", "Y", "#"), view.getIndexLetters());

        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
        // Clearing the adapter also leaves the index bar with no letters.
        assertEquals(0, view.getIndexLetters().size());
    }
}
