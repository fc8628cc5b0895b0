package com.raldarel.supplier.punchout.model;

import lombok.Data;

/**
 * The punchout settings of the caller's org: the supplier's setup URLs and the credentials sent to
 * it.
 */
@Data
public class PunchOutRequestDTO {
	private String senderIdentity;
	private String sharedSecret;
	private String postUrlTest;
	private String postUrl;
	private String postApprovalUrl;
}
