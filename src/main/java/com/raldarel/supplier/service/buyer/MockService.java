/*
 * Declares the mock calls used by the buyer controllers: searchCall yields a Response, while every
 * on* method returns nothing to its caller.
 */
package com.raldarel.supplier.service.buyer;

import obvaria.buyer.search.gateway.Response;

public interface MockService {

    Response searchCall();

    void onSearchCall();

    void onSelectCall();

    void onInitCall();

    void onConfirmCall();

    void onTrackCall();

    void onCancelCall();

    void onUpdateCall();

    void onStatusCall();

    void onRatingCall();

    void onSupportCall();

}
