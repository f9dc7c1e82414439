/*
 * Database entity that greenDAO maps to one table row through IconBeanDao.
 */
package com.ixrivo.hmmylib.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 预警图标缓存（表 ICON_BEAN）：imgKey 为参数编码（对应预警的 base_parameter），imgValue 为图标内容。
 * imgKey 唯一，insertOrReplace 同 key 的图标会覆盖旧行。
 */
@Entity
public class IconBean {

    /**
     * A null id on insert lets SQLite assign the next row id, which the DAO then writes back into
     * this field.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * The UNIQUE column constraint means a plain insert of a second row with the same imgKey
     * fails, while insertOrReplace replaces the old row.
     */
    @Unique
    private String imgKey;

    private String imgValue;

    @Keep
    public IconBean(Long id, String imgKey, String imgValue) {
        this.id = id;
        this.imgKey = imgKey;
        this.imgValue = imgValue;
    }

    @Keep
    public IconBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgKey() {
        return this.imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getImgValue() {
        return this.imgValue;
    }

    public void setImgValue(String imgValue) {
        this.imgValue = imgValue;
    }
}
