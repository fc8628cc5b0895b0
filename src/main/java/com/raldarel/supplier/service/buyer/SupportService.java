package com.raldarel.supplier.service.buyer;

import obvaria.buyer.search.gateway.Response;
import obvaria.buyer.supportonsupport.SupportRequest;

import com.raldarel.supplier.exception.ConnectionException;
import com.raldarel.supplier.exception.OndcClientException;

public interface SupportService {

    /**
     * SupportController does not catch these, so both checked exceptions reach the endpoint's
     * caller.
     */
    Response supportItem(SupportRequest request) throws ConnectionException, OndcClientException;
}
