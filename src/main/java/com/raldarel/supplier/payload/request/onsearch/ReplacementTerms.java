/*
 * Holds the replace_within text from JSON; unknown fields are skipped when deserializing.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplacementTerms {
    public String replace_within;
}
