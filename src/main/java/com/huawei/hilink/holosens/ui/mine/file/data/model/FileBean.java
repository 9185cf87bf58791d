package com.huawei.hilink.holosens.ui.mine.file.data.model;

import java.util.Objects;

/**
 * Group key of the file list: files with the same date, device name and id share one header.
 */
public class FileBean {
    private final String date;

    private final String devName;

    private final String id;

    public FileBean(String date, String devName, String id) {
        this.date = date;
        this.devName = devName;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileBean)) {
            return false;
        }
        FileBean other = (FileBean) o;
        return Objects.equals(date, other.date) && Objects.equals(devName, other.devName)
                && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, devName, id);
    }
}
