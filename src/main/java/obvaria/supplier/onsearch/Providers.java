/*
 * Binds one catalog provider: its id, raw descriptor and locations, and items typed as Item; other
 * fields are dropped.
 */
package obvaria.supplier.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Providers {
    private String id;
    private Object descriptor;
    private List<Object> locations;
    private List<Item> items;
}
