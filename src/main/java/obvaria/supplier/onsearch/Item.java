/*
 * Holds one item read from JSON by Jackson, with Lombok generating accessors, equality and
 * toString.
 */
package obvaria.supplier.onsearch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {
    private String id;
    private Object descriptor;
    private Object price;
    private Object quantity;
    private List<String> category_ids;
    private List<String> fulfillment_ids;
    private List<String> location_ids;
    private List<Object> tags;
}
