/*
 * Wraps the org of an actor, read from Actor.info.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class ActorInfo {
    private Org org;
}
