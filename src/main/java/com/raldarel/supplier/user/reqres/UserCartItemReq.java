/*
 * One cart line as the client sends it: the item's identity and display data, its price with tax,
 * discount and fees, the quantity ordered and the quantity available.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserCartItemReq {
    private String id;
    private String itemId;
    private String itemName;
    private String domain;
    private String image;
    private String description;
    private Double price;
    private Long quantity;
    private String currency;
    private String deliveryDate;
    private Double tax;
    private Double discount;
    private Double convenienceFee;
    private Double deliveryCharge;
    private Double packingFee;
    private String providerName;
    private Long availableQuantity;
}
