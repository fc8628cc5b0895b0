/*
 * Acknowledges an OnStatusRequest with a constant ACK body and status 200. statusItemRequest
 * writes the request to standard output only when its message exists. getAck assembles a new
 * CatalogResponse, message and ack per reply, so responses share no state.
 */
package com.raldarel.supplier.service.impl.supplier;

import obvaria.buyer.statusonstatus.OnStatusRequest;
import obvaria.supplier.onsearch.CatalogResponse;
import obvaria.supplier.onsearch.CatalogResponseAck;
import obvaria.supplier.onsearch.CatalogResponseMessage;

import com.raldarel.supplier.service.supplier.OnStatusService;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OnStatusServiceImpl implements OnStatusService {

	@Override
	public ResponseEntity<Object> statusItemRequest(OnStatusRequest onStatusRequest) {
		// Both outcomes return 200 with an identical ACK; a null message merely skips the print.
		if (onStatusRequest.getMessage() != null) {
			System.out.println(onStatusRequest);
			return new ResponseEntity<Object>(getAck(), HttpStatus.OK);
		}
		return new ResponseEntity<Object>(getAck(), HttpStatus.OK);
	}

	/**
	 * Produces CatalogResponse.message.ack.status set to the literal "ACK", built inside out.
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
