/*
 * Gathers Filter criteria for UserOrder queries and combines them in insertion order into one
 * Specification. Each added filter becomes a UserOrderFilterResponseSpecification. From the second
 * filter on, its data option decides the join: ALL means AND with everything so far, and anything
 * else means OR.
 */
package com.raldarel.supplier.user.reqres;

import com.raldarel.supplier.user.entities.UserOrder;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class UserOrderFilterResponseSpecificationBuilder {

	private final List<Filter> params;

	public UserOrderFilterResponseSpecificationBuilder() {
		this.params = new ArrayList<Filter>();
	}

	public final UserOrderFilterResponseSpecificationBuilder with(final String key, final String operation, final String value) {
		params.add(new Filter(key, operation, value));
		return this;
	}

	public final UserOrderFilterResponseSpecificationBuilder with(final Filter filter) {
		params.add(filter);
		return this;
	}
	
	public Specification<UserOrder> build() {
		// build() returns null when nothing was added, not a match-all specification.
		if(params.size() ==0)
			return null;
		
		Specification<UserOrder> result = new UserOrderFilterResponseSpecification(params.get(0));
		
		for (int idx = 1; idx < params.size(); idx++) {
			Filter searchCriteria = params.get(idx);
			// Combination is left-associative, so mixing AND and OR depends on the order of with
			// calls. The first filter's data option plays no part.
			result = SearchOperation.getDataOption(searchCriteria.getDataOption()) == SearchOperation.ALL ? 
					Specification.where(result).and(new UserOrderFilterResponseSpecification(searchCriteria)) : Specification.where(result).or(new UserOrderFilterResponseSpecification(searchCriteria));
		}
		
		return result;
	}
}
