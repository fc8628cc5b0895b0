/*
 * Carries the ticket data a client sends on creation: classification, title, routing and creator
 * fields, the item list and the first message.
 */
package com.raldarel.supplier.igm.dto;

import java.util.List;

import lombok.Data;

@Data
public class TicketRequestDTO {
    private String category;
    private String subCategory;
    private String title;
    private String pr;
    private String po;
    private String bppid;
    private String bppurl;
    private String assignedTo;
    private String createdBy;
    private List<TicketItemDTO> items;
    private TicketMessageDTO initialMessage;
}
