/*
 * Billing details for select, init and confirm; state and city stay untyped, so either nested
 * objects or plain strings deserialize.
 */
package com.raldarel.supplier.payload.request.selectinit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Billing {
    private String name;
    private String address;
    private Object state;
    private Object city;
    private String email;
    private String phone;
    private String tax_id;
}
