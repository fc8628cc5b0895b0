/*
 * Wrapper holding a CatalogResponseAck under the key message.
 */
package com.raldarel.supplier.user.reqres;

import com.raldarel.supplier.payload.request.onsearch.CatalogResponseAck;

import lombok.Data;

@Data
public class OnApiResponse {
    private CatalogResponseAck message;
}
