/*
 * Base presenter that reaches its view only through a weak reference set by attachView, so holding
 * the presenter does not keep the view alive. The three BaseCallback failure methods follow one
 * pattern: while a view is attached, they hide its progress indicator and then show the matching
 * error. After destroy, or once the view has been collected, they do nothing.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.executor.MainThread;
import com.velralio.android.tickets.domain.interactors.BaseCallback;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：持有 View 的弱引用，并统一处理接口的超时、错误和服务器错误码
 */
public abstract class AbsPresenter<V extends BaseView> implements BasePresenter, BaseCallback {

    protected MainThread mMainThread;

    private WeakReference<V> mViewRef;

    public AbsPresenter(MainThread mainThread) {
        this.mMainThread = mainThread;
    }

    /**
     * The cast is unchecked, so a view that is not a V is accepted here and fails only where it is
     * later used as a V.
     */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        mViewRef = new WeakReference<V>((V) view);
    }

    /**
     * Null before attachView, after destroy, or once the garbage collector has cleared the view.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * The lifecycle hooks are empty so that subclasses override only the ones they need.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy harmless, and after it every callback skips the
        // view.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public void onTaskTimeOut() {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showNetworkTimeout();
        }
    }

    @Override
    public void onTaskError() {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showNetworkError();
        }
    }

    @Override
    public void onServerError(int code, String errorMessage) {
        if (isViewAttached()) {
            getView().hideProgress();
            getView().showServerError(code, errorMessage);
        }
    }
}
