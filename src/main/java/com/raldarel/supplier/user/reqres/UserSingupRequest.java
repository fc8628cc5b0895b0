/*
 * Sign-up details; the e-mail domain decides which org the user joins.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserSingupRequest {
    private String firstName;
    private String lastName;
    private String email;
    private String password;
}
