package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Catalog items carry available and maximum; selected and ordered items carry selected.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Quantity {
    private Count available;
    private Count maximum;
    private Count selected;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Count {
        private String count;
    }
}
