// Stand-in for the B4A runtime (no registry serves it): B4A's File keyword, on the app's assets and java.io.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Opens a file of a folder, or of the app's assets when dir is DirAssets. */
    public static InputStream openStream(String dir, String name) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(name);
        return new FileInputStream(new java.io.File(dir, name));
    }

    /** Reads a whole file of a folder, or of the app's assets when dir is DirAssets. */
    public static byte[] readBytes(String dir, String name) throws IOException {
        InputStream in = openStream(dir, name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0)
            out.write(buffer, 0, count);
    }

    public static boolean Exists(String dir, String name) throws IOException {
        if (ASSETS.equals(dir)) {
            try {
                openStream(dir, name).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, name).exists();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        InputStream in = openStream(dirSource, fileSource);
        try {
            OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Writes the map as a properties text file (UTF-8), each value as its text. */
    public static void WriteMap(String dir, String name, Map map) throws IOException {
        Properties p = new Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), "UTF-8");
        try {
            p.store(w, null);
        } finally {
            w.close();
        }
    }

    /** Reads a file written by WriteMap: every value comes back as a String. */
    public static Map ReadMap(String dir, String name) throws IOException {
        Properties p = new Properties();
        InputStreamReader r = new InputStreamReader(openStream(dir, name), "UTF-8");
        try {
            p.load(r);
        } finally {
            r.close();
        }
        Map map = new Map();
        map.Initialize();
        for (String key : p.stringPropertyNames())
            map.Put(key, p.getProperty(key));
        return map;
    }
}
