/*
 * A payment entry with its id, its type and who collects it; other keys are dropped.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment {
    private String id;
    private String type;
    private String collected_by;
}
