package com.velralio.android.tickets.domain.model;

/**
 * Codes compared against OrderItem.status, from 1 (waiting for payment) to 8 (trip finished).
 */
public interface OrderState {
	/**
	 * 待支付
	 */
	int WAITPAY = 1;
	
	/**
	 * 支付成功
	 */
	int PAY = 2; 
		
	/**
	 * 订单取消
	 */
	int CANCEL = 3;
	
	/**
	 * 出票成功
	 */
	int BOOKSUCCESS = 4;
	
	/**
	 * 退款中
	 */
	int REFUNDING = 5; 
	
	/**
	 * 部分退款
	 */
	int PARTREFUND = 6; 
	
	/**
	 * 全部退款
	 */
	int REFUNDED = 7;
	
	/**
	 * 出行完成
	 */
	int FINISH = 8;
	
}
