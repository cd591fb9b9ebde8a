/*
 * Read-only holder with no setter, so the token is set only by deserialization or reflection.
 */
package com.zenvotia.milaqi.ui.bean;

/**
 * 登录用户：token 用于接口鉴权
 */
public class UserInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
