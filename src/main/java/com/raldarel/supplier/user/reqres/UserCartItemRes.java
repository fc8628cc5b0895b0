package com.raldarel.supplier.user.reqres;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A stored cart line: the fields of the request line and its total.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserCartItemRes extends UserCartItemReq {
    private Double totalPrice;
}
