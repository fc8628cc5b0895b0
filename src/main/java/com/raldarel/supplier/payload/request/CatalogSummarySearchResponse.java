/*
 * A list of catalog summary rows with a count beside it.
 */
package com.raldarel.supplier.payload.request;

import java.util.List;

import lombok.Data;

@Data
public class CatalogSummarySearchResponse {
    private long count;
    private List<CatalogSummarySearchResponseData> data;
}
