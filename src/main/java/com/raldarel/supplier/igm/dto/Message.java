/*
 * Wraps the issue under the message key of IgmTicketIssue.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Message {
    private Issue issue;
}
