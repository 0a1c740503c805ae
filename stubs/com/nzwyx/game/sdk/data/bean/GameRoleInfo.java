/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.sdk.data.bean;

public class GameRoleInfo extends RoleData {
    public void setReincarnation(String reincarnation) {
        values.put("reincarnation", reincarnation);
    }

    public void setFightingCapacity(String fightingCapacity) {
        values.put("fightingCapacity", fightingCapacity);
    }

    public void setUploadType(int uploadType) {
        values.put("uploadType", uploadType);
    }

    public void setRoleCTime(long roleCTime) {
        values.put("roleCTime", roleCTime);
    }
}
