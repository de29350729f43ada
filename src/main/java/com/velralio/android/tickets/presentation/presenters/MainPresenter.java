/*
 * Contract between the main screen and its presenter: the presenter fetches special houses and the
 * view shows the result.
 */
package com.velralio.android.tickets.presentation.presenters;

import com.velralio.android.tickets.presentation.ui.BaseView;

public interface MainPresenter extends BasePresenter{

    interface View extends BaseView{

        void showSpecialHouses(String msg);

    }

    void getSpecialHouses(String msg);
}
