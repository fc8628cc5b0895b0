package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class PurchaseRequestResponse {
    private String id;
    private String userId;
    private String cartId;
    private String prNumber;
    private String status;
    private String title;
    private Double totalPrice;
    private String address;
    private String type;
    private String createdBy;
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
