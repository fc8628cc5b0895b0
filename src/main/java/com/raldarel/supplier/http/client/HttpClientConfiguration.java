package com.raldarel.supplier.http.client;

import com.raldarel.supplier.config.ServiceProperties;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.core5.util.Timeout;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * Builds a RestTemplate from the ServiceProperties it is given. It has no Spring annotation, so a
 * subclass must expose the result as a bean.
 */
public class HttpClientConfiguration {


	protected final RestTemplateResponseErrorHandler restTemplateResponseErrorHandler;
	
    protected final ServiceProperties serviceProperties;

	protected final GenericWebApplicationContext context;

	public HttpClientConfiguration(
			RestTemplateResponseErrorHandler restTemplateResponseErrorHandler, ServiceProperties serviceProperties,
			GenericWebApplicationContext context) {
		this.restTemplateResponseErrorHandler = restTemplateResponseErrorHandler;
		this.serviceProperties = serviceProperties;
		this.context = context;
	}

	public RestTemplate getRestClient() {
		RequestConfig.Builder configBuilder = RequestConfig.custom();
		// Set the timeout in milliseconds used when requesting a connection
		// from the connection manager using the PoolingHttpClientConnectionManager.
		// Note, that a socket timeout is not set.
		configBuilder.setConnectionRequestTimeout(Timeout.ofMilliseconds(serviceProperties.getConnection().getRequestTimeout()));

		// Create a PoolingHttpClientConnectionManager. This will manage your connections.
		PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();
		// Max total equals max per route, so one host can take the whole pool. A 31st concurrent
		// request waits for a free connection, up to the request timeout set above.
		connManager.setMaxTotal(30); // maximum 30 concurrent connections
		connManager.setDefaultMaxPerRoute(30); // limit per host is also 30

		// Build the request config
		RequestConfig httpClientRequestConfig = configBuilder.build();
		// Only the connection request timeout reaches the client. The connect and socket values in
		// ServiceProperties are not applied here.
		HttpClientBuilder clientBuilder = HttpClients.custom();
		clientBuilder.setDefaultRequestConfig(httpClientRequestConfig);
		clientBuilder.setConnectionManager(connManager);
		
		// Build the http client.
		HttpClient httpClient = clientBuilder.build();

		// Create the request factory using the http client
		HttpComponentsClientHttpRequestFactory httpComponentsClientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory();
		httpComponentsClientHttpRequestFactory.setHttpClient(httpClient);

		// Buffering keeps the response body in memory, so it can be read more than once. The cost
		// is holding whole bodies in memory.
		ClientHttpRequestFactory clientHttpRequestFactory = new BufferingClientHttpRequestFactory(
				httpComponentsClientHttpRequestFactory);
		RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory);
		
		
		// Non-2xx responses go to this handler instead of the default one.
		restTemplate.setErrorHandler(restTemplateResponseErrorHandler);

		return restTemplate;
	}

}
