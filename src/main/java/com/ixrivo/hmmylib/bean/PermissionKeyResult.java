/*
 * Response whose data is a list of PermissionKey groups, each holding account entries.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.List;

public class PermissionKeyResult extends BaseResult {

    private List<PermissionKey> data;

    public List<PermissionKey> getData() {
        return data;
    }
}
