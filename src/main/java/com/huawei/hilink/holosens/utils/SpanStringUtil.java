/*
 * Highlights occurrences of a search term in text, either as ForegroundColorSpan ranges on a
 * SpannableString or as font tags appended to a StringBuilder for HTML rendering.
 */
package com.huawei.hilink.holosens.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串高亮显示工具类
 */
public class SpanStringUtil {

    /**
     * key is compiled as a regular expression, and only matches starting before the last '/' in
     * origin are coloured; for "ab/cab" with key "ab" the slash is at 2, so the match at 0 is
     * coloured and the one at 4 is not, and with no slash nothing is coloured.
     */
    public static Spanned highStr(Context context, String origin, String key, int id) {
        //设置颜色
        SpannableString mStr = new SpannableString(origin);
        int itemslash = 0;//找最后一个/的位置
        Pattern slash = Pattern.compile("/");
        Matcher m = slash.matcher(mStr);
        while (m.find()) {
            itemslash = m.start();
        }

        Pattern mPatten = Pattern.compile(key);
        Matcher mMatcher = mPatten.matcher(mStr);
        while (mMatcher.find()) {
            int start = mMatcher.start();
            int end = mMatcher.end();
            if (start < itemslash) {
                mStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(id)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return mStr;
    }

    /**
     * 关键字高亮
     */
    public static SpannableString highLightKeyword(String keyword, String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(text)) {
            // Case-sensitive: after each hit the text is cut past it and length keeps that cut's
            // offset into the original, so "abab" with "b" gets spans 1 to 2 and then 3 to 4.
            int length = 0;
            while (text.contains(keyword)) {
                spannableString.setSpan(new ForegroundColorSpan(color), text.indexOf(keyword) + length, // 开始位置
                        text.indexOf(keyword) + length + keyword.length(), // 结束位置
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
                length += text.indexOf(keyword) + keyword.length();
                text = text.substring(text.indexOf(keyword) + keyword.length());
            }
        }
        return spannableString;
    }

    /**
     * 关键字高亮，忽略大小写
     */
    public static SpannableString matchSearchText(String pattern, String string, String color) {
        SpannableString ss = new SpannableString(string);
        if (pattern != null && !pattern.isEmpty()) {
            // Pattern.quote makes the term literal and (?i) ignores case; the colour is parsed
            // once per match, so an invalid colour string throws only when a match exists.
            Pattern p = Pattern.compile("(?i)" + Pattern.quote(pattern));
            Matcher m = p.matcher(ss);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * 关键字高亮:Html类型
     */
    public static StringBuilder matchWords(String searchWords, StringBuilder str, String text){
        // A null or empty term appends the text unchanged.
        if (searchWords == null || searchWords.length() == 0) {
            return str.append(text);
        }
        String lowerStr = text.toLowerCase(Locale.ROOT);
        String lowerSearch = searchWords.toLowerCase(Locale.ROOT);
        int i= 0;
        // Lower-cased copies make matching case-insensitive while the original casing is copied
        // out; for "Cat cat" and "cat" it appends the wrapped "Cat", a space, then the wrapped
        // "cat", and text with no further match is appended one character per pass.
        while (i < text.length()) {
            int index = lowerStr.indexOf(lowerSearch, i);
            if (index != -1) {
                str.append(text.substring(i, index));
                i = index + lowerSearch.length();
                str.append("<font color='#129BFF'>"
                        + text.substring(index, i) + "</font>");
            } else {
                str.append(text.charAt(i++));
            }
        }

        return str;
    }

}
