/*
 * Jackson-bound return terms for an on_search item, with nested return-time and return-location
 * objects; Lombok @Data supplies the accessors Jackson uses, and unknown keys are skipped.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemReturnTerms {
	private ItemCancellationTerm.FulfillmentState fulfillment_state;
	/**
	 * Primitive, so a payload without this key reads as false.
	 */
	private boolean return_eligible;
	private ReturnTime return_time;
	private String fulfillment_managed_by;
	private ReturnLocation return_location;
	
	@Data
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ReturnTime{
		private String duration;
	}
	
	@Data
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ReturnLocation{
		private String address;
		private String gps;
		
	}
}
