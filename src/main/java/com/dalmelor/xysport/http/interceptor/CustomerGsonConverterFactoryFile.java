package com.dalmelor.xysport.http.interceptor;

/**
 * The converter of HttpManager's second (multipart) service; it reads and writes like the first.
 */
public class CustomerGsonConverterFactoryFile extends CustomerGsonConverterFactory {
    /**
     * Builds a fresh converter factory on every call.
     */
    public static CustomerGsonConverterFactoryFile create() {
        return new CustomerGsonConverterFactoryFile();
    }
}
