/*
 * Binds a JSON body to untyped context and message values; unknown top-level fields are ignored.
 */
package obvaria.buyer.selectonselect;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnSelectRequest {
    private Object context;
    private Object message;
}
