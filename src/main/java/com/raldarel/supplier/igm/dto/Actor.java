/*
 * One entry of an issue's actors list, with its id, type and org info.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Actor {
    private String id;
    private String type;
    private ActorInfo info;
}
