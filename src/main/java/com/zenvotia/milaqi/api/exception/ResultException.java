/*
 * Carries a failed call's HTTP code, the server status code, the request path and a message from
 * ResultHelper to subscribers.
 */
package com.zenvotia.milaqi.api.exception;

public class ResultException extends Exception {
    private int responseCode;
    private int resultCode;
    private String url;
    private String msg;
    public ResultException( int responseCode ,int resultCode, String url, String msg) {
        this.responseCode = responseCode;
        this.resultCode = resultCode;
        this.url = url;
        this.msg = msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Compares against the HTTP code, not the server status in resultCode.
     */
    public boolean isSameCode(int code) {
        return code == responseCode;
    }
}
