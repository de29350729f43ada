package com.velralio.android.tickets.domain.interactors;

/**
 * Callback
 */
public interface BaseCallback {
    /**
     * 接口任务服务超时
     */
    void onTaskTimeOut();

    /**
     * 接口任务执行过程中发生了错误
     */
    void onTaskError();

    /**
     * 接口任务执行过程中服务器端返回了错误码
     *
     * @param code
     * @param errorMessage
     */
    void onServerError(int code, String errorMessage);
}
