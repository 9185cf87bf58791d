package com.huawei.hilink.holosens.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The input checks the edit screens apply before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularUtilTest {
    @Test
    public void displayLengthCountsChineseTwiceThroughAppUtils() {
        // AppUtils limits names by this length; it asks RegularUtil.isChinese per character.
        assertEquals(4, AppUtils.computeDisplayLength("ab中"));
        assertEquals(5, AppUtils.computeDisplayLength3("ab中"));
    }

    @Test
    public void namesAllowLettersDigitsChineseSpaceUnderscoreDash() {
        assertTrue(RegularUtil.checkNoSymbol("Front door_1-前门"));
        assertFalse(RegularUtil.checkNoSymbol("door#1"));
        assertFalse(RegularUtil.checkNoSymbol(""));
        assertTrue(RegularUtil.checkDeviceName("Camera 01"));
        assertFalse(RegularUtil.checkDeviceName("cam/01"));
        assertTrue(RegularUtil.checkChannelName("通道1"));
    }

    @Test
    public void contactChecks() {
        assertTrue(RegularUtil.isMobile("13812345678"));
        assertFalse(RegularUtil.isMobile("12812345678"));
        assertFalse(RegularUtil.isMobile("1381234567"));
        assertTrue(RegularUtil.isEmail("user.name@example.com"));
        assertFalse(RegularUtil.isEmail("user@example"));
    }

    @Test
    public void devicePasswordNeedsTwoKindsAndIsNotTheUserName() {
        assertTrue(RegularUtil.checkDevicePwd("admin", "abcd1234"));
        assertFalse(RegularUtil.checkDevicePwd("admin", "abcdefgh"));
        assertFalse(RegularUtil.checkDevicePwd("admin", "ab12"));
        assertFalse(RegularUtil.checkDevicePwd("admin1234", "4321nimda"));
        assertTrue(RegularUtil.isContainChinese("abc中"));
        assertFalse(RegularUtil.isContainChinese("abc"));
    }

    @Test
    public void numbersAndPatterns() {
        assertTrue(RegularUtil.checkNum("365"));
        assertFalse(RegularUtil.checkNum("36a"));
        assertTrue(RegularUtil.isMatch("^[A-Za-z0-9]+$", "A12"));
        assertTrue(RegularUtil.find("[^\\u0000-\\uFFFF]", "name\uD83D\uDE00"));
        assertTrue(RegularUtil.checkGB28181UserName("34020000001320000001"));
        assertFalse(RegularUtil.checkGB28181UserName("3402"));
        assertTrue(RegularUtil.checkGB28181Password("abc12345"));
        assertFalse(RegularUtil.checkGB28181Password("abcdefgh"));
    }
}
