package com.huawei.hilink.holosens.jobs.j17;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.main.MainActivity;

import org.junit.Test;

public class J74MineTabTest extends J17Support {
    @Test
    public void mineTabShowsAccountNickname() {
        login();
        MainActivity main = openMine();
        View view = mine(main).getView();
        await("the nickname", () -> texts(view).toString().contains("家庭用户"));
        System.out.println("MINE " + texts(view));
    }
}
