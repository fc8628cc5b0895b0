/*
 * Holds the status string inside a catalog reply's ack, read from JSON.
 */
package obvaria.supplier.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatalogResponseAck {
    private String status;
}
