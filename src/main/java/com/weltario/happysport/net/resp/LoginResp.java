package com.weltario.happysport.net.resp;

import com.weltario.happysport.entity.UserInfo;

/**
 * Answer of login and WeChat login: the session token and the user's profile.
 */
public class LoginResp {
    public String token;
    public UserInfo userInfo;
}
