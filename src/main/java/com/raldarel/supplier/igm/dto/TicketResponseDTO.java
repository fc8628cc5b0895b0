/*
 * A full ticket as returned: the Ticket columns except issueId, with items and messages as DTOs
 * that carry no link back to the ticket.
 */
package com.raldarel.supplier.igm.dto;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class TicketResponseDTO {
    private String id;
    private String category;
    private String subCategory;
    private String title;
    private String pr;
    private String po;
    private String bppid;
    private String bppurl;
    private String createdBy;
    private String assignedTo;
    private String status;
    private LocalDateTime createdAt;
    private List<TicketItemDTO> items;
    private List<TicketMessageResponseDTO> messages;
}
