/*
 * Spring service that calls the ondc micro-service through the ondcRestTemplate bean, handing
 * RestClient a protocol, host, port and context taken from the service.ondc.* properties.
 */
package com.raldarel.supplier.http.client;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class OndcRestClient extends RestClient {

	public OndcRestClient(@Qualifier("ondcRestTemplate") RestTemplate restTemplate,
			@Value("${service.ondc.url}") String url, @Value("${service.ondc.context}") String urlContext,
			@Value("${service.ondc.connection.timeout}") Integer timeout,
			@Value("${service.ondc.connection.requestTimeout}") Integer requestTimeout,
			@Value("${service.ondc.connection.socketTimeout}") Integer socketTimeout) {
		// Split the configured url into protocol, host and optional port
		super(restTemplate, url.split("://")[0],
				url.split("://")[1].contains(":") ? url.split("://")[1].split(":")[0] : url.split("://")[1],
				url.split("://")[1].contains(":") ? url.split("://")[1].split(":")[1] : null, urlContext);
	}
}
