/*
 * Thin wrapper over the injected RestTemplate that turns a path string into a URI, packs the body,
 * headers and HTTP method into a RequestEntity, and runs the exchange, returning the whole
 * ResponseEntity typed by the caller's ParameterizedTypeReference. The GET and POST methods follow
 * the same steps, and only the GET one logs its target.
 */
package com.raldarel.supplier.opensearch.service;

import com.raldarel.supplier.exception.ApplicationRuntimeException;

import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class OpensearchRestClient {
	
	private final RestTemplate restTemplate;
	
	private final Logger logger = LoggerFactory.getLogger(OpensearchRestClient.class);
	
	public OpensearchRestClient(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}
	
	/**
	 * 
	 * @param body
	 * @param path
	 * @param headers
	 * @param clazz
	 * @return ResponseEntity
	 */
	public <T> ResponseEntity<T> invokeGetRequest(Object body, String path,
			MultiValueMap<String, String> headers, ParameterizedTypeReference<T> clazz) {
		// The path must be an absolute URI string, for example the configured base URL plus
		// "_search"; a syntax error is turned into ApplicationRuntimeException with a generic
		// message.
		URI uri = null;
		try {
			uri = new URI(path);
		} catch (URISyntaxException e) {
			throw new ApplicationRuntimeException("Unexpected error");
		}
		// The body is sent even on GET, because the search call passes its query as a request
		// body.
		RequestEntity<Object> requestEntity = new RequestEntity<>(body, headers, HttpMethod.GET, uri);
		// headers carry the Authorization value, so only method and target are logged
		logger.info("invokeGetRequest - {} {}", HttpMethod.GET, uri);
		// The type reference lets generic bodies such as Object deserialize; with RestTemplate's
		// default error handler, non-2xx replies surface as RestClientException subclasses, which
		// the callers catch.
		return restTemplate.exchange(requestEntity, clazz);
	}
	
	/**
	 * 
	 * @param body
	 * @param path
	 * @param headers
	 * @param clazz
	 * @return ResponseEntity
	 */
	public <T> ResponseEntity<T> invokePostRequest(Object body, String path,
			MultiValueMap<String, String> headers, ParameterizedTypeReference<T> clazz) {
		URI uri = null;
		try {
			uri = new URI(path);
		} catch (URISyntaxException e) {
			throw new ApplicationRuntimeException("Unexpected error");
		}
		RequestEntity<Object> requestEntity = new RequestEntity<>(body, headers, HttpMethod.POST, uri);
		// Same as the GET path but unlogged; the callers send bulk NDJSON strings here.
		return restTemplate.exchange(requestEntity, clazz);
	}

}
