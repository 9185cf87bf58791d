package com.huawei.hilink.holosens.ui.login.data.model;

/**
 * The signed-in user the login repository keeps. Nothing is read from it; its presence alone
 * tells whether someone is signed in.
 */
public class LoggedInUser {
}
