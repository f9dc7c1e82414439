/*
 * String keys for passing longitude, latitude, address and area code values.
 */
package com.ixrivo.hmmylib.constant;

public interface LocationExtras {

    String LONGITUDE = "longitude";
    String LATITUDE = "latitude";
    String ADDRESS = "address";
    String ADCODE = "adCode";

}
