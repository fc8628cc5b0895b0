/*
 * Spring configuration that builds the RestTemplate for ondc calls from service.ondc.* properties:
 * the url, context and three connection timeouts go into an OndcProperties handed to
 * HttpClientConfiguration, whose getRestClient reads the request timeout from it when it sets up
 * the pooled HTTP client.
 */
package com.raldarel.supplier.http.client;

import com.raldarel.supplier.config.ServiceProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

@Configuration
public class OndcConfiguration extends HttpClientConfiguration {

	@Autowired
	public OndcConfiguration(RestTemplateResponseErrorHandler restTemplateResponseErrorHandler,
			@Value("${service.ondc.url}") String url, @Value("${service.ondc.context}") String urlContext,
			@Value("${service.ondc.connection.timeout}") Integer timeout, 
			@Value("${service.ondc.connection.requestTimeout}") Integer requestTimeout, 
			@Value("${service.ondc.connection.socketTimeout}") Integer socketTimeout, 
			GenericWebApplicationContext context) {
		super(restTemplateResponseErrorHandler, 
				new OndcProperties(url, urlContext, 
						new ServiceProperties.Connection(timeout, requestTimeout, socketTimeout)), 
				context);
	}

	/**
	 * The override only adds the bean name ondcRestTemplate, which OndcRestClient selects through
	 * its qualifier.
	 */
	@Override
	@Bean("ondcRestTemplate")
	public RestTemplate getRestClient() {
		return super.getRestClient();
	}
}
