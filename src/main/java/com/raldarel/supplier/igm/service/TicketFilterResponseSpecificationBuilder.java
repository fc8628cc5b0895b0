/*
 * Collects Filter entries through chained with calls and folds them into one Ticket Specification,
 * turning each filter into a TicketFilterResponseSpecification. Filters combine in the order they
 * were added.
 */
package com.raldarel.supplier.igm.service;

import com.raldarel.supplier.igm.entities.Ticket;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.SearchOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class TicketFilterResponseSpecificationBuilder {

    private final List<Filter> params;

    public TicketFilterResponseSpecificationBuilder() {
        params = new ArrayList<>();
    }

    public final TicketFilterResponseSpecificationBuilder with(final String key, final String operation, final String value) {
        params.add(new Filter(key, operation, value));
        return this;
    }

    public final TicketFilterResponseSpecificationBuilder with(final Filter filter) {
        params.add(filter);
        return this;
    }

    public Specification<Ticket> build() {

        // With no filters this returns null instead of a Specification, so callers must handle
        // that case.
        if (params.size() == 0)
            return null;

        Specification<Ticket> result = new TicketFilterResponseSpecification(params.get(0));

        for (int idx = 1; idx < params.size(); idx++) {
            Filter criteria = params.get(idx);
            // Folds left: each later filter is ANDed when its dataOption maps to ALL and ORed
            // otherwise, and the first filter's dataOption is never read. For example, A, B(ALL),
            // C(other) gives (A and B) or C.
            result = SearchOperation.getDataOption(criteria.getDataOption()) == SearchOperation.ALL
                    ?
                    Specification.where(result).and(new TicketFilterResponseSpecification(criteria))
                    :
                    Specification.where(result).or(new TicketFilterResponseSpecification(criteria));
        }
        return result;
    }
}
