/*
 * A list row for one ticket: id, category, title, status and creator, with its creation time and
 * the time of its last response.
 */
package com.raldarel.supplier.igm.dto;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class TicketSummary {
    private String ticketId;
    private String category;
    private String title;
    private String status;
    private String createdBy;
    private LocalDateTime createdAt;
    private LocalDateTime lastRespondedAt;
}
