/*
 * Reads a reply shaped message.ack.status; anything else in the JSON is ignored.
 */
package obvaria.buyer.search.gateway;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {
    private ResponseMessage message;
}
