/*
 * Pins RoleInfo's parsing of pay and role JSON through its public fields and its Logger dump under
 * the "wellavan" tag. Every test starts with a fresh RoleInfo.
 */
package com.wellavan.plugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** RoleInfo's parsing rules for the game page's pay and role reports. */
@RunWith(RobolectricTestRunner.class)
public class RoleInfoTest {
    private final RoleInfo role = new RoleInfo();

    @Test
    public void payResetsUnguardedKeysKeepsGuardedOnesAndPrefersUserRoleKeys() {
        // A value set beforehand shows which keys survive a pay call when absent: serverId stays
        // 5, while count and quantifier are reset.
        role.serverId = 5;
        // The string "6.5" becomes the number 6.5, the number 123 becomes the string "123", and
        // the non-numeric vipLevel "high" falls back to 0.
        assertNotNull(role.SetPayUser("{\"cpNo\":\"p1\",\"amount\":\"6.5\",\"roleId\":123,\"vipLevel\":\"high\"}"));
        assertEquals("p1", role.cpNo);
        assertEquals(6.5, role.amount, 0);
        assertEquals(0, role.count);
        assertEquals("", role.quantifier);
        assertEquals("123", role.roleId);
        assertEquals(0, role.vipLevel);
        assertEquals(5, role.serverId);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("wellavan");
        // SetPayUser prints its fields with this title; an empty callbackUrl and a null opTime are
        // expected first.
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("角色基本信息\ncallbackUrl = \nopTime = null"));

        // When both spellings are given, the userRole keys win for pay.
        role.SetPayUser("{\"userRoleId\":\"u1\",\"roleId\":\"r1\",\"userRoleName\":\"U\",\"roleName\":\"R\"}");
        assertEquals("u1", role.roleId);
        assertEquals("U", role.roleName);
    }

    @Test
    public void invalidJsonChangesNothing() {
        role.goodName = "gold";
        // Bad JSON makes SetPayUser answer null, and a cut-off report leaves subType null and the
        // earlier goodName in place.
        assertNull(role.SetPayUser("not json"));
        role.SetSubUser("{\"type\":");
        assertEquals("gold", role.goodName);
        assertNull(role.subType);
    }

    @Test
    public void submitBranchesOnType() {
        role.SetSubUser("{\"type\":\"token\",\"gameUid\":\"g1\"}");
        assertEquals("g1", role.uid);

        role.SetSubUser("{\"type\":\"server\",\"serverId\":\"x\",\"serverName\":\"S\"}");
        // A non-numeric serverId falls back to 1 here, unlike vipLevel, which falls back to 0.
        assertEquals(1, role.serverId);
        assertEquals("S", role.serverName);

        long before = System.currentTimeMillis();
        // A create stamps crTime with the current time, leaves an absent roleName null and starts
        // roleLevel at 1.
        role.SetSubUser("{\"type\":\"create\",\"roleId\":9}");
        assertTrue(role.crTime >= before);
        assertEquals("9", role.roleId);
        assertNull(role.roleName);
        assertEquals(1, role.roleLevel);

        role.vipLevel = 3;
        // A login resets vipLevel and job to 0 and roleName to "", and turns an empty guildName
        // into 无.
        role.SetSubUser("{\"type\":\"login\",\"roleId\":\"r\",\"guildName\":\"\"}");
        assertEquals(0, role.vipLevel);
        assertEquals(0, role.job);
        assertEquals("", role.roleName);
        assertEquals("无", role.guildName);

        role.SetSubUser("{\"type\":\"upLv\",\"roleLevel\":30}");
        assertEquals(30, role.roleLevel);
    }

    @Test
    public void sharedKeysOverrideWhatTheBranchSet() {
        // Shared keys are applied after the type branch. userRoleLevel 31 beats roleLevel 30,
        // partyRoleName beats guildName, and partyId fills guildId. Here roleName beats
        // userRoleName, the reverse of pay, while userRoleId still beats roleId.
        role.SetSubUser("{\"type\":\"upLv\",\"roleLevel\":30,\"userRoleLevel\":31,\"guildName\":\"G\","
                + "\"partyRoleName\":\"P\",\"partyId\":4,\"gameRolePower\":999,\"roleName\":\"R\","
                + "\"userRoleName\":\"U\",\"userRoleId\":\"u\",\"roleId\":\"r\",\"roleCreateTime\":1700000000123}");
        assertEquals(31, role.roleLevel);
        assertEquals("P", role.guildName);
        assertEquals(4, role.guildId);
        assertEquals(999, role.power);
        assertEquals("R", role.roleName);
        assertEquals("u", role.roleId);
        assertEquals(1700000000123L, role.crTime);

        // With no type, subType becomes "" and the shared keys still apply.
        role.SetSubUser("{\"userRoleLevel\":5}");
        assertEquals("", role.subType);
        assertEquals(5, role.roleLevel);
    }
}
