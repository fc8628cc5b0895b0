/*
 * ServiceProperties subtype with no additions, giving the ondc settings their own type.
 */
package com.raldarel.supplier.http.client;

import com.raldarel.supplier.config.ServiceProperties;

public class OndcProperties extends ServiceProperties {
    
    public OndcProperties(String url, String context, Connection connection) {
        super(url, context, connection);
    }
}
