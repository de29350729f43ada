// Stand-in for the host app's network framework: the stages of a request, reported on the main thread.
package com.velralio.framework.netmid.response;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;

public interface IResponseCallback {
    void onTaskReady(ElongRequest request);

    void onTaskDoing(ElongRequest request);

    void onTaskPost(ElongRequest request, IResponse<?> response);

    void onTaskTimeoutMessage(ElongRequest request);

    void onTaskError(ElongRequest request, NetFrameworkError error);

    void onTaskCancel(ElongRequest request);
}
