/*
 * Each public method packs its arguments with params, sends them through the Retrofit service from
 * api(), and composes ESRetrofitUtil.unwrap, so callers get the data item or an error. The
 * service's OkHttp client runs crypt on every request: it passes api/init through unchanged, and
 * for any other path it swaps the JSON body for encrypted text, adds the keyId and token headers,
 * and turns an encrypted answer back into JSON before Gson parses it. Key and token are read for
 * each request, not when the service is built. The singleton's only mutable state is the cached
 * service and the base URL it was built for.
 */
package com.weltario.happysport.net;

import android.text.TextUtils;
import android.util.Base64;

import com.weltario.happysport.MApp;
import com.weltario.happysport.common.UserDataCacheManager;
import com.weltario.happysport.entity.MedalItem;
import com.weltario.happysport.entity.Rewardinfo;
import com.weltario.happysport.entity.StepRankingItem;
import com.weltario.happysport.entity.TodayStepInfo;
import com.weltario.happysport.entity.UserInfo;
import com.weltario.happysport.entity.UserMemberInfo;
import com.weltario.happysport.entity.UserMoney;
import com.weltario.happysport.entity.UserNewMemberInfo;
import com.weltario.happysport.entity.fitness.FitnessCourseItem;
import com.weltario.happysport.entity.huxi.Huxi;
import com.weltario.happysport.entity.huxi.HuxiDayRecord;
import com.weltario.happysport.entity.zhaocha.UserQuestionInfo;
import com.weltario.happysport.entity.zhaocha.UserZhaoChaInfo;
import com.weltario.happysport.entity.zhaocha.ZhaoChaRankInfo;
import com.weltario.happysport.net.req.QuestionCheckpointRequest;
import com.weltario.happysport.net.resp.InitResp;
import com.weltario.happysport.net.resp.LoginResp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's backend calls. Each returns an Observable that delivers on the main thread; a server
 * error arrives as ESRetrofitUtil.APIException. init() is plain; every other request and answer
 * body is AES-encrypted (AES/ECB/PKCS5Padding, Base64) with MApp.getAeskey(), whose keyId (the
 * first 16 hex digits of its SHA-256) names it to the server, and carries the user's token once
 * logged in.
 */
public class EnpcryptionRetrofitWrapper {
    /**
     * Used for the key bytes, the request text and the decrypted answers; the key's UTF-8 length
     * sets the AES key size, and only 16, 24 or 32 bytes pass Cipher.init.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * The one instance, so its api and apiUrl are shared by all callers.
     */
    private static final EnpcryptionRetrofitWrapper INSTANCE = new EnpcryptionRetrofitWrapper();

    public static EnpcryptionRetrofitWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Every endpoint is a POST whose Gson-serialised body passes through crypt and whose answer is
     * parsed as the Result envelope; the paths are relative to the base URL.
     */
    interface Api {
        @POST("api/init")
        Observable<ESRetrofitUtil.Result<InitResp>> init(@Body Map<String, Object> body);

        @POST("api/getMemberInfo")
        Observable<ESRetrofitUtil.Result<UserMemberInfo>> getMemberInfo(@Body Map<String, Object> body);

        @POST("api/getUserQuestionInfo")
        Observable<ESRetrofitUtil.Result<UserQuestionInfo>> getUserQuestionInfo(@Body Map<String, Object> body);

        @POST("api/getRewardTotalMoney")
        Observable<ESRetrofitUtil.Result<UserMoney>> getRewardTotalMoney(@Body Map<String, Object> body);

        @POST("api/createRewardRecordMore")
        Observable<ESRetrofitUtil.Result<Rewardinfo>> createRewardRecordMore(@Body Map<String, Object> body);

        @POST("api/getRewardRecordDetail")
        Observable<ESRetrofitUtil.Result<Rewardinfo>> getRewardRecordDetail(@Body Map<String, Object> body);

        @POST("api/getFitnessCourseDetail")
        Observable<ESRetrofitUtil.Result<FitnessCourseItem>> getFitnessCourseDetail(@Body Map<String, Object> body);

        @POST("api/participateFitnessCourse")
        Observable<ESRetrofitUtil.Result<Object>> participateFitnessCourse(@Body Map<String, Object> body);

        @POST("api/updateDailyGoal")
        Observable<ESRetrofitUtil.Result<UserInfo>> updateDailyGoal(@Body Map<String, Object> body);

        @POST("api/getTodayStepInfo")
        Observable<ESRetrofitUtil.Result<TodayStepInfo>> getTodayStepInfo(@Body Map<String, Object> body);

        @POST("api/updateTodayStep")
        Observable<ESRetrofitUtil.Result<TodayStepInfo>> updateTodayStep(@Body Map<String, Object> body);

        @POST("api/checkNSportMedal")
        Observable<ESRetrofitUtil.Result<MedalItem>> checkNSportMedal(@Body Map<String, Object> body);

        @POST("api/getUserInfo")
        Observable<ESRetrofitUtil.Result<UserInfo>> getUserInfo(@Body Map<String, Object> body);

        @POST("api/getMineReceivedMedal")
        Observable<ESRetrofitUtil.Result<ArrayList<MedalItem>>> getMineReceivedMedal(@Body Map<String, Object> body);

        @POST("api/getHuXiCourseList")
        Observable<ESRetrofitUtil.Result<ArrayList<Huxi>>> getHuXiCourseList(@Body Map<String, Object> body);

        @POST("api/getZhaoChaInfo")
        Observable<ESRetrofitUtil.Result<UserZhaoChaInfo>> getZhaoChaInfo(@Body QuestionCheckpointRequest body);

        @POST("api/postQuestionCheckPoint")
        Observable<ESRetrofitUtil.Result<UserQuestionInfo>> postQuestionCheckPoint(@Body Map<String, Object> body);

        @POST("api/postQuestionTip")
        Observable<ESRetrofitUtil.Result<UserQuestionInfo>> postQuestionTip(@Body Map<String, Object> body);

        @POST("api/postQuestionAnswer")
        Observable<ESRetrofitUtil.Result<UserQuestionInfo>> postQuestionAnswer(@Body Map<String, Object> body);

        @POST("api/getStepRanking")
        Observable<ESRetrofitUtil.Result<ArrayList<StepRankingItem>>> getStepRanking(@Body Map<String, Object> body);

        @POST("api/uploadEvent")
        Observable<ESRetrofitUtil.Result<Object>> uploadEvent(@Body Map<String, Object> body);

        @POST("api/addHuXiRecord")
        Observable<ESRetrofitUtil.Result<Object>> addHuXiRecord(@Body Map<String, Object> body);

        @POST("api/getHuXiDayRecord")
        Observable<ESRetrofitUtil.Result<ArrayList<HuxiDayRecord>>> getHuXiDayRecord(@Body Map<String, Object> body);

        @POST("api/getAllMedal")
        Observable<ESRetrofitUtil.Result<ArrayList<MedalItem>>> getAllMedal(@Body Map<String, Object> body);

        @POST("api/getZhaoChaRanking")
        Observable<ESRetrofitUtil.Result<ArrayList<ZhaoChaRankInfo>>> getZhaoChaRanking(@Body Map<String, Object> body);

        @POST("api/login")
        Observable<ESRetrofitUtil.Result<LoginResp>> login(@Body Map<String, Object> body);

        @POST("api/wxLogin")
        Observable<ESRetrofitUtil.Result<LoginResp>> wxLogin(@Body Map<String, Object> body);

        @POST("api/feedback")
        Observable<ESRetrofitUtil.Result<Object>> feedback(@Body Map<String, Object> body);

        @POST("api/updateCity")
        Observable<ESRetrofitUtil.Result<UserInfo>> updateCity(@Body Map<String, Object> body);
    }

    /**
     * The cached service and the URL it was built for; both are read and written only inside the
     * synchronized api().
     */
    private Api api;
    private String apiUrl;

    /** The service for the current base URL (tests may point api.base.url elsewhere). */
    private synchronized Api api() {
        // The base URL is read on every call, so a changed api.base.url property takes effect on
        // the next request, while an unchanged URL reuses the cached service.
        String url = ESRetrofitUtil.baseUrl();
        if (api == null || !url.equals(apiUrl)) {
            // crypt is the client's only interceptor, so every call of this service passes through
            // it.
            api = ESRetrofitUtil.create(url, this::crypt, Api.class);
            apiUrl = url;
        }
        return api;
    }

    /** Encrypts the request body and decrypts the answer; init and plain refusals pass as they are. */
    private Response crypt(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Matching only the end of the path lets a base URL that has its own path prefix still
        // reach api/init unencrypted.
        if (request.url().encodedPath().endsWith("/api/init")) {
            return chain.proceed(request);
        }
        // The key is fetched per request, so a new key from getAeskey is used from the next
        // request on.
        String key = MApp.getInstance().getAeskey();
        Buffer plain = new Buffer();
        // A request without a body is encrypted as an empty string, which PKCS5 padding still
        // turns into one 16-byte block (24 Base64 characters).
        if (request.body() != null) {
            request.body().writeTo(plain);
        }
        try {
            // header() replaces any keyId already set, and post() swaps the body for the Base64
            // text; readUtf8 drains the buffer, so plain can be read only once.
            Request.Builder builder = request.newBuilder()
                    .header("keyId", keyId(key))
                    .post(RequestBody.create(MediaType.parse("text/plain"), encrypt(plain.readUtf8(), key)));
            // A null or empty token leaves the header out.
            String token = UserDataCacheManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            Response response = chain.proceed(builder.build());
            // string() reads and closes the answer body, which is why a new body must be built
            // below.
            String text = response.body().string();
            // Text starting with "{" is taken as plain JSON, such as a server refusal, and kept;
            // anything else is decoded from Base64 and decrypted.
            if (!text.startsWith("{")) {
                text = decrypt(text, key);
            }
            // The rebuilt answer keeps the original status and headers and carries the JSON text
            // for the Gson converter.
            return response.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"), text)).build();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    private static String keyId(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        StringBuilder sb = new StringBuilder();
        // Eight of the 32 digest bytes give 16 hex digits. %02x prints a Byte as unsigned, so a
        // byte of -13 gives "f3" and a byte of 10 gives "0a".
        for (int i = 0; i < 8; i++) {
            sb.append(String.format("%02x", hash[i]));
        }
        return sb.toString();
    }

    private static String encrypt(String plain, String key) throws GeneralSecurityException {
        // NO_WRAP keeps the Base64 text on one line, with no line breaks in the body.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    private static String decrypt(String text, String key) throws GeneralSecurityException {
        // DEFAULT decoding accepts line breaks in the answer text; characters outside Base64 throw
        // IllegalArgumentException.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)), UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // ECB uses no IV, so the key alone is enough to decrypt. PKCS5 pads to whole 16-byte
        // blocks: e.g. 20 bytes of JSON become 32 bytes of ciphertext and 44 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A new Cipher is built for each call, so concurrent requests never share one Cipher's
        // state.
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        return cipher;
    }

    /**
     * Takes alternating names and values: e.g. params("money", 5.0, "payType", 1) gives
     * {money=5.0, payType=1}. An odd count throws ArrayIndexOutOfBoundsException and a non-String
     * name throws ClassCastException. A repeated name keeps its last value, and no arguments give
     * an empty map, sent as {}.
     */
    private static Map<String, Object> params(Object... nameValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    public Observable<InitResp> init() {
        // Goes out unencrypted because crypt passes api/init through.
        return api().init(params()).compose(ESRetrofitUtil.<InitResp>unwrap());
    }

    /** Emits UserMemberInfo objects (with expireTime). */
    public Observable<UserNewMemberInfo> getMemberInfo() {
        // Gson builds the item from the interface's UserMemberInfo type; cast only checks and
        // retypes each item, it converts nothing.
        return api().getMemberInfo(params()).compose(ESRetrofitUtil.<UserMemberInfo>unwrap()).cast(UserNewMemberInfo.class);
    }

    public Observable<UserQuestionInfo> getUserQuestionInfo() {
        return api().getUserQuestionInfo(params()).compose(ESRetrofitUtil.<UserQuestionInfo>unwrap());
    }

    /** money: the total the user has paid. */
    public Observable<UserMoney> getRewardTotalMoney() {
        return api().getRewardTotalMoney(params()).compose(ESRetrofitUtil.<UserMoney>unwrap());
    }

    /** A new order; payType 1 Alipay (payinfo), 2 WeChat (wxpayinfo). */
    public Observable<Rewardinfo> createRewardRecordMore(Double money, Integer payType) {
        // The arguments are boxed, so a null money or payType goes into the map as a null value.
        return api().createRewardRecordMore(params("money", money, "payType", payType)).compose(ESRetrofitUtil.<Rewardinfo>unwrap());
    }

    /** The order check: fails with APIException while the order is unpaid. */
    public Observable<Rewardinfo> getRewardRecordDetail(String orderId, int payType) {
        return api().getRewardRecordDetail(params("orderId", orderId, "payType", payType)).compose(ESRetrofitUtil.<Rewardinfo>unwrap());
    }

    public Observable<FitnessCourseItem> getFitnessCourseDetail(Long courseId) {
        return api().getFitnessCourseDetail(params("courseId", courseId)).compose(ESRetrofitUtil.<FitnessCourseItem>unwrap());
    }

    public Observable<Object> participateFitnessCourse(Long courseId) {
        return api().participateFitnessCourse(params("courseId", courseId)).compose(ESRetrofitUtil.<Object>unwrap());
    }

    public Observable<UserInfo> updateDailyGoal(String targetStep) {
        return api().updateDailyGoal(params("targetStep", targetStep)).compose(ESRetrofitUtil.<UserInfo>unwrap());
    }

    public Observable<TodayStepInfo> getTodayStepInfo() {
        return api().getTodayStepInfo(params()).compose(ESRetrofitUtil.<TodayStepInfo>unwrap());
    }

    public Observable<TodayStepInfo> updateTodayStep(String steps) {
        return api().updateTodayStep(params("steps", steps)).compose(ESRetrofitUtil.<TodayStepInfo>unwrap());
    }

    /** A medal newly earned by today's steps; completes without an item when there is none. */
    public Observable<MedalItem> checkNSportMedal() {
        return api().checkNSportMedal(params()).compose(ESRetrofitUtil.<MedalItem>unwrap());
    }

    public Observable<UserInfo> getUserInfo() {
        return api().getUserInfo(params()).compose(ESRetrofitUtil.<UserInfo>unwrap());
    }

    public Observable<ArrayList<MedalItem>> getMineReceivedMedal() {
        return api().getMineReceivedMedal(params()).compose(ESRetrofitUtil.<ArrayList<MedalItem>>unwrap());
    }

    public Observable<ArrayList<Huxi>> getHuXiCourseList() {
        return api().getHuXiCourseList(params()).compose(ESRetrofitUtil.<ArrayList<Huxi>>unwrap());
    }

    public Observable<UserZhaoChaInfo> getZhaoChaInfo(QuestionCheckpointRequest request) {
        // The only endpoint whose body is an object rather than a map; Gson writes its checkpoint
        // and isNext fields, and crypt encrypts the result like any other body.
        return api().getZhaoChaInfo(request).compose(ESRetrofitUtil.<UserZhaoChaInfo>unwrap());
    }

    /** Paid retry of the level (5 wisdom). */
    public Observable<UserQuestionInfo> postQuestionCheckPoint() {
        return api().postQuestionCheckPoint(params()).compose(ESRetrofitUtil.<UserQuestionInfo>unwrap());
    }

    /** Paid tip (100 wisdom). */
    public Observable<UserQuestionInfo> postQuestionTip() {
        return api().postQuestionTip(params()).compose(ESRetrofitUtil.<UserQuestionInfo>unwrap());
    }

    /** Paid answer (200 wisdom). */
    public Observable<UserQuestionInfo> postQuestionAnswer() {
        return api().postQuestionAnswer(params()).compose(ESRetrofitUtil.<UserQuestionInfo>unwrap());
    }

    /** Today's step ranking, "country" or the user's "city", at most size places. */
    public Observable<ArrayList<StepRankingItem>> getStepRanking(String location, int size) {
        // size goes into the map as an Integer, location as a string.
        return api().getStepRanking(params("location", location, "size", size)).compose(ESRetrofitUtil.<ArrayList<StepRankingItem>>unwrap());
    }

    /** Records a finished breathing session of the course. */
    public Observable<Object> addHuXiRecord(long huxiId, int seconds) {
        return api().addHuXiRecord(params("huxiId", huxiId, "seconds", seconds)).compose(ESRetrofitUtil.<Object>unwrap());
    }

    /** The days with breathing sessions, newest first. */
    public Observable<ArrayList<HuxiDayRecord>> getHuXiDayRecord() {
        return api().getHuXiDayRecord(params()).compose(ESRetrofitUtil.<ArrayList<HuxiDayRecord>>unwrap());
    }

    /** Every medal; locked marks the ones the user has not earned. */
    public Observable<ArrayList<MedalItem>> getAllMedal() {
        return api().getAllMedal(params()).compose(ESRetrofitUtil.<ArrayList<MedalItem>>unwrap());
    }

    /** The spot-the-difference ranking ("country" or "city"; type "2"). */
    public Observable<ArrayList<ZhaoChaRankInfo>> getZhaoChaRanking(String location, String type) {
        // Both strings go into the body as given; ZhaoChaRankingFragment passes its own location
        // and type arguments here.
        return api().getZhaoChaRanking(params("location", location, "type", type)).compose(ESRetrofitUtil.<ArrayList<ZhaoChaRankInfo>>unwrap());
    }

    /** Reports an ad-attribution event: active, activeNextDay, register or pay. */
    public Observable<Object> uploadEvent(String event) {
        return api().uploadEvent(params("event", event)).compose(ESRetrofitUtil.<Object>unwrap());
    }

    /** Phone + password login: the session token and the user's profile. */
    public Observable<LoginResp> login(String phone, String password) {
        // Phone and password travel inside the encrypted body, as every params value does.
        return api().login(params("phone", phone, "password", password)).compose(ESRetrofitUtil.<LoginResp>unwrap());
    }

    /** Login with the code WeChat's authorisation answered. */
    public Observable<LoginResp> wxLogin(String code) {
        return api().wxLogin(params("code", code)).compose(ESRetrofitUtil.<LoginResp>unwrap());
    }

    public Observable<Object> feedback(String content) {
        return api().feedback(params("content", content)).compose(ESRetrofitUtil.<Object>unwrap());
    }

    /** Saves the user's province and city; answers the updated profile. */
    public Observable<UserInfo> updateCity(String province, String city) {
        return api().updateCity(params("province", province, "city", city)).compose(ESRetrofitUtil.<UserInfo>unwrap());
    }
}
