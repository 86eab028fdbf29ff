// Stand-in for agraham's GifDecoder B4A library (no registry serves it): decodes each frame of a GIF into a Bitmap.
package anywheresoftware.b4a.agraham.gifdecoder;

import android.graphics.Bitmap;

import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GifDecoder {
    private static final int[] PASS_START = {0, 4, 2, 1};
    private static final int[] PASS_STEP = {8, 8, 4, 2};

    private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
    private final ArrayList<Integer> delays = new ArrayList<Integer>();
    private byte[] data;
    private int pos;

    /** Decodes the GIF dir/fileName (an asset when dir is DirAssets); its frames replace those loaded before. */
    public void Load(String dir, String fileName) throws IOException {
        data = File.readBytes(dir, fileName);
        DisposeFrames();
        try {
            decode();
        } finally {
            data = null;
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The whole picture as it shows at that frame. */
    public Bitmap Frame(int index) {
        return frames.get(index);
    }

    /** How long that frame shows, in milliseconds (10 ms or less counts as 100 ms, as browsers do). */
    public int Delay(int index) {
        return delays.get(index);
    }

    /** Forgets the frames; the bitmaps are not recycled, as a view may still show one. */
    public void DisposeFrames() {
        frames.clear();
        delays.clear();
    }

    private void decode() throws IOException {
        String signature = new String(data, 0, Math.min(6, data.length), "US-ASCII");
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a"))
            throw new IOException("Not a GIF file.");
        pos = 6;
        int width = u16(), height = u16(), flags = u8();
        pos += 2; // background colour index, pixel aspect ratio
        int[] globalTable = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : null;
        int[] canvas = new int[width * height];
        int delay = 0, transparent = -1, disposal = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                if (u8() == 0xF9) { // graphic control extension
                    int size = u8(), start = pos, packed = u8();
                    disposal = (packed >> 2) & 7;
                    delay = u16() * 10;
                    int index = u8();
                    transparent = (packed & 1) != 0 ? index : -1;
                    pos = start + size;
                }
                subBlocks(null);
            } else if (block == 0x2C) {
                int x = u16(), y = u16(), w = u16(), h = u16(), f = u8();
                int[] table = (f & 0x80) != 0 ? colorTable(2 << (f & 7)) : globalTable;
                if (table == null)
                    throw new IOException("A GIF frame has no colour table.");
                int minCodeSize = u8();
                if (minCodeSize < 1 || minCodeSize > 11)
                    throw new IOException("A GIF frame has a bad LZW code size.");
                ByteArrayOutputStream lzwData = new ByteArrayOutputStream();
                subBlocks(lzwData);
                byte[] pixels = lzw(lzwData.toByteArray(), minCodeSize, w * h);
                int[] saved = disposal == 3 ? canvas.clone() : null;
                draw(canvas, width, height, pixels, table, x, y, w, h, (f & 0x40) != 0, transparent);
                frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                delays.add(delay <= 10 ? 100 : delay);
                if (disposal == 2) {
                    for (int r = y; r < Math.min(y + h, height); r++)
                        for (int c = x; c < Math.min(x + w, width); c++)
                            canvas[r * width + c] = 0;
                } else if (saved != null) {
                    canvas = saved;
                }
                delay = 0;
                transparent = -1;
                disposal = 0;
            } else {
                break; // 0x3B: the trailer
            }
        }
        if (frames.isEmpty())
            throw new IOException("The GIF file has no frame.");
    }

    /** Puts the frame's pixels on the canvas, rows in interlaced order if so, leaving transparent ones out. */
    private static void draw(int[] canvas, int width, int height, byte[] pixels, int[] table, int x, int y, int w,
                             int h, boolean interlaced, int transparent) {
        int[] rows = new int[h];
        int n = 0;
        for (int pass = 0; pass < (interlaced ? 4 : 1); pass++)
            for (int r = interlaced ? PASS_START[pass] : 0; r < h; r += interlaced ? PASS_STEP[pass] : 1)
                rows[n++] = r;
        for (int i = 0; i < h; i++) {
            int cy = y + rows[i];
            for (int j = 0; j < w && cy < height; j++) {
                int index = pixels[i * w + j] & 0xFF;
                if (x + j < width && index != transparent && index < table.length)
                    canvas[cy * width + x + j] = table[index];
            }
        }
    }

    /** Decodes GIF's variable-width LZW codes into count colour indexes (missing ones stay 0). */
    private static byte[] lzw(byte[] in, int minCodeSize, int count) {
        byte[] out = new byte[count];
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        int clear = 1 << minCodeSize, end = clear + 1;
        for (int i = 0; i < clear && i < 4096; i++)
            suffix[i] = (byte) i;
        int codeSize = minCodeSize + 1, mask = (1 << codeSize) - 1, next = clear + 2;
        int old = -1, first = 0, bits = 0, datum = 0, p = 0, n = 0;
        while (n < count) {
            while (bits < codeSize && p < in.length) {
                datum |= (in[p++] & 0xFF) << bits;
                bits += 8;
            }
            if (bits < codeSize)
                break;
            int code = datum & mask;
            datum >>>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                mask = (1 << codeSize) - 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end)
                break;
            if (old == -1) {
                out[n++] = suffix[code];
                old = first = code;
                continue;
            }
            int current = code, sp = 0;
            if (code >= next) { // the code being defined now: the previous string and its first byte
                stack[sp++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[sp++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[sp++] = (byte) first;
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                next++;
                if ((next & mask) == 0 && next < 4096) {
                    codeSize++;
                    mask = (1 << codeSize) - 1;
                }
            }
            old = current;
            while (sp > 0 && n < count)
                out[n++] = stack[--sp];
        }
        return out;
    }

    private int[] colorTable(int size) throws IOException {
        int[] table = new int[size];
        for (int i = 0; i < size; i++)
            table[i] = 0xFF000000 | (u8() << 16) | (u8() << 8) | u8();
        return table;
    }

    /** Reads data sub-blocks up to the empty one, into out (or skips them when out is null). */
    private void subBlocks(ByteArrayOutputStream out) throws IOException {
        int size;
        while ((size = u8()) > 0) {
            if (pos + size > data.length)
                throw new IOException("The GIF file is cut short.");
            if (out != null)
                out.write(data, pos, size);
            pos += size;
        }
    }

    private int u8() throws IOException {
        if (pos >= data.length)
            throw new IOException("The GIF file is cut short.");
        return data[pos++] & 0xFF;
    }

    private int u16() throws IOException {
        return u8() | (u8() << 8);
    }
}
