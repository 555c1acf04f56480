/*
 * Holds the content server base address, which DDConfig.load() overwrites at start-up.
 */
package com.alsavo.commons.constants;

public class DDConstants {
    /** 内容服务器的基础地址，以 / 结尾，由应用配置给出 */
    public static String API_HOST = "";
}
