package com.velralio.android.tickets.domain.interactors.base;

/**
 * 网络访问的Interactor接口
 */
public interface NetInteractor {

}
