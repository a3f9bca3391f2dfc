// Stand-in for the HttpUtils2 service module used by this app (runs the jobs' requests); written from its callers here.
package anywheresoftware.b4a.samples.httputils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class httputils2service {
    private static ExecutorService pool;

    public static String _process_globals() {
        if (pool == null) pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "httpjob");
            t.setDaemon(true);
            return t;
        });
        return "";
    }

    static void submit(Runnable r) {
        _process_globals();
        pool.execute(r);
    }
}
