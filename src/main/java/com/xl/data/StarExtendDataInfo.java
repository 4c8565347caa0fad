/*
 * A plain holder of role and player details with public mutable fields, plus four string constants
 * whose values equal their own names.
 */
package com.xl.data;

public class StarExtendDataInfo {
	public static final String Type_EnterGame = "Type_EnterGame";
	public static final String Type_CreateRole = "Type_CreateRole";
	public static final String Type_LvUp = "Type_LvUp";
	public static final String Type_Quit = "Type_Quit";
	
	public int power;
	public String sparName;
	public int partyroleid;
	public String partyrolename;
	public int professionid;
	public String friendlist;
	//额外信息
	public String userServerId;
	public String userServerName;
	public String userName;
	public String userLv;
	
	//时间戳
	public String userCreateT;
	
	//扩展信息
	public String type;
	public String userId;
	public String userSpar;
	public String profession;
	public String gender;
	
	/**
	 * Unlike most ids here this is an int, so an unset party id reads as 0 instead of null.
	 */
	public int    userPartyId;
	public String userPartyName;
	
	public String userVipLv;
}
