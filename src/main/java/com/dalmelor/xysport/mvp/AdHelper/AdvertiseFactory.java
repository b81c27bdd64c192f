/*
 * Supplies one Advertise implementation for each ad source name.
 */
package com.dalmelor.xysport.mvp.AdHelper;

public interface AdvertiseFactory {
    Advertise getAdvertiseBai();
    Advertise getAdvertiseKuai();
    Advertise getAdvertiseYou();
    Advertise getAdvertiseChuan();
}
