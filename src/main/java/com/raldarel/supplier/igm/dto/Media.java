/*
 * A media reference: a URL with its MIME type.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Media {
    private String mimetype;
    private String url;
}
