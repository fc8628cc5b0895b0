/*
 * A select as sent: the context plus the order message, without the billing that SelectItemRequest
 * carries.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.raldarel.supplier.payload.request.onsearch.Context;

import lombok.Data;

@Data
public class SelectItemGatwayRequest {
    private Context context;
    private SelectItemRequest.Message message;
}
