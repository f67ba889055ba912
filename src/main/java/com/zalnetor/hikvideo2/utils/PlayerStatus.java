package com.zalnetor.hikvideo2.utils;

/**
 * The order of the constants fixes their ordinal() values.
 */
public enum  PlayerStatus {
    /**
     * Device has not been logged in yet
     */
    IDLE,
    /**
     * During login
     */
    LOADING,
    /**
     * Device log-in succeeded
     */
    SUCCESS,
    /**
     * Requesting to stop playing
     */
    STOPPING,
    /**
     * Playing failed
     */
    FAILED,
    /**
     * Device abnormalities (disconnection, stream downloading failure, etc.)
     */
    EXCEPTION,
    /**
     * 播放结束
     */
    FINISH
}
