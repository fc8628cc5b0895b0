/*
 * Request body for recording an order, with the order fields plus orderId and userId.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserOrderRequest {
    private String orderId;
    private String userId;
    private String bppId;
    private String[] itemIds;
    private String messageId;
    private String transactionId;
    private String poNumber;
    private String prNumber;
    private String status;
    private String title;
    private String providerName;
    private String address;
}
