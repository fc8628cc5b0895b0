/*
 * Pairs a ticket id with its latest status and latest message.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class LatestMessagesResponseDTO {
    private String ticketId;
    private String latestStatus;
    private TicketMessageResponseDTO latestMessage;
}
