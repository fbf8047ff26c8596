// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke: runs the command with the ffmpeg program of org.bytedeco:ffmpeg.
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike RxFFmpeg, which runs ffmpeg through its own native library inside the app, this starts
 * ffmpeg as a separate process. It builds the percent and time of each progress report by parsing
 * the Duration and time= lines that the process writes to stderr.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");
    private static final int TAIL_LINES = 20;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs ffmpeg with the given words (a leading "ffmpeg" is the program name) on an io thread and
     * reports on the main thread: onNext progress, onComplete on exit 0, onError with the tail of
     * ffmpeg's log otherwise. libx264 is encoded with libopenh264. Cancelling the subscription
     * stops the program. An existing output file is overwritten (-y, unless the command says -n);
     * stdin is /dev/null.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) {
        ArrayDeque<String> tail = new ArrayDeque<>();
        try {
            List<String> args = new ArrayList<>();
            args.add(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
            List<String> words = java.util.Arrays.asList(command);
            args.add("-hide_banner");
            if (!words.contains("-y") && !words.contains("-n")) args.add("-y");
            for (int i = 0; i < command.length; i++) {
                if (i == 0 && "ffmpeg".equals(command[0])) continue;
                // The bundled LGPL ffmpeg has no x264; its H.264 encoder is OpenH264.
                args.add("libx264".equals(command[i]) ? "libopenh264" : command[i]);
            }
            Process process = new ProcessBuilder(args)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            emitter.setCancellable(process::destroy);
            long durationUs = 0;
            Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\n' && c != '\r') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) continue;
                String text = line.toString();
                line.setLength(0);
                tail.addLast(text);
                if (tail.size() > TAIL_LINES) tail.removeFirst();
                Matcher m = DURATION.matcher(text);
                if (durationUs == 0 && m.find()) {
                    durationUs = micros(m);
                }
                m = TIME.matcher(text);
                if (m.find()) {
                    long timeUs = micros(m);
                    int percent = durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : -1;
                    emitter.onNext(new RxFFmpegProgress(percent, timeUs));
                }
            }
            if (line.length() > 0) tail.addLast(line.toString());
            int exit = process.waitFor();
            if (emitter.isCancelled()) return;
            if (exit == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("ffmpeg exit " + exit + ": " + String.join("\n", tail)));
            }
        } catch (Throwable t) {
            if (!emitter.isCancelled()) {
                emitter.tryOnError(new Exception(t + (tail.isEmpty() ? "" : "\n" + String.join("\n", tail)), t));
            }
        }
    }

    private static long micros(Matcher m) {
        return Long.parseLong(m.group(1)) * 3_600_000_000L + Long.parseLong(m.group(2)) * 60_000_000L
                + Math.round(Double.parseDouble(m.group(3)) * 1_000_000);
    }
}
