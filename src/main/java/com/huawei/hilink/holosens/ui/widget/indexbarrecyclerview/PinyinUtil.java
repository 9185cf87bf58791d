/*
 * Turns text into uppercase pinyin with the Pinyin library and reduces it to a single index
 * letter.
 */
package com.huawei.hilink.holosens.ui.widget.indexbarrecyclerview;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * 汉字转拼音，用于排序和索引
 */
public class PinyinUtil {
    private PinyinUtil() {
    }

    /**
     * 转为大写拼音，汉字之间不加分隔符，非汉字原样保留（字母转大写）；null 转为空串
     *
     * @param text 文字
     * @return 拼音
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        // Locale.ROOT keeps uppercasing independent of the device language.
        return Pinyin.toPinyin(text, "").toUpperCase(Locale.ROOT);
    }

    /**
     * 索引字母：拼音首字母 A~Z，其它为 #
     *
     * @param text 文字
     * @return 索引字母
     */
    public static String getIndexLetter(String text) {
        // Trimming lets leading spaces fall through to the real first character. For example, "
        // bob" gives B, while "3com" or blank text gives #.
        String pinyin = getPingYin(text == null ? null : text.trim());
        if (pinyin.isEmpty()) {
            return "#";
        }
        char first = pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
