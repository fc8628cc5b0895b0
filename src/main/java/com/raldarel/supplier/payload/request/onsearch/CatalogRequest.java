package com.raldarel.supplier.payload.request.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * An on_search callback as the network sends it: the context and the catalog.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatalogRequest {
    private Context context;
    private Message message;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {
        private OnSearchMessageCatalog catalog;
    }
}
