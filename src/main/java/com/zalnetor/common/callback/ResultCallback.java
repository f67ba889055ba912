/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package com.zalnetor.common.callback;

public interface ResultCallback {
    void result(Object object);
}
