/*
 * Lists and saves category taxonomy entities through the taxonomy service on the single path
 * categorytaxonomy, using GET to list and POST to save. Both handlers log entry, delegate to the
 * service and answer with status 200.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.entities.CategoryTaxonomy;
import com.raldarel.supplier.service.buyer.CategoryTaxonomyService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class CategoryTaxonomyController {

	private static Logger logger = LoggerFactory.getLogger(CategoryTaxonomyController.class);
	
	@Autowired
	private CategoryTaxonomyService categoryTaxonomyService;
	
	@GetMapping("categorytaxonomy")
	public ResponseEntity<Object> getAllTaxonomy(@RequestParam(name = "domain", required = false) String domain){
		logger.info("Inside get all taxonomy method");
		List<CategoryTaxonomy> categoryTaxonomies = categoryTaxonomyService.getTaxonomies(domain);
		return new ResponseEntity<>(categoryTaxonomies, HttpStatus.OK);
	}
	
	@PostMapping("categorytaxonomy")
	public ResponseEntity<Object> saveTaxonomy(@RequestBody CategoryTaxonomy request){
		logger.info("Inside save taxonomy method");
		categoryTaxonomyService.saveTaxonomy(request);
		
		return new ResponseEntity<>(HttpStatus.OK);
	}
	
}
