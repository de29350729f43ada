package com.velralio.android.tickets.domain.executor;

/**
 * Executor
 * <p/>
 *
 * Executor interface used to run interactor jobs (use cases).
 */
public interface Executor {

    /**
     * Takes no arguments, so the implementing object must already hold everything the job needs.
     */
    void execute();
}
