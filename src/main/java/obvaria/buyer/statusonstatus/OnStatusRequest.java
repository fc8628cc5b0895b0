/*
 * Binds a JSON body to raw context and message values, dropping any other top-level field.
 */
package obvaria.buyer.statusonstatus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnStatusRequest {
    private Object context;
    private Object message;
}
