/*
 * Routing context of an issue payload; location is given as flat country and city strings, unlike
 * the nested Location of the onsearch Context.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Context {
    private String domain;
    private String country;
    private String city;
    private String action;
    private String core_version;
    private String bap_id;
    private String bap_uri;
    private String bpp_id;
    private String bpp_uri;
    private String transaction_id;
    private String message_id;
    private String timestamp;
    private String ttl;
}
