/*
 * Exposes POST /punchout/start, which reads the userId header, hands it to PunchoutService to open
 * a punchout session and returns the service's XML string as a 200 body. Any exception from the
 * service becomes a 500 whose body is just the exception message. CORS allows every origin, and
 * browsers may cache preflight results for an hour.
 */
package com.raldarel.supplier.punchout.controller;

import com.raldarel.supplier.punchout.service.PunchoutService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins="*",maxAge=3600)
@RestController
@RequestMapping("/punchout")
public class PunchoutController {
	private final PunchoutService punchoutService;
	
    public PunchoutController(PunchoutService punchoutService) {
        this.punchoutService = punchoutService;
    }
    
	private static final Logger logger = LoggerFactory.getLogger(PunchoutController.class);
	

	@PostMapping("/start")
    public ResponseEntity<String> startPunchout(@RequestHeader(value="userId", required = true) String userId) {
		try {
			logger.info("request recevied for start punchout");
            // Call the service method to initiate the punchout session
            String responseXml = punchoutService.initiatePunchoutSession(userId);
            logger.info("initiatePunchoutSession response {}", responseXml);
            // Return the response XML to the caller
            return ResponseEntity.ok(responseXml);
        } catch (Exception e) {
            // Handle exceptions and return appropriate error response
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                                 .body(e.getMessage());
        }
    }
	
}
