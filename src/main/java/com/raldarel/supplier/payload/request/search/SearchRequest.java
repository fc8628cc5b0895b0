/*
 * A search as sent: a SearchContext and its intent message.
 */
package com.raldarel.supplier.payload.request.search;

import lombok.Data;

@Data
public class SearchRequest {
    private SearchContext context;
    private SearchMessage message;
}
