/*
 * Request body for creating a cart for a user, with its address, status and details.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserCartRequest {
    private String userId;
    private String address;
    private String status;
    private String cartDetails;
}
