/*
 * Copies every CatalogSummary row from the repository into an OpenSearch index through the bulk
 * API. It first asks OpenSearch for the ids it already holds, using a match_all search capped at
 * 10000 hits. Each row is then serialized with Jackson and written into one of two
 * newline-delimited bodies: index actions for unknown ids, update actions for known ones. Each
 * non-empty body is posted to the "_bulk" endpoint and its "errors" flag is logged. All three HTTP
 * calls go through OpensearchRestClient with Basic credentials from OpensearchUtilis, and the
 * configured url is joined directly with the endpoint name.
 */
package com.raldarel.supplier.opensearch.service;

import com.raldarel.supplier.entities.CatalogSummary;
import com.raldarel.supplier.exception.OndcClientException;
import com.raldarel.supplier.opensearch.request.OpensearchItemResponse;
import com.raldarel.supplier.repository.CatalogSummaryRepository;
import com.raldarel.supplier.utils.GeneralUtility;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
public class OpensearchService {
	
	private final Logger logger = LoggerFactory.getLogger(OpensearchService.class);
	
	private final CatalogSummaryRepository catalogSummaryRepository;
	
	private final OpensearchRestClient opensearchRestClient;
	private final GeneralUtility utils;
	
	@Value("${opensearch.url}")
	private String url;
	
	public OpensearchService(OpensearchRestClient opensearchRestClient,
			CatalogSummaryRepository catalogSummaryRepository,
			GeneralUtility utils) {
		super();
		this.opensearchRestClient = opensearchRestClient;
		this.catalogSummaryRepository = catalogSummaryRepository;
		this.utils = utils;
	}

	public void createOrUpdateOpensearchItems() {
		// With no rows the method does nothing at all, not even the lookup call.
		List<CatalogSummary> catalogs = this.catalogSummaryRepository.findAll();
		List<Long> itemIds = new ArrayList<Long>(); 
		if (!catalogs.isEmpty()) {
			// get item ids which exist in opensearch
			try {
				// If the lookup fails, the exception is only printed and itemIds stays empty, so
				// every row goes out as an index action.
				OpensearchItemResponse opensearchResult = this.getOpensearchItems();
				// Hits whose _source is missing are skipped, so their ids count as absent.
				if ((opensearchResult != null) && (opensearchResult.getHits() != null) && !opensearchResult.getHits().getHits().isEmpty()) {
					itemIds = opensearchResult.getHits().getHits().stream 
					       ().filter(u -> u.get_source() != null) 
					       .map(u -> u.get_source().getId()) 
					       .toList();
				}
			} catch (OndcClientException e) {
				e.printStackTrace();
			}
			StringBuilder createBuilder = new StringBuilder();
			StringBuilder updateBuilder = new StringBuilder();
			ObjectMapper objectMapper = new ObjectMapper();
			boolean isCreate = false;
			boolean isUpdate = false;
			int createCount = 0, updateCount = 0;
			// iterate catalogs
			for (CatalogSummary catalog : catalogs) {
				StringBuilder loopBuilder = new StringBuilder();
				String jsonString = "";
				try {
					// If serialization fails, the row is left out of the bulk request.
					jsonString = objectMapper.writeValueAsString(catalog);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
					continue;
				}
				// Membership decides the action; for example, with itemIds [5, 7], row 7 becomes
				// an update and row 9 becomes an index action. Because the list holds Long, the id
				// is unboxed to a long and boxed back for the comparison.
				if (!itemIds.contains(catalog.getId().longValue())) { // create
					if (!createBuilder.toString().isEmpty()) {
						loopBuilder.append("\n");
					}
					if (!createBuilder.toString().isEmpty()) {
						createBuilder.append("\n");
					}
					// Produces an action line such as { "index": { "_index": "inlabs-index",
					// "_id": "9" } }, followed by the row's JSON on the next line; an index action
					// writes the full document under that _id.
					loopBuilder.append("{ \"index\": { ")
					           .append("\"_index\": \"inlabs-index\", ")
					           .append("\"_id\": \""+catalog.getId()+"\" ")
					           .append("} }");
					createBuilder.append(loopBuilder);
					createBuilder.append("\n");
					createBuilder.append(jsonString);
					isCreate = true;
					createCount++;
				} else { // update
					if (!updateBuilder.toString().isEmpty()) {
						loopBuilder.append("\n");
					}
					if (!updateBuilder.toString().isEmpty()) {
						updateBuilder.append("\n");
					}
					// Update actions need the partial-document wrapper, so the second line becomes
					// { "doc": <row json>}, which OpenSearch merges into the stored document.
					loopBuilder.append("{ \"update\": { ")
					           .append("\"_index\": \"inlabs-index\", ")
					           .append("\"_id\": \""+catalog.getId()+"\" ")
					           .append("} }");
					updateBuilder.append(loopBuilder);
					updateBuilder.append("\n");
					updateBuilder.append("{ \"doc\": ");
					updateBuilder.append(jsonString);
					updateBuilder.append("}");
					isUpdate = true;
					updateCount++;
				}
			}
			// final call to opensearch
			try {
				// The bulk API requires the body to end with a newline, hence the trailing newline
				// on each body before it is sent.
				createBuilder.append("\n");
				if (isCreate) {
					Object addRes = addOpensearch(createBuilder.toString());
					JsonObject jsonAddObj = utils.getResultFromObject(addRes);
					// The top-level "errors" flag in a bulk reply is true if any single action
					// failed, so one bad row turns the whole batch's log into the error message.
					boolean addErrors = jsonAddObj.get("errors").getAsBoolean();
					if (!addErrors) {
						logger.info("opensearch data has been created !! count {} ", createCount);
					} else {
						logger.info("opensearch data has some  error while create !!");
					}
				}
				
				updateBuilder.append("\n");
				// Both posts share one try block, so an OndcClientException from the create call
				// skips the update call.
				if (isUpdate) {
					Object updateRes = updateOpensearch(updateBuilder.toString());
					JsonObject jsonUpdateObj = utils.getResultFromObject(updateRes);
					boolean updateErrors = jsonUpdateObj.get("errors").getAsBoolean();
					if (!updateErrors) {
						logger.info("opensearch data has been updated !! count {} ", updateCount);
					} else {
						logger.info("opensearch data has some  error while updated !!");
					}
				}
			} catch (OndcClientException e) {
				logger.error("error while process data from db to opensearch {}", e.getMessage());
			}
		}
		
	}
	
	/**
	 * Posts an update-action body to "_bulk" and returns the parsed reply body; transport or HTTP
	 * failures are logged and rethrown as OndcClientException built from the failure's cause.
	 */
	private Object updateOpensearch(String request) throws OndcClientException {
		try {
			String uri = url +"_bulk";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.set("Authorization", "Basic " + OpensearchUtilis.getAuthrization());
			ResponseEntity<Object> response = this.opensearchRestClient.invokePostRequest(request, uri, headers, new ParameterizedTypeReference<Object>() {});
			logger.info("updateOpensearch {} ", response.getBody());
			return response.getBody();
		} catch (RestClientException e) {
			logger.error("error while process data from db to opensearch - update record {}", e.getMessage());
			throw new OndcClientException(e.getCause());
		}
	}
	
	/**
	 * Identical to updateOpensearch apart from the log text; it sends the index-action body.
	 */
	private Object addOpensearch(String request) throws OndcClientException {
		try {
			String uri = url +"_bulk";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.set("Authorization", "Basic " + OpensearchUtilis.getAuthrization());
			ResponseEntity<Object> response = this.opensearchRestClient.invokePostRequest(request, uri, headers, new ParameterizedTypeReference<Object>() {});
			logger.info("addOpensearch {} ", response.getBody());
			return response.getBody();
		} catch (RestClientException e) {
			logger.error("error while process data from db to opensearch - create record {}", e.getMessage());
			throw new OndcClientException(e.getCause());
		}
	}
	
	/**
	 * 
	 * @return
	 * @throws OndcClientException 
	 */
	public OpensearchItemResponse getOpensearchItems() throws OndcClientException {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			// match_all with size 10000 returns at most 10000 hits, so ids beyond that are not
			// seen by the caller.
			String uri = url +"_search";
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			headers.set("Authorization", "Basic " + OpensearchUtilis.getAuthrization());
			String requestBody = "{ \"query\": { \"match_all\": {} },"
					+ "\"size\":10000 }";
			ResponseEntity<Object> response = this.opensearchRestClient.invokeGetRequest(requestBody, uri, headers, new ParameterizedTypeReference<Object>() {});
			logger.info("OpensearchItems {} ", response.getBody());
			// The reply arrives as generic maps; writing it back to JSON and reading it into
			// OpensearchItemResponse reuses Jackson's mapping instead of walking the maps by hand.
			String opensearchItemResponseString = objectMapper.writeValueAsString(response.getBody());
			return objectMapper.readValue(opensearchItemResponseString, OpensearchItemResponse.class);
		} catch (RestClientException | JsonProcessingException e) {
			logger.error("error while fetch data from db to opensearch{}", e.getMessage());
			throw new OndcClientException(e.getCause());
		}
	}
}
