package com.zalnetor.common.api;

/**
 * Design sizes (px) the screens are drawn for, used by the screen adaption in BaseActivity.
 */
public class AppConfig {
    public static final int widthInPx = 375;
    public static final int heightInPx = 667;
    public static final int widthInPxTable = 768;
    public static final int heightInPxTable = 1024;
}
