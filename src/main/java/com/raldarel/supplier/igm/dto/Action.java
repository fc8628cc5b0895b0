/*
 * One entry of an issue's actions list; field names match the snake_case JSON keys.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Action {
    private String id;
    private Descriptor descriptor;
    private String updated_at;
    private String action_by;
    private ActorDetails actor_details;
}
