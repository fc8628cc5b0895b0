/*
 * Provider of a select order: its id and untyped location entries. InitProvider extends it.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectProvider {
    private String id;
    private ArrayList<Object> locations;
}
