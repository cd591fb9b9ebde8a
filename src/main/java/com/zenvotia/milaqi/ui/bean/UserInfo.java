package com.zenvotia.milaqi.ui.bean;

/**
 * 登录用户：token 用于接口鉴权
 */
public class UserInfo {
    private String token;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }
}
