/*
 * A node of a category tree: a name, a code and its child nodes.
 */
package com.raldarel.supplier.payload.request;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TaxonomyNode {
    private String name;
    private String code;
    private List<TaxonomyNode> children;

    /**
     * Starts with an empty mutable list, so children can be added without a null check.
     */
    public TaxonomyNode(String name, String code) {
        this(name, code, new ArrayList<>());
    }
}
