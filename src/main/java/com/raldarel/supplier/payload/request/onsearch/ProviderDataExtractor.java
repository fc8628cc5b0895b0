package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Reads the descriptor out of a stored catalog provider.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProviderDataExtractor {
    private ProvidersDescriptor descriptor;
}
