// Stand-in for the B4A runtime's Canvas (no registry serves it): here only its Bitmap, read with BitmapFactory.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Reads the image dir/fileName (an asset when dir is DirAssets). */
        public void Initialize(String dir, String fileName) throws IOException {
            InputStream in = File.openStream(dir, fileName);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null)
                throw new IOException("Cannot decode the image " + fileName + ".");
            setObject(bitmap);
        }
    }
}
