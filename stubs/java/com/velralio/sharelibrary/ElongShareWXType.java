// Stand-in for the host app's share library: where a WeChat share goes.
package com.velralio.sharelibrary;

public enum ElongShareWXType {
    SHARE_2_SESSION,
    SHARE_2_CIRCLE_OF_FRIENDS
}
