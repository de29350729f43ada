package com.velralio.android.tickets.domain.model;

/**
 * The codes run from 1 to 6 and none is 0, so an unset int field matches no type.
 */
public interface ExchangeType {
    // 凭证类型
    int VALID_CERTIFICATE = 1;
    // 确认单
    int SURE_ORDER = 2;
    // 短信
    int SMS = 3;
    // 二维码及条码
    int QRCODE = 4;
    // 实体票
    int REAL_TICKET = 5;
    // 延期单
    int EXTEND_ORDER = 6;
}
