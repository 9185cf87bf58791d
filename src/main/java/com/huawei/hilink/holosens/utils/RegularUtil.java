package com.huawei.hilink.holosens.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入内容校验
 */
public class RegularUtil {
    /**
     * 汉字
     */
    private static final String CHINESE = "\\u4e00-\\u9fa5";

    /**
     * 名称：汉字、字母、数字、空格、下划线、中划线
     */
    private static final String NAME_REGEX = "^[" + CHINESE + "a-zA-Z0-9 _-]+$";

    /**
     * 文字转语音：汉字、字母、数字、空格和常用标点
     */
    private static final String TEXT_VOICE_REGEX = "^[" + CHINESE + "a-zA-Z0-9 ,.!?;:，。！？；：、]+$";

    /**
     * 人员备注：汉字、字母、数字、空格和常用标点
     */
    private static final String REMARK_REGEX = "^[" + CHINESE + "a-zA-Z0-9 _\\-,.!?;:，。！？；：、()（）]+$";

    private static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";

    private static final String EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * 国标设备用户名：20位数字编码
     */
    private static final String GB28181_USER_REGEX = "^[0-9]{20}$";

    /**
     * 密码可用字符：可见 ASCII 字符，不含空格
     */
    private static final String PASSWORD_CHAR_REGEX = "^[\\x21-\\x7e]{8,32}$";

    private RegularUtil() {
    }

    /**
     * 整串是否匹配正则
     *
     * @param regex 正则
     * @param input 内容
     * @return true 匹配
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * 内容中是否能找到匹配正则的部分
     *
     * @param regex 正则
     * @param input 内容
     * @return true 找到
     */
    public static boolean find(String regex, CharSequence input) {
        return input != null && Pattern.compile(regex).matcher(input).find();
    }

    /**
     * 只含汉字、字母、数字、空格、下划线、中划线
     *
     * @param input 内容
     * @return true 合法
     */
    public static boolean checkNoSymbol(CharSequence input) {
        return isMatch(NAME_REGEX, input);
    }

    /**
     * 设备名称校验
     *
     * @param name 名称
     * @return true 合法
     */
    public static boolean checkDeviceName(String name) {
        return isMatch(NAME_REGEX, name);
    }

    /**
     * 通道名称校验
     *
     * @param name 名称
     * @return true 合法
     */
    public static boolean checkChannelName(String name) {
        return isMatch(NAME_REGEX, name);
    }

    /**
     * 文字转语音的内容校验
     *
     * @param input 内容
     * @return true 合法
     */
    public static boolean checkTextVoice(CharSequence input) {
        return isMatch(TEXT_VOICE_REGEX, input);
    }

    /**
     * 人员备注校验
     *
     * @param input 内容
     * @return true 合法
     */
    public static boolean isRemarkForPeople(CharSequence input) {
        return isMatch(REMARK_REGEX, input);
    }

    /**
     * 只含数字
     *
     * @param input 内容
     * @return true 是
     */
    public static boolean checkNum(String input) {
        return isMatch("^[0-9]+$", input);
    }

    /**
     * 手机号
     *
     * @param input 内容
     * @return true 是
     */
    public static boolean isMobile(String input) {
        return isMatch(MOBILE_REGEX, input);
    }

    /**
     * 邮箱
     *
     * @param input 内容
     * @return true 是
     */
    public static boolean isEmail(String input) {
        return isMatch(EMAIL_REGEX, input);
    }

    /**
     * 全部是汉字
     *
     * @param input 内容
     * @return true 是
     */
    public static boolean isChinese(String input) {
        return isMatch("^[" + CHINESE + "]+$", input);
    }

    /**
     * 含有汉字
     *
     * @param input 内容
     * @return true 含有
     */
    public static boolean isContainChinese(String input) {
        return find("[" + CHINESE + "]", input);
    }

    /**
     * 设备密码校验：8~32位可见字符，至少含大写字母、小写字母、数字、特殊字符中的两种，
     * 且不能是用户名或用户名倒写
     *
     * @param userName 用户名
     * @param password 密码
     * @return true 合法
     */
    public static boolean checkDevicePwd(String userName, String password) {
        if (!isMatch(PASSWORD_CHAR_REGEX, password)) {
            return false;
        }
        if (userName != null) {
            String lower = password.toLowerCase(Locale.ROOT);
            String user = userName.toLowerCase(Locale.ROOT);
            if (lower.equals(user) || lower.equals(new StringBuilder(user).reverse().toString())) {
                return false;
            }
        }
        return countCharTypes(password) >= 2;
    }

    /**
     * 国标设备用户名校验
     *
     * @param userName 用户名
     * @return true 合法
     */
    public static boolean checkGB28181UserName(String userName) {
        return isMatch(GB28181_USER_REGEX, userName);
    }

    /**
     * 国标设备密码校验：8~32位可见字符，至少含字母、数字、特殊字符中的两种
     *
     * @param password 密码
     * @return true 合法
     */
    public static boolean checkGB28181Password(String password) {
        if (!isMatch(PASSWORD_CHAR_REGEX, password)) {
            return false;
        }
        int types = 0;
        types += find("[a-zA-Z]", password) ? 1 : 0;
        types += find("[0-9]", password) ? 1 : 0;
        types += find("[^a-zA-Z0-9]", password) ? 1 : 0;
        return types >= 2;
    }

    private static int countCharTypes(String password) {
        int types = 0;
        types += find("[a-z]", password) ? 1 : 0;
        types += find("[A-Z]", password) ? 1 : 0;
        types += find("[0-9]", password) ? 1 : 0;
        types += find("[^a-zA-Z0-9]", password) ? 1 : 0;
        return types;
    }
}
