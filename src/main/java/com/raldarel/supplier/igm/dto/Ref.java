/*
 * Holds a reference id and type with a list of tags.
 */
package com.raldarel.supplier.igm.dto;

import java.util.List;

import lombok.Data;

@Data
public class Ref {
    private String ref_id;
    private String ref_type;
    private List<Tag> tags;
}
