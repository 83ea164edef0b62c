// Stand-in for the AMap location SDK (com.amap.api.location, its jar is not on the build): a
// location client that hands on to Android's LocationManager (GPS and network providers) and
// Geocoder, delivering AMapLocation results on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * startLocation asks LocationManager for the freshest last known fix and for updates. The first
 * fix goes to the listener as soon as it is known. In once mode that ends the run (no fix within
 * ONCE_TIMEOUT_MS gives an error); in continuous mode the listener then gets the latest fix every
 * interval, or an error while there is none, until stopLocation.
 */
public class AMapLocationClient {

    // The SDK's error codes for the failures that can happen here
    private static final int ERROR_CODE_NO_FIX = 13;
    private static final int ERROR_CODE_NO_PERMISSION = 12;
    private static final int ERROR_CODE_MOCK_LOCATION = 15;
    private static final long ONCE_TIMEOUT_MS = 30000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LocationManager mLocationManager;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mRunning;
    private boolean mUpdatesRequested;
    private boolean mFirstDelivered;
    private Location mLatest;
    // Bumped by stopLocation / startLocation, so results of an earlier run are dropped.
    private int mRun;

    private final LocationListener mUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        // Needed by Android versions before 30, where these have no default.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            requestUpdates();
            if (mOption.isOnceLocation()) {
                stopUpdates();
                deliverError(hasPermission() ? ERROR_CODE_NO_FIX : ERROR_CODE_NO_PERMISSION);
                return;
            }
            if (mLatest != null) {
                deliver(mLatest);
            } else {
                deliverError(hasPermission() ? ERROR_CODE_NO_FIX : ERROR_CODE_NO_PERMISSION);
            }
            mMainHandler.postDelayed(this, mOption.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        mRunning = true;
        mFirstDelivered = false;
        mLatest = null;
        requestUpdates();
        Location last = lastKnownLocation();
        if (last != null) {
            onFix(last);
        }
        if (mRunning) {
            mMainHandler.postDelayed(mTick, mOption.isOnceLocation() ? ONCE_TIMEOUT_MS : mOption.getInterval());
        }
    }

    public void stopLocation() {
        stopUpdates();
        mRun++;
    }

    /** Stops and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void onFix(Location location) {
        if (!mRunning) {
            return;
        }
        mLatest = location;
        if (!mFirstDelivered) {
            mFirstDelivered = true;
            deliver(location);
            if (mOption.isOnceLocation()) {
                stopUpdates();
            }
        }
    }

    private void stopUpdates() {
        mRunning = false;
        mMainHandler.removeCallbacks(mTick);
        if (mUpdatesRequested && mLocationManager != null) {
            mLocationManager.removeUpdates(mUpdateListener);
        }
        mUpdatesRequested = false;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers for updates of the providers the device has, once the permission is there.
     */
    private void requestUpdates() {
        if (mUpdatesRequested || mLocationManager == null || !hasPermission()) {
            return;
        }
        List<String> available = mLocationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (!available.contains(provider)) {
                continue;
            }
            try {
                mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0f, mUpdateListener, Looper.getMainLooper());
                mUpdatesRequested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // This provider cannot be used; the other one may.
            }
        }
    }

    private Location lastKnownLocation() {
        if (mLocationManager == null || !hasPermission()) {
            return null;
        }
        Location newest = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No such provider or not allowed: try the next one.
            }
        }
        return newest;
    }

    private void deliver(Location fix) {
        if (!mOption.isMockEnable() && isMock(fix)) {
            deliverError(ERROR_CODE_MOCK_LOCATION);
            return;
        }
        AMapLocation result = new AMapLocation(fix.getProvider());
        result.set(fix);
        if (mOption.isNeedAddress() && Geocoder.isPresent()) {
            geocode(result, mRun);
        } else {
            dispatch(result, mRun);
        }
    }

    private void deliverError(int errorCode) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(errorCode);
        dispatch(result, mRun);
    }

    /**
     * Fills the address fields from Geocoder's first answer; without one they stay empty.
     */
    private void geocode(AMapLocation result, int run) {
        Geocoder geocoder = new Geocoder(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                geocoder.getFromLocation(result.getLatitude(), result.getLongitude(), 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        fillAddress(result, addresses);
                        dispatch(result, run);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dispatch(result, run);
                    }
                });
            } catch (IllegalArgumentException e) {
                // Coordinates the geocoder refuses: the fix goes out without an address.
                dispatch(result, run);
            }
        } else {
            // The blocking lookup goes off the main thread.
            new Thread(() -> {
                try {
                    fillAddress(result, geocoder.getFromLocation(result.getLatitude(), result.getLongitude(), 1));
                } catch (IOException | IllegalArgumentException e) {
                    // No address: the fix goes out without one.
                }
                dispatch(result, run);
            }, "AMapLocationClient-geocode").start();
        }
    }

    private static void fillAddress(AMapLocation result, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        String province = nonNull(address.getAdminArea());
        String city = nonNull(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        String district = nonNull(address.getSubLocality());
        String street = nonNull(address.getThoroughfare());
        result.setProvince(province);
        result.setCity(city);
        result.setDistrict(district);
        result.setStreet(street);
        result.setPoiName(nonNull(address.getFeatureName()));
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        result.setAddress(line != null ? line : province + city + district + street + nonNull(address.getSubThoroughfare()));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @SuppressWarnings("deprecation")
    private static boolean isMock(Location location) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider();
    }

    /**
     * Hands the result to the listener on the main thread, unless the run it belongs to was
     * stopped (stopLocation) or replaced in the meantime.
     */
    private void dispatch(AMapLocation result, int run) {
        mMainHandler.post(() -> {
            if (run == mRun && mListener != null) {
                mListener.onLocationChanged(result);
            }
        });
    }
}
