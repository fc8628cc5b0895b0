/*
 * Binds a body to raw context and message; its Lombok toString text is what the tests wait for in
 * console output.
 */
package obvaria.buyer.supportonsupport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnSupportRequest {
    private Object context;
    private Object message;
}
