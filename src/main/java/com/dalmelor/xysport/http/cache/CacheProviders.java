/*
 * Declares an interface that has no methods, constants or nested types.
 */
package com.dalmelor.xysport.http.cache;

public interface CacheProviders {


}
