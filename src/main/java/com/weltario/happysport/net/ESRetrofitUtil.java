package com.weltario.happysport.net;

import android.text.TextUtils;

import com.weltario.happysport.MApp;
import com.weltario.happysport.R;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit set-up of the app's backend calls. Every answer is {"code":0,"msg":"","data":...};
 * code != 0 reaches the caller as {@link APIException}.
 */
public class ESRetrofitUtil {

    /**
     * A server answer with code != 0; message (also getMessage()) is the server's text.
     */
    public static class APIException extends RuntimeException {
        public String message;

        public APIException(String message) {
            super(message);
            this.message = message;
        }
    }

    /**
     * The answer envelope of every call.
     */
    public static class Result<T> {
        public int code;
        public String msg;
        public T data;
    }

    /**
     * The string resource api_base_url, unless System property api.base.url is set.
     */
    public static String baseUrl() {
        String url = System.getProperty("api.base.url");
        return TextUtils.isEmpty(url) ? MApp.getInstance().getString(R.string.api_base_url) : url;
    }

    public static <S> S create(String baseUrl, Interceptor interceptor, Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(interceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Runs the call off the main thread, turns code != 0 into APIException, emits data on the main
     * thread (no data: completes without an item).
     */
    public static <T> ObservableTransformer<Result<T>, T> unwrap() {
        return upstream -> upstream
                .flatMap(result -> result.code != 0 ? Observable.<T>error(new APIException(result.msg))
                        : result.data == null ? Observable.<T>empty() : Observable.just(result.data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
