/*
 * Exposes the ticket REST endpoints under /tickets, passing each request to TicketService and
 * wrapping the result in a 200 response. Creation takes a multipart body with a JSON ticket part
 * and file attachments, while messages arrive as request parameters with optional files.
 * Attachments are served straight from the local ticket/attachment directory as downloads. Search
 * builds a specification from the filter list, requires a createdBy filter whose value scopes the
 * query, and pages and sorts the result before handing it to the service.
 */
package com.raldarel.supplier.igm.controller;

import com.raldarel.supplier.igm.dto.LatestMessagesResponseDTO;
import com.raldarel.supplier.igm.dto.TicketMessageResponseDTO;
import com.raldarel.supplier.igm.dto.TicketRequestDTO;
import com.raldarel.supplier.igm.dto.TicketResponseDTO;
import com.raldarel.supplier.igm.dto.TicketSearchResponse;
import com.raldarel.supplier.igm.service.TicketFilterResponseSpecificationBuilder;
import com.raldarel.supplier.igm.service.TicketService;
import com.raldarel.supplier.user.reqres.Filter;
import com.raldarel.supplier.user.reqres.FilterRequest;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/tickets")
public class TicketController {

    @Autowired
    private TicketService ticketService;

    /**
     * Both parts are named: ticketData is bound to TicketRequestDTO from its content, and
     * attachments is required as a list of files.
     */
    @PostMapping(consumes = {MediaType.MULTIPART_FORM_DATA_VALUE})
    public ResponseEntity<TicketResponseDTO> createTicket(
            @RequestPart("ticketData") TicketRequestDTO ticketRequestDTO,
            @RequestPart("attachments") List<MultipartFile> attachments) throws IOException {

        TicketResponseDTO response = ticketService.createTicket(ticketRequestDTO, attachments);
        return ResponseEntity.ok(response);
    }

    @GetMapping("/user/{userId}")
    public ResponseEntity<List<TicketResponseDTO>> getUserTickets(@PathVariable String userId) {
        return ResponseEntity.ok(ticketService.getTicketsForUser(userId));
    }

    @GetMapping("{id}")
    public ResponseEntity<TicketResponseDTO> getTicketById(@PathVariable String id) {
        return ResponseEntity.ok(ticketService.getTicketById(id));
    }

    @GetMapping("/support/{supportUserId}")
    public ResponseEntity<List<TicketResponseDTO>> getSupportTickets(@PathVariable String supportUserId) {
        return ResponseEntity.ok(ticketService.getTicketsForSupport(supportUserId));
    }

    /**
     * Unlike creation, attachments here are optional, so a text message can be posted without
     * files, and a new status must travel with every message.
     */
    @PostMapping("/{ticketId}/messages")
    public ResponseEntity<TicketMessageResponseDTO> addMessage(
            @PathVariable String ticketId,
            @RequestParam String newStatus,
            @RequestParam String sender,
            @RequestParam String senderName,
            @RequestParam String message,
            @RequestParam(value = "attachments", required = false) MultipartFile[] attachments) {

        return ResponseEntity.ok(ticketService.addMessage(ticketId, newStatus, sender, senderName, message, attachments));
    }

    @GetMapping("/{ticketId}/latest-messages")
    public ResponseEntity<LatestMessagesResponseDTO> getLatestMessages(@PathVariable String ticketId) {
        return ResponseEntity.ok(ticketService.getLatestMessages(ticketId));
    }

    @GetMapping("/attachments/{filename}")
    public ResponseEntity<Resource> downloadFile(@PathVariable String filename) throws IOException {
        // The filename is resolved against a relative directory, so the real location depends on
        // the process's working directory, and normalize collapses segments such as .. before the
        // check below.
        Path filePath = Paths.get("ticket/attachment/").resolve(filename).normalize();
        // Only files inside the attachment directory may be served
        if (!filePath.startsWith(Paths.get("ticket/attachment/").normalize())) {
            throw new IOException("File not found " + filename);
        }
        org.springframework.core.io.Resource resource = new UrlResource(filePath.toUri());

        // A missing file inside the directory raises the same IOException as a path that escapes
        // it, so callers cannot tell the two apart.
        if (resource.exists()) {
            return ResponseEntity.ok()
                    .contentType(MediaType.APPLICATION_OCTET_STREAM)
                    .header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"" + resource.getFilename() + "\"")
                    .body(resource);
        } else {
            throw new IOException("File not found " + filename);
        }
    }

    @PostMapping("/search")
    public ResponseEntity<Object> searchTickets(@RequestBody FilterRequest request) {

        // Takes the value of the first createdBy filter; a null filter list counts as empty, so
        // such a request is rejected with 400.
        Optional<String> userId = Optional.ofNullable(request.getFilters()).orElse(List.of()).stream()
                .filter(f -> "createdBy".equals(f.getFilterKey()))
                .map(Filter::getValue)
                .findFirst();
        if (userId.isEmpty()) {
            return new ResponseEntity<>("createdBy filter is required !!", HttpStatus.BAD_REQUEST);
        }
        TicketFilterResponseSpecificationBuilder builder = new TicketFilterResponseSpecificationBuilder();
        List<com.raldarel.supplier.user.reqres.Filter> criteriaList = request.getFilters();
        // Every filter, createdBy included, goes into the specification, and each is stamped with
        // the request-wide dataOption first, which changes the request's own filter objects.
        if ((criteriaList != null)) {
            criteriaList.forEach(x -> {
                            x.setDataOption(request.getDataOption());
                            builder.with(x);
                    }
            );
        }
        List<Sort.Order> orders = new ArrayList<>();

        // With no sort entries results come newest-first by id; otherwise any order text other
        // than asc, ignoring case, sorts descending, so "Asc" is ascending while "up" is
        // descending.
        if (request.getSort().isEmpty()) {
            orders.add(new Sort.Order(Sort.Direction.DESC, "id"));
        } else {
            for (com.raldarel.supplier.user.reqres.Sort sort : request.getSort()) {
                orders.add(new Sort.Order(sort.getOrder().equalsIgnoreCase("asc") ? Sort.Direction.ASC : Sort.Direction.DESC
                        , sort.getField()));
            }
        }

        // offset is passed as the zero-based page number, not a row count: offset 2 with limit 10
        // asks for rows 20 to 29.
        final Pageable page = PageRequest.of(request.getOffset(), request.getLimit(), Sort.by(orders));
        TicketSearchResponse res = ticketService.findBySearchCriteria(builder.build(), page, userId.get());
        return new ResponseEntity(res, HttpStatus.OK);
    }
}
