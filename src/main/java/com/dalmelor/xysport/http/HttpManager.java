/*
 * Builds and holds the app's network stack as one lazily created singleton. Constructing it runs
 * init and then initFile; each assembles an OkHttp client, wraps it in Retrofit with the RxJava 2
 * call adapter and a custom Gson converter, and creates an ApiService against the same server
 * address. Callers fetch the ordinary service, the multipart variant or the RxCache provider
 * through getters, and nothing is rebuilt afterwards, so all requests share those clients. Every
 * request passes through an interceptor that stamps the token, app and device headers at send
 * time.
 */
package com.dalmelor.xysport.http;

import com.blankj.utilcode.util.FileUtils;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.DirConfig;
import com.dalmelor.xysport.http.cache.CacheProviders;
import com.dalmelor.xysport.http.interceptor.CustomerGsonConverterFactory;
import com.dalmelor.xysport.http.interceptor.CustomerGsonConverterFactoryFile;
import com.dalmelor.xysport.http.interceptor.GzipRequestInterceptor;
import com.dalmelor.xysport.utils.MD5Utils;
import com.dalmelor.xysport.utils.SystemUtil;
import com.dalmelor.xysport.utils.XUtils;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description : HttpManager 类，网络请求管理类
 */
public class HttpManager {


    /**
     * Process-wide single instance, created lazily by getInstance; volatile, so a thread that
     * sees it sees it built.
     */
    private static volatile HttpManager sHttpManager;

    /**
     * Built by init with the standard converter and a client without the multipart Content-Type
     * header; returned by getApiService.
     */
    private ApiService mApiService;      //api接口
    /**
     * Assigned only in initFile, which uses the alternate converter and a client that also sends a
     * multipart Content-Type header.
     */
    private ApiService mApiServiceFile;      //api接口
    /**
     * Assigned in both init and initFile over the same cache directory; because initFile runs
     * second, the instance kept is the one it builds.
     */
    private CacheProviders mCacheProviders;   //RXCache缓存


    /**
     * Private so instances come only from getInstance. The constructor runs init and initFile, which
     * build the two Retrofit services and the cache.
     */
    private HttpManager() {
        // Both builders run eagerly, so the first getInstance call pays for creating two OkHttp
        // clients, two Retrofit services and the cache directory.
        init();
        // Runs after init, so its mCacheProviders assignment is the one that remains.
        initFile();
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * constructing a manager. It relies on the field being volatile, so no thread can see a partly
     * built manager.
     */
    public static HttpManager getInstance() {
        if (sHttpManager == null) {
            synchronized (HttpManager.class) {
                if (sHttpManager == null) {
                    sHttpManager = new HttpManager();
                }
            }
        }
        return sHttpManager;
    }

    /**
     * Returns the service built by init. It is never null for a caller, since it is only reachable
     * through the instance and the constructor assigns it.
     */
    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * Returns the service built by initFile.
     */
    public ApiService getApiServiceFile() {
        return mApiServiceFile;
    }

    /**
     * Returns the RxCache proxy for CacheProviders, persisted with Gson under
     * DirConfig.HTTP_CACHE.
     */
    public CacheProviders getCacheProviders() {
        return mCacheProviders;
    }

    /**
     * 初始化
     */
    private void init() {
        //初始化ApiService
        mApiService = new Retrofit.Builder()
                .baseUrl(AppConfig.SERVER_FORMAL_ADDRESS)    //服务器地址
                .addConverterFactory(CustomerGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build()
                .create(ApiService.class);

        //创建缓存目录
        FileUtils.createOrExistsDir(DirConfig.HTTP_CACHE);
        //初始化RXCache
        mCacheProviders = new RxCache.Builder()
                .persistence(new File(DirConfig.HTTP_CACHE), new GsonSpeaker())
                .using(CacheProviders.class);
    }

    /**
     * Repeats init with CustomerGsonConverterFactoryFile and getOkHttpClientFile in place of the
     * standard converter and client. The resulting service exposes the same ApiService methods, so
     * which one a caller picks decides only the encoding and headers.
     */
    private void initFile() {
        //初始化ApiService
        mApiServiceFile = new Retrofit.Builder()
                .baseUrl(AppConfig.SERVER_FORMAL_ADDRESS)    //服务器地址
                .addConverterFactory(CustomerGsonConverterFactoryFile.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClientFile())
                .build()
                .create(ApiService.class);

        //创建缓存目录
        FileUtils.createOrExistsDir(DirConfig.HTTP_CACHE);
        //初始化RXCache
        mCacheProviders = new RxCache.Builder()
                .persistence(new File(DirConfig.HTTP_CACHE), new GsonSpeaker())
                .using(CacheProviders.class);
    }

    /**
     * @Description: 创建 OKHttpClient
     */
    private OkHttpClient getOkHttpClient() {
        // Interceptors run in the order they are added: the gzip interceptor first, then the
        // header lambda, then the logger in debug builds. The lambda runs once per request, so the
        // token, tm and sign values are read fresh for each call rather than fixed when the client
        // is built. The 30-second limits apply separately to connecting, reading and writing.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)  //连接超时
                .readTimeout(30, TimeUnit.SECONDS)     //读取超时
                .writeTimeout(30, TimeUnit.SECONDS)    //写入超时
                .addInterceptor(new GzipRequestInterceptor())
                .retryOnConnectionFailure(true);      //错误重连

        //通用拦截器
        okHttpClientBuilder.addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder()
                .addHeader("Authorization", XUtils.getToken())
                .addHeader("appVersion", "2.3.0")
                .addHeader("appMarket", "4")
                .addHeader("mobileSystem", "Android")
                .addHeader("tm", System.currentTimeMillis() + "")
                .addHeader("sign", MD5Utils.StringToBase64(MD5Utils.StringToBase64(System.currentTimeMillis() + "YOUR_SIGN_SALT")))
                .addHeader("brand", SystemUtil.getDeviceBrand())
                .addHeader("system", SystemUtil.getSystemVersion())
                .addHeader("model", SystemUtil.getSystemModel())
                .build()));

        //日志拦截器
        if (AppConfig.IS_DEBUG) {
            // Added last so it logs the request after the header interceptor has changed it. BODY
            // level prints headers and full bodies, and non-debug builds skip it.
            okHttpClientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        return okHttpClientBuilder.build();
    }

    /**
     * Matches getOkHttpClient step for step except for the extra multipart Content-Type header.
     * Keep the two header lists in step when either one changes.
     */
    private OkHttpClient getOkHttpClientFile() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)  //连接超时
                .readTimeout(30, TimeUnit.SECONDS)     //读取超时
                .writeTimeout(30, TimeUnit.SECONDS)    //写入超时
                .addInterceptor(new GzipRequestInterceptor())
                .retryOnConnectionFailure(true);      //错误重连

        //通用拦截器
        okHttpClientBuilder.addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder()
                .addHeader("Authorization", XUtils.getToken())
                .addHeader("appVersion", "2.3.0")
                .addHeader("appMarket", "4")
                .addHeader("mobileSystem", "Android")
                .addHeader("tm", System.currentTimeMillis() + "")
                .addHeader("sign", MD5Utils.StringToBase64(MD5Utils.StringToBase64(System.currentTimeMillis() + "YOUR_SIGN_SALT")))
                .addHeader("Content-Type", "multipart/form-data")
                .addHeader("brand", SystemUtil.getDeviceBrand())
                .addHeader("system", SystemUtil.getSystemVersion())
                .addHeader("model", SystemUtil.getSystemModel())
                .build()));

        //日志拦截器
        if (AppConfig.IS_DEBUG) {
            okHttpClientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        return okHttpClientBuilder.build();
    }


}
