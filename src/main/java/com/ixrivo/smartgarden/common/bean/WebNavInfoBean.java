/*
 * Navigation-bar settings that a web page sends to the native page: title, back-button visibility
 * and an optional right-hand button.
 */
package com.ixrivo.smartgarden.common.bean;

import java.util.List;

/**
 * 网页设置的导航栏信息：标题、是否隐藏返回（1 隐藏）、右侧按钮
 */
public class WebNavInfoBean {
    private String navBarTitle;
    /**
     * An int flag rather than a boolean: 1 hides the back button, and any other value leaves it
     * shown.
     */
    private int isHiddenBack;
    private NavBarRightCodeBean navBarRightCode;

    public String getNavBarTitle() {
        return navBarTitle;
    }

    public int getIsHiddenBack() {
        return isHiddenBack;
    }

    public NavBarRightCodeBean getNavBarRightCode() {
        return navBarRightCode;
    }

    /**
     * 导航栏右侧按钮：功能码、名称，childFunc 不为空时点击弹出菜单
     */
    public static class NavBarRightCodeBean {
        private String funCode;
        private String funName;
        /**
         * Uses the same type as its parent, so each menu entry carries its own function code, name
         * and possibly further children.
         */
        private List<NavBarRightCodeBean> childFunc;

        public String getFunCode() {
            return funCode;
        }

        public String getFunName() {
            return funName;
        }

        public List<NavBarRightCodeBean> getChildFunc() {
            return childFunc;
        }
    }
}
