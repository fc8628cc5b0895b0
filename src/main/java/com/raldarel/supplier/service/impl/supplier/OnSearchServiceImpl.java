/*
 * Accepts a catalog request, copies the items of each provider into one static list, and replies
 * with a fixed ACK and HTTP 200. The list belongs to the class and is public, so items from every
 * call accumulate there and other code can read them. Nothing here removes items or drops
 * duplicates.
 */
package com.raldarel.supplier.service.impl.supplier;

import obvaria.supplier.onsearch.CatalogRequest;
import obvaria.supplier.onsearch.CatalogResponse;
import obvaria.supplier.onsearch.CatalogResponseAck;
import obvaria.supplier.onsearch.CatalogResponseMessage;
import obvaria.supplier.onsearch.Item;
import obvaria.supplier.onsearch.Providers;

import com.raldarel.supplier.service.supplier.OnSearchSearvice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OnSearchServiceImpl implements OnSearchSearvice {

	/**
	 * The synchronized wrapper makes each add or addAll atomic on its own, but code that iterates
	 * the list must lock on it by hand.
	 */
	public static List<Item> items = Collections.synchronizedList(new ArrayList<>());

	@Override
	public ResponseEntity<Object> processCatalog(CatalogRequest request) {

		// With no message or no catalog nothing is stored, yet the reply is still 200 ACK.
		if (request.getMessage() != null) {

			if (request.getMessage().getCatalog() != null) {
				if (!request.getMessage().getCatalog().getProviders().isEmpty()) {
					// Items are appended in provider order; for example, providers holding 3 and
					// then 2 items add 5 entries, the first provider's 3 first.
					for (Providers providers : request.getMessage().getCatalog().getProviders()) {
						items.addAll(providers.getItems());
					}
				}

			}

			return new ResponseEntity<Object>(getAck(), HttpStatus.OK);
		}
		return new ResponseEntity<Object>(getAck(), HttpStatus.OK);
	}

	/**
	 * A new ACK object is built per call, with status "ACK" under message.ack.
	 */
	private Object getAck() {
		CatalogResponse catalogResponse = new CatalogResponse();
		CatalogResponseAck ack = new CatalogResponseAck();
		ack.setStatus("ACK");

		CatalogResponseMessage catalogResponseMessage = new CatalogResponseMessage();
		catalogResponseMessage.setAck(ack);

		catalogResponse.setMessage(catalogResponseMessage);
		return catalogResponse;
	}

}
