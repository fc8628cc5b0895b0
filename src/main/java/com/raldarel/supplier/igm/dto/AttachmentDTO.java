/*
 * Name, type and path of an attachment, as listed in TicketMessageResponseDTO.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class AttachmentDTO {
    private String fileName;
    private String fileType;
    private String filePath;
}
