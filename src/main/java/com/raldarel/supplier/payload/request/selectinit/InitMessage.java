/*
 * Wraps the init order under the message's order key.
 */
package com.raldarel.supplier.payload.request.selectinit;

import lombok.Data;

@Data
public class InitMessage {
    private InitOrder order;
}
