/*
 * Defines the indusheads table: an autoincrement id, integer picture id and type, a blob picture
 * column and an untyped URL column, with create, drop and delete-all statements.
 */
package com.norrebex.db;

public interface PictureEntityDB extends BaseEntityDB {

	String TABLE_NAME = "indusheads";
	String ID = "_id";
	String PICTURE_ID = "_picture_id";
	String PICTURE_TYPE = "_picture_type";
	String PICTURE = " _picture";
	String PICTURE_URL = "_picture_url";

	String CREATE_TABLE = CREATE_SQL + TABLE_NAME + LEFTBRACKETS 
			+ ID + INTEGER + ATUOMATIS + COMMA
			+ PICTURE_ID + INTEGER + COMMA + PICTURE_TYPE + INTEGER + COMMA 
			+ PICTURE + BLOB + COMMA + PICTURE_URL + RIGHTBRACKETS
			+ SEMTCOLON;
	
	String DROP_TABLE = DROP_SQL + TABLE_NAME ;
	String DELETE_TABLE = DELETE_SQL + TABLE_NAME ;
	
	
}
