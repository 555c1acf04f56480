/*
 * Carries a human-readable failure message from a request to its callbacks.
 */
package com.alsavo.http;

/**
 * 请求失败的原因
 */
public class NetCode {
    public String msg;

    public NetCode(String msg) {
        this.msg = msg;
    }
}
