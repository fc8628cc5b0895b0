/*
 * A page of order search results with a count.
 */
package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;

@Data
public class UserOrderSearchResponse {
    private long count;
    private List<UserOrderResponse> data;
}
