/*
 * Shared text sizes the screens apply for font settings 1 to 3, default 2.
 */
package com.echo.g5alarmer;

/**
 * 存放常量
 *
 */
public class Constants {
    // small
    public static final int SMALL = 15;
    // medium
    public static final int MEDIUM = 20;
    // large
    public static final int LARGE = 25;

    public static final int DEFAULT_FONT = 2;
}
