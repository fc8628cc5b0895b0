/*
 * Holds the payment block of a confirm request as read from JSON by Jackson, with Lombok
 * generating accessors, equality and toString for the outer and both nested classes.
 */
package com.raldarel.supplier.payload.request.confirm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.ArrayList;

/**
 * Keys not declared here are skipped, so payloads carrying extra payment fields still deserialize
 * instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ConfirmPayment {

    private Params params;
    private String status;
    private String type;
    /**
     * Fields without an explicit JSON name bind by their own spelling, so renaming these
     * snake_case fields would stop them binding.
     */
    private String collected_by;
    @JsonProperty("@ondc/org/buyer_app_finder_fee_type")
    private String finderFeeType;
    @JsonProperty("@ondc/org/buyer_app_finder_fee_amount")
    private String finderFeeAmount;
    @JsonProperty("@ondc/org/settlement_basis")
    private String settlementBasis;
    @JsonProperty("@ondc/org/settlement_window")
    private String settlementWindow;
    @JsonProperty("@ondc/org/withholding_amount")
    private String withholdingAmount;
    /**
     * Left null when the key is absent from the payload.
     */
    @JsonProperty("@ondc/org/settlement_details")
    private ArrayList<SettlementDetails> settlementDetails;

    @Data
    public static class SettlementDetails {

        private String settlement_counterparty;
        private String settlement_phase;
        private String settlement_type;
        private String upi_address;
        private String settlement_bank_account_no;
        private String settlement_ifsc_code;
        private String beneficiary_name;
        private String bank_name;
        private String branch_name;
    }

    @Data
    public static class Params {

        private String currency;
        /**
         * Kept as text, so no numeric parsing or rounding happens at this layer.
         */
        private String amount;

    }
}
