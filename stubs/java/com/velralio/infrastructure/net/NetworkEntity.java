// Stand-in for the host app's description of the active network.
package com.velralio.infrastructure.net;

public class NetworkEntity {
    public boolean isWap;
    public String wapProxyServer;
    public int networkType = -1;
    public int networkSubType;
}
