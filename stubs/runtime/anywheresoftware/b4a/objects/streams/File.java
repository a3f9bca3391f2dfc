// Stand-in for B4A's File keyword (folders and existence checks); written from its callers in this app.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;

public class File {
    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** A marker, not a path: files in this folder are read from the APK's assets. */
    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static boolean Exists(String dir, String fileName) {
        if (dir.equals(getDirAssets())) {
            if (fileName.isEmpty()) return true;
            try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return (fileName.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, fileName)).exists();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }
}
