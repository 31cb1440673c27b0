/*
 * Holds SQL keyword fragments and shared column names that the table interfaces concatenate into
 * their statements.
 */
package com.norrebex.db;

public interface BaseEntityDB {

	char str = '"';

	String INTEGER = " INTEGER ";
	String BLOB = " blob ";
	String LEFTBRACKETS = " ( ";
	String RIGHTBRACKETS = " ) ";
	String CREATE_SQL = " CREATE TABLE ";
	String DROP_SQL = " DROP  TABLE IF EXISTS ";
	String DELETE_SQL = " DELETE FROM ";
	String SEMTCOLON = " ; ";
	String COMMA = " , ";
	/**
	 * Each fragment carries its own spaces, so plain concatenation keeps SQL tokens apart.
	 */
	String ATUOMATIS = " PRIMARY KEY AUTOINCREMENT ";

	String _ID = " _id ";
	String USER_ID = " _user_id ";
	String LOGIN_ID = " _login_id ";

}
