// Stands in for the Baidu location SDK (com.baidu.location.Address), which no registry here
// serves.
package com.baidu.location;

/**
 * 定位结果的地址：省、市、区县。Fields stay null when no address was asked for or found.
 */
public class Address {
    public final String province;
    public final String city;
    public final String district;

    Address(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
