/*
 * Wraps a response payload that maps each string key to a list of GardenRoleBean records.
 */
package com.ixrivo.hmmylib.bean;

import com.ixrivo.baselib.BaseResult;

import java.util.HashMap;
import java.util.List;

public class AccountResult extends BaseResult {
    private HashMap<String, List<GardenRoleBean>> data;

    public HashMap<String, List<GardenRoleBean>> getData() {
        return data;
    }
}
