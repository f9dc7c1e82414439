/*
 * Read-only menu entry holding IDs, a name, a parent link, a value, an expression, a URL, a type,
 * a status, a project and a role. Each field is exposed only through a getter.
 */
package com.ixrivo.hmmylib.bean;

public class MenuResult {


    private String menuId;
    private String menuName;
    /**
     * Has the same String type as menuId, so a child entry is matched to its parent by equals on
     * these two fields.
     */
    private String parentMenuId;
    private String menuValue;
    private String expression;
    private String menuUrl;
    /**
     * menuType, menuStatus and roleId are Integer rather than int, so they are null when absent,
     * and unboxing one without a check throws NullPointerException.
     */
    private Integer menuType;
    private Integer menuStatus;
    private String projectId;
    private Integer roleId;


    public Integer getRoleId() {
        return roleId;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getParentMenuId() {
        return parentMenuId;
    }

    public String getMenuValue() {
        return menuValue;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public Integer getMenuType() {
        return menuType;
    }

    public Integer getMenuStatus() {
        return menuStatus;
    }

    public String getExpression() {
        return expression;
    }

    public String getProjectId() {
        return projectId;
    }
}
