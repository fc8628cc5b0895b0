/*
 * A ticket message as returned to callers: TicketMessage without its code and lastActionId, with
 * attachments as AttachmentDTOs.
 */
package com.raldarel.supplier.igm.dto;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class TicketMessageResponseDTO {
    private String id;
    private String sender;
    private String senderName;
    private String message;
    private String assignedTo;
    private LocalDateTime createdAt;
    private List<AttachmentDTO> attachments;
}
