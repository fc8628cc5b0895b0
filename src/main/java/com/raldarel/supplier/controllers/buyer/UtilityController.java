/*
 * Groups two utilities. A CSV upload accepts only the taxonomies type and loads it through the CSV
 * reader. Save, list and delete endpoints handle cancel codes through the utility service.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.entities.CancelCode;
import com.raldarel.supplier.service.buyer.UtilityService;
import com.raldarel.supplier.service.impl.buyer.CsvFileReader;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class UtilityController {

	@Autowired
	UtilityService utilityService;

	@Autowired 
	CsvFileReader csvService;
	
	private static final Logger logger = LoggerFactory.getLogger(UtilityController.class);

	@PostMapping("/upload")
    public ResponseEntity<String> uploadCSV(@RequestParam("file") MultipartFile file,@RequestParam("type") String type) {
        if (file.isEmpty()) {
            return ResponseEntity.badRequest().body("Please upload a CSV file");
        }
		
		  if (type.equalsIgnoreCase("taxonomies")) { csvService.saveTaxonomiesFromCSV(file);
		  } else {
			  return ResponseEntity.badRequest().body("Unsupported type " + type);
		  }
		 
        // Success is reported once saveTaxonomiesFromCSV returns. An exception thrown while
        // processing the file escapes and produces an error response instead.
        return ResponseEntity.ok("CSV file processed successfully!");
    }
	
	@PostMapping("cancel_code")
	public ResponseEntity<Object> cancelCode(@RequestBody CancelCode request) {
		logger.info("Inside save cancel code save method");

		utilityService.saveCancelCode(request);

		return new ResponseEntity<>(HttpStatus.OK);
	}

	@GetMapping("cancel_code")
	public ResponseEntity<Object> getCancelCode(@RequestParam(name = "category", required = false) String category) {
		logger.info("Inside get cancel code method");
		List<CancelCode> cancelCodes = utilityService.getCancelCode(category);
		return new ResponseEntity<>(cancelCodes, HttpStatus.OK);
	}

	@DeleteMapping("cancel_code")
	public ResponseEntity<Object> deleteCancelCode(@RequestParam(name = "id", required = true) Long id) {
		logger.info("Inside delete cancel code method");
	    utilityService.deleteCancelCode(id);
		return new ResponseEntity<>(HttpStatus.OK);
	}

}
