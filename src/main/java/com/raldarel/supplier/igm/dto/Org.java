/*
 * An organisation named in ActorInfo; only its name is carried.
 */
package com.raldarel.supplier.igm.dto;

import lombok.Data;

@Data
public class Org {
    private String name;
}
