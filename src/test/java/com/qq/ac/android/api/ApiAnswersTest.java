/*
 * Checks how Gson reads the server's JSON answers into the response classes of both clients: the
 * success test on the error code, each ComicTopicResponse class's end-of-list flag, the topic
 * list, a cache round trip through ApiResponseTypeAdapter, and which fields the Retrofit Response
 * takes from the JSON. Every answer is built from a literal JSON string.
 */
package com.qq.ac.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.api.data.ComicTopic;
import com.qq.ac.android.http.api.ApiResponseTypeAdapter;
import com.qq.ac.android.network.Response;

import java.util.List;

import org.junit.Test;

/** The server's answers as the clients read them with Gson. */
public class ApiAnswersTest {
  /**
   * A plain Gson with no adapters, used by every test; only the cache test builds its own instance
   * with ApiResponseTypeAdapter.
   */
  private final Gson gson = new Gson();

  @Test
  public void apiAnswerSucceedsOnlyOnTheNoErrorCode() {
    assertTrue(gson.fromJson("{\"error_code\":2}", ComicTopicResponse.class).isSuccess());
    assertFalse(gson.fromJson("{\"error_code\":-1002}", ComicTopicResponse.class).isSuccess());
    // An answer with no error_code at all is not a success either.
    assertFalse(gson.fromJson("{}", ComicTopicResponse.class).isSuccess());
  }

  @Test
  public void pagesOfBothClientsReadTheEndFlagTheirOwnWay() {
    // The two classes read end_of_list in opposite ways: api.ComicTopicResponse has more pages on
    // 0 and ends on 1, while http.api.ComicTopicResponse has more on 1 and ends on 0.
    assertTrue(gson.fromJson("{\"end_of_list\":0}", ComicTopicResponse.class).hasMore());
    assertFalse(gson.fromJson("{\"end_of_list\":1}", ComicTopicResponse.class).hasMore());
    assertTrue(gson.fromJson("{\"end_of_list\":1}",
        com.qq.ac.android.http.api.ComicTopicResponse.class).hasMore());
    assertFalse(gson.fromJson("{\"end_of_list\":0}",
        com.qq.ac.android.http.api.ComicTopicResponse.class).hasMore());
  }

  @Test
  public void topicListCarriesItsTopics() {
    ComicTopicResponse answer = gson.fromJson(
        "{\"error_code\":2,\"data\":[{\"topic_id\":\"7\",\"topic_title\":\"t\",\"topic_type\":\"1\"}]}",
        ComicTopicResponse.class);
    ComicTopic topic = answer.getComicTopic().get(0);
    assertEquals("7", topic.getTopic_id());
    assertEquals("t", topic.getTopic_title());
  }

  @Test
  public void cachedAnswerComesBackAsItsOwnClass() {
    // The adapter is registered for the base type, so it is only used where ApiResponse.class is
    // the declared type, as in the toJson and fromJson calls below.
    Gson cacheGson = new GsonBuilder().registerTypeAdapter(
        com.qq.ac.android.http.api.ApiResponse.class, new ApiResponseTypeAdapter()).create();
    com.qq.ac.android.http.api.ApiResponse answer = gson.fromJson(
        "{\"error_code\":2,\"end_of_list\":1}", com.qq.ac.android.http.api.ComicTopicResponse.class);
    String stored = cacheGson.toJson(answer, com.qq.ac.android.http.api.ApiResponse.class);
    com.qq.ac.android.http.api.ApiResponse back =
        cacheGson.fromJson(stored, com.qq.ac.android.http.api.ApiResponse.class);
    // The stored JSON keeps the concrete class, so reading it back as the base type gives a
    // ComicTopicResponse, and end_of_list 1 still reads as more pages.
    assertEquals(com.qq.ac.android.http.api.ComicTopicResponse.class, back.getClass());
    assertTrue(((com.qq.ac.android.http.api.ComicTopicResponse) back).hasMore());
    // A type name that no class answers to reads as null instead of throwing.
    assertNull(cacheGson.fromJson("{\"_TYPE\":\"no.such.Answer\"}",
        com.qq.ac.android.http.api.ApiResponse.class));
  }

  @Test
  public void retrofitAnswerReadsCodeMessageAndDataButNotItsCacheMarks() {
    Response<List<String>> answer = gson.fromJson(
        "{\"error_code\":2,\"msg\":\"ok\",\"data\":[\"a\"],\"isCachedData\":true}",
        new TypeToken<Response<List<String>>>() {}.getType());
    assertEquals(2, answer.getErrorCode());
    assertEquals("ok", answer.getMsg());
    assertEquals("a", answer.getData().get(0));
    // The isCachedData field in the JSON is not taken over; the cache mark stays false after
    // parsing.
    assertFalse(answer.isCachedData());
  }
}
