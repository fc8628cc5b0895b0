/*
 * Two endpoints share the path /opensearch. GET returns the items reported by the OpenSearch
 * service. POST asks that service to create or update its items and answers 200 with no body once
 * the call returns.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.opensearch.service.OpensearchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class OpensearchController {

	@Autowired
	private OpensearchService service;
	
	@GetMapping("/opensearch")
	public Object getOpensearch() throws OndcClientException{
		return service.getOpensearchItems();
	}
	
	@PostMapping("/opensearch")
	public ResponseEntity<Object> createOrUpdateOpensearchItems(){
		service.createOrUpdateOpensearchItems();
		return new ResponseEntity<>(HttpStatus.OK);
	}
}
