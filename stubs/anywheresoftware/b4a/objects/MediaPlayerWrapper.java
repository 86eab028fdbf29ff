// Stand-in for the B4A Audio library's MediaPlayer (no registry serves it): one sound played by Android's MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    private boolean looping;
    private float left = 1f, right = 1f;

    public void Initialize() {
        setObject(new MediaPlayer());
    }

    /** Loads a sound from the assets (when dir is DirAssets) or from a file, ready to play. */
    public void Load(String dir, String fileName) throws IOException {
        MediaPlayer player = getObject();
        player.reset();
        if (File.getDirAssets().equals(dir)) {
            AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
            try {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
        } else {
            player.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        player.prepare();
        player.setLooping(looping);
        player.setVolume(left, right);
    }

    public void Play() {
        getObject().start();
    }

    /** Pauses the sound if it is playing. */
    public void Pause() {
        if (getObject().isPlaying())
            getObject().pause();
    }

    public boolean IsPlaying() {
        return getObject().isPlaying();
    }

    /** Volumes from 0 to 1; kept for the sounds loaded later. */
    public void SetVolume(float left, float right) {
        this.left = left;
        this.right = right;
        getObject().setVolume(left, right);
    }

    /** Kept for the sounds loaded later. */
    public void setLooping(boolean looping) {
        this.looping = looping;
        getObject().setLooping(looping);
    }
}
