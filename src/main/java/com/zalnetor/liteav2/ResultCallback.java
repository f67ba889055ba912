package com.zalnetor.liteav2;

/**
 * Results arrive as an untyped Object that the receiver must cast.
 */
public interface ResultCallback {
    void result(Object object);
}
