package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class UserCartResponse {
    private String id;
    private String userId;
    private String address;
    private String status;
    private String cartDetails;
    private String type;
    private String createdBy;
    private LocalDateTime timestamp;
}
