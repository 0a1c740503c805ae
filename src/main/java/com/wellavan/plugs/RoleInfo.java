/*
 * Keeps player, role, guild and payment state that is filled from JSON text sent by the host.
 * SetPayUser fills the payment fields and any role fields present in a pay request. SetSubUser
 * updates role state according to the message's type field, then applies override keys for every
 * type. Keys are read through helper getters that catch errors, log them and return a default. A
 * missing or mistyped key therefore writes that default instead of aborting the parse. Both
 * setters end by logging the whole object through print.
 */
package com.wellavan.plugs;

import com.wellavan.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo {
    //渠道
    public String callbackUrl;
    /**
     * Set from the "time" key of a pay request.
     */
    public String opTime;
    public String sign;
    /**
     * Set from "uid" in either message, or from "gameUid" when the submit type is token.
     */
    public String uid;
    /**
     * Wall-clock milliseconds of the last create, login or upLv submit.
     */
    public long upTime;
    public String username;

    //共有
    public int serverId = 1;
    public String serverName;
    public int roleLevel = 1;
    public String roleName;
    public String roleId;
    /**
     * The type field of the last submit message, kept as read. AdapterFactory compares it with
     * "1", "2" and "3".
     */
    public String subType;

    //玩家信息
    public int vipLevel;
    public int totalYB = 0;//代币
    public long power = 1;//战力
    public int sex = 0;
    public int job = 1;
    public long crTime = 0;//角色创建时间

    //公会
    public int guildId = 0;//行会id，默认0
    public String guildName = "无";//行会名，默认无

    //充值数据
    public double amount;
    public String goodId = "";
    public String goodName = "";
    public String extras = "";
    public String cpNo;
    public String cpOrderNo = "";
    public String desc = "";
    public int count = 1;
    public String quantifier = "个";
    /**
     * Scratch field that SetSubUser reuses for its id and name lookups.
     */
    public String value = "";

    /**
     * The keys from cpNo to callbackUrl are overwritten on every call, falling back to an empty
     * string, 0 or 0.0. For example, a request without count sets count to 0, not 1. The getters
     * never throw, so a JSONException can only come from parsing. Then no field changes and null
     * is returned.
     */
    public JSONObject SetPayUser(String data) {
        JSONObject jsonObject = null;
        try {
            Logger.e("Pay: "+data+"\n");
            jsonObject = new JSONObject(data);
            cpNo = getString(jsonObject,"cpNo");
            amount = getDouble(jsonObject,"amount");
            goodName = getString(jsonObject,"subject");
            goodId = getString(jsonObject,"goodsId");
            extras = getString(jsonObject,"extrasParams");
            cpOrderNo = getString(jsonObject,"cpOrderNo");
            desc = getString(jsonObject,"desc");
            count = getInt(jsonObject,"count");
            quantifier = getString(jsonObject,"quantifier");

            callbackUrl = getString(jsonObject,"callbackUrl");

            // From here on, each key changes its field only when present.
            if (hasValue(jsonObject,"uid")) {
                uid = getString(jsonObject,"uid");
            }
            if (hasValue(jsonObject,"username")) {
                username = getString(jsonObject,"username");
            }
            if (hasValue(jsonObject,"sign")){
                sign = getString(jsonObject,"sign");
            }
            if (hasValue(jsonObject,"time")){
                opTime = getString(jsonObject,"time");
            }

            // userRoleId wins over roleId, and userRoleName over roleName. getValue keeps the
            // value's text, so the number 42 becomes "42".
            if(hasValue(jsonObject,"userRoleId")) {
                roleId = getValue(jsonObject,"userRoleId");
            }else if(hasValue(jsonObject,"roleId")){
                roleId = getValue(jsonObject,"roleId");
            }

            if(hasValue(jsonObject,"userRoleName")) {
                roleName = getString(jsonObject,"userRoleName");
            }else if(hasValue(jsonObject,"roleName")){
                roleName = getString(jsonObject,"roleName");
            }


            // A key that is present but not numeric sets these fields to 0.
            if(hasValue(jsonObject,"vipLevel")) {
                vipLevel = getInt(jsonObject,"vipLevel",0);
            }

            if(hasValue(jsonObject,"totalYB")) {
                totalYB = getInt(jsonObject,"totalYB",0);
            }

            if(hasValue(jsonObject,"serverId")) {
                serverId = getInt(jsonObject,"serverId",0);
            }

            if(hasValue(jsonObject,"serverName")) {
                serverName = getString(jsonObject,"serverName");
            }

        } catch (JSONException e) {
            Logger.e("charge failed - JSONException: " + e.toString() + "\n");
        }
        print();

        return jsonObject;
    }

    /**
     * The type branch runs first, then the override keys below, so later keys win. A message with
     * both roleId and userRoleId ends with userRoleId. A missing type gives an empty subType, so
     * no branch matches but the overrides still apply.
     */
    public void SetSubUser(String data) {
        try {
            Logger.e("SubmitInfo: "+data+"\n");
            JSONObject jsonObject = new JSONObject(data);
            subType = getString(jsonObject,"type");
            if (subType.equals("token")) {
                uid = getString(jsonObject,"gameUid");
            }
            else if (subType.equals("server")) {
                serverId = getInt(jsonObject,"serverId", 1);
                serverName = getString(jsonObject,"serverName");
            }
            else if (subType.equals("conn_server")) {
                serverId = getInt(jsonObject,"serverId", 1);
                serverName = getString(jsonObject,"serverName");
            }
            else if (subType.equals("create")){
                // crTime falls back to the current time. roleName and roleLevel change only when
                // present.
                crTime = getLong(jsonObject,"time", System.currentTimeMillis());
                roleId = getValue(jsonObject,"roleId");
                if(hasValue(jsonObject,"roleName")) {
                    roleName = getString(jsonObject,"roleName","无角色");
                }
                if(hasValue(jsonObject,"roleLevel")) {
                    roleLevel = getInt(jsonObject,"roleLevel", 1);
                }
                upTime = System.currentTimeMillis();
            }
            else if(subType.equals("login")){
                // Every field here is overwritten even when its key is missing: roleId becomes
                // null and the numbers become 0. guildName is the only field that changes only
                // when present.
                roleId = getValue(jsonObject,"roleId");
                roleName = getString(jsonObject,"roleName");
                roleLevel = getInt(jsonObject,"roleLevel");
                vipLevel =  getInt(jsonObject,"vipLevel");
                totalYB = getInt(jsonObject,"totalYB");
                power = getLong(jsonObject,"power");
                sex = getInt(jsonObject,"sex");
                job =  getInt(jsonObject,"job");
                crTime  = getLong(jsonObject,"time");
                guildId = getInt(jsonObject,"guildId",0);
                if(hasValue(jsonObject,"guildName")) {
                    guildName = getString(jsonObject,"guildName");
                }
                upTime = System.currentTimeMillis();
            }
            else if(subType.equals("upLv")) {
                // When absent, roleLevel and guildId become 0. roleName and guildName keep their
                // values unless present.
                if(hasValue(jsonObject,"roleName")) {
                    roleName = getString(jsonObject,"roleName");
                }
                roleLevel = getInt(jsonObject,"roleLevel");
                upTime = System.currentTimeMillis();

                guildId = getInt(jsonObject,"guildId",0);
                if(hasValue(jsonObject,"guildName")) {
                    guildName = getString(jsonObject,"guildName", "无");
                }
            }
            // partyRoleName overrides any guild name set above. An empty guild name is then
            // replaced with "无".
            if(hasValue(jsonObject,"partyRoleName")) {
                guildName = getString(jsonObject,"partyRoleName");
            }
            if( guildName.isEmpty() )
                guildName = "无";

            if(hasValue(jsonObject,"userRoleLevel")) {
                roleLevel = getInt(jsonObject,"userRoleLevel");
            }

            if( hasValue(jsonObject,"partyId")) {
                guildId = getInt(jsonObject,"partyId");
            }
            if(hasValue(jsonObject,"gameRolePower")) {
                power = getLong(jsonObject,"gameRolePower");
            }

            // The first present key is used, and an empty result leaves the field unchanged. The
            // order differs between the two lookups: for the id, userRoleId is tried before
            // roleId, but for the name, roleName is tried before userRoleName.
            value = getValue(jsonObject, new String[]{"userRoleId","roleId"});
            if(!value.isEmpty())
                roleId = value;

            value = getValue(jsonObject,new String[]{"roleName","userRoleName"});
            if(!value.isEmpty())
                roleName = value;

            if( hasValue(jsonObject,"roleCreateTime"))
                crTime = getLong(jsonObject,"roleCreateTime");
            if (hasValue(jsonObject,"uid")) {
                uid = getString(jsonObject,"uid");
            }

            if(hasValue(jsonObject,"serverId")) {
                serverId = getInt(jsonObject,"serverId", 1);
            }
            if(hasValue(jsonObject,"serverName")) {
                serverName = getString(jsonObject,"serverName");
            }
        } catch (JSONException e) {
            Logger.e("SubmitInfo failed - JSONException: " + e.toString() + "\n");
        }
        print();
    }

    /**
     * JSONObject.has is also true for a key mapped to JSON null.
     */
    public final boolean hasValue(JSONObject jb, String key) {
        return jb.has(key);
    }

    public final String getString(JSONObject jo, String key,String dfv) {
        return getValue(jo,key, dfv);
    }

    public final String getValue(JSONObject jo, String key) {
        return getValue(jo,key, null);
    }

    public final String getValue(JSONObject jo, String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            if (hasValue(jo, keys[i])) {
                return getValue(jo, keys[i], null);
            }
        }
        return "";
    }

    /**
     * Returns the value's toString, or dfv if get throws, for example on a missing key. The miss
     * is logged.
     */
    public final String getValue(JSONObject jo, String key,String dfv) {
        String result = dfv;
        try {
            result = jo.get(key).toString();
        } catch (Exception e) {
            Logger.e("Not find Json value  key is " + key  + " " + e.getMessage());
        }
        return result;
    }


    public final String getString(JSONObject jo,String key) {
        return getString(jo,key,"");
    }

    /**
     * JSONObject.getInt also converts numeric strings and truncates doubles, so "12" and 12.9 both
     * give 12. Anything else returns dfv.
     */
    public final int getInt(JSONObject jo,String key,int dfv) {
        int result = dfv;
        try {
            result = jo.getInt(key);
        } catch (Exception e) {
            Logger.e("Not find Json value  key is " + key  + " " + e.getMessage());
        }
        return result;
    }
    public final int getInt(JSONObject jo,String key) {
        return getInt(jo,key,0);
    }
    public final long getLong(JSONObject jo,String key,long dfv) {
        long result = dfv;
        try {
            result = jo.getLong(key);
        } catch (Exception e) {
            Logger.e("Not find Json value  key is " + key  + " " + e.getMessage());
        }
        return result;
    }
    public final long getLong(JSONObject jo,String key) {
        return getLong(jo,key,0);
    }

    /**
     * The default is a float widened to double. The two-argument form passes 0.
     */
    public final double getDouble(JSONObject jo,String key,float dfv) {
        double result = dfv;
        try {
            result = jo.getDouble(key);
        } catch (Exception e) {
            Logger.e("Not find Json value  key is " + key  + " " + e.getMessage());
        }
        return result;
    }
    public final double getDouble(JSONObject jo,String key) {
        return getDouble(jo,key,0);
    }

    public void print(){
        Logger.Print(this,"角色基本信息");
    }

}
