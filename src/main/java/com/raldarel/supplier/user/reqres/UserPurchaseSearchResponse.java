/*
 * A page of purchase request search results with a count.
 */
package com.raldarel.supplier.user.reqres;

import java.util.List;

import lombok.Data;

@Data
public class UserPurchaseSearchResponse {
    private long count;
    private List<PurchaseRequestResponse> data;
}
