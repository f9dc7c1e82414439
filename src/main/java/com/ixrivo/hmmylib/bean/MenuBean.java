/*
 * Pairs a menu ID with a menu code. Both are set only in the constructor, and the class has no
 * getters.
 */
package com.ixrivo.hmmylib.bean;

public class MenuBean {
    public MenuBean(int menuId, String menuCode) {
        this.menuId = menuId;
        this.menuCode = menuCode;
    }

    private int menuId;
    private String menuCode;
}
