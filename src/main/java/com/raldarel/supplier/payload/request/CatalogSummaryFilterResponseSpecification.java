/*
 * Turns one Filter into a JPA criteria predicate on CatalogSummary for Spring Data queries. The
 * filter's value is lowercased, and its operation name is resolved through SearchOperation into
 * the case that picks the comparison. Most cases compare the lowercased column against that value,
 * with special handling for the JSON-like columns, the modifiedAt day range and comma lists. The
 * companion builder chains one instance per filter with AND or OR, depending on each later
 * filter's data option.
 */
package com.raldarel.supplier.payload.request;

import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.SearchOperation;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.data.jpa.domain.Specification;

public class CatalogSummaryFilterResponseSpecification implements Specification<CatalogSummary> {

	/** The filter. */
	private final Filter filter;

	/**
	 * Instantiates a new catalogSummary filter specification.
	 *
	 * @param filter the filter
	 */
	public CatalogSummaryFilterResponseSpecification(final Filter filter) {
		super();
		this.filter = filter;
	}

	/* (non-Javadoc)
	 * @see org.springframework.data.jpa.domain.Specification#toPredicate(jakarta.persistence.criteria.Root, jakarta.persistence.criteria.CriteriaQuery, jakarta.persistence.criteria.CriteriaBuilder)
	 */
	@Override
	public Predicate toPredicate(Root<CatalogSummary> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
		// The value must be non-null, since toString is called on it; the lowercasing makes text
		// matches case-insensitive together with cb.lower on the column.
		String strToSearch = filter.getValue().toString().toLowerCase();
		
		// An operation name that SearchOperation cannot resolve yields null here, so
		// requireNonNull throws NullPointerException instead of falling to the default.
		switch (Objects.requireNonNull(SearchOperation.getSimpleOperation(filter.getOperation()))) {
		case CONTAINS:
			if (filter.getFilterKey().equalsIgnoreCase("itemCategoryIds")) {
			// These columns are read as text, so CONTAINS becomes a substring match on their
			// serialized form.
			final Expression<String> jsonTextExpr = root.get("itemCategoryIds").as(String.class);
			return cb.like(cb.lower(jsonTextExpr), "%"+strToSearch.toLowerCase()+"%");
			} else if (filter.getFilterKey().equalsIgnoreCase("paymentFulfillment")) {
			final Expression<String> jsonTextExpr = root.get("paymentFulfillment").as(String.class);
			return cb.like(cb.lower(jsonTextExpr), "%"+strToSearch.toLowerCase()+"%");
			} else if (filter.getFilterKey().equalsIgnoreCase("modifiedAt")) {
				// The value is expected as an ISO date (yyyy-MM-dd); the appended times make the
				// BETWEEN span that whole day, and any other format makes LocalDateTime.parse
				// throw.
				String from = strToSearch + "T00:00:00.0";
	            String to = strToSearch + "T23:59:59.0";
	            LocalDateTime fromDay = LocalDateTime.parse(from);
	            LocalDateTime toDay = LocalDateTime.parse(to);
	            return cb.between(root.get(filter.getFilterKey()), fromDay, toDay);
			}
			else if (strToSearch.contains(",")) {
				// A comma list becomes OR-ed exact matches; for example "red,blue" gives
				// lower(col)='red' OR lower(col)='blue'. Parts are not trimmed, so "red, blue"
				// compares against " blue".
				List<String> values = Arrays.asList(strToSearch.split(","));
				Predicate[] predicateList = new Predicate[values.size()];

				for (int i = 0; i < values.size(); i++) {
					Predicate predicate = cb.equal(cb.lower(root.get(filter.getFilterKey())), values.get(i));
					predicateList[i] = predicate;
				}
				return cb.or(predicateList);
			} else
				return cb.like(cb.lower(root.get(filter.getFilterKey())), "%" + strToSearch + "%");
		case DOES_NOT_CONTAIN:
			return cb.notLike(cb.lower(root.get(filter.getFilterKey())), "%" + strToSearch + "%");
		case EQUAL:
			if (filter.getFilterKey().equalsIgnoreCase("itemPriceValue") || filter.getFilterKey().equalsIgnoreCase("itemQuantity")) {
                // These numeric columns skip cb.lower and compare directly with the string value,
                // leaving the conversion to the persistence provider.
                return cb.equal(root.get(filter.getFilterKey()), strToSearch);
            } else {
    			if (strToSearch.contains(",")) {
    				List<String> values = Arrays.asList(strToSearch.split(","));
    				Predicate[] predicateList = new Predicate[values.size()];
    
    				for (int i = 0; i < values.size(); i++) {
    					Predicate predicate = cb.equal(cb.lower(root.get(filter.getFilterKey())), values.get(i));
    					predicateList[i] = predicate;
    				}
    				return cb.or(predicateList);
    			} else {
    				return cb.equal(cb.lower(root.get(filter.getFilterKey())), strToSearch);
    			}
            }
		case NOT_EQUAL:
			return cb.notEqual(cb.lower(root.get(filter.getFilterKey())), strToSearch);
		case BEGINS_WITH:
			return cb.like(cb.lower(root.get(filter.getFilterKey())), strToSearch + "%");
		case ENDS_WITH:
			return cb.like(cb.lower(root.get(filter.getFilterKey())), "%" + strToSearch);
		case GREATER_THAN_EQUAL:
			// Range comparisons pass the lowercased string, so the column type decides how the
			// value is interpreted.
			return cb.greaterThanOrEqualTo(root.get(filter.getFilterKey()), strToSearch);
		case LESS_THAN_EQUAL:
			return cb.lessThanOrEqualTo(root.get(filter.getFilterKey()), strToSearch);

	}
	// Operations that resolve to a constant with no case above fall back to a case-insensitive
	// substring match.
	return cb.like(cb.lower(root.get(filter.getFilterKey())), "%" + strToSearch + "%");
}
}
