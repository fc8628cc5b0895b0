/*
 * Collects on_search catalog callbacks into Redis lists, one list per domain, country code and
 * city code, and offers a second endpoint that runs OnSearchCacheProcessServiceImpl over the
 * cache. Each callback is converted through Jackson into a CatalogRequest and checked for its
 * required catalog parts. It is then appended to the list already cached under its key, or starts
 * a new list, and the whole list is written back. That read, append and write sequence is why
 * processCatalog is synchronized on the controller instance. Callback replies carry ACK or NACK
 * inside OnApiResponse, always with HTTP 200.
 */
package com.raldarel.supplier.controllers.supplier;

import com.raldarel.supplier.payload.request.onsearch.CatalogRequest;
import com.raldarel.supplier.payload.request.onsearch.CatalogResponseAck;
import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.service.impl.buyer.OnSearchCacheProcessServiceImpl;
import com.raldarel.supplier.user.reqres.OnApiResponse;
import com.raldarel.supplier.utils.GeneralUtility;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class OnSearchController {

  @Autowired
  RedisService redisService;

  @Autowired
  GeneralUtility utils;

  @Autowired
  OnSearchCacheProcessServiceImpl onSearchCacheProcessServiceImpl;

  private static final Logger logger = LoggerFactory.getLogger(OnSearchController.class);

  // synchronized, so two callbacks for one city can't both extend the old cached list
  @PostMapping("/on_search")
  public synchronized ResponseEntity<Object> processCatalog(@RequestBody final Object onSearchRequest) {

    logger.info("== On Search Results Recevied==");
    OnApiResponse res = new OnApiResponse();
    CatalogResponseAck retrunResponse = new CatalogResponseAck();

    try {

      // The untyped body is written to a JSON string and read back as CatalogRequest. A body that
      // does not fit that class throws here and ends in the catch as NACK.
      ObjectMapper objectMapper = new ObjectMapper();
      String requestString = objectMapper.writeValueAsString(onSearchRequest);
      CatalogRequest req = objectMapper.readValue(requestString, CatalogRequest.class);

      // If the context, message or catalog is missing, or the catalog lacks its descriptor,
      // fulfillments, payments or providers, the reply is NACK and nothing is cached.
      if (req.getContext() == null || req.getMessage() == null || req.getMessage().getCatalog() == null
          || req.getMessage().getCatalog().getDescriptor() == null
          || req.getMessage().getCatalog().getFulfillments() == null
          || req.getMessage().getCatalog().getPayments() == null
          || req.getMessage().getCatalog().getProviders() == null) {
        retrunResponse.setStatus("NACK");
      } else {

      boolean redisHealthStatus = redisService.healthCheck();
      logger.info("Redis : Health check status : {}", redisHealthStatus);
      // Location, country and city are not checked above. If any is null, this line throws and the
      // catch turns it into NACK. For example, domain "D", country "C" and city "X" give the key
      // "D~C~X", shared by every callback for that place.
      String key = req.getContext().getDomain() + "~" + req.getContext().getLocation().getCountry().getCode() + "~"
          + req.getContext().getLocation().getCity().getCode();

      Object onSearchCache = redisService.readById(key);

      if (onSearchCache != null) {

        String onSearchCacheString = objectMapper.writeValueAsString(onSearchCache);

        // The cached value is read back untyped, so it is converted through a JSON string into a
        // typed list before the new request is appended.
        List<CatalogRequest> onSearchCacheList = objectMapper.readValue(onSearchCacheString, new TypeReference<List<CatalogRequest>>(){});

        onSearchCacheList.add(req);
        // The whole list is rewritten, so it grows by one entry per accepted callback. A repeated
        // callback is appended again, not merged.
        redisService.create(key, onSearchCacheList);
      } else {
        List<CatalogRequest> list = new ArrayList<CatalogRequest>();
        list.add(req);
        redisService.create(key, list);
      }
      retrunResponse.setStatus("ACK");
    }

    } catch (Exception e) {
      // Any exception, including parsing or Redis failures, turns into a NACK status while the
      // HTTP status stays 200.
      retrunResponse.setStatus("NACK");
      logger.info("error details obj{}", e);
    }

    res.setMessage(retrunResponse);
    return new ResponseEntity(res, HttpStatus.OK);

  }

  /**
   * Runs the cache processing synchronously within the request. A JsonProcessingException from the
   * service propagates out instead of becoming a status. This method is not synchronized, so it
   * can run while processCatalog is appending.
   */
  @PostMapping("/processdata")
  public ResponseEntity<Object> pullCatlogAndProcess() throws JsonProcessingException {
    onSearchCacheProcessServiceImpl.pullCatlogAndProcess();
    return new ResponseEntity(HttpStatus.OK);
  }

}
