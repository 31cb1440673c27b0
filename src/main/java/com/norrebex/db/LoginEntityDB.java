/*
 * Names the columns of the user table and builds its CREATE, DROP and DELETE statements from the
 * padded fragments in BaseEntityDB. Only the id and a handful of count and money columns get the
 * INTEGER fragment; every other column is declared with no type. StateInfoEntityDB names the same
 * table, with the column list cut off after _cityname.
 */
package com.norrebex.db;

public interface LoginEntityDB extends BaseEntityDB {

	String TABLE_NAME = "user";
	String ID = "_id";
	String PLUID = "_pluid";
	String EMAIL = "_email";
	/**
	 * The leading space is only whitespace inside the generated SQL; _username and _user_name are
	 * two different columns.
	 */
	String USERNAME = " _username";
	String PASSWORD = "_password";
	String SEX = "_sex";
	String BIRTHDAY = "_birthday";
	String COUNTRY = "_country";
	String PROVINCE = "_province";
	String CITY = "_city";
	String EDUCATION = "_education";
	String OCCUPATION = "_occupation";
	String INDUSTRY = "_industry";
	String COMPANYSCALE = "_companyscale";
	String ISMRITAL = "_ismrital";
	String PERSONALINCOME = "_personalincome";
	String FAMILYINCOME = "_familyincome";
	String MOBILE = "_mobile";
	String ALIPYACCOUNT = "_alipyaccount";
	String POINTS = "_points";
	String MONEY = "_money";
	String STATUS = "_status";
	String UPDATETIME = "_updatetime";
	String USER_HEAD = "_user_head";
	String IDCARD = "_idcard";
	String NICKNAME = "_nickname";
	String RECIVE = "_recive";
	String LEVEL = "_level";
	String POINTSTOTAL = "_pointstotal";
	String LEVEL2 = "_level2";
	String NICK = "_nick";
	String USER_NAME = "_user_name";
	String FOLLOW_NUM = "_follow_num";
	String FOLLOWME_NUM = "_followme_num";
	String PRIREAD = "_priread";
	String HEAD_URL = "_head_url";
	String FNUMS = "_fnums";
	String FRINUM = "_frinum";
	String EDUNAME = "_eduname";
	String OCCNAME = "_occname";
	String INDNAME = "_indname";
	String COMNAME = "_comname";
	String PINCOMENAME = "_pincomename";
	String FINCOMENAME = "_fincomename";
	String PROVINCENAME = "_provincename";
	String CITYNAME = "_cityname";
	String USERINFO = "_user_info";
	String MEMBERNUMBER = "_membernumber";
	String LEAVEMEMBER = "_leavemember";
	String PERNUM = "_pernum";
	String FRIEND_NUMS = "_friend_nums";
	String FRIEND_NEWNUMS = "_friend_newnums";
	String GROUP_NUMS = "_group_nums";
	/**
	 * Kept in its own _pwd column, apart from _password.
	 */
	String LOGINPWD = "_pwd";

	/**
	 * USER_ID here is the inherited padded " _user_id ", since this interface declares none of its
	 * own. The result starts " CREATE TABLE user ( _id INTEGER  PRIMARY KEY AUTOINCREMENT  ,
	 * _user_id  INTEGER  , _pluid" and ends "_pwd )  ; ". A name added above only becomes a column
	 * once it is also placed here.
	 */
	String CREATE_TABLE = CREATE_SQL + TABLE_NAME + LEFTBRACKETS
			+ ID + INTEGER + ATUOMATIS + COMMA
			+ USER_ID + INTEGER + COMMA + PLUID + COMMA
			+ EMAIL + COMMA + USERNAME + COMMA + PASSWORD
			+ COMMA + SEX + COMMA + BIRTHDAY + COMMA
			+ COUNTRY + COMMA + PROVINCE + COMMA + CITY
			+ COMMA + EDUCATION + COMMA + OCCUPATION
			+ COMMA + INDUSTRY + COMMA + COMPANYSCALE
			+ COMMA + ISMRITAL + COMMA + PERSONALINCOME
			+ COMMA + FAMILYINCOME + COMMA + MOBILE
			+ COMMA + ALIPYACCOUNT + COMMA + POINTS
			+ COMMA + MONEY + INTEGER + COMMA + STATUS
			+ COMMA + UPDATETIME + COMMA + USER_HEAD
			+ COMMA + IDCARD + COMMA + NICKNAME
			+ COMMA + RECIVE + COMMA + LEVEL
			+ COMMA + POINTSTOTAL + INTEGER + COMMA
			+ LEVEL2 + COMMA + NICK + COMMA
			+ USER_NAME + COMMA + FOLLOW_NUM + COMMA
			+ FOLLOWME_NUM + COMMA + PRIREAD + INTEGER
			+ COMMA + HEAD_URL + COMMA + FNUMS + COMMA
			+ FRINUM + COMMA + EDUNAME + COMMA + OCCNAME
			+ COMMA + INDNAME + COMMA + COMNAME
			+ COMMA + PINCOMENAME + COMMA + FINCOMENAME
			+ COMMA + PROVINCENAME + COMMA + CITYNAME 
			+ COMMA + USERINFO + COMMA + MEMBERNUMBER
			+ COMMA + LEAVEMEMBER + INTEGER + COMMA + PERNUM + INTEGER + COMMA + FRIEND_NUMS
			+ INTEGER + COMMA + FRIEND_NEWNUMS + INTEGER + COMMA + GROUP_NUMS
			+ INTEGER + COMMA + LOGINPWD + RIGHTBRACKETS + SEMTCOLON;

	/**
	 * Evaluates to " DROP  TABLE IF EXISTS user", so running it on a database without the table
	 * does nothing.
	 */
	String DROP_TABLE = DROP_SQL + TABLE_NAME;
	/**
	 * Has no WHERE clause, so it removes every row and keeps the table.
	 */
	String DELETE_TABLE = DELETE_SQL + TABLE_NAME;
}
