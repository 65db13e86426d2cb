/*
 * Order request that Gson fills from the page's JSON in JSCommonApi.pay before it is posted to
 * /order.
 */
package com.selrenix.zssuper.protocol.request;

import com.selrenix.zssuper.protocol.ZSGameHttpSignGenerator;

public class ZSPayInfo extends ZSGameHttpSignGenerator {
    private String role_id;
    private String role_name;
    private String zone_id;
    private int amount;
}
