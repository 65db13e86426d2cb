/*
 * Role inside an /order answer; Gson fills the fields by name and leaves absent ones null.
 */
package com.selrenix.zssuper.protocol.response;

public class ZSRoleInfo {
    private String role_id;
    private String role_name;
    private String zone_id;

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getZone_id() {
        return zone_id;
    }
}
