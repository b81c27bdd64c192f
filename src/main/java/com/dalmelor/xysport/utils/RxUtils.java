package com.dalmelor.xysport.utils;

import com.dalmelor.xysport.base.BaseView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared transformer of every request: the call runs on the io scheduler and its answer arrives
 * on the main thread, where the views are touched.
 */
public class RxUtils {
    public static <T> ObservableTransformer<T, T> rxBaseHelper(BaseView view) {
        // Apply with compose before subscribe, so the scheduler switch covers the whole chain
        // above.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
