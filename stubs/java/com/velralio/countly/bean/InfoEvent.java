// Stand-in for the host app's tracking library: the extra fields of a tracking event.
package com.velralio.countly.bean;

import java.util.HashMap;

public class InfoEvent extends HashMap<String, Object> {
}
