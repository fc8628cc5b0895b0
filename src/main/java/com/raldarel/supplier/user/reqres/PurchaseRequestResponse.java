package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A stored purchase request: the fields of the request, its id and type, and who made it when.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PurchaseRequestResponse extends PurchaseRequest {
    private String id;
    private String type;
    private String createdBy;
    private LocalDateTime createdAt;
    private LocalDateTime modifiedAt;
}
