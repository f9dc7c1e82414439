/*
 * Builds and caches the single Retrofit instance used for all API calls, with a base address
 * chosen once in the static block. get() builds it on first use; setInterceptor() drops the cached
 * instance so the next get() rebuilds it with the new interceptor.
 */
package com.ixrivo.hmmylib.network;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：共用一个 Retrofit（OkHttp + Gson + RxJava2）。
 * 每个请求都带上当前用户的 token 头（未登录时不带）。
 */
public class HttpClient {

    /**
     * 接口地址前缀（以 / 结尾）。随 Constants.DEBUG 在类加载时选定：1 为正式环境，其余为测试环境；
     * 设置了 JVM 系统属性 smartgarden.baseUrl 时以它为准（本机运行和测试用）。
     */
    public static String BASE_URL;

    /**
     * token 请求头
     */
    public static final String HEADER_TOKEN = "token";
    /**
     * 权限认证码请求头
     */
    public static final String HEADER_AUTH_CODE = "authCode";

    /**
     * If this system property is set and not empty, its value replaces the chosen address.
     */
    private static final String KEY_BASE_URL = "smartgarden.baseUrl";
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static final int TIME_OUT = 15;

    private static Interceptor interceptor;
    private static Retrofit retrofit;

    static {
        // Runs once at class load, so changing Constants.DEBUG later does not change BASE_URL.
        if (Constants.DEBUG == 1) {//正式环境
            BASE_URL = "https://plantweb.example/";
        } else {//测试环境
            BASE_URL = "http://staging.plantweb.example/";
        }
        String baseUrl = System.getProperty(KEY_BASE_URL);
        if (StringUtil.isNotEmpty(baseUrl)) {
            BASE_URL = baseUrl;
        }
        HLog.d("HttpClient BASE_URL-->>" + BASE_URL);
    }

    /**
     * 设置业务方的拦截器（在 token 拦截器之前执行）。之后的 get() 用新的拦截器重新创建 Retrofit。
     */
    public static synchronized void setInterceptor(Interceptor interceptor) {
        HttpClient.interceptor = interceptor;
        // Clearing the cache is what makes the new interceptor take effect; Retrofit objects
        // already returned keep the old client.
        retrofit = null;
    }

    /**
     * synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized Retrofit get() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            // OkHttp runs application interceptors in the order they were added, so the caller's
            // interceptor sees the request before the token header is added.
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            // Added on every build, so each rebuilt client still attaches the token.
            builder.addInterceptor(new TokenInterceptor());
            // BASE_URL is read only here, so changing it after the first get() has no effect until
            // the cache is cleared; Retrofit rejects a base URL without a trailing slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 给请求加上当前用户的 token
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The token is read for each request, so login and logout take effect without
            // rebuilding the client.
            String token = UserInfo.get().getToken();
            if (StringUtil.isEmpty(token)) {
                return chain.proceed(request);
            }
            // header() replaces any existing token header instead of adding a second one.
            return chain.proceed(request.newBuilder().header(HEADER_TOKEN, token).build());
        }
    }
}
