/*
 * An empty class with no fields, methods or behaviour.
 */
package com.norrebex.db;

public class DBCache {

}
