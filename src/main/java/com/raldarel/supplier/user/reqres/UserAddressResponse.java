/*
 * A stored address: the request fields plus its id and last modification time.
 */
package com.raldarel.supplier.user.reqres;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserAddressResponse extends UserAddressRequest {
    private String id;
    private LocalDateTime modifiedAt;
}
