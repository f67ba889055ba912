// Stand-in for OkGo 3.x's CacheMode: which cache policy a request follows.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Never read or write the cache. */
    NO_CACHE,
    /** Store every successful reply; when the request fails, deliver the stored one instead. */
    REQUEST_FAILED_READ_CACHE
}
