/*
 * Holds a page of alarm messages with a total count and turns them into Record objects for
 * playback. toRecords walks the list from the end and calls toRecord on each alarm. toRecord fills
 * start and end times from the alarm's time strings and derives local .jav and .jpg paths from the
 * alarm uuid under AppConsts.ALARM_IMAGE_PATH. It passes the decryption key and IV along
 * unchanged.
 */
package com.huawei.hilink.holosens.ui.plugin;

import android.text.TextUtils;

import com.huawei.hilink.holosens.common.AppConsts;
import com.huawei.hilink.holosens.ui.home.data.model.Record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmListBean implements Serializable {

    /**
     * 报警消息列表
     */
    private List<AlarmBean> alarms;
    // 报警消息总数
    private Integer total;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<AlarmBean> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    /**
     * 转换成录像list
     */
    public ArrayList<Record> toRecords() {
        // Expects alarms to be set. Records come out in reverse list order: alarms A, B, C give
        // records C, B, A.
        ArrayList<Record> records = new ArrayList<>();
        for (int i = alarms.size() - 1; i >= 0; i--) {
            AlarmBean bean = alarms.get(i);
            records.add(bean.toRecord());
        }
        return records;
    }

    /**
     * 报警信息
     **/
    public static class AlarmBean implements Serializable {
        //报警UUID
        private String alarm_uuid;
        // 报警类型
        private String alarm_type;
        // 报警类型名字
        private String alarm_type_name;
        // 报警时间
        private String alarm_time;
        // 视频开始播放时间
        private String alarm_start_time;
        // 视频停止播放时间
        private String alarm_stop_time;
        // 视频开录时间
        private String record_start_time;
        // 视频关录时间
        private String record_end_time;
        // 缩略图Url
        private String thumbnail_url;

        /**
         * 数据解密key,用于解密alarm_uuid.jav
         */
        private String encrypt_key;

        /**
         * 解密向量,用于解密alarm_uuid.jav
         */
        private String encrypt_iv;

        /**
         * Builds a Record of type 1 for this alarm. Time parsing takes fixed character positions,
         * so alarm_time needs at least 19 characters in a yyyy-MM-ddTHH:mm:ss form.
         */
        public Record toRecord() {
            Record record = new Record();

            record.setRecordType(1);
            record.setAlarmType(alarm_type);
            try {
                // Keeps the first 19 characters, dropping anything after the seconds, and swaps
                // the T for a space: yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss.
                record.setStartTime(alarm_time.substring(0, 19).replace("T", " "));
                if (!TextUtils.isEmpty(record_end_time)) {
                    record.setEndTime(record_end_time.substring(0, 19).replace("T", " "));
                } else {
                    // Without an end time, the record runs to the end of the alarm's day. The
                    // first 11 characters, yyyy-MM-ddT, become yyyy-MM-dd followed by a space, and
                    // then 23:59:59 is appended.
                    record.setEndTime(alarm_time.substring(0, 11).replace("T", " ") + "23:59:59");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setAlarmId(alarm_uuid);

            record.setEncrypt_iv(encrypt_iv);
            record.setEncrypt_key(encrypt_key);
            // File paths are set only for a non-empty uuid, so a record without one has no local
            // image paths.
            if (!TextUtils.isEmpty(alarm_uuid)) {
                record.setJavFilePath(AppConsts.ALARM_IMAGE_PATH + alarm_uuid + ".jav");
                record.setJpgFilePath(AppConsts.ALARM_IMAGE_PATH + alarm_uuid + ".jpg");
            }

            return record;
        }

        public String getAlarm_uuid() {
            return alarm_uuid;
        }

        public void setAlarm_uuid(String alarm_uuid) {
            this.alarm_uuid = alarm_uuid;
        }

        public String getAlarm_type() {
            return alarm_type;
        }

        public void setAlarm_type(String alarm_type) {
            this.alarm_type = alarm_type;
        }

        public String getAlarm_type_name() {
            return alarm_type_name;
        }

        public void setAlarm_type_name(String alarm_type_name) {
            this.alarm_type_name = alarm_type_name;
        }

        public String getAlarm_time() {
            return alarm_time;
        }

        public void setAlarm_time(String alarm_time) {
            this.alarm_time = alarm_time;
        }

        public String getAlarm_start_time() {
            return alarm_start_time;
        }

        public void setAlarm_start_time(String alarm_start_time) {
            this.alarm_start_time = alarm_start_time;
        }

        public String getAlarm_stop_time() {
            return alarm_stop_time;
        }

        public void setAlarm_stop_time(String alarm_stop_time) {
            this.alarm_stop_time = alarm_stop_time;
        }

        public String getRecord_start_time() {
            return record_start_time;
        }

        public void setRecord_start_time(String record_start_time) {
            this.record_start_time = record_start_time;
        }

        public String getRecord_end_time() {
            return record_end_time;
        }

        public void setRecord_end_time(String record_end_time) {
            this.record_end_time = record_end_time;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        public String getEncrypt_key() {
            return encrypt_key;
        }

        public void setEncrypt_key(String encrypt_key) {
            this.encrypt_key = encrypt_key;
        }

        public String getEncrypt_iv() {
            return encrypt_iv;
        }

        public void setEncrypt_iv(String encrypt_iv) {
            this.encrypt_iv = encrypt_iv;
        }
    }

}
