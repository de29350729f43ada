/*
 * Holds the settings a caller gathers up front: an Android Context, a server URL, a product line
 * number, a client type, an on/off flag, a logging flag and an optional ISupportConfig. Both
 * constructors set the context, URL and product line through the public setters. Any field can be
 * changed later through its setter, and nothing here checks the values it is given.
 */
package com.velralio.lps.countly.utils;

import android.content.Context;

public class LPSCountlyConfig {
    private Context context;
    private String serverUrl;
    private int productLine;
    /**
     * Defaults to 2 unless setClientType replaces it; no constructor touches it.
     */
    private int clientType = 2;
    private boolean isCountlyOn = true;
    private boolean isLog = false;
    /**
     * Stays null when the three-argument constructor is used and setSupportConfig is never called.
     */
    private ISupportConfig mSupportConfig;

    public LPSCountlyConfig(Context context, String serverURL, int productLine) {
        this.setContext(context);
        this.setServerUrl(serverURL);
        this.setProductLine(productLine);
    }
    
    public LPSCountlyConfig(Context context,String serverURL, int productLine, ISupportConfig mSupportConfig){
        this.setContext(context);
        this.setServerUrl(serverURL);
        this.setProductLine(productLine);
        this.setSupportConfig(mSupportConfig);
    }

    public void setCountlyOn(boolean isCountlyOn) {
        this.isCountlyOn = isCountlyOn;
    }

    public boolean isCountlyOn() {
        return isCountlyOn;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getProductLine() {
        return productLine;
    }

    public void setProductLine(int productLine) {
        this.productLine = productLine;
    }

    public boolean isLog() {
        return isLog;
    }

    /**
     * The setter is named setPrintLog while its getter is isLog; both work on the same flag.
     */
    public void setPrintLog(boolean isLog) {
        this.isLog = isLog;
    }
    
    public ISupportConfig getSupportConfig() {
        return mSupportConfig;
    }

    public void setSupportConfig(ISupportConfig mSupportConfig) {
        this.mSupportConfig = mSupportConfig;
    }
}
