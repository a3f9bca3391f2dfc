// Stand-in for the B4A Network library's sockets used by this app (server socket, own IP addresses); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class SocketWrapper {
    public static class ServerSocketWrapper {
        private ServerSocket ss;

        /** Listens on the port; a port that is taken leaves the wrapper without a socket. */
        public void Initialize(BA ba, int port, String eventName) {
            // B4A's server socket listens on all interfaces and throws when the port is taken;
            // this one binds loopback only, with a backlog of one, and ignores eventName, so no
            // event is ever raised.
            try { ss = new ServerSocket(port, 1, java.net.InetAddress.getLoopbackAddress()); } catch (IOException e) { ss = null; }
        }

        /** The first non-loopback IPv4 address of the active network, or "127.0.0.1". */
        public String GetMyIP() {
            ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network n = cm == null ? null : cm.getActiveNetwork();
            LinkProperties lp = n == null ? null : cm.getLinkProperties(n);
            if (lp != null) for (LinkAddress la : lp.getLinkAddresses()) {
                InetAddress a = la.getAddress();
                if (a instanceof java.net.Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
            }
            return "127.0.0.1";
        }

        /** The WiFi address as a.b.c.d, or "127.0.0.1" when WiFi is not connected. */
        public String GetMyWifiIP() {
            WifiManager wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
            int ip = wi == null ? 0 : wi.getIpAddress();
            if (ip == 0) return "127.0.0.1";
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
        }

        public void Close() throws IOException {
            if (ss != null) ss.close();
            ss = null;
        }
    }
}
