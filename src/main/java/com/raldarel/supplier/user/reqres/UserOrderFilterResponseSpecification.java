/*
 * Turns one Filter into a JPA criteria predicate on the UserOrder attribute named by the filter
 * key, with the kind of test chosen by the filter's operation. The search value is lowercased, and
 * most branches also apply cb.lower to the column, so those matches ignore case.
 * UserOrderFilterResponseSpecificationBuilder creates one instance per filter and combines them.
 */
package com.raldarel.supplier.user.reqres;

import com.raldarel.supplier.user.entities.UserOrder;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.data.jpa.domain.Specification;

public class UserOrderFilterResponseSpecification implements Specification<UserOrder> {

	private final Filter filter;

	public UserOrderFilterResponseSpecification(final Filter filter) {
		this.filter = filter;
	}

	@Override
	public Predicate toPredicate(Root<UserOrder> root, final CriteriaQuery<?> query, final CriteriaBuilder cb) {
		Predicate predicate = null;
		// Lowercasing here pairs with cb.lower on the column. A null value throws a
		// NullPointerException at this point.
		String strToSearch = filter.getValue().toString().toLowerCase();

		// An operation that getSimpleOperation cannot map throws a NullPointerException here
		// instead of reaching the default branch.
		switch (Objects.requireNonNull(SearchOperation.getSimpleOperation(filter.getOperation()))) {
		case CONTAINS:
			if (filter.getFilterKey().equalsIgnoreCase("modifiedAt")) {
				// match the whole given day
				String from = strToSearch + ("T00:00:00.0");
				String to = strToSearch + ("T23:59:59.0");
				// The value must be an ISO date (yyyy-MM-dd) so that appending the time yields a
				// parseable LocalDateTime. Any other text makes parse throw. The range is
				// inclusive and ends at 23:59:59.0.
				LocalDateTime fromDay = LocalDateTime.parse(from);
				LocalDateTime toDay = LocalDateTime.parse(to);
				predicate = cb.between(root.<LocalDateTime>get(filter.getFilterKey()), fromDay, toDay);
			} else {
				// A comma-separated value becomes exact, case-insensitive matches joined by OR.
				// For example "new,paid" gives lower(field) = 'new' or lower(field) = 'paid'.
				// Parts are not trimmed, so a space after a comma stays in the compared text.
				if (strToSearch.contains(",")) {
					List<String> values = Arrays.asList(strToSearch.split(","));
					Predicate[] predicateList = new Predicate[values.size()];
					for (int i = 0; i < values.size(); i++) {
						Predicate localPredicate = cb.equal(cb.lower(root.<String>get(filter.getFilterKey())), values.get(i));
						predicateList[i] = localPredicate;

					}
					predicate = cb.or(predicateList);
				} else {
					predicate = cb.like(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch + "%");
				}
			}
			break;
		case DOES_NOT_CONTAIN:
			predicate = cb.notLike(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch + "%");
			break;
		case EQUAL:
			// totalPrice skips both cb.lower and the comma split, comparing the column directly to
			// the value string.
			if (filter.getFilterKey().equalsIgnoreCase("totalPrice")) {
				predicate = cb.equal(root.get(filter.getFilterKey()), strToSearch);
			} else {
				if (strToSearch.contains(",")) {
					List<String> values = Arrays.asList(strToSearch.split(","));
					Predicate[] predicateList = new Predicate[values.size()];
					for (int i = 0; i < values.size(); i++) {
						Predicate localPredicate = cb.equal(cb.lower(root.<String>get(filter.getFilterKey())), values.get(i));
						predicateList[i] = localPredicate;
					}
					predicate = cb.or(predicateList);
				} else {
					predicate = cb.equal(cb.lower(root.<String>get(filter.getFilterKey())), strToSearch);
				}
			}
			break;
		case NOT_EQUAL:
			predicate = cb.notEqual(cb.lower(root.<String>get(filter.getFilterKey())), strToSearch);
			break;
		case BEGINS_WITH:
			predicate = cb.like(cb.lower(root.<String>get(filter.getFilterKey())), strToSearch + "%");
			break;
		case ENDS_WITH:
			predicate = cb.like(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch);
			break;
		// Any other mapped operation falls back to the same substring LIKE that CONTAINS uses for
		// a single value.
		default:
			predicate = cb.like(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch + "%");
		}
		return predicate;
	}

}
