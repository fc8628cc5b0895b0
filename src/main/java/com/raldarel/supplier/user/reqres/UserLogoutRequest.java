/*
 * Names the session to close, using the session id that userLogin returned.
 */
package com.raldarel.supplier.user.reqres;

import lombok.Data;

@Data
public class UserLogoutRequest {
    private String sessionId;
}
