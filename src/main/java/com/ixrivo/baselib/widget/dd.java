/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrivo.baselib.widget;

public class dd {

}
