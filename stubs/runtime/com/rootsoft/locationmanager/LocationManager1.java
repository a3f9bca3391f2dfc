// Stand-in for the LocationManager library used by this app (network-provider fixes as events); written from its callers here.
package com.rootsoft.locationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class LocationManager1 {
    private BA ba;
    private String event;
    private LocationManager lm;
    private final LocationListener listener = new LocationListener() {
        @Override public void onLocationChanged(Location l) {
            ba.raiseEvent(LocationManager1.this, event + "_locationchanged", l.getLongitude(), l.getLatitude(), l.getAltitude(),
                    l.getAccuracy(), l.getBearing(), l.getProvider(), l.getSpeed(), l.getTime());
        }
        @Override public void onProviderDisabled(String provider) { ba.raiseEvent(LocationManager1.this, event + "_providerdisabled", provider); }
        @Override public void onProviderEnabled(String provider) { ba.raiseEvent(LocationManager1.this, event + "_providerenabled", provider); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {
            ba.raiseEvent(LocationManager1.this, event + "_statuschanged", provider, status);
        }
    };

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        event = eventName.toLowerCase(BA.cul);
        lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestMobileLocation() {
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
    }

    public void stopMobileListening() { lm.removeUpdates(listener); }
}
