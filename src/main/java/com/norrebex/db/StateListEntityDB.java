/*
 * Names the grouplist table's columns and builds its CREATE, DROP and DELETE statements; most
 * columns are INTEGER, while name, head, member and content counts, content and statenumber are
 * untyped.
 */
package com.norrebex.db;

public interface StateListEntityDB extends BaseEntityDB {

	String TABLE_NAME = "grouplist";
	String ID = "_id";
	String GROUPID = "_groupid";
	String GROUPNAME = "_groupname";
	String GROUPHEAD = " _grouphead";
	String MEMBERNUMS = "_membernums";
	String CONTENTNUMS = "_contentnums";
	String CONTENT = "_content";
	String ISREAD = "_isread";
	String ISJOIN = "_isjoin";
	String CREATUID = "_creatuid";
	String TYPES = "_types";
	String STATETYPE = "_statetype";
	String MEMBERLIMIT = "_member_limit";
	String MEMBERTRUE = "_member_true";
	String UPDATETIME = "_updatetime";
	String STATENUMBER = "_statenumber";

	/**
	 * LOGIN_ID comes from BaseEntityDB, so the table gets a _login_id INTEGER column with no
	 * constant declared here.
	 */
	String CREATE_TABLE = CREATE_SQL + TABLE_NAME + LEFTBRACKETS 
			+ ID + INTEGER + ATUOMATIS + COMMA
			+ GROUPID + INTEGER + COMMA + LOGIN_ID + INTEGER + COMMA 
			+ GROUPNAME + COMMA+ GROUPHEAD + COMMA 
			+ MEMBERNUMS + COMMA+ CONTENTNUMS + COMMA 
			+ CONTENT + COMMA+ ISREAD + INTEGER + COMMA 
			+ ISJOIN + INTEGER + COMMA+ CREATUID + INTEGER + COMMA
			+ TYPES + INTEGER + COMMA+ STATETYPE + INTEGER + COMMA 
			+ MEMBERLIMIT + INTEGER + COMMA+ MEMBERTRUE + INTEGER + COMMA 
			+ UPDATETIME+ INTEGER+COMMA+STATENUMBER+RIGHTBRACKETS
			+ SEMTCOLON;
	
	String DROP_TABLE = DROP_SQL + TABLE_NAME ;
	/**
	 * No WHERE clause: every row is removed.
	 */
	String DELETE_TABLE = DELETE_SQL + TABLE_NAME ;
}
