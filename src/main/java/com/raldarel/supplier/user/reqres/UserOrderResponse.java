package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class UserOrderResponse {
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
    private String createdBy;
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
