/*
 * One row of a settings-style list, built either as an image row (title plus image address) or as
 * a text row (icon id, title, value text). Fields the chosen constructor does not set stay null or
 * 0. The setters let a row's right-hand value change after creation.
 */
package com.ixrivo.smartgarden.module.my.login.bean;

/**
 * 列表中的一行：标题，右侧的文字（anotherTitleStr）或图片地址（imagAddStr）
 */
public class ToolModel {

    /**
     * 标题左侧的图标资源，0 为不显示
     */
    private int imgId;
    private String titleStr;
    private String anotherTitleStr;
    private String imagAddStr;

    /**
     * 右侧显示图片的一行，imagAddStr 为空时只显示箭头
     */
    public ToolModel(String titleStr, String imagAddStr) {
        // anotherTitleStr stays null here, so SettingAdapter hides the value text for this row.
        this.titleStr = titleStr;
        this.imagAddStr = imagAddStr;
    }

    /**
     * 右侧显示文字的一行
     */
    public ToolModel(int imgId, String titleStr, String anotherTitleStr) {
        this.imgId = imgId;
        this.titleStr = titleStr;
        this.anotherTitleStr = anotherTitleStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getAnotherTitleStr() {
        return anotherTitleStr;
    }

    public void setAnotherTitleStr(String anotherTitleStr) {
        this.anotherTitleStr = anotherTitleStr;
    }

    public String getImagAddStr() {
        return imagAddStr;
    }

    public void setImagAddStr(String imagAddStr) {
        this.imagAddStr = imagAddStr;
    }
}
