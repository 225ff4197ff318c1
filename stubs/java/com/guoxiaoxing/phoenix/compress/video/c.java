// Stand-in for phoenix's video transcoder com.guoxiaoxing.phoenix.compress.video.c (the phoenix
// media library, served only by JitPack). Re-encoding needs the device's media codecs, which are
// not here: the stand-in copies the input to the output file in the background and reports
// progress, completion, cancellation or failure to the listener on the main thread, as the
// transcoder does.
package com.guoxiaoxing.phoenix.compress.video;

import android.os.Handler;
import android.os.Looper;

import com.guoxiaoxing.phoenix.compress.video.format.h;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class c {

    /** Hears how a transcode goes; called on the main thread. */
    public interface a {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private static c instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private c() {
    }

    public static synchronized c with() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** Starts writing inPath to outPath; throws at once when the input cannot be opened. */
    public Future<Void> asyncTranscodeVideo(String inPath, final String outPath, h strategy, final a listener) throws IOException {
        final InputStream in = new FileInputStream(inPath);
        final long total = new java.io.File(inPath).length();
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    OutputStream out = new FileOutputStream(outPath);
                    try {
                        byte[] buffer = new byte[256 * 1024];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (Thread.currentThread().isInterrupted()) {
                                throw new InterruptedIOException();
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            final double progress = total > 0 ? (double) done / total : 1.0;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTranscodeProgress(progress);
                                }
                            });
                        }
                    } finally {
                        out.close();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeCompleted();
                        }
                    });
                } catch (InterruptedIOException e) {
                    new java.io.File(outPath).delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeCanceled();
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeFailed(e);
                        }
                    });
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                return null;
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
