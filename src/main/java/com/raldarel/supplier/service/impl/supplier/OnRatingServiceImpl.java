/*
 * Acknowledges an OnRatingRequest with a constant ACK body and status 200. ratingItemRequest
 * writes the request to standard output when its message is non-null. getAck creates a new
 * CatalogResponse chain on every call, so each reply is a separate object.
 */
package com.raldarel.supplier.service.impl.supplier;

import obvaria.buyer.ratingonrating.OnRatingRequest;
import obvaria.supplier.onsearch.CatalogResponse;
import obvaria.supplier.onsearch.CatalogResponseAck;
import obvaria.supplier.onsearch.CatalogResponseMessage;

import com.raldarel.supplier.service.supplier.OnRatingService;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OnRatingServiceImpl implements OnRatingService {

	@Override
	public ResponseEntity<Object> ratingItemRequest(OnRatingRequest onRatingRequest) {
		// Either branch yields 200 with the same ACK; the message check governs only whether the
		// request is printed.
		if (onRatingRequest.getMessage() != null) {
			System.out.println(onRatingRequest);
			return new ResponseEntity<Object>(getAck(), HttpStatus.OK);
		}
		return new ResponseEntity<Object>(getAck(), HttpStatus.OK);
	}

	/**
	 * Nested as CatalogResponse, then message, then ack, with the ack status fixed to the literal
	 * "ACK".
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
