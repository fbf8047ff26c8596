// The stand-in server's files: web pages from stubs/server/data/web, and images, audio, SVGA, videos and fonts made on request.
package com.pridatra.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StubFiles {
    static final class Content {
        final String type;
        final byte[] bytes;

        Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String[] FILE_HOSTS = {"fonts.example", "rs1.files.example", "rs1.example", "assets.example"};
    private final File webDir;
    private final Map<String, Integer> seconds = new ConcurrentHashMap<>();
    private final Map<String, Content> made = new ConcurrentHashMap<>();

    StubFiles(File dataDir) {
        this.webDir = new File(dataDir, "web");
    }

    /** Length of the audio behind a URL of a list (music time_size). */
    void setSeconds(String url, int s) {
        seconds.put(url.replaceFirst("^https?://[^/]+", ""), s);
    }

    /**
     * Web pages: app.service.example/web/NAME, webhome.example/NAME. Files: /files/... on every host,
     * and any path on the font hosts and assets.example. The kind follows the name's extension.
     */
    Content find(String host, String path) throws IOException {
        if (path.contains("..")) return null;
        if (host.equals("webhome.example") || (host.equals("app.service.example") && path.startsWith("/web/"))) {
            File f = new File(webDir, path.substring(path.lastIndexOf('/') + 1));
            if (path.equals("/")) f = new File(webDir, "app.html");
            return f.isFile() ? new Content("text/html; charset=utf-8", Files.readAllBytes(f.toPath())) : null;
        }
        boolean fileHost = java.util.Arrays.asList(FILE_HOSTS).contains(host);
        if (!path.startsWith("/files/") && !fileHost) return null;
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        Content c = made.get(path);
        if (c != null) return c;
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "webp":
                c = new Content("image/png", png(path, 240, 240));
                break;
            case "svga":
                c = new Content("application/octet-stream", svga(path));
                break;
            case "wav":
                c = new Content("audio/wav", wav(path, seconds.getOrDefault(path, 3)));
                break;
            case "mp4":
                c = new Content("video/mp4", mp4(path));
                break;
            case "ttf":
            case "otf":
                byte[] font = font();
                c = font == null ? null : new Content("font/ttf", font);
                break;
            default:
                return null;
        }
        if (c != null) made.put(path, c);
        return c;
    }

    private static int hash(String name) {
        return name.hashCode() & 0x7fffffff;
    }

    /** A PNG of one colour (from the name) with a lighter band across the middle. */
    static byte[] png(String name, int w, int h) throws IOException {
        int rgb = 0x404040 | (hash(name) & 0xbfbfbf);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            boolean band = y > h * 2 / 5 && y < h * 3 / 5;
            for (int x = 0; x < w; x++) {
                int c = band ? (rgb | 0x808080) : rgb;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream def = new DeflaterOutputStream(z)) {
            raw.writeTo(def);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** 16 kHz mono 16-bit WAV: a tone (pitch from the name) that swells and fades each second. */
    static byte[] wav(String name, int secs) throws IOException {
        int rate = 16000, n = rate * Math.max(1, secs);
        double freq = 220 + hash(name) % 440;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n * 2);
        DataOutputStream d = new DataOutputStream(out);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + n * 2));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(rate));
        d.writeInt(Integer.reverseBytes(rate * 2));
        d.writeShort(Short.reverseBytes((short) 2));
        d.writeShort(Short.reverseBytes((short) 16));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(n * 2));
        for (int i = 0; i < n; i++) {
            double env = Math.sin(Math.PI * (i % rate) / rate);
            short s = (short) (8000 * env * Math.sin(2 * Math.PI * freq * i / rate));
            d.writeShort(Short.reverseBytes(s));
        }
        return out.toByteArray();
    }

    /** A placeholder SVGA 1.x file: a zip holding movie.spec (size, fps, frames; no sprites). */
    static byte[] svga(String name) throws IOException {
        String spec = "{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":750,\"height\":750},\"fps\":20,\"frames\":"
                + (40 + hash(name) % 40) + "},\"images\":{},\"sprites\":[]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(spec.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A 2 s 320x240 test-pattern video with a tone, made once with the ffmpeg program of org.bytedeco:ffmpeg. */
    private static byte[] mp4(String name) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "stubserver-files");
        dir.mkdirs();
        File f = new File(dir, Integer.toHexString(hash(name)) + ".mp4");
        if (!f.isFile()) {
            File tmp = File.createTempFile("make", ".mp4", dir);
            String ffmpeg = org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
            Process p = new ProcessBuilder(ffmpeg, "-y", "-loglevel", "error",
                    "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25,hue=h=" + hash(name) % 360,
                    "-f", "lavfi", "-i", "sine=frequency=" + (300 + hash(name) % 500),
                    "-t", "2", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", tmp.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try {
                if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                    p.destroyForcibly();
                    throw new IOException("ffmpeg failed for " + name);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        return Files.readAllBytes(f.toPath());
    }

    /** A font the machine has (DejaVu Sans on Debian); none: null (404). */
    private static byte[] font() throws IOException {
        File f = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        if (!f.isFile()) {
            File[] dirs = new File("/usr/share/fonts/truetype").listFiles();
            f = null;
            for (int i = 0; dirs != null && i < dirs.length && f == null; i++) {
                File[] ttf = dirs[i].listFiles((d, n) -> n.endsWith(".ttf"));
                if (ttf != null && ttf.length > 0) f = ttf[0];
            }
        }
        return f == null ? null : Files.readAllBytes(f.toPath());
    }
}
