/*
 * Builds Retrofit service proxies for the user, garden and common endpoints from the shared
 * HttpClient. When the class loads, it registers an interceptor that stamps requests with an
 * auth-code header. The header value is generated from the request's module, which is found by
 * matching its relative path against ServiceUtil's table.
 */
package com.ixrivo.smartgarden.common.http;

import com.ixrivo.hmmylib.network.HttpClient;
import com.ixrivo.smartgarden.common.http.service.CommonService;
import com.ixrivo.smartgarden.common.http.service.GardenService;
import com.ixrivo.smartgarden.common.http.service.ServiceUtil;
import com.ixrivo.smartgarden.common.http.service.UserService;
import com.ixrivo.smartgarden.util.AuthUtil;

import okhttp3.Interceptor;
import okhttp3.Request;

public class HttpUtil {

    static {
        // Runs once, the first time HttpUtil is used, so the interceptor is registered before any
        // api method below returns.
        HttpClient.setInterceptor(getSubHeaderInterceptor());
    }

    private static Interceptor getSubHeaderInterceptor(){
        return chain -> {
            Request originRequest = chain.request();
            Request.Builder builder = originRequest.newBuilder();
            // For example, a request to BASE_URL plus the changePhone path is stripped to that
            // path and matches the MODULE_MY entry, so the code is generated for that module.
            // Unlisted paths yield an empty module.
            builder.header(HttpClient.HEADER_AUTH_CODE, AuthUtil.generateAuthCode(
                    ServiceUtil.getModuleByUrl(
                            originRequest.url().toString().replace(HttpClient.BASE_URL,"")
                    )
            ));

            return chain.proceed(builder.build());
        };
    }

    //用户接口
    public static UserService userApi(){
        return HttpClient.get().create(UserService.class);
    }

    //花园接口
    public static GardenService gardenApi(){
        return HttpClient.get().create(GardenService.class);
    }

    //通用接口
    public static CommonService commonApi(){
        return HttpClient.get().create(CommonService.class);
    }

}
