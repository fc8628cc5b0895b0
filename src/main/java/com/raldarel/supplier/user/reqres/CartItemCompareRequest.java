/*
 * Request naming the user, cart and PR number whose cart lines are to be compared.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class CartItemCompareRequest {
    private String userId;
    private String cartId;
    private String prNumber;
}
