// Stand-in for the B4A GPS library's Location object used by this app; written from its callers here.
package anywheresoftware.b4a.gps;

import android.location.Location;
import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() { setObject(new Location("")); }

    /** Latitude and longitude as text in decimal degrees. */
    public void Initialize2(String lat, String lng) {
        Location l = new Location("");
        l.setLatitude(Double.parseDouble(lat));
        l.setLongitude(Double.parseDouble(lng));
        setObject(l);
    }

    public long getTime() { return getObject().getTime(); }
    public void setTime(long t) { getObject().setTime(t); }
    public float getSpeed() { return getObject().getSpeed(); }
    public void setSpeed(float s) { getObject().setSpeed(s); }
    public boolean getSpeedValid() { return getObject().hasSpeed(); }
    public double getLatitude() { return getObject().getLatitude(); }
    public double getLongitude() { return getObject().getLongitude(); }
    public float getAccuracy() { return getObject().getAccuracy(); }
}
