/*
 * Binds a JSON body to raw context and message values, ignoring any other top-level field.
 */
package obvaria.buyer.initoninit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnInitRequest {
    private Object context;
    private Object message;
}
