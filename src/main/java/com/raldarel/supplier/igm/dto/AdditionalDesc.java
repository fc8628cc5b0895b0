/*
 * A description given as a URL plus its content type.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class AdditionalDesc {
    private String url;
    private String content_type;
}
