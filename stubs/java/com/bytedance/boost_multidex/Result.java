// Stand-in for BoostMultiDex's Result: the outcome of BoostMultiDex.install.
package com.bytedance.boost_multidex;

public class Result {

    /** Set when installing failed fatally. */
    public Throwable fatalThrowable;
}
