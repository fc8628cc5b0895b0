/*
 * Turns one Filter into a JPA Criteria predicate on the Ticket attribute named by the filter key,
 * choosing the comparison from the filter's operation. The value is lowercased, and most branches
 * compare it with the lowercased column, so those matches ignore case. Multiple instances are
 * combined into one Specification by TicketFilterResponseSpecificationBuilder.
 */
package com.raldarel.supplier.igm.service;

import com.raldarel.supplier.igm.entities.Ticket;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.SearchOperation;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.data.jpa.domain.Specification;

public class TicketFilterResponseSpecification implements Specification<Ticket> {

    private final Filter filter;

    public TicketFilterResponseSpecification(final Filter filter) {
        super();
        this.filter = filter;
    }

    @Override
    public Predicate toPredicate(Root<Ticket> root, CriteriaQuery<?> query, CriteriaBuilder cb) {

        // A null filter value throws NullPointerException here. If getSimpleOperation returns null
        // for the operation, requireNonNull on the next line throws as well.
        final String strToSearch = filter.getValue().toString().toLowerCase();
        switch (Objects.requireNonNull(SearchOperation.getSimpleOperation(filter.getOperation()))) {
            case CONTAINS:
                // The value must be an ISO date; it widens to that whole day, e.g. D becomes D
                // 00:00:00 to D 23:59:59.999999, both ends inclusive.
                if(filter.getFilterKey().equalsIgnoreCase("modifiedAt")){
                    String from = strToSearch+"T00:00:00.0";
                    String to = strToSearch+"T23:59:59.999999";
                    // A value that is not an ISO date makes LocalDateTime.parse throw
                    // DateTimeParseException.
                    LocalDateTime fromDay =LocalDateTime.parse(from);
                    LocalDateTime toDay =LocalDateTime.parse(to);
                	return cb.between(root.<LocalDateTime>get(filter.getFilterKey()),fromDay,toDay);
                }
                // A comma list becomes an OR of exact, case-insensitive matches instead of a
                // substring match. For example, "open,closed" matches a column equal to "open" or
                // "closed". Parts are not trimmed, so "open, closed" looks for " closed".
                if(strToSearch.contains(",")) {
                	List<String> values = Arrays.asList(strToSearch.split(","));
                	Predicate[] predicateList = new Predicate[values.size()];
                	for(int i=0;i<values.size();i++) {
	                	Predicate predicate = cb.equal(cb.lower(root.<String>get(filter.getFilterKey())), values.get(i));
	                	predicateList[i]=predicate;
                	}
                	return cb.or(predicateList);
                } else
                	return cb.like(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch + "%");
            case DOES_NOT_CONTAIN:
                // Excludes rows whose lowercased column holds the value anywhere as a substring.
                return cb.notLike(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch + "%");
            case EQUAL:
                // totalPrice is compared without lower() against the lowercased value string.
                if(filter.getFilterKey().equalsIgnoreCase("totalPrice")) {
                	return cb.equal(root.get(filter.getFilterKey()), strToSearch);
                }
                // As in CONTAINS, a comma list becomes an OR of untrimmed exact matches.
                if(strToSearch.contains(",")) {
                	List<String> values = Arrays.asList(strToSearch.split(","));
                	Predicate[] predicateList = new Predicate[values.size()];
                	for(int i=0;i<values.size();i++) {
                		Predicate predicate = cb.equal(cb.lower(root.<String>get(filter.getFilterKey())), values.get(i));
	                	predicateList[i]=predicate;
                	}
                	return cb.or(predicateList);
                }
                else
                	return cb.equal(cb.lower(root.<String>get(filter.getFilterKey())), strToSearch);
            case NOT_EQUAL:
                return cb.notEqual(cb.lower(root.<String>get(filter.getFilterKey())), strToSearch);
            case BEGINS_WITH:
                return cb.like(cb.lower(root.<String>get(filter.getFilterKey())), strToSearch + "%");
            case ENDS_WITH:
                return cb.like(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch);
            // Any other operation falls back to the same substring match as a single-value
            // CONTAINS.
            default:
                return cb.like(cb.lower(root.<String>get(filter.getFilterKey())), "%" + strToSearch + "%");
        }
    }
}
