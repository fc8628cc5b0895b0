/*
 * A descriptor paired with one string value.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Tag {
    private Descriptor descriptor;
    private String value;
}
