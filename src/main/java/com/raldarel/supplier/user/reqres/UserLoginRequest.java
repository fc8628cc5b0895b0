/*
 * E-mail and password for login; forgotPassword reuses it to carry the new password.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserLoginRequest {
    private String email;
    private String password;
}
