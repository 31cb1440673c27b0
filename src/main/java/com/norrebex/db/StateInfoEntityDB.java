/*
 * Declares a second column set for the same user table and builds CREATE, DROP and DELETE
 * statements from it. Its names and values repeat LoginEntityDB's from _id through _cityname, and
 * its CREATE statement gives INTEGER to the same columns in the same order, but stops at
 * _cityname.
 */
package com.norrebex.db;

public interface StateInfoEntityDB extends BaseEntityDB {

	/**
	 * Same table name as LoginEntityDB, so both DROP_TABLE constants drop, and both DELETE_TABLE
	 * constants empty, one and the same table.
	 */
	String TABLE_NAME = "user";
	String ID = "_id";
	String PLUID = "_pluid";
	String EMAIL = "_email";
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

	/**
	 * USER_ID is the inherited padded " _user_id " field. Neither this statement nor
	 * LoginEntityDB's adds IF NOT EXISTS, so whichever runs second on one database meets an
	 * existing table.
	 */
	String CREATE_TABLE = CREATE_SQL + TABLE_NAME + LEFTBRACKETS 
			+ ID + INTEGER + ATUOMATIS + COMMA
			+ USER_ID + INTEGER + COMMA + PLUID + COMMA 
			+ EMAIL + COMMA+ USERNAME + COMMA 
			+ PASSWORD + COMMA+ SEX + COMMA 
			+ BIRTHDAY + COMMA+ COUNTRY + COMMA
			+ PROVINCE + COMMA+ CITY + COMMA 
			+ EDUCATION + COMMA+ OCCUPATION + COMMA 
			+ INDUSTRY + COMMA+ COMPANYSCALE + COMMA 
			+ ISMRITAL + COMMA+ PERSONALINCOME + COMMA
			+ FAMILYINCOME + COMMA+ MOBILE + COMMA 
			+ ALIPYACCOUNT + COMMA+ POINTS + COMMA 
			+ MONEY + INTEGER+ COMMA + STATUS + COMMA
			+ UPDATETIME + COMMA+ USER_HEAD + COMMA 
			+ IDCARD + COMMA+ NICKNAME + COMMA 
			+ RECIVE + COMMA+ LEVEL + COMMA
			+ POINTSTOTAL + INTEGER+ COMMA + LEVEL2 + COMMA 
			+ NICK + COMMA+ USER_NAME + COMMA 
			+ FOLLOW_NUM + COMMA+ FOLLOWME_NUM + COMMA
			+ PRIREAD + INTEGER+ COMMA + HEAD_URL + COMMA 
			+ FNUMS + COMMA+ FRINUM + COMMA 
			+ EDUNAME + COMMA+ OCCNAME + COMMA 
			+ INDNAME + COMMA+ COMNAME
			+ COMMA + PINCOMENAME + COMMA+ FINCOMENAME 
			+ COMMA + PROVINCENAME + COMMA+ CITYNAME + RIGHTBRACKETS
			+ SEMTCOLON;
	
	/**
	 * Evaluates to " DROP  TABLE IF EXISTS user".
	 */
	String DROP_TABLE = DROP_SQL + TABLE_NAME ;
	String DELETE_TABLE = DELETE_SQL + TABLE_NAME ;
}
