/*
 * Generic response envelope that pairs a status code with a typed data payload, filled by Gson.
 */
package com.telvolio.shoppingguide.model;

/**
 * 接口返回：status 为 0 表示成功
 */
public class BaseResult<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
