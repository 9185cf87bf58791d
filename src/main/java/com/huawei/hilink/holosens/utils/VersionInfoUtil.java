/*
 * Builds the list of release-note entries for the version-info screen, choosing one of two
 * hard-coded changelogs depending on AppUtils.isPersonalVersion(). Each entry is a VersionInfoBean
 * filled with a title, a date string and a body whose lines each start with "·" and are joined by
 * "\n". Entries are appended newest first, so index 0 always holds the latest release of the
 * chosen edition. Nothing is cached: every call rebuilds the beans from literals.
 */
package com.huawei.hilink.holosens.utils;

import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.data.model.VersionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VersionInfoUtil {
    /**
     * Returns a new ArrayList on every call, so callers may sort or trim it without affecting
     * later calls; exactly one of the two builders fills it, never both.
     */
    public static List<VersionInfoBean> getVersionInfoBeans() {
        List<VersionInfoBean> list = new ArrayList<>();
        if (AppUtils.isPersonalVersion()) {
            addPersonalVersionInfo(list);
        } else {
            addEnterpriseVersionInfo(list);
        }
        return list;
    }

    /**
     * Appends eight personal-edition entries, from v3.3.7 down to v3.2.3; a new release goes in as
     * a block at the top to keep the newest-first order.
     */
    private static void addPersonalVersionInfo(List<VersionInfoBean> list) {
        VersionInfoBean v337Bean = new VersionInfoBean();
        v337Bean.setTitle("v3.3.7主要更新");
        // The date is passed as an already formatted display string, not a timestamp, so nothing
        // here parses or sorts by it.
        v337Bean.setTime("2022年08月10日");
        // The body is one string split only by "\n"; the last line has no trailing newline, so a
        // new line needs "\n" added after the current last one.
        v337Bean.setContent("·支持NVR折叠显示。\n·支持自定义实况工具栏。\n"
            + "·支持远程格式化设备SD卡。\n"
            + "·部分功能优化。\n"
            + "·修复若干bug。");
        list.add(v337Bean);

        VersionInfoBean v336Bean = new VersionInfoBean();
        v336Bean.setTitle("v3.3.6主要更新");
        v336Bean.setTime("2022年06月30日");
        v336Bean.setContent("·优化视频回放体验。\n·新增绑定设备安全校验。\n"
            + "·优化分享功能流程。\n"
            + "·支持IO告警名称显示。\n"
            + "·修复若干bug。");
        list.add(v336Bean);

        VersionInfoBean v335Bean = new VersionInfoBean();
        v335Bean.setTitle("v3.3.5主要更新");
        v335Bean.setTime("2022年05月13日");
        v335Bean.setContent("·支持实况四分屏。\n·优化登录注册界面。\n·修复若干bug。");
        list.add(v335Bean);

        VersionInfoBean v334Bean = new VersionInfoBean();
        v334Bean.setTitle("v3.3.4主要更新");
        v334Bean.setTime("2022年05月10日");
        v334Bean.setContent("·支持录像下载。\n·支持远程重置SDC密码。\n"
            + "·支持客流统计。\n"
            + "·优化分享功能。\n"
            + "·修复若干bug。");
        list.add(v334Bean);

        VersionInfoBean v333Bean = new VersionInfoBean();
        v333Bean.setTitle("v3.3.3主要更新");
        v333Bean.setTime("2022年04月15日");
        v333Bean.setContent("·支持E系列设备音量可调。\n·支持E系列设备恢复出厂设置操作。\n"
            + "·支持E系列设备一键隐私遮挡。\n·支持E系列存储模式设置。\n"
            + "·智能任务配置界面优化。\n·二维码识别率优化。\n"
            + "·实况视频网络质量展示。\n·修复一些bug。");
        list.add(v333Bean);

        VersionInfoBean v326Bean = new VersionInfoBean();
        v326Bean.setTitle("v3.2.6主要更新");
        v326Bean.setTime("2022年03月09日");
        // An entry may have a single-line body with no "\n" at all.
        v326Bean.setContent("·修复若干bug。");
        list.add(v326Bean);

        VersionInfoBean v325Bean = new VersionInfoBean();
        v325Bean.setTitle("v3.2.5主要更新");
        v325Bean.setTime("2022年02月28日");
        v325Bean.setContent("·消息性能优化。\n·消息展示优化。");
        list.add(v325Bean);

        VersionInfoBean v323Bean = new VersionInfoBean();
        v323Bean.setTitle("v3.2.3主要更新");
        v323Bean.setTime("2022年02月15日");
        v323Bean.setContent("·增加E系列设备配置功能。\n·增加部分智能功能和相关配置。\n"
            + "·优化实况播放体验。\n·交互界面风格改版。\n"
            + "·修复若干bug。");
        list.add(v323Bean);
    }

    /**
     * Appends eight enterprise-edition entries, from v3.4.4 down to v3.0.2, using the same title,
     * date and bullet-body format as the personal list.
     */
    private static void addEnterpriseVersionInfo(List<VersionInfoBean> list) {
        VersionInfoBean v344Bean = new VersionInfoBean();
        v344Bean.setTitle("v3.4.4主要更新");
        v344Bean.setTime("2022年08月20日");
        v344Bean.setContent("·首页功能优化，新增设备收藏列表、设备组织列表。\n"
            + "·消息模块优化，支持智能告警筛选、离线消息过滤。\n"
            + "·新增设备云端录像计划配置功能。\n"
            + "·优化视频体验，支持显示网络状态。\n"
            + "·实况页面工具栏支持自定义排序。\n"
            + "·优化录像下载功能，支持按时间段下载。\n"
            + "·修复若干bug");
        list.add(v344Bean);

        VersionInfoBean v343Bean = new VersionInfoBean();
        v343Bean.setTitle("v3.4.3主要更新");
        v343Bean.setTime("2022年07月01日");
        v343Bean.setContent("·修复若干bug。");
        list.add(v343Bean);

        VersionInfoBean v342Bean = new VersionInfoBean();
        v342Bean.setTitle("v3.4.2主要更新");
        v342Bean.setTime("2022年06月15日");
        v342Bean.setContent("·支持实况四分屏。\n·修复若干bug。");
        list.add(v342Bean);

        VersionInfoBean v340Bean = new VersionInfoBean();
        v340Bean.setTitle("v3.4.0主要更新");
        v340Bean.setTime("2022年05月18日");
        // The body is built by concatenating literals, one bullet per literal, each ending in "\n"
        // except the last.
        v340Bean.setContent("·支持远程重置SDC密码。\n"
            + "·支持自动切换清晰度。\n"
            + "·支持展示实况网络质量。\n"
            + "·支持修改国标点位名称。\n"
            + "·支持录像下载。\n"
            + "·支持消息推送。\n"
            + "·支持系统消息。\n"
            + "·支持告警消息订阅。\n"
            + "·优化登录注册。\n"
            + "·修复若干bug。");
        list.add(v340Bean);

        VersionInfoBean v320Bean = new VersionInfoBean();
        v320Bean.setTitle("v3.2.0主要更新");
        v320Bean.setTime("2022年01月13日");
        v320Bean.setContent("·增加消息订阅功能。\n·优化性能体验，修复若干bug。");
        list.add(v320Bean);

        VersionInfoBean v310Bean = new VersionInfoBean();
        v310Bean.setTitle("v3.1.0主要更新");
        v310Bean.setTime("2021年12月27日");
        v310Bean.setContent("·增加SDC密码设置。\n·优化性能，修复若干bug。");
        list.add(v310Bean);

        VersionInfoBean v308Bean = new VersionInfoBean();
        v308Bean.setTitle("v3.0.8主要更新");
        v308Bean.setTime("2021年09月30日");
        v308Bean.setContent("·新增设备升级功能，修复若干bug。");
        list.add(v308Bean);

        VersionInfoBean v302Bean = new VersionInfoBean();
        v302Bean.setTitle("v3.0.2主要更新");
        v302Bean.setTime("2021年07月30日");
        // The oldest enterprise entry keeps its four bullet lines in a single literal instead of
        // concatenated pieces; the format is the same.
        v302Bean.setContent("·APP全新改版。\n·新增发现模块。\n·个人版和企业版账号统一。\n·集成好望个人版和企业版功能。");
        list.add(v302Bean);
    }
}
