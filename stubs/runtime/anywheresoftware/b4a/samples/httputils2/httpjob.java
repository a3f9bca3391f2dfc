// Stand-in for the HttpUtils2 HttpJob class used by this app (HTTP GET, then "jobdone"); written from its callers here.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public boolean _success;
    public String _jobname = "";
    private BA ba;
    private byte[] body;

    /**
     * target is ignored: jobdone is raised through ba, while the real HttpJob sends JobDone to the
     * target module.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public String _download(final String url) {
        httputils2service.submit(() -> {
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                int code = c.getResponseCode();
                try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                    body = in == null ? new byte[0] : in.readAllBytes();
                }
                _success = code < 300;
            } catch (Exception e) {
                _success = false;
            } finally {
                if (c != null) c.disconnect();
            }
            ba.raiseEventFromDifferentThread(this, null, 0, "jobdone", false, new Object[] {this});
        });
        return "";
    }

    public String _getstring() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    public String _release() {
        body = null;
        return "";
    }
}
