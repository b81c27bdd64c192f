/*
 * Checks how BaseObserver routes a response to the callbacks that presenters override. Code 0 goes
 * only to onSuccess. Other codes go to onFail with the server's message, and codes 1 and 2 also
 * make the view show its logout screen first. onError hides loading and shows a timeout toast. The
 * fake view and the observer append to one shared calls list, so each test compares the whole
 * sequence, order included, in a single assertEquals.
 */
package com.dalmelor.xysport.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * How a response reaches the callbacks that the presenters override.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * Filled in call order by both the fake view and the observer. JUnit builds a new instance per
     * test method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final BaseView view = new BaseView() {
        // showLoading records nothing, so no test here checks whether loading was shown.
        @Override
        public void showLoading(String message, boolean cancelable) {
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void showLogoutView() {
            calls.add("showLogoutView");
        }

        @Override
        public void showToast(String message) {
            calls.add("toast " + message);
        }
    };

    private final BaseObserver<BaseResponse<String>> observer = new BaseObserver<BaseResponse<String>>(view) {
        @Override
        protected void onSuccess(BaseResponse<String> response) {
            calls.add("onSuccess " + response.getResult());
        }

        @Override
        protected void onFail(BaseResponse<String> response) {
            // super.onFail is kept so the base failure handling still runs, and only then is the
            // code and message recorded.
            super.onFail(response);
            calls.add("onFail " + response.getCode() + " " + response.getMsg());
        }
    };

    @SuppressWarnings("unchecked")
    private static BaseResponse<String> response(String json) {
        // The JSON is parsed against the raw BaseResponse class, so the generic result is whatever
        // Gson makes of the JSON value: a String for the quoted done. The unchecked conversion is
        // why the warning is suppressed.
        return new Gson().fromJson(json, BaseResponse.class);
    }

    @Test
    public void successGoesToOnSuccessOnly() {
        observer.onNext(response("{\"code\":0,\"msg\":\"ok\",\"result\":\"done\"}"));
        // A single entry means success triggers neither hideLoading nor any toast.
        assertEquals(List.of("onSuccess done"), calls);
    }

    @Test
    public void businessFailureGoesToOnFailWithItsMessage() {
        observer.onNext(response("{\"code\":500,\"msg\":\"今日已签到\"}"));
        // Code 500 is neither success nor a relogin code, so no logout view appears before onFail.
        assertEquals(List.of("onFail 500 今日已签到"), calls);
    }

    @Test
    public void reloginCodesTellTheViewAndStillReachOnFail() {
        observer.onNext(response("{\"code\":1,\"msg\":\"请先登录\"}"));
        observer.onNext(response("{\"code\":2,\"msg\":\"登录已失效\"}"));
        // Each relogin code yields showLogoutView first and then the onFail entry, so a
        // presenter's own failure handling still runs after logout is shown.
        assertEquals(List.of("showLogoutView", "onFail 1 请先登录", "showLogoutView", "onFail 2 登录已失效"), calls);
    }

    @Test
    public void transportErrorEndsLoadingWithTheTimeoutToast() {
        observer.onError(new IOException("connection refused"));
        // The exception's text does not reach the toast, which carries a fixed timeout message.
        assertEquals(List.of("hideLoading", "toast 网络请求超时，请稍后重试"), calls);
    }
}
