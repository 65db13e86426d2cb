/*
 * /init answer; ZSGameSDK.init keeps it for getInitInfo.
 */
package com.selrenix.zssuper.protocol.response;

public class ZSInitInfo {
    private String h5_url;

    public String getH5_url() {
        return h5_url;
    }
}
