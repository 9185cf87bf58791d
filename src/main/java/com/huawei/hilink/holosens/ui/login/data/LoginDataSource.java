/*
 * Holds the logout hook that LoginRepository.logout calls; the method body does no work.
 */
package com.huawei.hilink.holosens.ui.login.data;

public class LoginDataSource {
    public void logout() {
    }
}
