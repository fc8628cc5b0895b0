/*
 * Request that carries cart lines for a user's cart, named by user, cart and PR number.
 */
package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;

@Data
public class UserCartItemRequest {
    private String userId;
    private String cartId;
    private String prNumber;
    private String title;
    private List<UserCartItemReq> items;
}
