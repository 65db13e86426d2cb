/*
 * Turns a created order into a channel SDK pay call, passing role id, role name, zone id, the
 * amount as a string and the order number, in that order; ZSInit.onInit must have run first.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.selrenix.zssuper.protocol.model.icallback.IZSPay;
import com.selrenix.zssuper.protocol.response.ZSCreateOrder;

public class ZSPay implements IZSPay {
    private Activity mActivity;
    public ZSPay(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPay(ZSCreateOrder order) {
        ZSInit.sdk.pay(order.getRoleInfo().getRole_id(),order.getRoleInfo().getRole_name(),order.getRoleInfo().getZone_id(),String.valueOf(order.getAmount()),order.getOrder_sn());
    }
}
