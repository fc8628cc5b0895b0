/*
 * Holds a descriptor's code, short and long text, additional description, images and media; Lombok
 * generates accessors, and unknown JSON fields are skipped on reading.
 */
package com.raldarel.supplier.igm.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class Descriptor {
    private String code;
    private String short_desc;
    private String long_desc;
    private AdditionalDesc additional_desc;
    private List<Image> images;
    private List<Media> media;
}
