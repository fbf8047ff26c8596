// Stand-in for SVGAPlayer's SVGAParser (com.github.yyued:SVGAPlayer-Android, not served here): fetches the URL's bytes on a worker thread and reads the movie (2.x zlib protobuf, or a 1.x zip with movie.binary / movie.spec); answers on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * The context is unused here; SVGAParser keeps it to reach assets.
     */
    public SVGAParser(Context context) {
    }

    public void parse(final URL url, final ParseCompletion callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try (InputStream in = url.openStream()) {
                    entity = decode(readAll(in));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SVGAVideoEntity result = entity;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads what it can of the movie; bytes it cannot read give a blank movie of the default size. */
    static SVGAVideoEntity decode(byte[] bytes) {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        try {
            if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
                decodeZip(bytes, entity);
            } else {
                readMovie(new ProtoReader(readAll(new InflaterInputStream(new ByteArrayInputStream(bytes)))), entity);
            }
        } catch (Exception e) {
            entity = new SVGAVideoEntity();
        }
        if (entity.frames <= 0) {
            entity.frames = 1;
        }
        if (entity.fps <= 0) {
            entity.fps = 20;
        }
        return entity;
    }

    private static void decodeZip(byte[] bytes, SVGAVideoEntity entity) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    String name = entry.getName();
                    files.put(name.substring(name.lastIndexOf('/') + 1), readAll(zip));
                }
            }
        }
        if (files.containsKey("movie.binary")) {
            readMovie(new ProtoReader(files.get("movie.binary")), entity);
        } else if (files.containsKey("movie.spec")) {
            readSpec(new JSONObject(new String(files.get("movie.spec"), StandardCharsets.UTF_8)), files, entity);
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String key = file.getKey();
            if (key.endsWith(".png") && !entity.images.containsKey(stripPng(key))) {
                putImage(entity, stripPng(key), file.getValue());
            }
        }
    }

    private static String stripPng(String key) {
        return key != null && key.endsWith(".png") ? key.substring(0, key.length() - 4) : key;
    }

    private static void putImage(SVGAVideoEntity entity, String key, byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            entity.images.put(key, bitmap);
        }
    }

    // ---- 1.x movie.spec (JSON) ----

    private static void readSpec(JSONObject spec, Map<String, byte[]> files, SVGAVideoEntity entity) {
        JSONObject movie = spec.optJSONObject("movie");
        if (movie != null) {
            JSONObject viewBox = movie.optJSONObject("viewBox");
            if (viewBox != null) {
                entity.width = (float) viewBox.optDouble("width", entity.width);
                entity.height = (float) viewBox.optDouble("height", entity.height);
            }
            entity.fps = movie.optInt("fps", entity.fps);
            entity.frames = movie.optInt("frames", entity.frames);
        }
        JSONObject images = spec.optJSONObject("images");
        if (images != null) {
            for (Iterator<String> keys = images.keys(); keys.hasNext(); ) {
                String key = keys.next();
                byte[] file = files.get(images.optString(key) + ".png");
                if (file != null) {
                    putImage(entity, key, file);
                }
            }
        }
        JSONArray sprites = spec.optJSONArray("sprites");
        for (int i = 0; sprites != null && i < sprites.length(); i++) {
            JSONObject s = sprites.optJSONObject(i);
            SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
            sprite.imageKey = stripPng(s.optString("imageKey"));
            JSONArray frames = s.optJSONArray("frames");
            for (int f = 0; frames != null && f < frames.length(); f++) {
                JSONObject fo = frames.optJSONObject(f);
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                frame.alpha = (float) fo.optDouble("alpha", 0);
                JSONObject layout = fo.optJSONObject("layout");
                if (layout != null) {
                    frame.layoutWidth = (float) layout.optDouble("width", 0);
                    frame.layoutHeight = (float) layout.optDouble("height", 0);
                }
                JSONObject t = fo.optJSONObject("transform");
                if (t != null) {
                    frame.transform.setValues(new float[]{(float) t.optDouble("a", 1), (float) t.optDouble("c", 0), (float) t.optDouble("tx", 0),
                            (float) t.optDouble("b", 0), (float) t.optDouble("d", 1), (float) t.optDouble("ty", 0), 0, 0, 1});
                }
                sprite.frames.add(frame);
            }
            entity.sprites.add(sprite);
        }
    }

    // ---- 2.x MovieEntity (protobuf) ----

    private static void readMovie(ProtoReader r, SVGAVideoEntity entity) throws IOException {
        while (r.hasMore()) {
            int tag = r.tag();
            switch (tag >>> 3) {
                case 2: { // params: viewBoxWidth, viewBoxHeight, fps, frames
                    ProtoReader p = r.message();
                    while (p.hasMore()) {
                        int t = p.tag();
                        switch (t >>> 3) {
                            case 1: entity.width = p.float32(); break;
                            case 2: entity.height = p.float32(); break;
                            case 3: entity.fps = (int) p.varint(); break;
                            case 4: entity.frames = (int) p.varint(); break;
                            default: p.skip(t);
                        }
                    }
                    break;
                }
                case 3: { // images: map<string, bytes>
                    ProtoReader m = r.message();
                    String key = null;
                    byte[] value = null;
                    while (m.hasMore()) {
                        int t = m.tag();
                        if (t >>> 3 == 1) key = new String(m.bytes(), StandardCharsets.UTF_8);
                        else if (t >>> 3 == 2) value = m.bytes();
                        else m.skip(t);
                    }
                    if (key != null && value != null) {
                        putImage(entity, stripPng(key), value);
                    }
                    break;
                }
                case 4:
                    entity.sprites.add(readSprite(r.message()));
                    break;
                default:
                    r.skip(tag);
            }
        }
    }

    private static SVGAVideoEntity.Sprite readSprite(ProtoReader r) throws IOException {
        SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
        while (r.hasMore()) {
            int tag = r.tag();
            if (tag >>> 3 == 1) {
                sprite.imageKey = stripPng(new String(r.bytes(), StandardCharsets.UTF_8));
            } else if (tag >>> 3 == 2) {
                sprite.frames.add(readFrame(r.message()));
            } else {
                r.skip(tag);
            }
        }
        return sprite;
    }

    private static SVGAVideoEntity.Frame readFrame(ProtoReader r) throws IOException {
        SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
        while (r.hasMore()) {
            int tag = r.tag();
            switch (tag >>> 3) {
                case 1: frame.alpha = r.float32(); break;
                case 2: { // layout: x, y, width, height
                    ProtoReader l = r.message();
                    while (l.hasMore()) {
                        int t = l.tag();
                        if (t >>> 3 == 3) frame.layoutWidth = l.float32();
                        else if (t >>> 3 == 4) frame.layoutHeight = l.float32();
                        else l.skip(t);
                    }
                    break;
                }
                case 3: { // transform: a, b, c, d, tx, ty
                    float[] v = {1, 0, 0, 1, 0, 0};
                    ProtoReader m = r.message();
                    while (m.hasMore()) {
                        int t = m.tag();
                        int field = t >>> 3;
                        if (field >= 1 && field <= 6 && (t & 7) == 5) v[field - 1] = m.float32();
                        else m.skip(t);
                    }
                    frame.transform.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                    break;
                }
                // Other frame fields, such as the clip path and vector shapes that SVGAPlayer
                // reads, are skipped.
                default:
                    r.skip(tag);
            }
        }
        return frame;
    }

    /** Just enough of the protobuf wire format to read the fields above. */
    private static final class ProtoReader {
        private final byte[] buf;
        private int pos;
        private final int end;

        ProtoReader(byte[] buf) {
            this(buf, 0, buf.length);
        }

        private ProtoReader(byte[] buf, int start, int end) {
            this.buf = buf;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        int tag() throws IOException {
            return (int) varint();
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) throw new IOException("truncated varint");
                byte b = buf[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) return result;
            }
            throw new IOException("bad varint");
        }

        float float32() throws IOException {
            if (pos + 4 > end) throw new IOException("truncated float");
            int bits = (buf[pos] & 0xff) | (buf[pos + 1] & 0xff) << 8 | (buf[pos + 2] & 0xff) << 16 | (buf[pos + 3] & 0xff) << 24;
            pos += 4;
            return Float.intBitsToFloat(bits);
        }

        private int length() throws IOException {
            long len = varint();
            if (len < 0 || pos + len > end) throw new IOException("bad length");
            return (int) len;
        }

        byte[] bytes() throws IOException {
            int len = length();
            byte[] out = new byte[len];
            System.arraycopy(buf, pos, out, 0, len);
            pos += len;
            return out;
        }

        ProtoReader message() throws IOException {
            int len = length();
            ProtoReader sub = new ProtoReader(buf, pos, pos + len);
            pos += len;
            return sub;
        }

        void skip(int tag) throws IOException {
            switch (tag & 7) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: pos += length(); break;
                case 5: pos += 4; break;
                default: throw new IOException("unsupported wire type " + (tag & 7));
            }
            if (pos > end) throw new IOException("truncated field");
        }
    }
}
