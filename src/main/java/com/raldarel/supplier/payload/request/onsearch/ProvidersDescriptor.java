/*
 * Name, code, short and long descriptions, and images of a provider.
 */
package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvidersDescriptor {
    private String name;
    private String code;
    private String short_desc;
    private String long_desc;
    private ArrayList<Image> images;

    /**
     * A nested Image keeps provider images apart from igm.dto.Image, which has the same two
     * fields.
     */
    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image {
        private String url;
        private String size_type;
    }
}
