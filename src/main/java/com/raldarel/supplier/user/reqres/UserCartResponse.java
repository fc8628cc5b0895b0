package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A stored cart: the fields of the request, its id and type, and who made it when.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserCartResponse extends UserCartRequest {
    private String id;
    private String type;
    private String createdBy;
    private LocalDateTime timestamp;
}
