// Stand-in for the host app's network framework: names one server call (path, base URL, HTTP form).
package com.velralio.framework.netmid.api;

public interface IHusky {
    String getName();

    String getUrl();

    ReqType getType();

    int getQueneLev();
}
