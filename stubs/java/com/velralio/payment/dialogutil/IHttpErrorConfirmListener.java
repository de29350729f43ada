// Stand-in for the host app's payment library: the two answers of a payment confirm dialog.
package com.velralio.payment.dialogutil;

import com.velralio.framework.netmid.ElongRequest;

public interface IHttpErrorConfirmListener {
    void onHttpErrorConfirm(ElongRequest request);

    void onHttpContinue(ElongRequest request);
}
