/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.sdk.data.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** What payments and role reports share; kept in the order the game set it, for the SDK's log. */
public abstract class RoleData {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public void setServerId(String serverId) {
        values.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        values.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        values.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        values.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        values.put("roleLevel", roleLevel);
    }

    public void setBalance(int balance) {
        values.put("balance", balance);
    }

    public void setRoleVip(String roleVip) {
        values.put("roleVip", roleVip);
    }

    public void setPartyName(String partyName) {
        values.put("partyName", partyName);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
