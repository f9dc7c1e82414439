/*
 * Describes one change to a web page's navigation bar, selected by changeType. The String
 * constructor handles type 1 (title), type 3 (right-side code parsed from JSON) and type 4 (full
 * bar info parsed from JSON). The int constructor handles types 2, 5 and 6 and turns any nonzero
 * value into hidden. Fields that a type does not set stay null or false, so a reader switches on
 * getChangeType before reading the payload.
 */
package com.ixrivo.smartgarden.common.event;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.smartgarden.common.bean.WebNavInfoBean;

public class OnChangeWebNavBarEvent {
    //1 修改标题 2修改隐藏或者显示的返回 3修改右侧code 4给一个bean类数据 5隐藏或显示整个Nav 6隐藏或显示右侧
    private int changeType;
    private String navBarTit;
    private String rightCode;
    private boolean isHiddenNavBar;
    private boolean isHiddenBack;
    private WebNavInfoBean bean;
    private boolean isHiddenRight;//true为改变了，更改为隐藏，false为改变了，更改为显示
    private WebNavInfoBean.NavBarRightCodeBean navBarRightCode;

    public OnChangeWebNavBarEvent(int type, String data) {
        this.changeType = type;
        // A type outside the handled cases stores only changeType and leaves every payload field
        // empty.
        switch (changeType) {
            case 1:
                this.navBarTit = data;
                break;
            case 3:
                // Parsed by GsonUtils into the nested right-code bean; the plain rightCode string
                // is set only through its setter.
                navBarRightCode = GsonUtils.convertObj(data, WebNavInfoBean.NavBarRightCodeBean.class);
                break;
            case 4:
                bean = GsonUtils.convertObj(data, WebNavInfoBean.class);
                break;
        }
    }

    //非0为隐藏
    public OnChangeWebNavBarEvent(int type, int data) {
        this.changeType = type;
        switch (changeType) {
            case 2:
                // Example: new OnChangeWebNavBarEvent(2, 1) gives isHiddenBack true, and (2, 0)
                // gives false.
                this.isHiddenBack = data != 0;
                break;
            case 5:
                this.isHiddenNavBar = data != 0;
                break;
            case 6:
                this.isHiddenRight = data != 0;
                break;
        }

    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    /**
     * The primitive is boxed on return, so this getter never returns null.
     */
    public Boolean getHiddenNavBar() {
        return isHiddenNavBar;
    }

    /**
     * Unboxes the argument, so passing null throws a NullPointerException.
     */
    public void setHiddenNavBar(Boolean hiddenNavBar) {
        isHiddenNavBar = hiddenNavBar;
    }

    public String getNavBarTit() {
        return navBarTit;
    }

    public void setNavBarTit(String navBarTit) {
        this.navBarTit = navBarTit;
    }

    public Boolean getHiddenBack() {
        return isHiddenBack;
    }

    public void setHiddenBack(Boolean hiddenBack) {
        isHiddenBack = hiddenBack;
    }

    public String getRightCode() {
        return rightCode;
    }

    public void setRightCode(String rightCode) {
        this.rightCode = rightCode;
    }

    public WebNavInfoBean getBean() {
        return bean;
    }

    public void setBean(WebNavInfoBean bean) {
        this.bean = bean;
    }

    public WebNavInfoBean.NavBarRightCodeBean getNavBarRightCode() {
        return navBarRightCode;
    }

    public void setNavBarRightCode(WebNavInfoBean.NavBarRightCodeBean navBarRightCode) {
        this.navBarRightCode = navBarRightCode;
    }

    public boolean getIsHiddenRight() {
        return isHiddenRight;
    }

    public void setIsHiddenRight(boolean hiddenRight) {
        isHiddenRight = hiddenRight;
    }
}
