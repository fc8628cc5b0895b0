/*
 * Top-level issue payload: a context plus a message that holds the issue.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class IgmTicketIssue {
    private Context context;
    private Message message;
}
