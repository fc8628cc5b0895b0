/*
 * Receives the form posted to /punchout/return, takes its cxml-urlencoded field and passes it to
 * PunchoutService to be converted into an order request. As a RestController, each returned string
 * is written as the response body rather than resolved as a view name.
 */
package com.raldarel.supplier.punchout.controller;

import com.raldarel.supplier.punchout.service.PunchoutService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.Model;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins="*",maxAge=3600)
@RestController
public class PunchoutReturnController {
	private final PunchoutService punchoutService;
	
    public PunchoutReturnController(PunchoutService punchoutService) {
        this.punchoutService = punchoutService;
    }
    
	private static final Logger logger = LoggerFactory.getLogger(PunchoutReturnController.class);

	
	@PostMapping("/punchout/return")
    public String handleReturn(@RequestParam MultiValueMap<String, String> params, Model model) throws Exception {
		logger.info("request for punchout return with info {}", params);
        model.addAttribute("params", params);

        // the form field arrives already decoded
        String decodedXml = params.getFirst("cxml-urlencoded");
        // A missing field, including an empty form, gives the "No cXML data found" reply.
        if (decodedXml != null) {
            String result = punchoutService.convertPunchOutOrderMessageToOrderRequest(decodedXml);
            // The conversion result is only logged, and the caller gets a fixed success message.
            logger.info("after approval convertPunchOutOrderMessageToOrder response {}", result);
            return "cXML received, converted to OrderRequest, and sent to postapproval URL successfully";
        }

        return "No cXML data found";
    }
	
}
