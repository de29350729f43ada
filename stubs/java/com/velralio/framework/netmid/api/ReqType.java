// Stand-in for the host app's network framework: how a request travels.
// JAVA_GET sends the JSON as "?req=<url-encoded JSON>", JAVA_POST_BODY as the UTF-8 JSON body.
package com.velralio.framework.netmid.api;

public enum ReqType {
    JAVA_GET,
    JAVA_POST_BODY
}
