/*
 * Entry point for buyer search and for the Redis-held search cache. One endpoint forwards a raw
 * search body to the search service. Others read a cache entry by domain key, pull cached items
 * either by domain, country code and STD code or by item id, and clear either one domain's key or
 * the whole cache.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.service.buyer.SearchService;
import com.raldarel.supplier.service.impl.buyer.OnSearchCacheProcessServiceImpl;
import com.raldarel.supplier.utils.GeneralUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class SearchController {

	@Autowired
	SearchService buyerSearchService;

	@Autowired
	RedisService redisService;

	@Autowired
	GeneralUtility utilis;
	
	@Autowired
	OnSearchCacheProcessServiceImpl onSearchCacheProcessServiceImpl;

	private static final Logger logger = LoggerFactory.getLogger(SearchController.class);

	@PostMapping("/searchitembykey")
	public Object searchByItem(@RequestParam(name = "domain", required = false) String domain) {
		boolean redisHealthStatus = this.redisService.healthCheck();
		logger.info("Redis : Health check status : {}", redisHealthStatus);
		return this.redisService.readById(domain);
	}

	@PostMapping("/searchGateway")
	public Object searchGatway(@RequestHeader(value = "header", required = false) String header,
			@RequestBody Object request) throws ConnectionException, OndcClientException {

		logger.info("search gatway call ");
		return this.buyerSearchService.getSearchByItemResults(header, request);
	}
	
	@GetMapping("/pullitems")
	public Object pullitem(@RequestParam(name = "domain", required = true) String domain,
			@RequestParam(name = "countryCode", required = true) String countryCode,
			@RequestParam(name = "stdCode", required = true) String stdCode) {
		return this.onSearchCacheProcessServiceImpl.pullItemByDomainCountryCodeStdCode(domain, countryCode, stdCode);
	}
	
	@GetMapping("/pullitembyitemid")
	public Object pullitembyitem(@RequestParam(name = "itemId", required = true) String itemId) {
		return this.onSearchCacheProcessServiceImpl.pullItemByItemId(itemId);
	}
	
	@GetMapping("/clearCache")
	public Object clearCache(@RequestParam(name = "domain", required = false) String domain) {
		if (domain != null) {
			this.redisService.delete(domain);
		}else {
			this.redisService.clearRedis();
		}
		logger.info("cache clean up");
		// Returns 200 with no body whichever branch ran.
		return new ResponseEntity<>(HttpStatus.OK);
	}
	
}
