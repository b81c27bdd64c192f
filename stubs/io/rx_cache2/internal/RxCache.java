/*
 * Stand-in for RxCache (io.rx_cache2), which no registry here serves. It keeps what HttpManager
 * asks of it: a persistence folder and a proxy of the providers interface. The app's
 * CacheProviders declares no provider, so the proxy has nothing to cache.
 */
package io.rx_cache2.internal;

import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.lang.reflect.Proxy;

public final class RxCache {
    private final File cacheDirectory;

    private RxCache(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public <T> T using(Class<T> providers) {
        return providers.cast(Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "RxCache(" + cacheDirectory + ")";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                }));
    }

    public static class Builder {
        /**
         * The jolyglot argument is ignored here; RxCache itself serializes its cached records
         * through it.
         */
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            cacheDirectory.mkdirs();
            return new RxCache(cacheDirectory);
        }
    }
}
