/*
 * Request body for a user address that names its owner by userId; UserAddressResponse adds the
 * stored id and modification time.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserAddressRequest {
    private String userId;
    private String firstName;
    private String lastName;
    private String addressOne;
    private String addressTwo;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    private String contactNumber;
    private String tag;
    private Boolean isDefault;
}
