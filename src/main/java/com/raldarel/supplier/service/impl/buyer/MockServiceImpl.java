/*
 * Stands in for the remote side of the buyer flow. searchCall builds an ACK acknowledgement in
 * memory without any network call. Each on* method reads a canned JSON payload from the classpath,
 * turns it into the matching request type with a new ObjectMapper, POSTs it as JSON through the
 * shared RestTemplate to a local callback endpoint, and prints the response body. All on* methods
 * except onSearchCall are marked @Async. Checked read, parse and URI errors are caught and their
 * stack traces printed, so callers never see them; unchecked errors from the exchange are not
 * caught here.
 */
package com.raldarel.supplier.service.impl.buyer;

import obvaria.buyer.canceloncancel.OnCancelRequest;
import obvaria.buyer.confirmonconfirm.OnConfirmRequest;
import obvaria.buyer.initoninit.OnInitRequest;
import obvaria.buyer.ratingonrating.OnRatingRequest;
import obvaria.buyer.search.gateway.Response;
import obvaria.buyer.search.gateway.ResponseAck;
import obvaria.buyer.search.gateway.ResponseMessage;
import obvaria.buyer.selectonselect.OnSelectRequest;
import obvaria.buyer.statusonstatus.OnStatusRequest;
import obvaria.buyer.supportonsupport.OnSupportRequest;
import obvaria.buyer.trackontrack.OnTrackRequest;
import obvaria.buyer.updateonupdate.OnUpdateRequest;
import obvaria.supplier.onsearch.CatalogRequest;

import com.raldarel.supplier.service.buyer.MockService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Posts canned callback payloads read from classpath JSON files to the local callback endpoints.
 */
@Service
public class MockServiceImpl implements MockService {

    private final RestTemplate restTemplate;

    /**
     * Package-private, yet Spring still uses this only constructor to supply the RestTemplate it
     * needs.
     */
    MockServiceImpl(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Returns a freshly built ACK response, so controllers that test its status always take their
     * ACK branch when this implementation is used.
     */
    @Override
    public Response searchCall() {
        return getSearchGatwayResponse();
    }

    @Override
    public void onSearchCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<CatalogRequest> typeReference = new TypeReference<CatalogRequest>() {
        };
        // The leading slash makes the lookup start at the classpath root; using
        // TypeReference.class only picks which class loader does the search.
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onSearchRequest.json");
        URI uri = null;
        try {
            // Built inside the try so that a malformed URI is caught as URISyntaxException and no
            // request is sent.
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_search");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // Parsing happens before the request is built, so bad JSON or a property the type does
            // not know ends the call here with an IOException, and nothing is posted.
            CatalogRequest catalog = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(catalog, headers, HttpMethod.POST, uri);

            // Asks for the body as plain Object, so Jackson gives back maps, lists or simple
            // values; an HTTP error status or a connection failure raises an unchecked
            // RestClientException, which these catch blocks do not handle.
            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Async
    public void onSelectCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnSelectRequest> typeReference = new TypeReference<OnSelectRequest>() {
        };
        // Resource names are case-sensitive inside a jar, so each file name in these methods must
        // match its file exactly, including its casing.
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onselect.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_select");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnSelectRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            // Exceptions thrown after an @Async method starts do not reach the caller; an
            // unchecked one goes to Spring's handler for uncaught async errors.
            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads oninit.json as OnInitRequest and posts it to the on_init endpoint, following the same
     * read, parse, post and print steps as onSelectCall.
     */
    @Override
    @Async
    public void onInitCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnInitRequest> typeReference = new TypeReference<OnInitRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/oninit.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_init");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // The payload is the same every time, since the file is fixed; nothing from the
            // request that triggered the callback is copied into it.
            OnInitRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the onConfirm.json payload, read as OnConfirmRequest, to the on_confirm endpoint on an
     * async thread.
     */
    @Override
    @Async
    public void onConfirmCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnConfirmRequest> typeReference = new TypeReference<OnConfirmRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onConfirm.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_confirm");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // A new ObjectMapper is made per call, so the mapper settings are the library defaults
            // and nothing is shared between concurrently running async methods.
            OnConfirmRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the canned tracking callback from onTrack.json as an OnTrackRequest to the on_track
     * endpoint.
     */
    @Override
    @Async
    public void onTrackCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnTrackRequest> typeReference = new TypeReference<OnTrackRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onTrack.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_track");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnTrackRequest callback = mapper.readValue(inputStream, typeReference);
            // RequestEntity carries the body, headers, method and target URI together, and
            // exchange uses them as they are.
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts onCancel.json, read as OnCancelRequest, to the on_cancel endpoint; a read or URI
     * failure only prints a stack trace.
     */
    @Override
    @Async
    public void onCancelCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnCancelRequest> typeReference = new TypeReference<OnCancelRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onCancel.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_cancel");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnCancelRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts onupdate.json, read as OnUpdateRequest, to the on_update endpoint.
     */
    @Override
    @Async
    public void onUpdateCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnUpdateRequest> typeReference = new TypeReference<OnUpdateRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onupdate.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_update");
            HttpHeaders headers = new HttpHeaders();
            // The content type is set so that RestTemplate writes the body with its JSON
            // converter.
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnUpdateRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts onStatus.json, read as OnStatusRequest, to the on_status endpoint and prints whatever
     * body comes back.
     */
    @Override
    @Async
    public void onStatusCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnStatusRequest> typeReference = new TypeReference<OnStatusRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onStatus.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_status");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnStatusRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts onRating.json, read as OnRatingRequest, to the on_rating endpoint; RatingController
     * calls this after an ACK from RatingService.
     */
    @Override
    @Async
    public void onRatingCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnRatingRequest> typeReference = new TypeReference<OnRatingRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onRating.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_rating");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnRatingRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts onsupport.json, read as OnSupportRequest, to the on_support endpoint;
     * SupportController calls this after an ACK from SupportService.
     */
    @Override
    @Async
    public void onSupportCall() {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<OnSupportRequest> typeReference = new TypeReference<OnSupportRequest>() {
        };
        InputStream inputStream = TypeReference.class.getResourceAsStream("/json/onsupport.json");
        URI uri = null;
        try {
            uri = new URI("http://localhost:8080/service/buyer/supplier/rest/v1.0/on_support");
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            OnSupportRequest callback = mapper.readValue(inputStream, typeReference);
            RequestEntity<Object> requestEntity = new RequestEntity<>(callback, headers, HttpMethod.POST, uri);

            ResponseEntity<Object> response = restTemplate.exchange(requestEntity, Object.class);
            System.out.println(response.getBody());


        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the nested ResponseAck, ResponseMessage and Response objects from the inside out,
     * with status "ACK"; a new tree on each call means no caller can change another caller's copy.
     */
    Response getSearchGatwayResponse() {
        ResponseAck ack = new ResponseAck();
        ack.setStatus("ACK");
        ResponseMessage message = new ResponseMessage();
        message.setAck(ack);
        Response response = new Response();
        response.setMessage(message);
        return response;
    }

}
