/*
 * Base for HTTP clients bound to one host: a subclass fixes the RestTemplate and URL parts, and
 * each invoke method wraps body, headers and a URI into a RequestEntity and returns the exchanged
 * ResponseEntity, typed by the given ParameterizedTypeReference. All but invokeSelectPostRequest
 * take their URI from getURI.
 */
package com.raldarel.supplier.http.client;

import com.raldarel.supplier.exception.ApplicationRuntimeException;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public abstract class RestClient {
    private final RestTemplate restTemplate;
    private final String externalHostProtocol;
    private final String externalHost;
    private final String externalHostPort;
    /**
     * Null or empty omits this segment; getURI adds the slash before it.
     */
    private final String contextPath;
    private final Logger logger = LoggerFactory.getLogger(RestClient.class);
    RestClient(final RestTemplate restTemplate, final String externalHostProtocol, final String externalHost, String externalHostPort, final String contextPath){
        this.restTemplate = restTemplate;
        this.externalHostProtocol = externalHostProtocol;
        this.externalHost = externalHost;
        this.externalHostPort = externalHostPort;
        this.contextPath = contextPath;
    }
    /**
     * The only invoke method that logs; the logged entity includes headers and URI.
     */
    public <T> ResponseEntity<T> invokeGetRequest(final String path, final Map<String, String> queryParams,
                                                  final MultiValueMap<String, String> headers,
                                                  final ParameterizedTypeReference<T> clazz) {
        RequestEntity<Object> requestEntity = new RequestEntity<>(headers, HttpMethod.GET,
                getURI(path, queryParams));
        logger.info("invokeGetRequest - {}", requestEntity);
        return restTemplate.exchange(requestEntity, clazz);
    }

    public <T> ResponseEntity<T> invokePostRequest(final Object body, final String path, final Map<String, String> queryParams,
                                                   final MultiValueMap<String, String> headers,
                                                   final ParameterizedTypeReference<T> clazz) {
        RequestEntity<Object> requestEntity = new RequestEntity<>(body, headers, HttpMethod.POST,
                getURI(path, queryParams));
        return restTemplate.exchange(requestEntity, clazz);
    }


    /**
     * Posts to the caller's complete url rather than one from getURI, so host and context path do
     * not apply; an unparsable url throws ApplicationRuntimeException.
     */
    public <T> ResponseEntity<T> invokeSelectPostRequest(final Object body, final String path, final Map<String, String> queryParams,
                                                   final MultiValueMap<String, String> headers,
                                                   final ParameterizedTypeReference<T> clazz, final String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new ApplicationRuntimeException("Unexpected error");
        }
        RequestEntity<Object> requestEntity = new RequestEntity<>(body, headers, HttpMethod.POST,
                uri);
        return restTemplate.exchange(requestEntity, clazz);
    }   

    public <T> ResponseEntity<T> invokePatchRequest(final Object body, final String path, final Map<String, String> queryParams,
                                                   final MultiValueMap<String, String> headers,
                                                   final ParameterizedTypeReference<T> clazz) {
        RequestEntity<Object> requestEntity = new RequestEntity<>(body, headers, HttpMethod.PATCH,
                getURI(path, queryParams));
        return restTemplate.exchange(requestEntity, clazz);
    }

    public <T> ResponseEntity<T> invokeDeleteRequest(final String path, final Map<String, String> queryParams, final MultiValueMap<String, String> headers,
                                                     final ParameterizedTypeReference<T> clazz) {
        RequestEntity<Object> requestEntity = new RequestEntity<>(headers, HttpMethod.DELETE,
                getURI(path, queryParams));
        return restTemplate.exchange(requestEntity, clazz);
    }

    public URI getURI(final String path, final Map<String, String> queryParams) {

        try {
            StringBuilder url = new StringBuilder();
            url.append(externalHostProtocol).append("://").append(externalHost);
            if(externalHostPort!=null){
                url.append(":").append(externalHostPort);
            }
            if(contextPath!=null && !contextPath.isEmpty()) {
                url.append("/").append(contextPath);
            }
            if(path!=null) {
                // The path must start with "/" because its first character is dropped. Each
                // segment is URL-encoded separately, so "/" inside a segment value becomes "%2F"
                // and a space "%20".
                List<String> pathParams = Arrays.asList(path.substring(1, path.length()).split("/"));
                // Split drops trailing empty segments but keeps inner ones, so "/a//b/" yields
                // "/a//b"; an empty path throws StringIndexOutOfBoundsException in substring.
                for (String pathParam : pathParams) {
                    // URLEncoder form-encodes a space as "+", which a path reads literally, so it
                    // becomes "%20"; a literal "+" was already encoded as "%2B".
                    url.append("/").append(URLEncoder.encode(pathParam, StandardCharsets.UTF_8).replace("+", "%20"));
                }
            }
            // A null or empty map adds no "?", but a map with only null values leaves a bare "?".
            if (queryParams != null && queryParams.size() > 0) {
                url.append("?");
                // i counts only written pairs, so "&" never precedes the first pair even after
                // skipped entries.
                int i = 0;
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    // Query parameters without a value are skipped
                    if (entry.getValue() == null) {
                        continue;
                    }
                    i++;
                    if (i > 1) {
                        url.append("&");
                    }
                    // Keys go in unencoded while values are form-encoded; pairs follow the map's
                    // iteration order.
                    url.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
                }
            }

            // Encoding has already replaced spaces, so this mainly removes whitespace in the host,
            // port, context or keys.
            return new URI(url.toString().replaceAll("\\s+", ""));
        } catch (URISyntaxException e) {
            throw new ApplicationRuntimeException("Unexpected error");
        }
    }
}
