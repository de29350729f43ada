// Stand-in for the host app's payment library: how payment reads the signed-in member.
package com.velralio.payment.utils;

public class UserClientUtil {

    public interface UserClient {
        boolean isLogin();

        boolean isHasSetPwdForCashAccount();

        long getCardNo();

        String getPassword();

        String getProxy();

        String getSessionToken();

        void setHasSetPwdForCashAccount(boolean b);
    }
}
