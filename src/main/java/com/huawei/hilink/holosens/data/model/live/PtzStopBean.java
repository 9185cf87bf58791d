package com.huawei.hilink.holosens.data.model.live;

/**
 * Ptz stop bean
 *
 */
public class PtzStopBean {
    /**
     * Channel index
     */
    private int channel_id;

    /**
     * Constructor
     *
     * @param channel_id index of channel.
     */
    public PtzStopBean(int channel_id) {
        // There is no @SerializedName here, so if Gson serializes this bean, the JSON key is the
        // field name itself and renaming the field changes it.
        this.channel_id = channel_id;
    }

    /**
     * Get index
     *
     * @return index
     */
    public int getChannel_id() {
        return channel_id;
    }

    /**
     * Set index
     *
     * @param channel_id index
     */
    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }
}
