/*
 * /order answer read by Gson: the JSON "role" object lands in roleInfo through @SerializedName,
 * and the other fields match by name.
 */
package com.selrenix.zssuper.protocol.response;

import com.google.gson.annotations.SerializedName;

public class ZSCreateOrder {
    private String order_sn;
    private int amount;
    @SerializedName("role")
    private ZSRoleInfo roleInfo;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getAmount() {
        return amount;
    }

    public ZSRoleInfo getRoleInfo() {
        return roleInfo;
    }
}
