/*
 * Failure description for v2 callbacks; it only passes the message on to the base NetCode.
 */
package com.alsavo.http.v2.res;

/**
 * 请求失败的原因
 */
public class NetCode extends com.alsavo.http.NetCode {

    public NetCode(String msg) {
        super(msg);
    }
}
