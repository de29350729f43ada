// Stand-in for the host app's network framework: a parsed server answer.
package com.velralio.framework.netmid.response;

public interface IResponse<T> {
    T getContent();
}
