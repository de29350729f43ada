package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.presentation.ui.BaseView;

import java.util.List;

/**
 * 常用乘机人列表接口
 */
public interface PassengerPresenter extends BasePresenter {

    /**
     * 获取乘机人列表
     */
    void getPassengerList();

    /**
     * 新增常用乘机人
     */
    void savePassenger(Passenger passenger);

    /**
     * 删除常用乘机人
     */
    void deletePassenger(Passenger passenger, int position);

    /**
     * 编辑常用乘机人
     */
    void editPassenger(Passenger passenger);

    /**
     * 界面接口
     */
    public interface View extends BaseView {
        /**
         * 读取现有乘机人列表
         */
        void showPassengerList(List<Passenger> passengerList);

        /**
         * 乘机人添加成功
         */
        void showSaveSuccess(boolean result);

        /**
         * 乘机人编辑成功
         */
        void showEditSuccess(boolean result);

        /**
         * 乘机人删除
         */
        void showOnDeleteSuccess(boolean result, int position);
    }
}
