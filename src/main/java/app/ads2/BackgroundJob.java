/*
 * Subclasses supply run. submit passes one reused TaskRunnable to ul0.a.Y, and setThread stores
 * the thread in a volatile field.
 */
package app.ads2;

import com.google.android.gms.internal.ads.ul0;

import concurrent.TaskFuture;

public abstract class BackgroundJob {
    private final Runnable task = new TaskRunnable(this);
    private volatile Thread thread;

    static void setThread(BackgroundJob job, Thread thread) {
        job.thread = thread;
    }

    public abstract void run();

    public TaskFuture submit() {
        return ul0.a.Y(task);
    }
}
