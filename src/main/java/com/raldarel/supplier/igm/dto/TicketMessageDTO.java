/*
 * A ticket message's sender, sender name and text, without ids or attachments.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class TicketMessageDTO {
    private String sender;
    private String senderName;
    private String message;
}
