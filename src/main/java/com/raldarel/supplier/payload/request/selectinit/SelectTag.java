/*
 * A tag group: a descriptor code naming the group and a list of code-value pairs. Item, order,
 * fulfillment and search intent tags all use it across select, init, confirm and search.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectTag {
    private Descriptor descriptor;
    private ArrayList<TagList> list;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Descriptor {
        private String code;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TagList {
        private Descriptor descriptor;
        private String value;
    }
}
