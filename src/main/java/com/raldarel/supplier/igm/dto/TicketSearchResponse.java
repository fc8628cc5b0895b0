/*
 * A list of ticket summaries with a count beside it.
 */
package com.raldarel.supplier.igm.dto;

import java.util.List;

import lombok.Data;

@Data
public class TicketSearchResponse {
    private long count;
    private List<TicketSummary> data;
}
