/*
 * Holds one alarm and, nested in it, the face details of a face alarm, both filled by Gson from
 * the server's JSON and read back through getters. Fields without a SerializedName annotation take
 * their JSON key from the field name, so renaming such a field changes which key it reads. Both
 * classes are Serializable, so an alarm travels through Java serialization with its face attached.
 * The only mutator is the jpegBase64 setter, and the gender getters turn the raw gender string
 * into a string resource and then into text through the app context.
 */
package com.huawei.hilink.holosens.common;

import com.google.gson.annotations.SerializedName;
import com.huawei.hilink.holosens.App;
import com.huawei.hilink.holosens.R;

import java.io.Serializable;

/**
 * One alarm as the server reports it. The field names are the JSON keys.
 */
public class AlarmBean implements Serializable {
    private String alarm_uuid;

    private String device_id;

    private int channel_id;

    private String device_name;

    private String device_type;

    private String alarm_type;

    private String alarm_time;

    private String thumbnail_url;

    private String encrypt_iv;

    private String encrypt_key;

    /**
     * Maps the snake_case key alarm_uuid_pic onto a camelCase field; the snake_case fields above
     * need no annotation because their names already equal their keys.
     */
    @SerializedName("alarm_uuid_pic")
    private String alarmUuidPic;

    private FaceBean face;

    public String getAlarm_uuid() {
        return alarm_uuid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getEncrypt_iv() {
        return encrypt_iv;
    }

    public String getEncrypt_key() {
        return encrypt_key;
    }

    public String getAlarmUuidPic() {
        return alarmUuidPic;
    }

    public FaceBean getFace() {
        return face;
    }

    /**
     * The face found by a face alarm: the matched target of a face library, or a stranger.
     */
    public static class FaceBean implements Serializable {
        /**
         * The field is camelCase, but its getter keeps the key's underscore spelling, getFace_id.
         */
        @SerializedName("face_id")
        private String faceId;

        private String similarity;

        private String organization;

        private String name;

        @SerializedName("age_group")
        private String ageGroup;

        /**
         * Boxed, so a missing or null age in the JSON stays null instead of becoming 0; callers
         * that unbox it must check for null first.
         */
        private Integer age;

        private String gender;

        private String country;

        @SerializedName("work_no")
        private String workNo;

        private String phone;

        private String email;

        private String occupation;

        private String domicile;

        private String remark;

        private String jpg;

        /**
         * Has no SerializedName, so Gson reads it from the key jpegBase64 as spelled;
         * setJpegBase64 can also fill it later.
         */
        private String jpegBase64;

        public String getFace_id() {
            return faceId;
        }

        public String getSimilarity() {
            return similarity;
        }

        public String getOrganization() {
            return organization;
        }

        public String getName() {
            return name;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public Integer getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        /**
         * The string resource naming the gender: "male" is male, any other value female.
         */
        public int getGenderType() {
            return "male".equals(gender) ? R.string.gender_male : R.string.gender_female;
        }

        public String getGenderStr() {
            // Resolves the resource chosen by getGenderType through App.getContext(), so that
            // context must be usable here; a null gender gives the female text.
            return App.getContext().getString(getGenderType());
        }

        public String getCountry() {
            return country;
        }

        public String getWorkNo() {
            return workNo;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getDomicile() {
            return domicile;
        }

        public String getRemark() {
            return remark;
        }

        public String getJpg() {
            return jpg;
        }

        public String getJpegBase64() {
            return jpegBase64;
        }

        /**
         * The only setter in either class; every other value comes from deserialization.
         */
        public void setJpegBase64(String jpegBase64) {
            this.jpegBase64 = jpegBase64;
        }
    }
}
