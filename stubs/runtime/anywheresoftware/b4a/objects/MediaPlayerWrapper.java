// Stand-in for the B4A MediaPlayer object used by this app (plays a sound file or asset); written from its callers here.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    public void Initialize() {
        Release();
        setObject(new MediaPlayer());
    }

    /** Dir "AssetsDir" means the app's assets; any other dir is a folder of the file system. */
    public void Load(String dir, String file) throws IOException {
        MediaPlayer mp = getObject();
        mp.reset();
        if ("AssetsDir".equals(dir)) {
            try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(file)) {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else mp.setDataSource(new File(dir, file).getPath());
        mp.prepare();
    }

    public void Play() { getObject().start(); }

    public void Release() {
        if (getObject() != null) getObject().release();
        setObject(null);
    }
}
