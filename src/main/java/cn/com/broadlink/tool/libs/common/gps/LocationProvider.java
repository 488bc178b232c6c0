/*
 * Gives a listener a single position. initialize stores the LocationManager and the listener.
 * request then reports the first last-known fix found among enabled providers, or asks one enabled
 * non-passive provider for a single update delivered on the main thread. Having no usable
 * provider, lacking permission, or the provider being turned off all end in onLocationFailed.
 */
package cn.com.broadlink.tool.libs.common.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One position fix from the phone: the last known one when there is one, else the first update
 * from an enabled provider. The listener hears the location, or that none can be had.
 */
public class LocationProvider {

    private LocationManager mLocationManager;
    private OnLocationListener mListener;

    public void initialize(Context context, OnLocationListener listener) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void request() {
        // Until initialize has run, request returns without telling the listener anything.
        if (mLocationManager == null || mListener == null) {
            return;
        }
        try {
            // Copied so the passive provider can be removed below without changing the list the
            // system returned.
            List<String> providers = new ArrayList<>(mLocationManager.getProviders(true));
            for (String provider : providers) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    mListener.onLocationChanged(last);
                    return;
                }
            }
            // The passive provider only hears fixes that others request, so it is asked for a last
            // known fix but never used for the update.
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (providers.isEmpty()) {
                mListener.onLocationFailed();
                return;
            }
            // Uses the first remaining provider in the order getProviders returned them.
            mLocationManager.requestSingleUpdate(providers.get(0), new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mListener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    mListener.onLocationFailed();
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            mListener.onLocationFailed();
        }
    }

    public interface OnLocationListener {
        void onLocationChanged(Location location);

        void onLocationFailed();
    }
}
