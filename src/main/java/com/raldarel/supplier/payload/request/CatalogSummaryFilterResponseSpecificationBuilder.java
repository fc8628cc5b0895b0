package com.raldarel.supplier.payload.request;

import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.SearchOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

/**
 * Collects filters and chains them, left to right, into a single Specification.
 */
public class CatalogSummaryFilterResponseSpecificationBuilder {

	/** The params. */
	private final List<Filter> params;

	/**
	 * Instantiates a new catalogSummary filter specification builder.
	 */
	public CatalogSummaryFilterResponseSpecificationBuilder() {
		super();
		params = new ArrayList<>();
	}

	/**
	 * With.
	 *
	 * @param key       the key
	 * @param operation the operation
	 * @param value     the value
	 * @return the catalogSummary filter specification builder
	 */
	public final CatalogSummaryFilterResponseSpecificationBuilder with(String key, String operation, String value) {
		params.add(new Filter(key, operation, value));
		return this;
	}

	/**
	 * With.
	 *
	 * @param filter the filter
	 * @return the catalogSummary filter specification builder
	 */
	public final CatalogSummaryFilterResponseSpecificationBuilder with(Filter filter) {
		params.add(filter);
		return this;
	}

	/**
	 * Builds the specification from the collected filters.
	 *
	 * @return the specification
	 */
	public Specification<CatalogSummary> build() {
		// With no filters the result is null rather than an empty specification, so callers must
		// handle null.
		if (params.size() == 0) {
			return null;
		}

		Specification<CatalogSummary> result = new CatalogSummaryFilterResponseSpecification(params.get(0));
		for (int idx = 1; idx < params.size(); idx++) {
			final Filter  criteria = params.get(idx);
			// The first filter's data option is never read. Each later filter joins everything
			// before it with AND when its option is ALL, otherwise with OR. For example, A,
			// B(ALL), C(other) gives (A AND B) OR C.
			result = SearchOperation.getDataOption(criteria.getDataOption()) == SearchOperation.ALL
					? Specification.where(result).and(new CatalogSummaryFilterResponseSpecification(criteria))
							: Specification.where(result).or(new CatalogSummaryFilterResponseSpecification(criteria));
		}
		return result;
	}
}
