package com.velralio.android.tickets.domain.executor;

/**
 * MainThread
 * <p/>
 * MainThread (UI thread) interface used to post runnables to perform operations in the UI thread.
 */
public interface MainThread {
    /**
     * Queues the runnable for the UI thread instead of running it in the calling thread.
     */
    void post(final Runnable runnable);
}
