// Stand-in for the B4A GPS library used by this app (satellite fixes as events); written from its callers here.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import anywheresoftware.b4a.BA;

public class GPS {
    private String event;
    private LocationListener listener;

    public void Initialize(String eventName) { event = eventName.toLowerCase(BA.cul); }

    private static LocationManager lm() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() { return lm().isProviderEnabled(LocationManager.GPS_PROVIDER); }

    public void Start(final BA ba, long minTime, float minDistance) {
        Stop();
        listener = new LocationListener() {
            @Override public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(GPS.this, event + "_locationchanged", w);
            }
            // Provider changes raise nothing in this stub, unlike the B4A GPS library, which
            // raises a UserEnabled event when the user turns GPS on or off.
            @Override public void onProviderEnabled(String provider) { }
            @Override public void onProviderDisabled(String provider) { }
        };
        lm().requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener, Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null) lm().removeUpdates(listener);
        listener = null;
    }
}
