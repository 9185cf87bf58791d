package com.huawei.hilink.holosens.ui.home.live.bean;

/**
 * Posted on "switch_view_online" when a switched view comes online: which page it is and whether
 * its stream can be paused.
 */
public class SwitchBtnBean {
    private int pageNo;
    private boolean canPause;

    public SwitchBtnBean(int pageNo, boolean canPause) {
        this.pageNo = pageNo;
        this.canPause = canPause;
    }

    public int getPageNo() {
        return pageNo;
    }

    public boolean isCanPause() {
        return canPause;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }
}
