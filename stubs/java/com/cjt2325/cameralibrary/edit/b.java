// Stand-in for the cjt2325 camera library's edit helper com.cjt2325.cameralibrary.edit.b (an
// obfuscated build of cjt2325:cameralibrary, not served by Maven Central): dp to px, and the
// background queue that reads the edit screen's thumbnail frames, which stopAll empties.
package com.cjt2325.cameralibrary.edit;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b {

    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private static final List<Object[]> tasks = new ArrayList<>(); // {Context, Future}

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /** Runs work on the frame loader for the given screen. */
    static synchronized void load(Context context, Runnable work) {
        for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
            if (((Future<?>) it.next()[1]).isDone()) {
                it.remove();
            }
        }
        tasks.add(new Object[]{context, loader.submit(work)});
    }

    /** Cancels the frame loading still queued or running for the given screen. */
    public static synchronized void stopAll(Context context) {
        for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
            Object[] task = it.next();
            if (task[0] == context) {
                ((Future<?>) task[1]).cancel(true);
                it.remove();
            }
        }
    }
}
