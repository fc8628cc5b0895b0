/*
 * Carries the ack of a catalog reply between CatalogResponse and CatalogResponseAck.
 */
package obvaria.supplier.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatalogResponseMessage {
    private CatalogResponseAck ack;
}
