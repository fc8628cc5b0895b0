package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A stored order: the fields of the request, and who made it when.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserOrderResponse extends UserOrderRequest {
    private String createdBy;
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
