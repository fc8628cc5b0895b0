/*
 * Manages support tickets: it creates them with items, an initial message and uploaded files,
 * appends messages that also replace the status and pass the ticket to issueService, and reads
 * tickets back as DTOs. Both ticket writes build the full graph in memory, with back references
 * set on items, messages and attachments, and then make a single ticketRepository.save call. Reads
 * go through mapToResponseDTO and mapMessageToResponseDTO. Listing and search use GeneralUtility's
 * role-based user list, matched against each ticket's createdBy. Every upload path is built by
 * resolveAttachmentPath before any bytes are written.
 */
package com.raldarel.supplier.igm.service;

import com.raldarel.supplier.igm.dto.AttachmentDTO;
import com.raldarel.supplier.igm.dto.LatestMessagesResponseDTO;
import com.raldarel.supplier.igm.dto.TicketItemDTO;
import com.raldarel.supplier.igm.dto.TicketMessageResponseDTO;
import com.raldarel.supplier.igm.dto.TicketRequestDTO;
import com.raldarel.supplier.igm.dto.TicketResponseDTO;
import com.raldarel.supplier.igm.dto.TicketSearchResponse;
import com.raldarel.supplier.igm.dto.TicketSummary;
import com.raldarel.supplier.igm.entities.Attachment;
import com.raldarel.supplier.igm.entities.IgmCategory;
import com.raldarel.supplier.igm.entities.Ticket;
import com.raldarel.supplier.igm.entities.TicketItem;
import com.raldarel.supplier.igm.entities.TicketMessage;
import com.raldarel.supplier.igm.repository.AttachmentRepository;
import com.raldarel.supplier.igm.repository.IgmCategoryRepository;
import com.raldarel.supplier.igm.repository.TicketRepository;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.UserRepository;
import com.raldarel.supplier.utils.GeneralUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class TicketService {

	@Autowired
	private TicketRepository ticketRepository;

	@Autowired
	private IgmCategoryRepository igmCategoryRepository;

	@Autowired
	private AttachmentRepository attachmentRepository;

	@Autowired
	private UserRepository userRepository;

	@Autowired
	GeneralUtility utilis;

	@Autowired
	IssueService issueService;

	/**
	 * The attachments list is iterated without a null check, so callers pass an empty list when
	 * there are no files. Files are written to disk inside the loop, before the ticket is saved,
	 * so an IOException from a copy leaves the ticket unsaved.
	 */
	public TicketResponseDTO createTicket(TicketRequestDTO dto, List<MultipartFile> attachments) throws IOException {
		Ticket ticket = new Ticket();
		// The category/subcategory pair is looked up only to derive issueId; a pair with no match
		// still produces a ticket, just without an issueId.
		IgmCategory category = igmCategoryRepository.findByCategoryAndSubCategory(dto.getCategory(),
				dto.getSubCategory());
		ticket.setId(UUID.randomUUID().toString());
		ticket.setCategory(dto.getCategory());
		ticket.setSubCategory(dto.getSubCategory());
		ticket.setTitle(dto.getTitle());
		ticket.setPr(dto.getPr());
		ticket.setPo(dto.getPo());
		ticket.setBppid(dto.getBppid());
		ticket.setBppurl(dto.getBppurl());
		ticket.setAssignedTo(dto.getAssignedTo());
		ticket.setCreatedBy(dto.getCreatedBy());
		ticket.setCreatedAt(LocalDateTime.now());
		// New tickets always start as OPEN; later changes come only from the status argument of
		// addMessage.
		ticket.setStatus("OPEN");

		if (category != null) {
			ticket.setIssueId(category.getEnums());
		}

		// Each item gets its own random id and a reference back to the ticket, so the items belong
		// to this ticket alone.
		List<TicketItem> items = dto.getItems().stream().map(itemDTO -> {
			TicketItem item = new TicketItem();
			item.setId(UUID.randomUUID().toString());
			item.setItemId(itemDTO.getItemId());
			item.setTicket(ticket);
			return item;
		}).collect(Collectors.toList());

		ticket.setItems(items);

		// Add the initial message to the ticket
		TicketMessage initialMessage = new TicketMessage();
		initialMessage.setId(UUID.randomUUID().toString());
		initialMessage.setSender(dto.getInitialMessage().getSender());
		initialMessage.setSenderName(dto.getInitialMessage().getSenderName());
		initialMessage.setMessage(dto.getInitialMessage().getMessage());
		initialMessage.setCreatedAt(LocalDateTime.now());
		initialMessage.setTicket(ticket);
		// The assignee is taken from the request here, whereas addMessage copies it from the
		// stored ticket.
		initialMessage.setAssignedTo(dto.getAssignedTo());

		// Map attachments to the message
		List<Attachment> savedAttachments = new ArrayList<>();
		for (MultipartFile file : attachments) {
			String uploadDir = "ticket/attachment/";

			File directory = new File(uploadDir);
			if (!directory.exists()) {
				directory.mkdirs();
			}

			// Each file gets a UUID prefix, so two uploads named report.pdf land at different
			// paths, and REPLACE_EXISTING never overwrites an earlier upload in practice.
			Path filePath = resolveAttachmentPath(uploadDir, file.getOriginalFilename());
			try (InputStream in = file.getInputStream()) {
				Files.copy(in, filePath, StandardCopyOption.REPLACE_EXISTING);
			}

			Attachment attachment = new Attachment();
			attachment.setId(UUID.randomUUID().toString());
			attachment.setFileName(file.getOriginalFilename());
			attachment.setFileType(file.getContentType());
			attachment.setFilePath(filePath.toString());
			attachment.setMessage(initialMessage);

			savedAttachments.add(attachment);
		}

		initialMessage.setAttachments(savedAttachments);
		// singletonList is immutable; addMessage appends to getMessages(), which relies on the
		// loaded entity supplying a mutable list rather than this one.
		ticket.setMessages(Collections.singletonList(initialMessage));

		// Save ticket, messages, and attachments
		Ticket savedTicket = ticketRepository.save(ticket);
		return mapToResponseDTO(savedTicket);
	}

	public List<TicketResponseDTO> getTicketsForUser(String userId) {
		List<TicketResponseDTO> response = new ArrayList<TicketResponseDTO>();
		Optional<Users> user = userRepository.findById(userId);
		// The expansion to related users means a caller sees tickets created by everyone in that
		// role-based list, not only their own.
		List<Users> users = utilis.usersByUserBasedOnRole(user.get());
		for (Users userObj : users) {
			// Results are concatenated per user, so the order follows the user list first and then
			// the repository's order for each creator.
			response.addAll(ticketRepository.findByCreatedBy(userObj.getId()).stream().map(this::mapToResponseDTO)
					.collect(Collectors.toList()));
		}
		return response;
	}

	/**
	 * Filters only on assignedTo, with no role expansion, unlike getTicketsForUser.
	 */
	public List<TicketResponseDTO> getTicketsForSupport(String supportUserId) {
		return ticketRepository.findByAssignedTo(supportUserId).stream().map(this::mapToResponseDTO)
				.collect(Collectors.toList());
	}

	/**
	 * Throws RuntimeException when the ticket id is unknown. A null or empty attachments array
	 * simply produces a message with an empty attachment list.
	 */
	public TicketMessageResponseDTO addMessage(String ticketId, String status, String sender, String senderName,
			String message, MultipartFile[] attachments) {
		// Fetch the ticket
		Ticket ticket = ticketRepository.findById(ticketId).orElseThrow(() -> new RuntimeException("Ticket not found"));

		// Create the new message
		TicketMessage newMessage = new TicketMessage();
		newMessage.setId(UUID.randomUUID().toString());
		newMessage.setSender(sender);
		newMessage.setSenderName(senderName);
		newMessage.setMessage(message);
		newMessage.setCreatedAt(LocalDateTime.now());
		newMessage.setTicket(ticket);
		// The message records the ticket's current assignee at the time it was written.
		newMessage.setAssignedTo(ticket.getAssignedTo());

		// Handle attachments if provided
		List<Attachment> attachmentList = new ArrayList<>();
		if (attachments != null && attachments.length > 0) {
			for (MultipartFile file : attachments) {
				try {
					// Create directory if it doesn't exist
					String uploadDir = "ticket/attachment/";

					File directory = new File(uploadDir);
					if (!directory.exists()) {
						directory.mkdirs();
					}

					// Generate a unique file name
					Path filePath = resolveAttachmentPath(uploadDir, file.getOriginalFilename());
					try (InputStream in = file.getInputStream()) {
						Files.copy(in, filePath, StandardCopyOption.REPLACE_EXISTING);
					}

					// Save attachment details
					Attachment attachment = new Attachment();
					attachment.setId(UUID.randomUUID().toString());
					attachment.setFileName(file.getOriginalFilename());
					attachment.setFileType(file.getContentType());
					attachment.setFilePath(filePath.toString());
					attachment.setMessage(newMessage);
					attachmentList.add(attachment);
				} catch (IOException e) {
					// The checked IOException is wrapped so the method needs no throws clause;
					// files copied earlier in the loop remain on disk and the ticket is not saved.
					throw new RuntimeException("Failed to store file: " + file.getOriginalFilename(), e);
				}
			}
		}
		newMessage.setAttachments(attachmentList);

		// Add message to the ticket and update the status
		ticket.getMessages().add(newMessage);
		// Status is overwritten with whatever the caller sends, so a caller that wants to keep it
		// must pass the current value.
		ticket.setStatus(status);

		// Save the ticket
		ticketRepository.save(ticket);
		// Assign the issue to the seller
		issueService.assignToSeller(ticket);

		// Return response DTO
		return mapMessageToResponseDTO(newMessage);
	}

	/**
	 * Copies scalar fields directly, reduces each item to just its itemId, and maps each message
	 * (with its attachments) through mapMessageToResponseDTO.
	 */
	private TicketResponseDTO mapToResponseDTO(Ticket ticket) {
		TicketResponseDTO response = new TicketResponseDTO();
		response.setId(ticket.getId());
		response.setCategory(ticket.getCategory());
		response.setSubCategory(ticket.getSubCategory());
		response.setTitle(ticket.getTitle());
		response.setPr(ticket.getPr());
		response.setPo(ticket.getPo());
		response.setBppid(ticket.getBppid());
		response.setBppurl(ticket.getBppurl());
		response.setCreatedBy(ticket.getCreatedBy());
		response.setCreatedAt(ticket.getCreatedAt());
		response.setAssignedTo(ticket.getAssignedTo());
		response.setStatus(ticket.getStatus());

		// Map items
		List<TicketItemDTO> itemDTOs = ticket.getItems().stream().map(item -> {
			TicketItemDTO dto = new TicketItemDTO();
			dto.setItemId(item.getItemId());
			return dto;
		}).collect(Collectors.toList());
		response.setItems(itemDTOs);

		// Map messages
		List<TicketMessageResponseDTO> messageDTOs = ticket.getMessages().stream().map(this::mapMessageToResponseDTO)
				.collect(Collectors.toList());
		response.setMessages(messageDTOs);

		return response;
	}

	/**
	 * Attachment DTOs carry the stored server-side path, not a download link.
	 */
	private TicketMessageResponseDTO mapMessageToResponseDTO(TicketMessage message) {
		TicketMessageResponseDTO dto = new TicketMessageResponseDTO();
		dto.setId(message.getId());
		dto.setSender(message.getSender());
		dto.setSenderName(message.getSenderName());
		dto.setMessage(message.getMessage());
		dto.setCreatedAt(message.getCreatedAt());
		dto.setAssignedTo(message.getAssignedTo());

		List<AttachmentDTO> attachments = message.getAttachments().stream().map(att -> {
			AttachmentDTO attDTO = new AttachmentDTO();
			attDTO.setFileName(att.getFileName());
			attDTO.setFileType(att.getFileType());
			attDTO.setFilePath(att.getFilePath());
			return attDTO;
		}).collect(Collectors.toList());
		dto.setAttachments(attachments);

		return dto;
	}

	public LatestMessagesResponseDTO getLatestMessages(String ticketId) {
		Ticket ticket = ticketRepository.findById(ticketId).orElseThrow(() -> new RuntimeException("Ticket not found"));

		// Fetch the latest messages from the ticket
		List<TicketMessage> messages = ticket.getMessages();
		// The sort happens in place on the ticket's own message list, so the entity's list order
		// changes as a side effect.
		messages.sort(Comparator.comparing(TicketMessage::getCreatedAt).reversed()); // Sort messages by creation date
																						// in descending order

		// Get the most recent message
		TicketMessage latestMessage = messages.get(0); // The most recent message from the sorted list

		// Map the latest message to a TicketMessageResponseDTO
		TicketMessageResponseDTO latestMessageDTO = mapMessageToResponseDTO(latestMessage);

		// Create and return the response DTO
		LatestMessagesResponseDTO response = new LatestMessagesResponseDTO();
		response.setTicketId(ticketId);
		response.setLatestStatus(ticket.getStatus());
		response.setLatestMessage(latestMessageDTO);

		return response;
	}

	/**
	 * Stores a file that is not linked to any message and persists it through attachmentRepository
	 * directly rather than through a ticket.
	 */
	public Attachment saveAttachment(MultipartFile file) throws IOException {
		String uploadDir = "ticket/attachment/";

		File directory = new File(uploadDir);
		if (!directory.exists()) {
			directory.mkdirs();
		}

		Path filePath = resolveAttachmentPath(uploadDir, file.getOriginalFilename());
		try (InputStream in = file.getInputStream()) {
			Files.copy(in, filePath, StandardCopyOption.REPLACE_EXISTING);
		}

		Attachment attachment = new Attachment();
		attachment.setId(UUID.randomUUID().toString());
		attachment.setFileName(file.getOriginalFilename());
		attachment.setFileType(file.getContentType());
		attachment.setFilePath(filePath.toString());

		return attachmentRepository.save(attachment);
	}

	/**
	 * A null name becomes the text "null" through String.valueOf. Everything up to the last / or \
	 * is dropped: for "a/b\c.pdf" the indexes are 1 and 3, max is 3, and substring(4) gives
	 * "c.pdf", which becomes ticket/attachment/<uuid>_c.pdf.
	 */
	private Path resolveAttachmentPath(String uploadDir, String originalFilename) throws IOException {
		String name = String.valueOf(originalFilename);
		name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		Path base = Paths.get(uploadDir).toAbsolutePath().normalize();
		Path filePath = Paths.get(uploadDir + UUID.randomUUID().toString() + "_" + name);
		// After normalising, the file must sit directly inside the upload directory; any name that
		// would resolve elsewhere is rejected with an IOException before anything is written.
		if (!filePath.toAbsolutePath().normalize().getParent().equals(base)) {
			throw new IOException("Invalid file name: " + originalFilename);
		}
		return filePath;
	}

	/**
	 * Returns null for an unknown id, while addMessage and getLatestMessages throw instead.
	 */
	public TicketResponseDTO getTicketById(String ticketId) {
		Optional<Ticket> ticket = ticketRepository.findById(ticketId);
		if (ticket.isPresent()) {
			return mapToResponseDTO(ticket.get());
		}
		return null;
	}

	public TicketSearchResponse findBySearchCriteria(Specification<Ticket> specification, Pageable page, String userId) {
	    TicketSearchResponse returnRes = new TicketSearchResponse();
	    List<TicketSummary> response = new ArrayList<>();

	    Optional<Users> user = userRepository.findById(userId);
	    // An unknown userId yields an empty allowed list instead of an exception.
	    List<Users> users = user.map(utilis::usersByUserBasedOnRole).orElse(List.of());
	    List<String> userIds = users.stream().map(Users::getId).collect(Collectors.toList());

	    // Only tickets of the allowed users are paged and counted.
	    Page<Ticket> searchResult = ticketRepository.findAll(Specification.where(specification)
	            .and((root, query, cb) -> root.get("createdBy").in(userIds)), page);
	    List<Ticket> resutls = searchResult.getContent();

	    for (Ticket res : resutls) {
	        response.add(mapTicketSummary(res, users));
	    }

	    returnRes.setData(response);
	    returnRes.setCount(searchResult.getTotalElements());
	    return returnRes;
	}

	/**
	 * The creator name is resolved from the already-loaded users list rather than by another
	 * query; the search filter restricts createdBy to those same ids.
	 */
	private TicketSummary mapTicketSummary(Ticket res, List<Users> users) {
	    final Users user = users.stream()
	        .filter(u -> u.getId().equals(res.getCreatedBy()))
	        .findFirst()
	        .orElse(null);

	    TicketSummary summary = new TicketSummary();
	    summary.setTicketId(res.getId());
	    summary.setCategory(res.getCategory());
	    summary.setCreatedAt(res.getCreatedAt());
	    summary.setCreatedBy(user.getFirstName()+" "+user.getLastName()); // Use the resolved user name
	    summary.setStatus(res.getStatus());
	    summary.setTitle(res.getTitle());

	    // Find the most recent message
	    TicketMessage message = res.getMessages().stream()
	        .max(Comparator.comparing(TicketMessage::getCreatedAt))
	        .orElse(null);
	    if (message != null) {
	        summary.setLastRespondedAt(message.getCreatedAt());
	    }

	    return summary;
	}

}
