/*
 * Carries the player's role name, role level, zone and party as strings fixed at construction;
 * CreateOrderTask copies all four into the order form as role_name, role_level, zone_name and
 * party_name.
 */
package com.ixbevan.pay.login;

/** 玩家数据，由游戏创建 */
public class IXUserGameData {
	private final String userRoleName;
	private final String userRoleLevel;
	private final String userZoneName;
	private final String userPartyName;

	public IXUserGameData(String roleName, String roleLevel, String zoneName, String partyName) {
		this.userRoleName = roleName;
		this.userRoleLevel = roleLevel;
		this.userZoneName = zoneName;
		this.userPartyName = partyName;
	}

	public String getUserRoleName() {
		return userRoleName;
	}

	public String getUserRoleLevel() {
		return userRoleLevel;
	}

	public String getUserZoneName() {
		return userZoneName;
	}

	public String getUserPartyName() {
		return userPartyName;
	}
}
