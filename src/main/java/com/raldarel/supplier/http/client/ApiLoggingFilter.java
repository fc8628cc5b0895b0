/*
 * Servlet filter, registered as a Spring component, that logs the current trace id from the
 * Micrometer Tracer and the request URI for each HTTP request, then passes the request on
 * unchanged. Requests that are not HTTP skip the logging but still continue down the chain.
 */
package com.raldarel.supplier.http.client;

import io.micrometer.tracing.Tracer;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ApiLoggingFilter implements Filter {


    private static final Logger logger = LoggerFactory.getLogger(ApiLoggingFilter.class);

    private final Tracer tracer;

    public ApiLoggingFilter(Tracer tracer) {
    	this.tracer = tracer;
    }
    
    /**
     * The logging runs before chain.doFilter, so these lines appear ahead of anything logged by
     * later filters or the handler, even when those fail.
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (request instanceof HttpServletRequest httpRequest) {
            // Retrieve the traceId from the current span
            String traceId = tracer.currentSpan() != null ? tracer.currentSpan().context().traceId() : "N/A";
            
            // Log the Trace ID and the request URI
            logger.info("Trace ID: {}", traceId);
            logger.info("Request URI: {}", httpRequest.getRequestURI());
            
        }

        // Continue with the filter chain
        chain.doFilter(request, response);
    }

}
