/*
 * Two calls share one punchout session through a random BuyerCookie. initiatePunchoutSession
 * creates the cookie, sends it in a cXML setup request to the org's post URL, and saves it with
 * the raw answer. convertPunchOutOrderMessageToOrderRequest later finds that saved row by the
 * cookie in the returned basket, so the initiate call must come first or the conversion is
 * rejected. Both paths load the org's TenantPunchoutSetting through settingFor, pass its sender
 * identity and shared secret to CxmlGenerator, and send XML through postCxml.
 */
package com.raldarel.supplier.punchout.service;

import com.raldarel.supplier.punchout.util.CxmlGenerator;
import com.raldarel.supplier.user.entities.TenantPunchoutSetting;
import com.raldarel.supplier.user.entities.UserPunchoutInitiateResponse;
import com.raldarel.supplier.user.entities.UserPunchoutItem;
import com.raldarel.supplier.user.entities.Users;
import com.raldarel.supplier.user.repository.TenantPunchoutSettingRepository;
import com.raldarel.supplier.user.repository.UserPunchoutInitiateResponseRepository;
import com.raldarel.supplier.user.repository.UserPunchoutItemRepository;
import com.raldarel.supplier.user.repository.UserRepository;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts a punchout session with the supplier of the user's org, and sends the basket the supplier
 * returns on to the org's approval URL as a cXML OrderRequest.
 */
@Service
public class PunchoutService {

	private static final Logger logger = LoggerFactory.getLogger(PunchoutService.class);

	private final RestTemplate restTemplate;
	private final UserRepository userRepository;
	private final TenantPunchoutSettingRepository settingRepository;
	private final UserPunchoutInitiateResponseRepository initiateResponseRepository;
	private final UserPunchoutItemRepository itemRepository;
	/**
	 * Read from the punchout.return-url property and passed into every setup request built in
	 * initiatePunchoutSession.
	 */
	private final String returnUrl;

	public PunchoutService(RestTemplate restTemplate, UserRepository userRepository,
			TenantPunchoutSettingRepository settingRepository,
			UserPunchoutInitiateResponseRepository initiateResponseRepository, UserPunchoutItemRepository itemRepository,
			@Value("${punchout.return-url}") String returnUrl) {
		this.restTemplate = restTemplate;
		this.userRepository = userRepository;
		this.settingRepository = settingRepository;
		this.initiateResponseRepository = initiateResponseRepository;
		this.itemRepository = itemRepository;
		this.returnUrl = returnUrl;
	}

	/**
	 * Returns the supplier's raw setup answer. It throws IllegalArgumentException for an unknown
	 * user id and IllegalStateException when the user's org has no punchout setting.
	 */
	public String initiatePunchoutSession(String userId) {
		Users user = userRepository.findById(userId).orElseThrow(() -> new IllegalArgumentException("Unknown user " + userId));
		TenantPunchoutSetting setting = settingFor(user);
		// A fresh UUID per session is what ties the supplier's later basket back to this user; it
		// is saved below and looked up during conversion.
		String buyerCookie = UUID.randomUUID().toString();
		// The contact name is first and last name joined by a space; a null first name yields the
		// text null followed by the last name.
		String request = CxmlGenerator.generateCxmlRequest(setting.getSenderIdentity(), setting.getSharedSecret(),
				buyerCookie, returnUrl, user.getFirstName() + " " + user.getLastName(), user.getEmail());
		// The session is saved only after this post returns, so a failed post leaves no row and
		// its cookie can never be matched.
		String response = postCxml(setting.getPostUrl(), request);

		UserPunchoutInitiateResponse session = new UserPunchoutInitiateResponse();
		session.setId(UUID.randomUUID().toString());
		session.setUser(user);
		session.setBuyerCookie(buyerCookie);
		session.setResponse(response);
		session.setCreatedAt(LocalDateTime.now());
		initiateResponseRepository.save(session);
		return response;
	}

	/**
	 * Reads a PunchOutOrderMessage, finds its session by BuyerCookie, stores its items and posts
	 * them as an OrderRequest to the approval URL; returns the answer.
	 */
	public String convertPunchOutOrderMessageToOrderRequest(String cxml) throws Exception {
		// cXML documents usually declare a DOCTYPE that points at a remote DTD; this parser
		// feature stops it from being fetched, so parsing needs no network access.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Entity references stay as reference nodes instead of being replaced inline by their
		// text.
		factory.setExpandEntityReferences(false);
		Document document = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(cxml.getBytes(StandardCharsets.UTF_8)));
		// Only the first BuyerCookie element counts, trimmed of surrounding whitespace; when none
		// exists, item(0) is null and this throws NullPointerException.
		String buyerCookie = document.getElementsByTagName("BuyerCookie").item(0).getTextContent().trim();
		// The cookie must match one stored by initiatePunchoutSession; a null result means no such
		// session and is rejected below.
		UserPunchoutInitiateResponse session = initiateResponseRepository.findByBuyerCookie(buyerCookie);
		if (session == null) {
			throw new IllegalArgumentException("No punchout session for BuyerCookie " + buyerCookie);
		}
		List<UserPunchoutItem> items = new ArrayList<>();
		// getElementsByTagName searches the whole document, so each ItemIn at any depth becomes
		// one stored item; with none, an empty list is still saved and sent.
		NodeList itemsIn = document.getElementsByTagName("ItemIn");
		for (int i = 0; i < itemsIn.getLength(); i++) {
			Element itemIn = (Element) itemsIn.item(i);
			// Takes the first Money under the item as its unit price; an item without Money throws
			// NullPointerException below.
			Element money = (Element) itemIn.getElementsByTagName("Money").item(0);
			UserPunchoutItem item = new UserPunchoutItem();
			// Each item gets its own random id; the shared buyerCookie groups the items of one
			// basket.
			item.setId(UUID.randomUUID().toString());
			item.setBuyerCookie(buyerCookie);
			// The quantity attribute is parsed as a double, so "2" gives 2.0; an absent attribute
			// reads as an empty string and throws NumberFormatException.
			item.setQuantity(Double.valueOf(itemIn.getAttribute("quantity")));
			item.setSupplierPartId(text(itemIn, "SupplierPartID"));
			// The Money text is trimmed and parsed, so " 12.50 " is stored as 12.5.
			item.setUnitPrice(Double.valueOf(money.getTextContent().trim()));
			// Stored as an empty string, not null, when the currency attribute is absent.
			item.setCurrency(money.getAttribute("currency"));
			// text returns null for a missing tag, so Description and UnitOfMeasure may be stored
			// as null.
			item.setDescription(text(itemIn, "Description"));
			item.setUnitOfMeasure(text(itemIn, "UnitOfMeasure"));
			item.setCreatedAt(LocalDateTime.now());
			items.add(item);
		}
		// Items are saved before the setting lookup and the post, so they stay stored even if
		// either of those fails.
		itemRepository.saveAll(items);
		// The setting comes from the session's user, not from anything in the incoming cXML, so
		// the order goes to that user's org.
		TenantPunchoutSetting setting = settingFor(session.getUser());
		String orderRequest = CxmlGenerator.generateOrderRequest(setting.getSenderIdentity(), setting.getSharedSecret(),
				buyerCookie, items);
		// The approval URL's answer is returned unchanged to the caller.
		return postCxml(setting.getPostApprovalUrl(), orderRequest);
	}

	/**
	 * Looks up the setting by the user's org id. A user with no org throws NullPointerException at
	 * getUserOrg().getId(), and an org with no setting row throws IllegalStateException.
	 */
	private TenantPunchoutSetting settingFor(Users user) {
		TenantPunchoutSetting setting = settingRepository.findByTenantId(user.getUserOrg().getId());
		if (setting == null) {
			throw new IllegalStateException("No punchout setting for the org of user " + user.getId());
		}
		return setting;
	}

	/**
	 * Sends the document with Content-Type text/xml and returns the response body as a String; an
	 * empty body gives null.
	 */
	private String postCxml(String url, String cxml) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.TEXT_XML);
		logger.info("posting cXML to {}", url);
		return restTemplate.postForObject(url, new HttpEntity<>(cxml, headers), String.class);
	}

	/**
	 * Returns the first descendant with the tag, trimmed, or null when there is none; nested
	 * matches count, so of two Description elements under one ItemIn the first in document order
	 * wins.
	 */
	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}
}
