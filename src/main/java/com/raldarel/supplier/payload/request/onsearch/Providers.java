/*
 * A catalog provider: its id and descriptor, untyped locations, and the list of items it offers;
 * unknown keys are ignored.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Providers {
    private String id;
    private ProvidersDescriptor descriptor;
    private ArrayList<Object> locations;
    private ArrayList<Item> items;
}
