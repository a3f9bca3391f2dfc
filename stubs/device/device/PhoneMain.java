// Stand-in for the phone the app runs on (Robolectric plays it), used by hand: boots the phone with the app and the
// server stand-in, then takes typed commands (stdin or a file) and prints the screen after each; written for this app.
package device;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

public class PhoneMain {
    public static void main(String[] args) {
        System.setProperty("device.commands", args.length > 0 ? args[0] : "-");
        Result r = JUnitCore.runClasses(Session.class);
        for (Failure f : r.getFailures()) System.err.println("phone: the app crashed\n" + f.getTrace());
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The session runs on the phone's main thread; commands come from a reader thread, posted to the main looper. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
            String file = System.getProperty("device.commands", "-");
            InputStream in = file.equals("-") ? System.in : new FileInputStream(file);
            Phone p = Phone.boot();
            out.print(p.screen());
            AtomicBoolean quit = new AtomicBoolean();
            AtomicInteger running = new AtomicInteger();
            Handler h = new Handler(Looper.getMainLooper());
            Thread reader = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        line = line.strip();
                        if (line.isEmpty() || line.startsWith("#")) continue;
                        out.println("> " + line);
                        if (line.equals("quit")) break;
                        String cmd = line;
                        AtomicBoolean started = new AtomicBoolean();
                        StringBuilder err = new StringBuilder();
                        h.post(() -> {
                            started.set(true);
                            running.incrementAndGet();
                            try { p.resetBudget(); err.append(p.exec(cmd)); } finally { running.decrementAndGet(); }
                        });
                        awaitQuiet(p, started, running);
                        out.print(err + p.onMain(p::screen));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                quit.set(true);
                Phone.sleep(3000);
                System.exit(0);
            }, "phone-input");
            reader.setDaemon(true);
            reader.start();
            while (!quit.get()) p.pump();
        }

        /** Until the command has run and the app is still, or the app waits in a modal dialog. */
        private static void awaitQuiet(Phone p, AtomicBoolean started, AtomicInteger running) {
            long modalSince = 0;
            while (true) {
                Phone.sleep(10);
                if (!started.get()) continue;
                long now = System.nanoTime();
                if (running.get() == 0 && now - p.lastActivity > 100_000_000L && !Phone.workersBusy()) return;
                if (!p.modalWaiting()) modalSince = 0;
                else if (modalSince == 0) modalSince = now;
                else if (now - modalSince > 100_000_000L && !Phone.workersBusy()) return;
            }
        }
    }
}
