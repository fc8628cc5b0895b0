/*
 * Offers CRUD endpoints for purchase requests, each delegating to UserPurchaseRequestService, plus
 * a search endpoint that does its own preparation. The search turns the posted filters into a
 * specification with PrFilterResponseSpecificationBuilder, and turns the sort and paging fields
 * into a Pageable. It then passes both to the service and returns the result with status 200.
 */
package com.raldarel.supplier.user.controller;

import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.FilterRequest;
import com.raldarel.supplier.user.reqres.PrFilterResponseSpecificationBuilder;
import com.raldarel.supplier.user.reqres.PurchaseRequest;
import com.raldarel.supplier.user.reqres.UserPurchaseSearchResponse;
import com.raldarel.supplier.user.service.UserPurchaseRequestService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UserPurchaseRequestController {
	
	@Autowired 
	UserPurchaseRequestService userPurchaseRequestService;
	
	@PostMapping("/purchaserequest")
	public ResponseEntity<Object> createPr(@RequestBody PurchaseRequest request){
		return userPurchaseRequestService.create(request);
	}
	
	@PutMapping("/purchaserequest")
	public ResponseEntity<Object> updatePr(@RequestBody PurchaseRequest request){
		return userPurchaseRequestService.update(request);
	}
	
	@GetMapping("/purchaserequest/{prNumber}")
	public ResponseEntity<Object> getPrbyId(@PathVariable(name = "prNumber",required = true)String prNumber){
		return userPurchaseRequestService.getPrbyId(prNumber);
	}
	
	/**
	 * Status is optional, so a missing status reaches the service as null.
	 */
	@GetMapping("/purchaserequestDetails")
	public ResponseEntity<Object> getPr(@RequestParam(name = "userId", required = true)String userId, @RequestParam(name = "status", required = false)String status){
		return userPurchaseRequestService.getPrByUserIdStatus(userId, status);
	}
	
	@DeleteMapping("/purchaserequestDetails")
	public ResponseEntity<Object> delete(@RequestParam(name = "userId", required = true) String userId, @RequestParam(name = "prNumber", required = true)String prNumber){
		return userPurchaseRequestService.delete(userId, prNumber);
	}
	
	@PostMapping("/purchaserequest/search")
    public ResponseEntity<Object> searchPurchaseRequest (
    		@RequestBody FilterRequest request) {

        // Each search request gets a new builder, so filters never carry over between calls.
        PrFilterResponseSpecificationBuilder builder = new PrFilterResponseSpecificationBuilder();
        List<Filter> criteriaList = request.getFilters();
        if (criteriaList != null) {
           // The request-level dataOption is copied onto every filter before it is added, so the
           // builder reads the same option from each. A null filter list simply adds nothing.
           criteriaList.forEach(x -> {
        	    x.setDataOption(request.getDataOption());
                builder.with(x);
            });
        }
        List<Sort.Order> orders = new ArrayList<>();
        // An empty sort list falls back to newest-first by id.
        if (request.getSort().isEmpty()) {
        	orders.add(new Sort.Order(Sort.Direction.DESC, "id"));
        } else {
            
            for (com.raldarel.supplier.user.reqres.Sort sort : request.getSort()) {
            	// Only "asc", in any letter case, sorts ascending; any other value sorts
            	// descending, so "ASC" is ascending and "down" is descending.
            	orders.add(new Sort.Order(sort.getOrder().equalsIgnoreCase("asc") ? Sort.Direction.ASC : Sort.Direction.DESC, sort.getField()));
            }
        }
        // The offset is used as a page index, not a row offset: offset 2 with limit 10 returns
        // rows 20 to 29. PageRequest rejects a negative offset or a limit below 1.
        Pageable page = PageRequest.of(request.getOffset(), request.getLimit(), Sort.by(orders));
        UserPurchaseSearchResponse res = userPurchaseRequestService.findBySearchCriteria(builder.build(), page);
        return new ResponseEntity<>(res, HttpStatus.OK);
    }

}
