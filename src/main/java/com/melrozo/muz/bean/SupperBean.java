/*
 * Generic wrapper that pairs a numeric code and a message with a payload of type T.
 */
package com.melrozo.muz.bean;

public class SupperBean<T> {
    public int code;
    public String msg;
    public T data;
}
