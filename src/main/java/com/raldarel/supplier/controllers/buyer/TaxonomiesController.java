/*
 * Provides endpoints for taxonomy entries backed by TaxonomiesService. They save one entry, list
 * entries optionally narrowed by sub-domain, return the entries arranged as a tree of
 * TaxonomyNode, and delete an entry by id.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.entities.Taxonomies;
import com.raldarel.supplier.payload.request.TaxonomyNode;
import com.raldarel.supplier.service.impl.buyer.TaxonomiesService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class TaxonomiesController {

	private static Logger logger = LoggerFactory.getLogger(TaxonomiesController.class);
	
	@Autowired
	TaxonomiesService service;
	
	@PostMapping("taxonomies")
	public ResponseEntity<Object> saveTaxonomies(@RequestBody Taxonomies request){
		logger.info("Inside save taxonomies method");
		
		service.saveTaxonomies(request);	
		
		return new ResponseEntity<>(HttpStatus.OK);
	}
	
	@GetMapping("taxonomies")
	public ResponseEntity<Object> getTaxonomies(@RequestParam(name = "subDomain", required = false) String subDomain){
		logger.info("Inside get taxonomies method");
		return new ResponseEntity<>(service.getAllTaxonomies(subDomain), HttpStatus.OK);
	}
	
	@GetMapping("taxonomies/hierarchy")
	public List<TaxonomyNode> getHierarchy(){
		return service.getHierarchy();
	}
	
	@DeleteMapping("taxonomies/{id}")
	public ResponseEntity<Object> deleteTaxonomies(@PathVariable(name = "id", required = true) Long id){
		logger.info("Inside get taxonomies method");
		return new ResponseEntity<>(service.deleteTaxonomies(id), HttpStatus.OK);
	}
}
