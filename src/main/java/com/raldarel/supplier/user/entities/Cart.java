/*
 * Lombok data holder for an item id and quantity with two identifier strings.
 */
package com.raldarel.supplier.user.entities;

import lombok.Data;

@Data
public class Cart {
    private String itemId;
    private Long quantity;
    private String transactionId;
    private String message_id;
}
