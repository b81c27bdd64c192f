package com.dalmelor.xysport.http.interceptor;

/**
 * The converter of HttpManager's second (multipart) service; it reads and writes like the first.
 */
public class CustomerGsonConverterFactory1 extends CustomerGsonConverterFactory {
    public static CustomerGsonConverterFactory1 create() {
        return new CustomerGsonConverterFactory1();
    }
}
