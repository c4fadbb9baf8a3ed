/*
 * Declares an empty class with no fields, methods or request mapping.
 */
package com.lc.longjianyunshang.conn;

public class PostREntPost {
}
