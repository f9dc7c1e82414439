// Stands in for the Baidu location SDK (com.baidu.location.BDAbstractLocationListener), which no
// registry here serves.
package com.baidu.location;

/**
 * 定位结果回调，called on the main thread.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
