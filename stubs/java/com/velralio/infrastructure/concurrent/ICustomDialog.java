// Stand-in for the host app's dialog marker interface.
package com.velralio.infrastructure.concurrent;

public interface ICustomDialog {
}
