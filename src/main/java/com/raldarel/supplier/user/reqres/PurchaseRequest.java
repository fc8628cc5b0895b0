/*
 * Fields of a purchase request sent by a client; PurchaseRequestResponse extends it with the
 * stored fields.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class PurchaseRequest {
    private String userId;
    private String cartId;
    private String prNumber;
    private String status;
    private String title;
    private Double totalPrice;
    private String address;
}
