/*
 * Names who took an action; Action.actor_details holds it.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class ActorDetails {
    private String name;
}
