/*
 * Generic server response envelope; isSuccess treats only status 200 as success.
 */
package com.zenvotia.milaqi.api;

public class BaseModel<T> {
    public int status;
    public String timestamp;    //系统时间，毫秒数
    public String message;
    public T result;

    public boolean isSuccess() {
        return status == 200;
    }
}
