package com.raldarel.supplier.opensearch.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * The part of an OpenSearch _search answer that is read: the id of each hit's document.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpensearchItemResponse {
    private Hits hits;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hits {
        private List<Hit> hits;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hit {
        private Source _source;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Source {
        private Long id;
    }
}
