/*
 * Maps return-policy JSON into eligibility, nested time and location objects, and management
 * fields; unknown keys are ignored at every nesting level.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnTerms {
    private CancellationTerms.FulfillmentState fulfillment_state;
    /**
     * Boxed Boolean, so a missing key stays null rather than false.
     */
    private Boolean return_eligible;
    private ReturnTime return_time;
    private ReturnLocation return_location;
    private String fulfillment_managed_by;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReturnTime {
        private String duration;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReturnLocation {
        private String address;
        private String gps;
    }
}
