/*
 * Fields here are write-only and unvalidated: toString is the only reader, and it prints null for
 * any field never set.
 */
package com.quicksdk.entity;

/** Stand-in for QuickSDK's role record: the setters MiaoLePlatform calls, and a toString for the logs. */
public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel, gameBalance, partyName,
            roleCreateTime;

    public void setServerID(String serverID) { this.serverID = serverID; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setGameRoleName(String gameRoleName) { this.gameRoleName = gameRoleName; }

    public void setGameRoleID(String gameRoleID) { this.gameRoleID = gameRoleID; }

    public void setGameUserLevel(String gameUserLevel) { this.gameUserLevel = gameUserLevel; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setGameBalance(String gameBalance) { this.gameBalance = gameBalance; }

    public void setPartyName(String partyName) { this.partyName = partyName; }

    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }

    @Override
    public String toString() {
        return "serverID=" + serverID + " serverName=" + serverName + " gameRoleName=" + gameRoleName
                + " gameRoleID=" + gameRoleID + " gameUserLevel=" + gameUserLevel + " vipLevel=" + vipLevel
                + " gameBalance=" + gameBalance + " partyName=" + partyName + " roleCreateTime=" + roleCreateTime;
    }
}
