package com.privovo.sdkcore.net;

/**
 * Envelope of every server answer: code 200 is success, data the payload, msg the message.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
