/*
 * Request body for one page of a garden's alarms: page number, page size and a GardenParaBean
 * filter carrying the garden id.
 */
package com.ixrivo.smartgarden.module.message.bean;

/**
 * 报警分页参数，sent as {"pageBean": {"pageNum", "pageSize", "param": {"objectId"}}}
 */
public class GardenAlertPageBean {
    /**
     * Page numbers in this app's list paging start at 1.
     */
    private int pageNum;
    private int pageSize;
    private GardenParaBean param;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public GardenParaBean getParam() {
        return param;
    }

    public void setParam(GardenParaBean param) {
        this.param = param;
    }
}
