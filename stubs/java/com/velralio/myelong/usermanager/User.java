// Stand-in for the host app's signed-in member: signed out until LoginActivity signs in a local member.
package com.velralio.myelong.usermanager;

public class User {

    private static final User INSTANCE = new User();

    private boolean login;
    private long cardNo;
    private String nickName;
    private String sessionToken;
    private boolean hasSetPwdForCashAccount;

    public static User getInstance() {
        return INSTANCE;
    }

    /** Signs a member in (used by the LoginActivity stand-in). */
    public void login(long cardNo, String nickName, String sessionToken) {
        this.cardNo = cardNo;
        this.nickName = nickName;
        this.sessionToken = sessionToken;
        this.login = true;
    }

    public boolean isLogin() {
        return login;
    }

    public long getCardNo() {
        return cardNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isHasSetPwdForCashAccount() {
        return hasSetPwdForCashAccount;
    }

    public void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount) {
        this.hasSetPwdForCashAccount = hasSetPwdForCashAccount;
    }
}
