// Stand-in for B4A's ServiceHelper (foreground state and start sequencing of service modules); written from its callers in this app.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Process-wide setup for services; this app needs none (no starter service, no shared channel). */
    public static void init() {
    }

    /** Makes the service a foreground service; id 0 or no notification leaves it in the background. */
    public void StartForeground(int id, Notification notification) {
        if (id != 0 && notification != null) service.startForeground(id, notification);
    }

    /** The app has no starter service, so modules never wait for one. */
    public static class StarterHelper {
        public static Runnable waitForLayout;

        public static boolean startFromActivity(BA ba, Runnable afterStarter, boolean isMain) {
            return true;
        }

        public static boolean startFromServiceCreate(BA ba, boolean isService) {
            return true;
        }

        public static boolean onStartCommand(BA ba) {
            return true;
        }
    }
}
