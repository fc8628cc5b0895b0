/*
 * Binds a JSON body to untyped context and message values, dropping any other top-level field.
 */
package obvaria.buyer.canceloncancel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnCancelRequest {
    private Object context;
    private Object message;
}
