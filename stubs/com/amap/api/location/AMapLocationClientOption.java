// Stand-in for the AMap location SDK (com.amap.api.location, its jar is not on the build): the
// options of a location client.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network positioning together. */
        Hight_Accuracy
    }

    // The SDK's floor for the interval of continuous locating
    private static final long MIN_INTERVAL = 1000;

    private boolean needAddress = true;
    private boolean onceLocation = false;
    private boolean mockEnable = false;
    private long interval = 2000;

    /**
     * Hight_Accuracy, the one mode the app uses, asks both the GPS and the network provider.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Whether fixes get address fields (reverse geocoding). */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** One result and stop, or a result every interval until stopLocation. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Android's providers scan on their own; accepted without effect. */
    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    /** Whether fixes from a mock provider count; if not they are reported as errors. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    /** Milliseconds between results in continuous locating (at least 1000). */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(MIN_INTERVAL, interval);
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isMockEnable() {
        return mockEnable;
    }

    long getInterval() {
        return interval;
    }
}
