/*
 * Runs one piece of work off the main thread. execute calls onPreExecute on the calling thread,
 * submits doInBackground to a shared cached thread pool, and always posts finish back to the main
 * looper. finish picks onPostExecute or onCancelled from the cancel flag and only then marks the
 * task FINISHED. Cancelling sets the flag and cancels the Future; the flag alone decides which
 * callback runs.
 */
package app.sticker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task in the manner of android.os.AsyncTask: doInBackground runs on a worker thread,
 * onPreExecute and onPostExecute on the main thread. Each instance runs once.
 */
public abstract class BitmapTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum Status { PENDING, RUNNING, FINISHED }

    private volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private Future<?> future;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final BitmapTask<Params, Progress, Result> execute(final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("A task can be executed only once");
        }
        status = Status.RUNNING;
        onPreExecute();
        // The finally block posts finish even when doInBackground throws; the result is then null
        // and the exception stays inside the Future returned by submit.
        future = EXECUTOR.submit(() -> {
            Result result = null;
            try {
                if (!cancelled.get()) {
                    result = doInBackground(params);
                }
            } finally {
                final Result done = result;
                MAIN.post(() -> finish(done));
            }
        });
        return this;
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only the first call returns true. Before execute there is no Future, but the flag still
        // makes a later run skip doInBackground.
        boolean changed = cancelled.compareAndSet(false, true);
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        return changed;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final Status getStatus() {
        return status;
    }
}
