/*
 * Binds a body to raw context and message values; other top-level JSON fields are dropped.
 */
package obvaria.buyer.ratingonrating;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RatingRequest {
    private Object context;
    private Object message;
}
