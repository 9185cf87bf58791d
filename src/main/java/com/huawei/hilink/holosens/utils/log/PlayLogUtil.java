/*
 * Static lookup tables, filled once when the class loads, that turn numeric player codes into
 * Chinese descriptions for log output. Codes absent from a map give null from get.
 */
package com.huawei.hilink.holosens.utils.log;

import java.util.HashMap;
import java.util.Map;

public class PlayLogUtil {

    /**
     * Event types 0 to 6: play event, record date list query, record query, play time point, play
     * file position, recording event and voice intercom event.
     */
    public static final Map<Integer, String> eventsMap = new HashMap<>();
    /**
     * Playback status 0 to 9, from no status through connected, failures, buffering, decode
     * results, playback end and normal disconnect.
     */
    public static final Map<Integer, String> playStatusMap = new HashMap<>();
    /**
     * Recording status 0 to 8, covering start, file create and close results, write failure, low
     * storage and stop.
     */
    public static final Map<Integer, String> recordStatusMap = new HashMap<>();
    public static final Map<Integer, String> interComStatusMap = new HashMap<>();
    public static final Map<Integer, String> helperMap = new HashMap<>();

    static {
        eventsMap.put(0, "播放事件");
        eventsMap.put(1, "录像日期列表查询");
        eventsMap.put(2, "录像查询");
        eventsMap.put(3, "播放时间点");
        eventsMap.put(4, "播放文件位置");
        eventsMap.put(5, "录像事件");
        eventsMap.put(6, "语音对讲事件");

        playStatusMap.put(0, "无状态");
        playStatusMap.put(1, "已连接");
        playStatusMap.put(2, "连接失败");
        playStatusMap.put(3, "连接限制（p2p连接时，设备连接达到上线了）");
        playStatusMap.put(4, "连接中断（网络异常或服务中断）");
        playStatusMap.put(5, "正在缓冲");
        playStatusMap.put(6, "解码失败");
        playStatusMap.put(7, "解码成功");
        playStatusMap.put(8, "回放结束");
        playStatusMap.put(9, "连接断开（连接正常结束）");

        recordStatusMap.put(0, "无状态");
        recordStatusMap.put(1, "开始录像");
        recordStatusMap.put(2, "创建录像文件成功");
        recordStatusMap.put(3, "创建录像文件失败");
        recordStatusMap.put(4, "关闭录像文件成功");
        recordStatusMap.put(5, "关闭录像文件失败");
        recordStatusMap.put(6, "写入失败");
        recordStatusMap.put(7, "存储空间不足");
        recordStatusMap.put(8, "关闭录像");

        interComStatusMap.put(0, "无状态");
        interComStatusMap.put(1, "开始对讲成功");
        interComStatusMap.put(2, "开始对讲失败");
        interComStatusMap.put(3, "对讲中断");
        interComStatusMap.put(4, "对讲结束");


        // Keys are sparse (1, 16, 32 to 37, 39), so 38 and the other gaps return null.
        helperMap.put(1, "默认静止状态");
        helperMap.put(16, " (16)准备连接");
        helperMap.put(32, "连接中 ： 开始连接");
        helperMap.put(33, "缓冲中 ： 连接成功");
        helperMap.put(34, "缓冲中... ");
        helperMap.put(35, "已连接 ： I帧过来了");
        helperMap.put(36, "连接失败 : 连接失败");
        helperMap.put(37, "断开连接 : 主动断开连接");
        helperMap.put(39, "回放结束");
    }


}
