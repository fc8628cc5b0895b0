/*
 * Serves the search endpoint as a server-sent event stream. The handler asks MockService for a
 * search acknowledgement. On ACK it loads a canned catalogue from a classpath JSON file, sends it
 * as a single event and completes the stream, all before the emitter is returned. Spring holds
 * events sent before the return and writes them once the response starts, so the client gets one
 * event and then the stream closes.
 */
package com.raldarel.supplier.controllers.buyer;

import obvaria.buyer.search.gateway.Response;
import obvaria.supplier.onsearch.CatalogRequest;

import com.raldarel.supplier.service.buyer.MockService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
@RequestMapping("/v1.0")
public class RunEventController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RunEventController.class);

    @Autowired
    MockService mockService;

    @GetMapping("/search")
    @CrossOrigin
    public SseEmitter streamSearchResults(@RequestParam(name = "item", required = false) String item) {
        // SseEmitter takes its timeout in milliseconds: 60 seconds leave the event time to reach
        // the client.
        SseEmitter sseEmitter = new SseEmitter(Long.valueOf(60000));
        Response searchGateway = mockService.searchCall();
        // With MockServiceImpl this status is always ACK, since searchCall builds the reply
        // locally; on any other status the emitter goes back with no events and stays open until
        // its timeout or the client ends it.
        if (searchGateway.getMessage().getAck().getStatus().equalsIgnoreCase("ACK")) {
            pushOnSearch(sseEmitter, getOnSearch());
            sseEmitter.complete();
        }
        LOGGER.info("Controller exits");
        return sseEmitter;
    }


    /**
     * Sends one event named Progress whose data is the catalogue written as JSON; an IOException
     * is logged and swallowed, so the caller still goes on to complete the emitter.
     */
    private void pushOnSearch(SseEmitter sseEmitter, CatalogRequest progress) {
        try {
            LOGGER.info("Pushing progress: {}", progress.toString());
            sseEmitter.send(SseEmitter.event()
                    .name("Progress")
                    .data(progress, MediaType.APPLICATION_JSON));
        } catch (IOException exception) {
            LOGGER.error("An error occurred while emitting progress.", exception);
        }
    }

    private void sleep(int seconds, SseEmitter sseEmitter) {
        try {
            Thread.sleep(seconds * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            sseEmitter.completeWithError(e);
        }
    }

    /**
     * Reads the catalogue afresh on every call; the leading slash starts the lookup at the
     * classpath root, and the anonymous TypeReference subclass keeps the generic type for Jackson.
     * A read or parse failure prints the trace and returns null.
     */
    public CatalogRequest getOnSearch() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<CatalogRequest> typeReference = new TypeReference<CatalogRequest>() {
        };

        try {
            return mapper.readValue(TypeReference.class.getResourceAsStream("/json/onSearchRequest.json"), typeReference);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
