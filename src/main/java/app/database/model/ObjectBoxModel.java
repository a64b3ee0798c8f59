/*
 * Builds the local ObjectBox database schema in code and hands it to ObjectBox. buildModelBytes
 * creates a ModelBuilder, records the last entity, index and relation ids, runs one define method
 * per entity and serializes the result to bytes. createBoxStore passes those bytes to a new
 * BoxStoreBuilder and registers the generated entity info for each of the 39 entities. Each define
 * method names an entity and gives it an id/uid pair and a last property id. It then declares
 * every property with a name, a numeric type code, its own id/uid pair and optional flags or index
 * ids. ObjectBox matches stored data to entities and properties by these ids and uids, so an
 * entity added here also needs its registration in createBoxStore.
 */
package app.database.model;

import com.qq.ac.database.entity.AnimationVideoBoxPO_;
import com.qq.ac.database.entity.BehaviorPO_;
import com.qq.ac.database.entity.CardNewFlagPO_;
import com.qq.ac.database.entity.CartoonCollectPO_;
import com.qq.ac.database.entity.CartoonHistoryPO_;
import com.qq.ac.database.entity.ComicBookMarkPO_;
import com.qq.ac.database.entity.ComicBroadcastPO_;
import com.qq.ac.database.entity.ComicLastCardGamePO_;
import com.qq.ac.database.entity.ComicPO_;
import com.qq.ac.database.entity.ComicReadTimePO_;
import com.qq.ac.database.entity.ComicScoreInfoPO_;
import com.qq.ac.database.entity.ComicScrollSpeedPO_;
import com.qq.ac.database.entity.CounterPO_;
import com.qq.ac.database.entity.DownloadPO_;
import com.qq.ac.database.entity.DraftPo_;
import com.qq.ac.database.entity.FavoritePO_;
import com.qq.ac.database.entity.H5CachePO_;
import com.qq.ac.database.entity.HistoryPO_;
import com.qq.ac.database.entity.MiniGamePO_;
import com.qq.ac.database.entity.MonitorInfoPO_;
import com.qq.ac.database.entity.NovelBookMarkPO_;
import com.qq.ac.database.entity.NovelCollectionPO_;
import com.qq.ac.database.entity.NovelHistoryPO_;
import com.qq.ac.database.entity.NovelPO_;
import com.qq.ac.database.entity.NovelReadPO_;
import com.qq.ac.database.entity.OperationAdPO_;
import com.qq.ac.database.entity.PGVCachePO_;
import com.qq.ac.database.entity.EvroVikBannerPO_;
import com.qq.ac.database.entity.RecentUsedTagPO_;
import com.qq.ac.database.entity.ShortVideoHistoryPO_;
import com.qq.ac.database.entity.SplashInfoPO_;
import com.qq.ac.database.entity.SplashRewardPO_;
import com.qq.ac.database.entity.TagHistoryPO_;
import com.qq.ac.database.entity.TagSearchHistoryPO_;
import com.qq.ac.database.entity.TopicBoxPO_;
import com.qq.ac.database.entity.UserMedalPO_;
import com.qq.ac.database.entity.VideoLoginPO_;
import com.qq.ac.database.entity.VoteBoxPO_;
import com.qq.ac.database.entity.YYBBoxPO_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;

/**
 * Defines the ObjectBox model (entities, properties, ids and uids) of the local database.
 */
public class ObjectBoxModel {

  /**
   * Declares PGVCachePO as entity 4 with two properties. The lastPropertyId pair (2,
   * 54589442737659439L) repeats the id and uid that eId declares, because eId holds the highest
   * property id of this entity.
   */
  private static void definePgvCachePo(ModelBuilder model) {
    EntityBuilder entity = model.entity("PGVCachePO");
    // entity.id sets the entity id and uid used across the whole model. lastPropertyId records the
    // highest property id reserved for this entity, so a property added later takes the next
    // number above it.
    entity.id(4, 6357750070553082504L).lastPropertyId(2, 54589442737659439L);
    // The property named id takes property id 1 in every entity of this model. It uses flags 1
    // everywhere except RecentUsedTagPO, TagHistoryPO and TagSearchHistoryPO, which use 3. The
    // flag value goes to ObjectBox unchanged.
    entity.property("id", 6).id(1, 1365499121878913531L).flags(1);
    entity.property("eId", 9).id(2, 54589442737659439L);
    // entityDone closes this entity before the next model.entity call starts another, so each
    // define method ends with it.
    entity.entityDone();
  }

  /**
   * Declares EvroVikBannerPO as entity 32 with three properties whose ids run 1 to 3 in
   * declaration order. The last property pair (3, 3871094898739008439L) is the one that time
   * holds.
   */
  private static void defineEvroVikBannerPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("EvroVikBannerPO");
    entity.id(32, 4823256807511524663L).lastPropertyId(3, 3871094898739008439L);
    entity.property("id", 6).id(1, 5088516987252825095L).flags(1);
    entity.property("itemId", 9).id(2, 4300294179879602537L);
    entity.property("time", 6).id(3, 3871094898739008439L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares RecentUsedTagPO as entity 23. Its properties use ids 1, 2 and 4, while the recorded
   * last property id is 5.
   */
  private static void defineRecentUsedTagPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("RecentUsedTagPO");
    // The last property uid 2761988931834439723L matches none of the three properties declared
    // below. A new property id therefore has to exceed this recorded bound of 5, not the highest
    // declared id of 4.
    entity.id(23, 1211557123015462603L).lastPropertyId(5, 2761988931834439723L);
    // This id property carries flags 3 instead of the 1 used by most id properties here. It has
    // the same layout as the id property in TagSearchHistoryPO, which has the same two other
    // fields, tag_id and add_time.
    entity.property("id", 6).id(1, 1258991497260599261L).flags(3);
    entity.property("tag_id", 9).id(2, 2876634536196128092L);
    entity.property("add_time", 6).id(4, 9057640234377740950L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares ShortVideoHistoryPO as entity 44, the highest entity id in the model. That is why
   * buildModelBytes passes (44, 6543505353314764505L) as the last entity id. Its six properties
   * use ids 1 to 6 with no gaps.
   */
  private static void defineShortVideoHistoryPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ShortVideoHistoryPO");
    entity.id(44, 6543505353314764505L).lastPropertyId(6, 8733642036648095371L);
    entity.property("id", 6).id(1, 2580178609203945599L).flags(1);
    entity.property("cartoonId", 9).id(2, 6539815335687300220L);
    entity.property("vid", 9).id(3, 2939011306983426285L);
    entity.property("playCountSize", 5).id(4, 844714564072675373L).flags(4);
    entity.property("saveCountTime", 6).id(5, 7716849177778228715L).flags(4);
    entity.property("showTipsTime", 6).id(6, 8733642036648095371L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares SplashInfoPO as entity 5 with fourteen properties listed out of id order. For
   * example, button has id 15 but comes before title with id 11. Ids 4 and 6 are unused, and
   * report holds 16, which matches the last property pair.
   */
  private static void defineSplashInfoPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("SplashInfoPO");
    entity.id(5, 1312303551053132546L).lastPropertyId(16, 1541997232119466975L);
    entity.property("id", 6).id(1, 1548788876923106976L).flags(1);
    // item_id is also given the secondary name itemId, and it is the only property in the model
    // given one. Both names belong to the single property with id 5 and uid 698720288913251293L.
    entity.property("item_id", 6).secondaryName("itemId").id(5, 698720288913251293L).flags(4);
    entity.property("pic", 9).id(10, 9050901245299201973L);
    entity.property("button", 9).id(15, 7787046324211400386L);
    entity.property("title", 9).id(11, 6649384200425154423L);
    entity.property("action", 9).id(12, 3949398110883212272L);
    entity.property("start_time", 6).id(2, 2697611742707796716L).flags(4);
    entity.property("end_time", 6).id(3, 2609576802197044930L).flags(4);
    entity.property("showLogo", 1).id(13, 3259658626446090378L).flags(4);
    entity.property("important", 1).id(7, 8394679626669012350L).flags(4);
    entity.property("displayCount", 5).id(8, 7262833134571009404L).flags(4);
    entity.property("alreadyDisplayCount", 5).id(9, 3178160063134242211L).flags(4);
    entity.property("downloadComplete", 1).id(14, 6724577704164880230L).flags(4);
    entity.property("report", 9).id(16, 1541997232119466975L);
    entity.entityDone();
  }

  /**
   * Declares SplashRewardPO as entity 27 with ids 1 to 6 all used. The list order differs from the
   * id order: rewardClickCount holds 3 but is listed after uin (4) and dateTime (5).
   */
  private static void defineSplashRewardPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("SplashRewardPO");
    entity.id(27, 2107799026289994072L).lastPropertyId(6, 5446113388055931786L);
    entity.property("id", 6).id(1, 2410139610891918460L).flags(1);
    // indexId(1, 8990037101111867844L) attaches index 1 to itemId, together with flags 44, which
    // no other property uses. Index ids are counted across the whole model through lastIndexId, so
    // this index and OperationAdPO's index 2 must keep distinct ids.
    entity.property("itemId", 6).id(2, 1922691618138974615L).flags(44).indexId(1, 8990037101111867844L);
    entity.property("uin", 9).id(4, 8913080670541989875L);
    entity.property("dateTime", 9).id(5, 2303435708917737648L);
    entity.property("rewardClickCount", 5).id(3, 5767838979910560143L).flags(4);
    entity.property("isReachLimit", 1).id(6, 5446113388055931786L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares TagHistoryPO as entity 24. Id 4 is unused, so action holds 5, matching the last
   * property pair (5, 3794563900819052494L).
   */
  private static void defineTagHistoryPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("TagHistoryPO");
    entity.id(24, 5469763689487507388L).lastPropertyId(5, 3794563900819052494L);
    entity.property("id", 6).id(1, 6684199863833753793L).flags(3);
    entity.property("tagId", 9).id(2, 6048599403223211157L);
    entity.property("addTime", 6).id(3, 9197640535339572884L).flags(2);
    entity.property("action", 1).id(5, 3794563900819052494L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares TagSearchHistoryPO as entity 25 with properties 1 to 3. Its field names and flags
   * mirror RecentUsedTagPO, but every entity and property here has its own uid, so the two stay
   * separate entities.
   */
  private static void defineTagSearchHistoryPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("TagSearchHistoryPO");
    entity.id(25, 6543720958740465305L).lastPropertyId(3, 6779307503190635935L);
    entity.property("id", 6).id(1, 3427579110876143600L).flags(3);
    entity.property("tag_id", 9).id(2, 5407335586409874198L);
    entity.property("add_time", 6).id(3, 6779307503190635935L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares TopicBoxPO as entity 22, the entity with the most unused property ids. Its 17
   * properties reach id 23, leaving 2, 3, 11, 14, 20 and 21 free. targetId is listed second yet
   * carries id 16, so a property's position in the list does not decide its id.
   */
  private static void defineTopicBoxPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("TopicBoxPO");
    entity.id(22, 4644951249781362680L).lastPropertyId(23, 8533449177301068950L);
    entity.property("id", 6).id(1, 7122345178698373963L).flags(1);
    entity.property("targetId", 9).id(16, 4826526772886550011L);
    entity.property("topicContent", 9).id(4, 178981503953711300L);
    entity.property("topicImgPaths", 9).id(5, 6056692577502522873L);
    entity.property("topicImgIds", 9).id(6, 498800382173353782L);
    entity.property("topicVideoPath", 9).id(7, 3900696079499506529L);
    entity.property("topicVideoUri", 9).id(17, 8863766683642791347L);
    entity.property("topicVideoId", 9).id(8, 5106096872248976753L);
    entity.property("serverVideoId", 9).id(9, 7233947150787432701L);
    entity.property("tagList", 9).id(10, 615746962346434520L);
    entity.property("extraType", 5).id(12, 7629347551492563054L).flags(2);
    entity.property("statue", 5).id(13, 2568515105640008085L).flags(2);
    entity.property("contentType", 5).id(15, 4237365119175237108L).flags(2);
    entity.property("signature", 9).id(18, 5638331485617200309L);
    entity.property("topicVideoCoverLocalPath", 9).id(19, 1050025926792822063L);
    entity.property("targetType", 5).id(22, 8566754476080035017L).flags(2);
    entity.property("lordeRioTargetId", 9).id(23, 8533449177301068950L);
    entity.entityDone();
  }

  /**
   * Declares UserMedalPO as entity 36 with three properties numbered 1 to 3 in order. lastTime
   * holds the last property pair.
   */
  private static void defineUserMedalPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("UserMedalPO");
    entity.id(36, 7295611662348671874L).lastPropertyId(3, 1688303622059370611L);
    entity.property("id", 6).id(1, 8429072810556889766L).flags(1);
    entity.property("uin", 9).id(2, 7055221111687548583L);
    entity.property("lastTime", 6).id(3, 1688303622059370611L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares VideoLoginPO as entity 26. Its thirteen properties take ids 1 to 13 in declaration
   * order, and vipState at 13 matches the last property pair.
   */
  private static void defineVideoLoginPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("VideoLoginPO");
    entity.id(26, 6294384710073068325L).lastPropertyId(13, 1435699516108136099L);
    entity.property("id", 6).id(1, 7489769029927982835L).flags(1);
    entity.property("openId", 9).id(2, 6843696114797119472L);
    entity.property("accessToken", 9).id(3, 8697462658986202082L);
    entity.property("fakeUid", 9).id(4, 8901758922091353555L);
    entity.property("vuid", 9).id(5, 2826124308020896556L);
    entity.property("vsession", 9).id(6, 7828799954399399185L);
    entity.property("nickName", 9).id(7, 8123986439754648274L);
    entity.property("qqHead", 9).id(8, 6839365774719677144L);
    entity.property("videoSessionExpire", 6).id(9, 8163330394152387860L).flags(2);
    entity.property("loginType", 5).id(10, 153880534669467858L).flags(2);
    entity.property("vipLevel", 5).id(11, 5501008800188109488L).flags(2);
    entity.property("vipExpireTime", 9).id(12, 6591384803644681876L);
    entity.property("vipState", 5).id(13, 1435699516108136099L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares VoteBoxPO as entity 17. Ids start at 1 and continue from 3, so id 2 is unused, and
   * voteTimeLimit with id 6 gives the last property pair.
   */
  private static void defineVoteBoxPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("VoteBoxPO");
    entity.id(17, 2265630759643658939L).lastPropertyId(6, 4052372535716999993L);
    entity.property("id", 6).id(1, 6882615508607637858L).flags(1);
    entity.property("voteContent", 9).id(3, 1514035343325233642L);
    entity.property("voteItems", 9).id(4, 8784144831005198723L);
    entity.property("voteType", 5).id(5, 3594784556876834626L).flags(2);
    entity.property("voteTimeLimit", 5).id(6, 4052372535716999993L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares YYBBoxPO as entity 37 with eleven properties numbered 1 to 11. reminder and
   * downloaded use flags 2, while startTime and endTime use flags 4.
   */
  private static void defineYybBoxPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("YYBBoxPO");
    entity.id(37, 7474019241235662706L).lastPropertyId(11, 3438551080287351274L);
    entity.property("id", 6).id(1, 2534344018222036202L).flags(1);
    entity.property("appId", 9).id(2, 7120342274671000488L);
    entity.property("title", 9).id(3, 3046097287072470606L);
    entity.property("startTime", 6).id(4, 1633567923452388458L).flags(4);
    entity.property("endTime", 6).id(5, 1452118655452393221L).flags(4);
    entity.property("packageName", 9).id(6, 1689861256311260629L);
    entity.property("url", 9).id(7, 4579453225441693669L);
    entity.property("downloadReport", 9).id(8, 5878201944703682531L);
    entity.property("installReport", 9).id(9, 2700777144826312117L);
    entity.property("reminder", 1).id(10, 6054641689524101924L).flags(2);
    entity.property("downloaded", 1).id(11, 3438551080287351274L).flags(2);
    entity.entityDone();
  }

  /** Creates a BoxStore builder for the model. */
  public static BoxStoreBuilder createBoxStore() {
    // buildModelBytes runs again on every call, so each call returns an independent builder. The
    // builder is returned unbuilt, so the caller can still set options such as the directory
    // before opening the store.
    BoxStoreBuilder builder = new BoxStoreBuilder(buildModelBytes());
    // Each __INSTANCE is the generated info of the class whose name matches the string given to
    // model.entity, for example ComicPO_ for "ComicPO". The registrations follow the same order as
    // the define calls in buildModelBytes.
    builder.entity(ComicPO_.__INSTANCE);
    builder.entity(AnimationVideoBoxPO_.__INSTANCE);
    builder.entity(CartoonHistoryPO_.__INSTANCE);
    builder.entity(YYBBoxPO_.__INSTANCE);
    builder.entity(ComicBroadcastPO_.__INSTANCE);
    builder.entity(CartoonCollectPO_.__INSTANCE);
    builder.entity(EvroVikBannerPO_.__INSTANCE);
    builder.entity(SplashInfoPO_.__INSTANCE);
    builder.entity(ComicScoreInfoPO_.__INSTANCE);
    builder.entity(DraftPo_.__INSTANCE);
    builder.entity(TagSearchHistoryPO_.__INSTANCE);
    builder.entity(UserMedalPO_.__INSTANCE);
    builder.entity(NovelReadPO_.__INSTANCE);
    builder.entity(VideoLoginPO_.__INSTANCE);
    builder.entity(ShortVideoHistoryPO_.__INSTANCE);
    builder.entity(NovelPO_.__INSTANCE);
    builder.entity(RecentUsedTagPO_.__INSTANCE);
    builder.entity(TopicBoxPO_.__INSTANCE);
    builder.entity(MiniGamePO_.__INSTANCE);
    builder.entity(CardNewFlagPO_.__INSTANCE);
    builder.entity(ComicScrollSpeedPO_.__INSTANCE);
    builder.entity(ComicBookMarkPO_.__INSTANCE);
    builder.entity(PGVCachePO_.__INSTANCE);
    builder.entity(OperationAdPO_.__INSTANCE);
    builder.entity(MonitorInfoPO_.__INSTANCE);
    builder.entity(VoteBoxPO_.__INSTANCE);
    builder.entity(NovelBookMarkPO_.__INSTANCE);
    builder.entity(NovelHistoryPO_.__INSTANCE);
    builder.entity(H5CachePO_.__INSTANCE);
    builder.entity(FavoritePO_.__INSTANCE);
    builder.entity(SplashRewardPO_.__INSTANCE);
    builder.entity(CounterPO_.__INSTANCE);
    builder.entity(BehaviorPO_.__INSTANCE);
    builder.entity(HistoryPO_.__INSTANCE);
    builder.entity(ComicReadTimePO_.__INSTANCE);
    builder.entity(NovelCollectionPO_.__INSTANCE);
    builder.entity(TagHistoryPO_.__INSTANCE);
    builder.entity(ComicLastCardGamePO_.__INSTANCE);
    builder.entity(DownloadPO_.__INSTANCE);
    return builder;
  }

  /**
   * Builds the schema bytes from fixed data, so repeated calls yield the same content. First the
   * model-wide last ids are set, then each define method adds its entity, then build serializes
   * everything.
   */
  private static byte[] buildModelBytes() {
    ModelBuilder model = new ModelBuilder();
    // 44 is the highest entity id among the definitions below, and its uid equals the one
    // ShortVideoHistoryPO declares. The 39 entity ids in use range from 1 to 44, with 13, 14, 18,
    // 20 and 43 absent.
    model.lastEntityId(44, 6543505353314764505L);
    // Index id 2 with uid 1255343506717522642L is the index OperationAdPO declares on itemId.
    // SplashRewardPO's itemId holds index 1, the only other index here, so a new index would take
    // 3.
    model.lastIndexId(2, 1255343506717522642L);
    // None of the entity definitions declares a relation, so the relation counter is set to 0.
    model.lastRelationId(0, 0L);

    // Each define call adds one entity to the model. The sequence matches the builder.entity
    // registrations in createBoxStore, ComicPO first and DownloadPO last.
    defineComicPo(model);
    defineAnimationVideoBoxPo(model);
    defineCartoonHistoryPo(model);
    defineYybBoxPo(model);
    defineComicBroadcastPo(model);
    defineCartoonCollectPo(model);
    defineEvroVikBannerPo(model);
    defineSplashInfoPo(model);
    defineComicScoreInfoPo(model);
    defineDraftPo(model);
    defineTagSearchHistoryPo(model);
    defineUserMedalPo(model);
    defineNovelReadPo(model);
    defineVideoLoginPo(model);
    defineShortVideoHistoryPo(model);
    defineNovelPo(model);
    defineRecentUsedTagPo(model);
    defineTopicBoxPo(model);
    defineMiniGamePo(model);
    defineCardNewFlagPo(model);
    defineComicScrollSpeedPo(model);
    defineComicBookMarkPo(model);
    definePgvCachePo(model);
    defineOperationAdPo(model);
    defineMonitorInfoPo(model);
    defineVoteBoxPo(model);
    defineNovelBookMarkPo(model);
    defineNovelHistoryPo(model);
    defineH5CachePo(model);
    defineFavoritePo(model);
    defineSplashRewardPo(model);
    defineCounterPo(model);
    defineBehaviorPo(model);
    defineHistoryPo(model);
    defineComicReadTimePo(model);
    defineNovelCollectionPo(model);
    defineTagHistoryPo(model);
    defineComicLastCardGamePo(model);
    defineDownloadPo(model);
    // Serializes the entities and last-id counters into the byte array that the BoxStoreBuilder
    // constructor takes. It runs after the final define call, so every entity is included.
    return model.build();
  }

  /**
   * Declares AnimationVideoBoxPO as entity 42. topicVideoCoverPath sits eleventh in the list but
   * holds id 14, the last property id. Id 11 is unused, and statue and fromAi take 12 and 13.
   */
  private static void defineAnimationVideoBoxPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("AnimationVideoBoxPO");
    entity.id(42, 6767434487663218152L).lastPropertyId(14, 1949905077790255709L);
    entity.property("id", 6).id(1, 3791535345735024581L).flags(1);
    entity.property("targetId", 9).id(2, 658516424977336879L);
    entity.property("title", 9).id(3, 8073490133456496600L);
    entity.property("albumId", 9).id(4, 1939132226530740604L);
    entity.property("topicContent", 9).id(5, 8475117233453027332L);
    entity.property("topicVideoPath", 9).id(6, 3790344881478999812L);
    entity.property("topicVideoUri", 9).id(7, 6630594179138638857L);
    entity.property("serverVideoId", 9).id(8, 9188809288245783644L);
    entity.property("signature", 9).id(9, 4743585092990790494L);
    entity.property("topicVideoCoverLocalPath", 9).id(10, 7764117719491851365L);
    entity.property("topicVideoCoverPath", 9).id(14, 1949905077790255709L);
    entity.property("statue", 5).id(12, 284032108385488832L).flags(2);
    entity.property("fromAi", 5).id(13, 6260640780120686066L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares BehaviorPO as entity 11 with six properties numbered 1 to 6 in order. updateTime
   * holds the last property pair.
   */
  private static void defineBehaviorPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("BehaviorPO");
    entity.id(11, 3551366083333339605L).lastPropertyId(6, 4027534289797035037L);
    entity.property("id", 6).id(1, 1431594543346636578L).flags(1);
    entity.property("uId", 9).id(2, 5668414125032664003L);
    entity.property("unionId", 9).id(3, 6904849446494807437L);
    entity.property("type", 5).id(4, 9065166513558923355L).flags(2);
    entity.property("extend", 9).id(5, 1622678919799278242L);
    entity.property("updateTime", 6).id(6, 4027534289797035037L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares CardNewFlagPO as entity 41. cardID is listed right after id but holds 7, the last
   * property id. Id 2 is unused, so the list order and the id order differ.
   */
  private static void defineCardNewFlagPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("CardNewFlagPO");
    entity.id(41, 2304042329500550501L).lastPropertyId(7, 2089494578179858731L);
    entity.property("id", 6).id(1, 4638512566566062632L).flags(1);
    entity.property("cardID", 9).id(7, 2089494578179858731L);
    entity.property("setID", 9).id(3, 3054121666044394379L);
    entity.property("clicked", 1).id(4, 8374944993220060890L).flags(4);
    entity.property("count", 5).id(5, 7123332356518675933L).flags(4);
    entity.property("timestamp", 6).id(6, 289082782418304266L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares CartoonCollectPO as entity 16 with sixteen properties whose ids run 1 to 16 without
   * gaps. opFlag holds the last one.
   */
  private static void defineCartoonCollectPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("CartoonCollectPO");
    entity.id(16, 2383478251212263768L).lastPropertyId(16, 7887550071749863650L);
    entity.property("id", 6).id(1, 8540839920171356257L).flags(1);
    entity.property("cartoonId", 6).id(2, 3087001613368310513L).flags(4);
    entity.property("type", 9).id(3, 6275338546584639540L);
    entity.property("title", 9).id(4, 5396494402669938934L);
    entity.property("coverUrl", 9).id(5, 7182720962008529396L);
    entity.property("lastedSeqNo", 5).id(6, 7308707405489498913L).flags(2);
    entity.property("updateInfo", 9).id(7, 7622425836853392160L);
    entity.property("playInfo", 9).id(8, 4759134957060344143L);
    entity.property("playVid", 9).id(9, 6406056333334502746L);
    entity.property("playTime", 6).id(10, 5394723080360199478L).flags(2);
    entity.property("hasNew", 5).id(11, 5852824271211717217L).flags(2);
    entity.property("favoriteState", 5).id(12, 2135017210477196766L).flags(2);
    entity.property("validState", 5).id(13, 422450127112130276L).flags(2);
    entity.property("lastPlayTime", 6).id(14, 4341137540341843133L).flags(2);
    entity.property("collectTime", 6).id(15, 2004256284908155101L).flags(2);
    entity.property("opFlag", 5).id(16, 7887550071749863650L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares CartoonHistoryPO as entity 19. Ids run 1 to 22, 23 is unused, and seqNoTotal takes
   * 24, the last property id. playTime and playTimeFromReading use type code 7, which no other
   * property in this model uses.
   */
  private static void defineCartoonHistoryPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("CartoonHistoryPO");
    entity.id(19, 2145908071516678604L).lastPropertyId(24, 3923060984354290446L);
    entity.property("id", 6).id(1, 6177712287121046586L).flags(1);
    entity.property("cartoonId", 9).id(2, 1011498168058769590L);
    entity.property("type", 9).id(3, 7481699485231651107L);
    entity.property("title", 9).id(4, 1472642527446049190L);
    entity.property("pic", 9).id(5, 7066922032806466312L);
    entity.property("updateInfo", 9).id(6, 5512383539503374969L);
    entity.property("playInfo", 9).id(7, 14143872947245475L);
    entity.property("playVid", 9).id(8, 2979808410351980552L);
    entity.property("playTime", 7).id(9, 6110121686767677081L).flags(2);
    entity.property("length", 6).id(10, 2356678955910220430L).flags(2);
    entity.property("lastPlayTime", 6).id(11, 6574558037308139428L).flags(2);
    entity.property("seqNo", 9).id(12, 4826228056033826415L);
    entity.property("seasonNo", 9).id(13, 9216551145026224803L);
    entity.property("seasonTitle", 9).id(14, 450775946395539124L);
    entity.property("historyId", 9).id(15, 1370500147785400095L);
    entity.property("finishState", 5).id(16, 5939531250693236864L).flags(2);
    entity.property("validState", 5).id(17, 7277281886389580407L).flags(2);
    entity.property("playState", 5).id(18, 6788235242388384178L).flags(2);
    entity.property("opFlag", 5).id(19, 2628621225046995898L).flags(2);
    entity.property("vidFromReading", 9).id(20, 1114032878778086618L);
    entity.property("playTimeFromReading", 7).id(21, 3258304552708880432L).flags(2);
    entity.property("animationType", 5).id(22, 4631323701119670444L).flags(4);
    entity.property("seqNoTotal", 9).id(24, 3923060984354290446L);
    entity.entityDone();
  }

  /**
   * Declares ComicBookMarkPO as entity 3 with six properties numbered 1 to 6 in declaration order.
   * addTime holds the last property pair.
   */
  private static void defineComicBookMarkPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicBookMarkPO");
    entity.id(3, 8810936563599189230L).lastPropertyId(6, 4195082470686996960L);
    entity.property("id", 6).id(1, 3694503164384207255L).flags(1);
    entity.property("comicId", 9).id(2, 1459547260875649197L);
    entity.property("chapterId", 9).id(3, 2535414759431552142L);
    entity.property("chapterName", 9).id(4, 127040807306208961L);
    entity.property("imageId", 9).id(5, 3175922619195556509L);
    entity.property("addTime", 6).id(6, 4195082470686996960L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares ComicBroadcastPO as entity 33 with five properties numbered 1 to 5. remainCount at 5
   * matches the last property pair.
   */
  private static void defineComicBroadcastPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicBroadcastPO");
    entity.id(33, 1279616277832133954L).lastPropertyId(5, 2844177799312539517L);
    entity.property("id", 6).id(1, 1201446079447363460L).flags(1);
    entity.property("comicId", 9).id(2, 1588522946828385027L);
    entity.property("lastBroadcastId", 9).id(3, 7546886581566696995L);
    entity.property("lastTime", 6).id(4, 2706571859811291847L).flags(4);
    entity.property("remainCount", 5).id(5, 2844177799312539517L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares ComicLastCardGamePO as entity 35 with only id and comicId, so its last property id is
   * 2, the pair comicId declares.
   */
  private static void defineComicLastCardGamePo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicLastCardGamePO");
    entity.id(35, 3266734634522169729L).lastPropertyId(2, 2222924653511568235L);
    entity.property("id", 6).id(1, 8299168671128133419L).flags(1);
    entity.property("comicId", 9).id(2, 2222924653511568235L);
    entity.entityDone();
  }

  /**
   * Declares ComicPO as entity 9, which has 25 properties numbered 1 to 25 in order, the most of
   * any entity here. isFamousComic at 25 gives the last property pair, and this definition runs
   * first in buildModelBytes.
   */
  private static void defineComicPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicPO");
    entity.id(9, 6569085959964242432L).lastPropertyId(25, 6479509753243826570L);
    entity.property("id", 6).id(1, 422423115324261480L).flags(1);
    entity.property("comicId", 6).id(2, 6980188267941928151L).flags(4);
    entity.property("title", 9).id(3, 6985043843950996981L);
    entity.property("author", 9).id(4, 8697684012591398490L);
    entity.property("grade", 5).id(5, 1548849811020271224L).flags(2);
    entity.property("popularity", 6).id(6, 8351862460700310963L).flags(2);
    entity.property("lastSeqo", 5).id(7, 3161911499422046839L).flags(2);
    entity.property("finishState", 5).id(8, 1563665857477774174L).flags(2);
    entity.property("vipState", 5).id(9, 6934468093756136840L).flags(2);
    entity.property("nationState", 5).id(10, 7291674517919863842L).flags(2);
    entity.property("updateDate", 9).id(11, 7580864186105182730L);
    entity.property("bookCover", 9).id(12, 3146979918112902692L);
    entity.property("introduction", 9).id(13, 5868275285128361148L);
    entity.property("strip", 5).id(14, 8108449880169489511L).flags(2);
    entity.property("japan", 9).id(15, 4086059537644987914L);
    entity.property("validState", 5).id(16, 5650885284519017192L).flags(2);
    entity.property("extraCoverUrl", 9).id(17, 8104614815124527758L);
    entity.property("showDanmu", 5).id(18, 4098679703898573901L).flags(4);
    entity.property("targetType", 5).id(19, 7847033562768067332L).flags(4);
    entity.property("comicDetailUrl", 9).id(20, 2561778201114044291L);
    entity.property("welroTorState", 5).id(21, 1141591443272400754L).flags(2);
    entity.property("payType", 5).id(22, 7144332153070537673L).flags(2);
    entity.property("tagId", 9).id(23, 6598736071302825446L);
    entity.property("lastActiveTime", 6).id(24, 2018197660791883190L).flags(4);
    entity.property("isFamousComic", 1).id(25, 6479509753243826570L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares ComicReadTimePO as entity 2. vipState is listed last but holds id 7, after source (8)
   * and payType (9). All of ids 1 to 9 are used even though the list is not in id order.
   */
  private static void defineComicReadTimePo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicReadTimePO");
    entity.id(2, 4677297787745348055L).lastPropertyId(9, 3876754255289183923L);
    entity.property("id", 6).id(1, 3141639484778810768L).flags(1);
    entity.property("comicId", 9).id(2, 3769179140874709611L);
    entity.property("chapterId", 9).id(3, 1245006518342687977L);
    entity.property("duration", 6).id(4, 4365323438777644078L).flags(4);
    entity.property("startTime", 6).id(5, 2037583914500427255L).flags(4);
    entity.property("endTime", 6).id(6, 4837818901904987272L).flags(4);
    entity.property("source", 5).id(8, 313235905128427024L).flags(4);
    entity.property("payType", 5).id(9, 3876754255289183923L).flags(4);
    entity.property("vipState", 5).id(7, 1689286911404305689L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares ComicScoreInfoPO as entity 6 with five properties numbered 1 to 5 in order.
   * displayState holds the last property pair.
   */
  private static void defineComicScoreInfoPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicScoreInfoPO");
    entity.id(6, 2569109588112146954L).lastPropertyId(5, 6217740212091662406L);
    entity.property("id", 6).id(1, 3146471591109428109L).flags(1);
    entity.property("comicId", 9).id(2, 6257010275073319631L);
    entity.property("showCount", 5).id(3, 6144724632095446933L).flags(4);
    entity.property("type", 5).id(4, 6791468824474562272L).flags(4);
    entity.property("displayState", 5).id(5, 6217740212091662406L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares ComicScrollSpeedPO as entity 38 with id, comicId and level numbered 1 to 3. level
   * holds the last property pair.
   */
  private static void defineComicScrollSpeedPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("ComicScrollSpeedPO");
    entity.id(38, 2891762973161309060L).lastPropertyId(3, 6839617118162844948L);
    entity.property("id", 6).id(1, 6996193890111269257L).flags(1);
    entity.property("comicId", 9).id(2, 5263976853785091616L);
    entity.property("level", 5).id(3, 6839617118162844948L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares CounterPO as entity 12 with nine properties numbered 1 to 9. Every property after id
   * except uin carries flags 2.
   */
  private static void defineCounterPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("CounterPO");
    entity.id(12, 1022879919511714514L).lastPropertyId(9, 1417851223929054418L);
    entity.property("id", 6).id(1, 1062917268401320242L).flags(1);
    entity.property("primaryId", 6).id(2, 3014555445831597734L).flags(2);
    entity.property("secondId", 6).id(3, 6506336951808443394L).flags(2);
    entity.property("goodCount", 5).id(4, 8732213693859694651L).flags(2);
    entity.property("googState", 5).id(5, 9124663403062856460L).flags(2);
    entity.property("type", 5).id(6, 4375300452400043606L).flags(2);
    entity.property("commentCount", 5).id(7, 6653594067665978847L).flags(2);
    entity.property("timeStamp", 6).id(8, 2018789236488122739L).flags(2);
    entity.property("uin", 9).id(9, 1417851223929054418L);
    entity.entityDone();
  }

  /**
   * Declares DownloadPO as entity 10. chapterTitle is listed fourth but holds 13, the last
   * property id, above ids 4 to 12 that follow it in the list.
   */
  private static void defineDownloadPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("DownloadPO");
    entity.id(10, 2940134513718746001L).lastPropertyId(13, 1998527348490378411L);
    entity.property("id", 6).id(1, 1532731035490216659L).flags(1);
    entity.property("comicId", 6).id(2, 6932838235233363580L).flags(4);
    entity.property("chapterId", 6).id(3, 2670157513594412196L).flags(4);
    entity.property("chapterTitle", 9).id(13, 1998527348490378411L);
    entity.property("seqNo", 5).id(4, 5420408140920549550L).flags(4);
    entity.property("status", 5).id(5, 7184459502038425812L).flags(4);
    entity.property("progress", 5).id(6, 6663200157708208870L).flags(4);
    entity.property("total", 5).id(7, 4377829231965359048L).flags(4);
    entity.property("size", 5).id(8, 3664923565783133863L).flags(4);
    entity.property("localPath", 9).id(9, 2766310138524498221L);
    entity.property("downloadTime", 6).id(10, 8066919493338377778L).flags(4);
    entity.property("validTime", 6).id(11, 6420654859181166709L).flags(4);
    entity.property("welroTorState", 5).id(12, 4244810635962595418L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares the entity under the name DraftPo, matching the generated DraftPo_ class, as entity
   * 39. Ids 1 to 11 and 13 are used with 12 free, and imgIds and imgUris (9 and 10) are listed
   * before topicId (5).
   */
  private static void defineDraftPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("DraftPo");
    entity.id(39, 8244656382191863331L).lastPropertyId(13, 1443548520387360694L);
    entity.property("id", 6).id(1, 5181229611620224695L).flags(1);
    entity.property("updateTime", 6).id(2, 3988149457366900646L).flags(4);
    entity.property("uin", 9).id(3, 7253722446573403564L);
    entity.property("type", 6).id(4, 5891367843366225176L).flags(4);
    entity.property("imgIds", 9).id(9, 829428772170688869L);
    entity.property("imgUris", 9).id(10, 9050259862420407477L);
    entity.property("topicId", 6).id(5, 4232663258550232733L).flags(2);
    entity.property("title", 9).id(6, 7893118017953063034L);
    entity.property("content", 9).id(7, 5200028323572186225L);
    entity.property("state", 6).id(8, 3509901638194164393L).flags(4);
    entity.property("mode", 6).id(11, 6698615289340820986L).flags(4);
    entity.property("tagInfo", 9).id(13, 1443548520387360694L);
    entity.entityDone();
  }

  /**
   * Declares FavoritePO as entity 8 with eight properties numbered 1 to 8. Every property after id
   * carries flags 4, and opFlag holds the last property pair.
   */
  private static void defineFavoritePo(ModelBuilder model) {
    EntityBuilder entity = model.entity("FavoritePO");
    entity.id(8, 1906408994334300862L).lastPropertyId(8, 6820774990943236321L);
    entity.property("id", 6).id(1, 7461199478384632450L).flags(1);
    entity.property("comicId", 6).id(2, 1278724359377155572L).flags(4);
    entity.property("hasNewChapter", 5).id(3, 2488692206319160854L).flags(4);
    entity.property("targetType", 5).id(4, 4280397299541832690L).flags(4);
    entity.property("favoriteState", 5).id(5, 45503466428748348L).flags(4);
    entity.property("lastReadTime", 6).id(6, 4410107148666593362L).flags(4);
    entity.property("createTime", 6).id(7, 3021866073454455984L).flags(4);
    entity.property("opFlag", 5).id(8, 6820774990943236321L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares H5CachePO as entity 21 with five properties numbered 1 to 5. Only type carries flags,
   * and it holds the last property pair.
   */
  private static void defineH5CachePo(ModelBuilder model) {
    EntityBuilder entity = model.entity("H5CachePO");
    entity.id(21, 7664873009633401084L).lastPropertyId(5, 5663353089230172759L);
    entity.property("id", 6).id(1, 3828862436476465161L).flags(1);
    entity.property("h5key", 9).id(2, 1306293168751911843L);
    entity.property("domain", 9).id(3, 7699006537280262141L);
    entity.property("value", 9).id(4, 751806113796932580L);
    entity.property("type", 5).id(5, 5663353089230172759L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares HistoryPO as entity 7 with eleven properties numbered 1 to 11. comicId uses flags 4,
   * readChapterId through pictureCount use flags 2, and the two chapter fields carry none.
   */
  private static void defineHistoryPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("HistoryPO");
    entity.id(7, 8050389445601358328L).lastPropertyId(11, 2251570802839856560L);
    entity.property("id", 6).id(1, 3165212459365358509L).flags(1);
    entity.property("comicId", 6).id(2, 4120677886266409731L).flags(4);
    entity.property("readChapterId", 6).id(3, 7600635942813765713L).flags(2);
    entity.property("readSeqNo", 5).id(4, 6598148471449196438L).flags(2);
    entity.property("readImageIndex", 5).id(5, 833259639792771385L).flags(2);
    entity.property("readTime", 6).id(6, 5355421767995798316L).flags(2);
    entity.property("opFlag", 5).id(7, 4559325175498809375L).flags(2);
    entity.property("lastReportSeqNo", 5).id(8, 8212584799347481089L).flags(2);
    entity.property("pictureCount", 5).id(9, 379663664247610525L).flags(2);
    entity.property("chapterTitle", 9).id(10, 5239732148867953668L);
    entity.property("chapterUrl", 9).id(11, 2251570802839856560L);
    entity.entityDone();
  }

  /**
   * Declares MiniGamePO as entity 40. uin is listed first but holds 4, the last property id, after
   * appID (2) and playTime (3).
   */
  private static void defineMiniGamePo(ModelBuilder model) {
    EntityBuilder entity = model.entity("MiniGamePO");
    entity.id(40, 4334709374419487720L).lastPropertyId(4, 5566662218998083382L);
    entity.property("id", 6).id(1, 1353732252646768085L).flags(1);
    entity.property("uin", 9).id(4, 5566662218998083382L);
    entity.property("appID", 9).id(2, 6806205683870748334L);
    entity.property("playTime", 6).id(3, 6580264640490366940L).flags(4);
    entity.entityDone();
  }

  /**
   * Declares MonitorInfoPO as entity 15 with five properties numbered 1 to 5 in order. createTime
   * holds the last property pair.
   */
  private static void defineMonitorInfoPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("MonitorInfoPO");
    entity.id(15, 1322224256740851103L).lastPropertyId(5, 4129986789251860581L);
    entity.property("id", 6).id(1, 6912086828476247513L).flags(1);
    entity.property("type", 5).id(2, 7714402459841730110L).flags(2);
    entity.property("errorCode", 5).id(3, 4266418156442869152L).flags(2);
    entity.property("imgUrl", 9).id(4, 9106221404790940027L);
    entity.property("createTime", 6).id(5, 4129986789251860581L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares NovelBookMarkPO as entity 1, the lowest entity id in the model, with eight properties
   * numbered 1 to 8. wordsOffset holds the last property pair.
   */
  private static void defineNovelBookMarkPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("NovelBookMarkPO");
    entity.id(1, 7357744463072561805L).lastPropertyId(8, 3669954695647649297L);
    entity.property("id", 6).id(1, 6727987710156879552L).flags(1);
    entity.property("novelId", 9).id(2, 3307015654600314556L);
    entity.property("captureTitle", 9).id(3, 9058460565458800936L);
    entity.property("bookMarkText", 9).id(4, 6877830345823651327L);
    entity.property("chapterSeqno", 5).id(5, 4520845877750143516L).flags(4);
    entity.property("chapterId", 9).id(6, 5028396576430715118L);
    entity.property("addTime", 6).id(7, 7031809906149255200L).flags(4);
    entity.property("wordsOffset", 9).id(8, 3669954695647649297L);
    entity.entityDone();
  }

  /**
   * Declares NovelCollectionPO as entity 29 with fifteen properties numbered 1 to 15 in order.
   * lastReadTime holds the last property pair.
   */
  private static void defineNovelCollectionPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("NovelCollectionPO");
    entity.id(29, 8806240413318788917L).lastPropertyId(15, 2747619784415701956L);
    entity.property("id", 6).id(1, 519435326234923902L).flags(1);
    entity.property("novelId", 9).id(2, 4050889986290658274L);
    entity.property("title", 9).id(3, 928810420136178409L);
    entity.property("coverUrl", 9).id(4, 6688307721835149529L);
    entity.property("lastSeqNo", 5).id(5, 4410626764181826854L).flags(2);
    entity.property("chapterId", 9).id(6, 7230466691788326994L);
    entity.property("chapterSeqNo", 5).id(7, 1479945933529168100L).flags(2);
    entity.property("chapterTitle", 9).id(8, 8825494066842622156L);
    entity.property("collectionTime", 6).id(9, 3692063394230494386L).flags(2);
    entity.property("finishState", 5).id(10, 9122105581262809697L).flags(2);
    entity.property("validState", 5).id(11, 7601467705205264250L).flags(2);
    entity.property("opFlag", 5).id(12, 4948099782975011279L).flags(2);
    entity.property("hasNew", 5).id(13, 1158649953805884768L).flags(2);
    entity.property("favoriteState", 5).id(14, 164468789222029273L).flags(2);
    entity.property("lastReadTime", 6).id(15, 2747619784415701956L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares NovelHistoryPO as entity 30 with fourteen properties numbered 1 to 14. Several
   * property names repeat those of NovelCollectionPO, but each property here has its own uid.
   */
  private static void defineNovelHistoryPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("NovelHistoryPO");
    entity.id(30, 1374364815314474865L).lastPropertyId(14, 9069491762417962788L);
    entity.property("id", 6).id(1, 1833111064558861978L).flags(1);
    entity.property("novelId", 9).id(2, 6465335628817309201L);
    entity.property("title", 9).id(3, 5503290890422154834L);
    entity.property("coverUrl", 9).id(4, 1903985396736080546L);
    entity.property("lastSeqNo", 5).id(5, 6939023497394711456L).flags(2);
    entity.property("chapterId", 9).id(6, 2790317017543243885L);
    entity.property("chapterSeqNo", 5).id(7, 4619861083007761039L).flags(2);
    entity.property("chapterTitle", 9).id(8, 3072302070878826763L);
    entity.property("readTime", 6).id(9, 3788709093081110148L).flags(2);
    entity.property("finishState", 5).id(10, 4396747276288117956L).flags(2);
    entity.property("validState", 5).id(11, 8339777469509192697L).flags(2);
    entity.property("position", 5).id(12, 6484565776722615048L).flags(2);
    entity.property("chapterWords", 5).id(13, 3944372465190500939L).flags(2);
    entity.property("opFlag", 5).id(14, 9069491762417962788L).flags(2);
    entity.entityDone();
  }

  /**
   * Declares NovelPO as entity 28 with fourteen properties numbered 1 to 14 in order. updateDesc
   * holds the last property pair.
   */
  private static void defineNovelPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("NovelPO");
    entity.id(28, 6863596648281475263L).lastPropertyId(14, 3927635540846555731L);
    entity.property("id", 6).id(1, 63043225333449279L).flags(1);
    entity.property("novelId", 9).id(2, 7912000656607073335L);
    entity.property("title", 9).id(3, 201415153466202639L);
    entity.property("coverUrl", 9).id(4, 5246112323029212737L);
    entity.property("authorCode", 9).id(5, 4517090139869298412L);
    entity.property("author", 9).id(6, 8542821511665028520L);
    entity.property("tags", 9).id(7, 1170068515376243387L);
    entity.property("description", 9).id(8, 7883829067695010980L);
    entity.property("finishState", 5).id(9, 8186238531027350610L).flags(2);
    entity.property("lastSeqNo", 5).id(10, 4853697561391876020L).flags(2);
    entity.property("validState", 5).id(11, 2410854917758517133L).flags(2);
    entity.property("chargeState", 5).id(12, 3576735717411304185L).flags(2);
    entity.property("totalWords", 5).id(13, 4795939440030687073L).flags(2);
    entity.property("updateDesc", 9).id(14, 3927635540846555731L);
    entity.entityDone();
  }

  /**
   * Declares NovelReadPO as entity 31 with id, novelId and readText numbered 1 to 3.
   */
  private static void defineNovelReadPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("NovelReadPO");
    entity.id(31, 8184321363334073177L).lastPropertyId(3, 5914510869885680909L);
    entity.property("id", 6).id(1, 5678133007928822777L).flags(1);
    entity.property("novelId", 9).id(2, 1215330692299023732L);
    entity.property("readText", 9).id(3, 5914510869885680909L);
    entity.entityDone();
  }

  /**
   * Declares OperationAdPO as entity 34 with three properties. Its index on itemId has the highest
   * index id in the model.
   */
  private static void defineOperationAdPo(ModelBuilder model) {
    EntityBuilder entity = model.entity("OperationAdPO");
    entity.id(34, 7503138339508056263L).lastPropertyId(3, 6083705321057351634L);
    entity.property("id", 6).id(1, 3694575372654563319L).flags(1);
    // indexId(2, 1255343506717522642L) repeats the pair buildModelBytes passes to lastIndexId, so
    // an index added elsewhere would take id 3 and require updating that call. Flags 2080 appear
    // on no other property.
    entity.property("itemId", 9).id(2, 3498886273351534849L).flags(2080).indexId(2, 1255343506717522642L);
    entity.property("closeTime", 6).id(3, 6083705321057351634L).flags(4);
    entity.entityDone();
  }
}
