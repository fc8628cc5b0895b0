/*
 * Collects Filter criteria in the order they are added and folds them into one Specification for
 * UserPurchaseRequest queries. Callers chain with(...) calls and then call build(). Each filter
 * after the first joins the running result with AND when its data option maps to
 * SearchOperation.ALL, and with OR otherwise.
 */
package com.raldarel.supplier.user.reqres;

import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.utils.PrFilterResponseSpecification;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class PrFilterResponseSpecificationBuilder {

	private final List<Filter> params;

	public PrFilterResponseSpecificationBuilder() {
		this.params = new ArrayList<Filter>();
	}

	public final PrFilterResponseSpecificationBuilder with(final String key, final String operation, final String value) {
		params.add(new Filter(key, operation, value));
		return this;
	}

	public final PrFilterResponseSpecificationBuilder with(final Filter filter) {
		params.add(filter);
		return this;
	}
	
	public Specification<UserPurchaseRequest> build() {
		// With no filters the result is null, so callers must handle a missing specification.
		if(params.size() ==0)
			return null;
		
		Specification<UserPurchaseRequest> result = new PrFilterResponseSpecification(params.get(0));
		
		// Folding is left to right, and the first filter's data option is never read. For example
		// A, B(ALL), C(other) gives (A and B) or C.
		for (int idx = 1; idx < params.size(); idx++) {
			Filter searchCriteria = params.get(idx);
			result = SearchOperation.getDataOption(searchCriteria.getDataOption()) == SearchOperation.ALL ? 
					Specification.where(result).and(new PrFilterResponseSpecification(searchCriteria)) : Specification.where(result).or(new PrFilterResponseSpecification(searchCriteria));
		}
		
		return result;
	}
}
