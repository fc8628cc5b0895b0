/*
 * Serves catalog summary data in two ways: a filtered, sorted and paged search, and an unfiltered
 * listing. The search handler adds each request filter as a criterion on a specification builder.
 * It builds a Spring Data page request from the offset, limit and sort entries, then passes both
 * to the catalog summary service. The listing handler returns the service's full list with status
 * 200.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.payload.request.CatalogSummaryFilterResponseSpecificationBuilder;
import com.raldarel.supplier.payload.request.CatalogSummarySearchResponse;
import com.raldarel.supplier.payload.request.CatalogSummarySearchResponseData;
import com.raldarel.supplier.service.buyer.CatalogSummaryService;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.FilterRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class CatalogSummaryController {
	
	@Autowired
	CatalogSummaryService catalogSummaryService;
	

	@PostMapping("/catalogSummary/search")
	public ResponseEntity<Object> searchCatalogRequest(@RequestBody FilterRequest request) {
		// A new builder is created for each request, so criteria from one call never carry into
		// the next.
		CatalogSummaryFilterResponseSpecificationBuilder builder = new CatalogSummaryFilterResponseSpecificationBuilder();
		
		List<Filter> criteriaList = request.getFilters();
		if (criteriaList != null) {
			// Each filter is stamped with the request-level data option before it is added, so
			// every criterion the builder receives carries the same option.
			criteriaList.forEach(x -> {
				x.setDataOption(request.getDataOption());
				builder.with(x);
			});
		}

		List<Sort.Order> orders = new ArrayList<>();
		// With no sort entries, results fall back to descending id order.
		if (request.getSort().isEmpty()) {
			orders.add(new Sort.Order(Sort.Direction.DESC, "id"));
		} else {
			for (com.raldarel.supplier.user.reqres.Sort sort : request.getSort()) {
				// Any order value other than "asc" (compared case-insensitively) gives descending.
				// For example, "ASC" on field "name" sorts ascending by name, while "desc" or
				// "down" both sort descending.
				orders.add(new Sort.Order(sort.getOrder().equalsIgnoreCase("asc") ? Sort.Direction.ASC : Sort.Direction.DESC,
						sort.getField()));
			}
		}
		// PageRequest.of takes a zero-based page index, so offset is a page number, not a row
		// count. Offset 2 with limit 20 returns rows 40 to 59. A negative offset or a limit below
		// one makes PageRequest throw.
		Pageable page = PageRequest.of(request.getOffset(), request.getLimit(), Sort.by(orders));
		CatalogSummarySearchResponse res = catalogSummaryService.findCatalogSummaryBySearchCriteria(builder.build(), page);
		return new ResponseEntity(res, HttpStatus.OK);
	}

	@GetMapping("/catalogSummary")
	public ResponseEntity<Object> getCatalogSummary() {
		List<CatalogSummarySearchResponseData> res = catalogSummaryService.getCatalogSummary();

		return new ResponseEntity(res, HttpStatus.OK);
	}
}
