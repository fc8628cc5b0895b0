package com.raldarel.supplier.utils;

import com.raldarel.supplier.user.entities.UserPurchaseRequest;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.UserOrderFilterResponseSpecification;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

/**
 * Turns one Filter into a predicate on purchase requests. The rules are those of the order search,
 * which reads nothing of the root but the attribute the filter names.
 */
public class PrFilterResponseSpecification implements Specification<UserPurchaseRequest> {

	private final Filter filter;

	public PrFilterResponseSpecification(final Filter filter) {
		this.filter = filter;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Predicate toPredicate(Root<UserPurchaseRequest> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
		return new UserOrderFilterResponseSpecification(filter).toPredicate((Root) root, query, cb);
	}
}
