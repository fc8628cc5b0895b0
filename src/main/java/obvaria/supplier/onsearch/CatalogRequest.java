/*
 * Binds a catalog body: a raw context, then message.catalog with its descriptor, fulfillments,
 * payments and providers; unknown fields are dropped at every level.
 */
package obvaria.supplier.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatalogRequest {
    private Object context;
    private Message message;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {
        private Catalog catalog;
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Catalog {
        private Object descriptor;
        private List<Object> fulfillments;
        private List<Object> payments;
        /**
         * Providers is the one typed part; the other catalog parts stay raw JSON values.
         */
        private List<Providers> providers;
    }
}
