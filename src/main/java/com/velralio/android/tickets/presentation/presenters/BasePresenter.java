/*
 * Lifecycle hooks that each presenter extending this interface must implement.
 */
package com.velralio.android.tickets.presentation.presenters;

public interface BasePresenter {

    void resume();

    void pause();

    void stop();

    void destroy();
}
