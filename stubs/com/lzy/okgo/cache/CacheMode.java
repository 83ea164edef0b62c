// Stand-in for OkGo 3.x (com.lzy.okgo, not served here): the cache mode the app sets globally.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Ask the network; on failure read the cache (this stand-in keeps no cache). */
    REQUEST_FAILED_READ_CACHE
}
