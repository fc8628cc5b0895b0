/*
 * Builds an issue request from a Ticket and posts it to the ticket's seller endpoint.
 * assignToSeller runs asynchronously through Spring's @Async and calls getIssueDetails, which
 * assembles a context and a message that share one UTC timestamp. It then signs the same pair,
 * wrapped in a HeaderRequest, for the Authorization header and posts to bppurl plus /issue. The
 * message carries actions taken from ticket messages, a descriptor filled from the IgmCategory
 * whose enums equals the ticket's issue id, and fixed actor entries. Errors inside the send block
 * are logged, not rethrown.
 */
package com.raldarel.supplier.igm.service;

import com.raldarel.supplier.http.client.OndcRestClient;
import com.raldarel.supplier.igm.dto.Action;
import com.raldarel.supplier.igm.dto.Actor;
import com.raldarel.supplier.igm.dto.ActorDetails;
import com.raldarel.supplier.igm.dto.ActorInfo;
import com.raldarel.supplier.igm.dto.Context;
import com.raldarel.supplier.igm.dto.Descriptor;
import com.raldarel.supplier.igm.dto.IgmTicketIssue;
import com.raldarel.supplier.igm.dto.Issue;
import com.raldarel.supplier.igm.dto.Message;
import com.raldarel.supplier.igm.dto.Org;
import com.raldarel.supplier.igm.entities.IgmCategory;
import com.raldarel.supplier.igm.entities.Ticket;
import com.raldarel.supplier.igm.entities.TicketMessage;
import com.raldarel.supplier.igm.repository.IgmCategoryRepository;
import com.raldarel.supplier.payload.request.selectinit.HeaderRequest;
import com.raldarel.supplier.utils.OndcHeader;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class IssueService {

	private static final Logger logger = LoggerFactory.getLogger(IssueService.class);

	@Autowired
	IgmCategoryRepository categoryRepository;

	@Autowired
	OndcHeader ondcHeader;

	@Autowired
	OndcRestClient ondcRestClient;

	/**
	 * Raises the ticket's issue with the seller: signed, and posted to the ticket's bppurl + /issue.
	 */
	@Async
	public void assignToSeller(Ticket ticket) {
		// This runs outside the try, so a ticket with no items or with an item id of fewer than
		// three segments throws out of the method instead of being logged.
		IgmTicketIssue ticketIssue = getIssueDetails(ticket);
		HeaderRequest headerRequest = new HeaderRequest();
		HeaderRequest.Value value = new HeaderRequest.Value();
		value.setContext(ticketIssue.getContext());
		value.setMessage(ticketIssue.getMessage());
		headerRequest.setValue(value);
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// The signed HeaderRequest holds the same context and message objects as ticketIssue,
			// which is the request body.
			headers.set("Authorization", ondcHeader.createHeader(new ObjectMapper().valueToTree(headerRequest)));
			ResponseEntity<Object> response = ondcRestClient.invokeSelectPostRequest(ticketIssue, "/issue",
					new HashMap<>(), headers, new ParameterizedTypeReference<Object>() {
					}, ticket.getBppurl() + "/issue");
			logger.info("issue of ticket {} sent: {}", ticket.getId(), response.getBody());
		} catch (Exception e) {
			logger.error("issue of ticket {} not sent", ticket.getId(), e);
		}
	}

	private IgmTicketIssue getIssueDetails(Ticket ticket) {
		Date date = new Date();
		Instant instant = date.toInstant();
		// Formats the current instant in UTC to milliseconds with a literal Z. This one string is
		// reused for the context timestamp and for every action's updated_at.
		String timeStamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(ZoneOffset.UTC)
                .format(instant);
		IgmTicketIssue response = new IgmTicketIssue();
		response.setContext(populateContext(ticket,timeStamp));
		response.setMessage(populateMessage(ticket,timeStamp));
		return response;
	}

	private Message populateMessage(Ticket ticket, String timeStamp) {
		Message message = new Message();
		Issue issue = populateIssue(ticket,timeStamp);
		message.setIssue(issue);
		return message;
	}

	/**
	 * Returns a fresh mutable list that populateIssue appends to. The ticket and timeStamp
	 * arguments are not read.
	 */
	private List<Action> populateActions(Ticket ticket, String timeStamp) {
		return new ArrayList<>();
	}

	private Issue populateIssue(Ticket ticket, String timeStamp) {
		Issue issue = new Issue();
		List<Action> actions = populateActions(ticket,timeStamp);
		// Only messages with a non-null, non-empty lastActionId become actions, kept in list
		// order. Each action gets the shared timestamp rather than the message's own time, and the
		// ticket creator as the actor name.
		List<TicketMessage> filteredMessages =  ticket.getMessages()
				.stream().filter(message -> message.getLastActionId() != null && !message.getLastActionId().isEmpty())
                .collect(Collectors.toList());
		for(TicketMessage message:filteredMessages) {
			Action action = new Action();
			action.setId(message.getLastActionId());
			Descriptor descriptor = new Descriptor();
			descriptor.setCode(message.getCode());
			descriptor.setShort_desc(message.getMessage());
			action.setDescriptor(descriptor);
			action.setUpdated_at(timeStamp);
			action.setAction_by("NP1");
			ActorDetails actorDetails = new ActorDetails();
			actorDetails.setName(ticket.getCreatedBy());
			action.setActor_details(actorDetails);
			actions.add(action);
		}
		issue.setActions(actions);
		
		// Picks the qualifying message with the greatest createdAt. This filter trims first, so a
		// lastActionId of only spaces still yields an action above but is never chosen here. With
		// no qualifying message, last_action_id stays unset.
		TicketMessage latestMessage = ticket.getMessages()
				.stream().filter(message -> message.getLastActionId() != null && !message.getLastActionId().trim().isEmpty())
                .max(Comparator.comparing(TicketMessage::getCreatedAt))
                .orElse(null);
		// Set last action if found
        if (latestMessage != null) {
			issue.setLast_action_id(latestMessage.getLastActionId());
		}
		
		Descriptor descriptor = new Descriptor();
		descriptor.setCode(ticket.getIssueId());
		// The ticket's issue id serves as both the descriptor code and the enums key. With no
		// matching category, the descriptor keeps only its code.
		IgmCategory category = categoryRepository.findByEnums(ticket.getIssueId());
		if (category != null) {
			descriptor.setShort_desc(category.getSubCategory());
			descriptor.setLong_desc(category.getIllustration());
		}
		issue.setDescriptor(descriptor);
		ActorInfo actorInfo = new ActorInfo();
		Org org = new Org();
		org.setName("buyer-np.example::ONDC:RET10");
		actorInfo.setOrg(org);
		issue.setComplainant_id("NP1");
		issue.setSource_id("CUST1");
		List<Actor> actors = new ArrayList<>();
		Actor cunsumer = new Actor();
		cunsumer.setId("CUS1");
		cunsumer.setType("CONSUMER");
		cunsumer.setInfo(actorInfo);
		Actor interfacingNp = new Actor();
		interfacingNp.setId("NP1");
		interfacingNp.setType("INTERFACING_NP");
		// Both actors share one ActorInfo instance, and the interfacing entry is added to the list
		// before the consumer.
		interfacingNp.setInfo(actorInfo);
		actors.add(interfacingNp);
		actors.add(cunsumer);
		issue.setActors(actors);
		return issue;
	}
	
	private Context populateContext(Ticket ticket,String timeStamp) {
		// item id is "domain~country~city~..."
		String item[] = ticket.getItems().get(0).getItemId().split("~");
		// The item id is split on "~", and segments 0, 1 and 2 become domain, country and city.
		// For example, "A~B~C~rest" sets domain A, country B and city C. Items after the first are
		// not read.
		Context context = new Context();
		context.setAction("issue");
		context.setBap_id("buyer-np.example");
		context.setBap_uri("https://buyer-np.example/");
		context.setBpp_id(ticket.getBppid());
		context.setBpp_uri(ticket.getBppurl());
		context.setCity(item[2]);
		context.setCore_version("1.2.0");
		context.setCountry(item[1]);
		context.setDomain(item[0]);
		// message_id and transaction_id are separate random UUIDs, fresh on every call.
		context.setMessage_id(UUID.randomUUID().toString());
		context.setTimestamp(timeStamp);
		context.setTransaction_id(UUID.randomUUID().toString());
		context.setTtl("PT30S");
		return context;
	}
}
