/*
 * An init as sent: the shared context and the init order message.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.raldarel.supplier.payload.request.onsearch.Context;

import lombok.Data;

@Data
public class InitGatwayRequest {
    private Context context;
    private InitMessage message;
}
