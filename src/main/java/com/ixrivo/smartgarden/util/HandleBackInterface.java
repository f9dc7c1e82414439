package com.ixrivo.smartgarden.util;

/**
 * Fragment 处理返回键
 */
public interface HandleBackInterface {

    /**
     * @return true 表示已处理，Activity 不再处理返回键
     */
    boolean onBackPressed();
}
