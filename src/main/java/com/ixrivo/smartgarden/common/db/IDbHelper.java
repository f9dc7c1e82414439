/*
 * Empty interface; DbHelperImpl implements it without any methods being required.
 */
package com.ixrivo.smartgarden.common.db;

public interface IDbHelper {

}
