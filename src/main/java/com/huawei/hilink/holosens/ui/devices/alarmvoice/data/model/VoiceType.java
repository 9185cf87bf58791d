package com.huawei.hilink.holosens.ui.devices.alarmvoice.data.model;

/**
 * One choice of the text-to-speech voice list: its title, its icon and whether it is selected.
 */
public class VoiceType {
    private String title;

    private int imageId;

    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
