// Stand-in for the stats SDK (an analytics service): the game info sent with events.
package com.ixbevan.stat.info;

public class StatGameInfo {
	public static StatGameInfo instance;

	public String roleName;
	public String roleLevel;
	public String zoneName;
	public String partyName;
}
