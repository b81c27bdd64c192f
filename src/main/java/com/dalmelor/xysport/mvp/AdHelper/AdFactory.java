/*
 * Implements AdvertiseFactory by creating a new, unconfigured Advertise on every call; the caller
 * still sets its listener and calls loadAd.
 */
package com.dalmelor.xysport.mvp.AdHelper;

public class AdFactory implements AdvertiseFactory {
    @Override
    public Advertise getAdvertiseChuan() {
        return new AdChuan();
    }

    @Override
    public Advertise getAdvertiseYou() {
        return new AdYou();
    }

    @Override
    public Advertise getAdvertiseKuai() {
        return new AdKuai();
    }

    @Override
    public Advertise getAdvertiseBai() {
        return new AdBai();
    }


}
