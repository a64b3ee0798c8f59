/*
 * Sets parts of the network layer up as the Application does and checks what they yield.
 * BaseResponse reads success and login expiry from the AppInfoProvider handed to NetworkHelper. A
 * Gson from GsonProvider parses a comic detail answer down to its video picture. RetrofitExecutor
 * builds cache keys from a reflected method and its arguments, and TracingInitializer installs a
 * global tracer. The tracing test resets the global OpenTelemetry before and after itself.
 */
package com.qq.ac.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.appinfo.AppInfoProvider;
import app.network.NetworkHelper;
import app.tracing.TracingInitializer;

import com.google.gson.Gson;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ComicDetailResponse;
import com.qq.ac.android.retrofit.RetrofitManager;
import com.qq.ac.android.retrofit.SexualRelate;
import com.qq.ac.android.utils.GsonProvider;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.sdk.resources.Resource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The network layer as the Application sets it up: the provider it hands NetworkHelper decides
 * which server codes mean success and an expired login, and answers that depend on the user's
 * audience are cached under that audience's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkLayerTest {

  /**
   * These endpoints are used only for their reflected Method and are never called. buildCacheKey
   * gets its key from their annotations and arguments.
   */
  interface ComicListApi {
    @GET("Comic/list")
    Call<ResponseBody> list(@Query("page") int page);

    /**
     * This endpoint has the same path and query as list. Only SexualRelate differs, so any
     * difference between the two keys comes from that annotation.
     */
    @SexualRelate
    @GET("Comic/list")
    Call<ResponseBody> listForAudience(@Query("page") int page);

    /**
     * Two posted endpoints take the same argument but have different paths, for the check that
     * their keys differ.
     */
    @POST("User/async")
    Call<ResponseBody> userAsync(@Query("page") int page);

    @POST("User/task")
    Call<ResponseBody> userTask(@Query("page") int page);
  }

  @Test
  public void answersReadSuccessAndLoginExpiryFromTheProvider() {
    // The success code is 2 and the expiry codes are -1002 and -1003. Provider hands them out
    // through getVersionCode and getTagIds, the getters the answers are expected to read.
    NetworkHelper.INSTANCE.setNetwork(new Provider(2, Arrays.asList(-1002, -1003)));
    Gson gson = new Gson();

    BaseResponse ok = gson.fromJson("{\"error_code\":2}", BaseResponse.class);
    BaseResponse expired = gson.fromJson("{\"error_code\":-1003,\"msg\":\"login\"}", BaseResponse.class);

    // Code 2 equals the provider's success code and -1003 is one of its expiry codes, so each
    // answer has exactly one of the two states.
    assertTrue(ok.isSuccess());
    assertFalse(ok.isLoginStateExpired());
    assertFalse(expired.isSuccess());
    assertTrue(expired.isLoginStateExpired());
    assertEquals("login", expired.getMsg());
  }

  @Test
  public void aComicDetailAnswerWithItsVideoPictureReads() {
    // The answer is parsed with the app's shared Gson rather than a plain one, so that Gson must
    // map the nested image_url field to getImageUrl.
    ComicDetailResponse answer = GsonProvider.getGson().fromJson(
        "{\"error_code\":2,\"data\":{\"comic\":{\"video\":{\"image_url\":\"http://127.0.0.1/v.jpg\"}}}}",
        ComicDetailResponse.class);

    assertEquals("http://127.0.0.1/v.jpg", answer.getData().getComic().getVideo().getImageUrl());
  }

  @Test
  public void audienceAnswersAreCachedApart() throws Exception {
    Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/v1/").build();
    // Initialised with a supplier of the Retrofit above, a reporter that does nothing and an
    // audience supplier that always returns "2". The expected keys below rest on these values.
    RetrofitManager.INSTANCE.init(RuntimeEnvironment.getApplication(), () -> retrofit,
        (tag, params) -> { }, () -> "2");

    String plain = RetrofitExecutor.INSTANCE.buildCacheKey(
        ComicListApi.class.getMethod("list", int.class), new Object[] {3});
    String forAudience = RetrofitExecutor.INSTANCE.buildCacheKey(
        ComicListApi.class.getMethod("listForAudience", int.class), new Object[] {3});

    // Worked key: the base URL, then the GET path Comic/list, then an underscore and the argument
    // 3. The SexualRelate variant adds _2, which is the audience supplier's value.
    assertEquals("http://127.0.0.1/v1/Comic/list_3", plain);
    assertEquals("http://127.0.0.1/v1/Comic/list_3_2", forAudience);
    // Posted requests are cached too: two of them with the same arguments keep their own answers.
    assertNotEquals(
        RetrofitExecutor.INSTANCE.buildCacheKey(ComicListApi.class.getMethod("userAsync", int.class), new Object[] {3}),
        RetrofitExecutor.INSTANCE.buildCacheKey(ComicListApi.class.getMethod("userTask", int.class), new Object[] {3}));
  }

  @Test
  public void tracingSetUpGivesTracersThatRecord() {
    GlobalOpenTelemetry.resetForTest();
    // The instance is built only for its effect of registering the global OpenTelemetry. It is not
    // kept.
    new TracingInitializer(Resource.empty());
    try {
      // Every trace is sampled, so a span from the set-up's tracers records.
      assertTrue(GlobalOpenTelemetry.getTracer("test").spanBuilder("start").startSpan().isRecording());
    } finally {
      // Resetting in finally keeps the registered global from reaching other tests, even when the
      // assertion throws.
      GlobalOpenTelemetry.resetForTest();
    }
  }

  /** The app's provider reduced to the codes these answers read. */
  private static final class Provider implements AppInfoProvider {
    /**
     * Returned by getVersionCode, which the success check depends on.
     */
    private final int successCode;
    private final List<Integer> loginExpireCodes;

    Provider(int successCode, List<Integer> loginExpireCodes) {
      this.successCode = successCode;
      this.loginExpireCodes = loginExpireCodes;
    }

    @Override public String getAppId() { return "127.0.0.1"; }
    @Override public int getVersionCode() { return successCode; }
    @Override public String getVersionName() { return "1.0"; }
    @Override public int getChannelId() { return -94; }
    @Override public boolean isSupportLogin() { return false; }
    @Override public boolean isDebugMode() { return false; }
    @Override public boolean isVerified() { return false; }
    @Override public OkHttpClient getCookie() { return null; }
    @Override public List<String> getPermissions() { return Collections.emptyList(); }
    /**
     * The login expiry codes are handed out through getTagIds.
     */
    @Override public List<Integer> getTagIds() { return loginExpireCodes; }
    @Override public void onDataReady() { }
  }
}
