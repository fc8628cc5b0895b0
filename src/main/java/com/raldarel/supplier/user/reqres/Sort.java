/*
 * One sort key: the field to sort by and its order.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class Sort {
    private String field;
    private String order;
}
