/*
 * Binds a JSON body to untyped context and message values; unknown top-level fields are dropped.
 */
package obvaria.buyer.updateonupdate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnUpdateRequest {
    private Object context;
    private Object message;
}
