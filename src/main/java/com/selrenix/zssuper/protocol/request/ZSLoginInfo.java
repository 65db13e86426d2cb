/*
 * Login request carrying access_token and channel_user_id; ZSGameSDK.setLoginState posts it to
 * /login only when success is true.
 */
package com.selrenix.zssuper.protocol.request;

import com.selrenix.zssuper.protocol.ZSGameHttpSignGenerator;

public class ZSLoginInfo extends ZSGameHttpSignGenerator {
    private String access_token;
    private String channel_user_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }
}
