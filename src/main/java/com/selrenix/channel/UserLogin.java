/*
 * Gson target for the channel SDK's login JSON, read by ZSInit's login callbacks.
 */
package com.selrenix.channel;

class UserLogin {
    public int user_sub_id;
    public String login_auth_key;
}
