/*
 * A cart with its lines, each carrying its own total, and the total price of the cart.
 */
package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;

@Data
public class UserCartItemResponse {
    private String userId;
    private String cartId;
    private String prNumber;
    private String title;
    private Double totalPrice;
    private List<UserCartItemRes> items;
}
