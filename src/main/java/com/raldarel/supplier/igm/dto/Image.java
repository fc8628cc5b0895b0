/*
 * An image URL with its size_type label.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Image {
    private String url;
    private String size_type;
}
