/*
 * One item id attached to a ticket, as listed in TicketResponseDTO.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class TicketItemDTO {
    private String itemId;
}
