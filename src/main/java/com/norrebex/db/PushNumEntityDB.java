/*
 * Names the pushnum table, whose columns after the autoincrement id are all INTEGER, and builds
 * its CREATE, DROP and DELETE statements.
 */
package com.norrebex.db;

public interface PushNumEntityDB extends BaseEntityDB {

	String TABLE_NAME = "pushnum";
	String ID = "_id";
	/**
	 * Hides BaseEntityDB's padded " _user_id "; inside this interface USER_ID means this unpadded
	 * value.
	 */
	String USER_ID = "_user_id";
	String SURVEY_NUM = "_survey_num";
	String MESSAGE_NUM = " _message_num";
	String SHENHE_NUM = "_shenhe_num";
	String YAOQING_NUM = "_yaoqing_num";
	String BANGPAI_NUM = "_bangpai_num";
	String FRIEND_NUM = "_friend_num";
	String PRIREAD = "_priread";
	String ATNUM = "_atnum";
	String COMMENTS = "_comments";

	String CREATE_TABLE = CREATE_SQL + TABLE_NAME + LEFTBRACKETS 
			+ ID + INTEGER + ATUOMATIS + COMMA
			+ USER_ID + INTEGER + COMMA + SURVEY_NUM + INTEGER + COMMA 
			+ MESSAGE_NUM + INTEGER + COMMA+ SHENHE_NUM + INTEGER + COMMA 
			+ YAOQING_NUM + INTEGER + COMMA+ BANGPAI_NUM + INTEGER + COMMA
			+ FRIEND_NUM + INTEGER + COMMA+ PRIREAD + INTEGER + COMMA 
			+ ATNUM + INTEGER + COMMA+ COMMENTS + INTEGER + RIGHTBRACKETS
			+ SEMTCOLON;
	
	String DROP_TABLE = DROP_SQL + TABLE_NAME ;
	/**
	 * Without a WHERE clause it clears every row.
	 */
	String DELETE_TABLE = DELETE_SQL + TABLE_NAME ;
	
	
}
