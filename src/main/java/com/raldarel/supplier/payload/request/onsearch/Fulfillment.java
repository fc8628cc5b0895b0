/*
 * A fulfillment entry with id, type and tags; stops stays untyped, so the whole stop structure is
 * carried as it was read.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.raldarel.supplier.payload.request.selectinit.SelectTag;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fulfillment {
    private String id;
    private String type;
    private Object stops;
    private ArrayList<SelectTag> tags;
}
