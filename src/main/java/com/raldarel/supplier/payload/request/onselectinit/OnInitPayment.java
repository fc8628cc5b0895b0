/*
 * Holds payment terms as plain strings, bound to JSON by Jackson; Lombok @Data generates getters,
 * setters, equals, hashCode and toString.
 */
package com.raldarel.supplier.payload.request.onselectinit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OnInitPayment {
    @JsonProperty("@ondc/org/buyer_app_finder_fee_type")
    private String finderFeeType;
    @JsonProperty("@ondc/org/buyer_app_finder_fee_amount")
    private String finderFeeAmount;
    private String type;
    /**
     * No annotation here, so the JSON key is collected_by exactly as written.
     */
    private String collected_by;
    @JsonProperty("@ondc/org/settlement_basis")
    private String settlementBasis;
    @JsonProperty("@ondc/org/settlement_window")
    private String settlementWindow;
    @JsonProperty("@ondc/org/withholding_amount")
    private String withholdingAmount;
}
