/*
 * The issue itself: complainant, source and last action ids, a descriptor, and its lists of actors
 * and actions.
 */
package com.raldarel.supplier.igm.dto;

import java.util.List;

import lombok.Data;

@Data
public class Issue {
    private String complainant_id;
    private String source_id;
    private String last_action_id;
    private Descriptor descriptor;
    private List<Actor> actors;
    private List<Action> actions;
}
