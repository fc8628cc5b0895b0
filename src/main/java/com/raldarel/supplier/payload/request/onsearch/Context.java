/*
 * Context block shared by the search, select, init, confirm, status and cancel payloads; location
 * is nested as city and country code objects, and unknown keys are ignored on read.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Context {
    private String domain;
    private Location location;
    private String action;
    private String version;
    private String bap_id;
    private String bap_uri;
    private String bpp_id;
    private String bpp_uri;
    private String transaction_id;
    private String message_id;
    private String timestamp;
    private String ttl;
}
