/*
 * Reuses the wrapped SDK's callback and makes pay answer at once with onPay(orderSn), ignoring the
 * other arguments.
 */
package com.lefengwan.sdk;

/** Tests alone: a Lefengwan account that pays. */
public class PaidSDK extends LefengwanSDK {
    public PaidSDK(LefengwanSDK sdk) {
        super(sdk.callback);
    }

    @Override
    public void pay(String roleId, String roleName, String zoneId, String amount, String orderSn) {
        callback.onPay(orderSn);
    }
}
