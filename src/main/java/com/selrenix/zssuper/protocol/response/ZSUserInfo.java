/*
 * /login answer passed to LoginState with code 1000; on failure a new instance, whose getters all
 * return null, is sent instead.
 */
package com.selrenix.zssuper.protocol.response;

public class ZSUserInfo {
    private String cp_user_token;
    private String publish_user_id;
    private String publish_username;

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getPublish_user_id() {
        return publish_user_id;
    }

    public String getPublish_username() {
        return publish_username;
    }
}
