/*
 * Builds the default service registration table for the SDK, pairing each service interface class
 * with a builder object and tagging it with one of three scopes. getDefaultServiceConfig creates
 * one empty HashMap per scope and hands each to its init method to be filled. It then walks each
 * map and forwards every key and builder pair to ServiceConfig.addService with the matching
 * ServiceScope. The three init methods share no state and only write into the map they are given,
 * so callers can also use them to fill maps of their own. Two interfaces are stored with a null
 * builder instead of a builder instance, and that null is passed through unchanged.
 */
package com.tencent.ilive.minisdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.activity.ActivityLifeCycleService;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.apm.APMServiceInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.crash.CrashInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.MonitorReportInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.effect.sticker.StickerStoreServiceInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.location.LocationInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;
import com.tencent.falco.base.libapi.log.OnlineLogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.lottie.LottieServiceInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.notification.NotificationInterface;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.minisdk.builder.accompanywatch.AccompanyWatchServiceBuilder;
import com.tencent.ilive.minisdk.builder.activitylife.ActivityLifeBuilder;
import com.tencent.ilive.minisdk.builder.anchorfinish.AnchorFinishPageServiceBuilder;
import com.tencent.ilive.minisdk.builder.anchorrank.AnchorRankServiceBuilder;
import com.tencent.ilive.minisdk.builder.anchorrate.AnchorRateChangeServiceBuilder;
import com.tencent.ilive.minisdk.builder.anchortag.AnchorTagServiceBuilder;
import com.tencent.ilive.minisdk.builder.apm.APMServiceBuilder;
import com.tencent.ilive.minisdk.builder.appinfo.AppInfoServiceBuilder;
import com.tencent.ilive.minisdk.builder.avplayer.AVPlayerServiceBuilder;
import com.tencent.ilive.minisdk.builder.avplayer.AVPreloadServiceBuilder;
import com.tencent.ilive.minisdk.builder.avplayer.PlayerCodecCapabilityServiceBuilder;
import com.tencent.ilive.minisdk.builder.balance.BalanceServiceBuilder;
import com.tencent.ilive.minisdk.builder.beautyfilter.BeautyFilterServiceBuilder;
import com.tencent.ilive.minisdk.builder.changevideorate.ChangeVideoRateServiceBuilder;
import com.tencent.ilive.minisdk.builder.channel.ChannelServiceBuilder;
import com.tencent.ilive.minisdk.builder.chatmessage.ChatMessageServiceBuilder;
import com.tencent.ilive.minisdk.builder.coredata.CoreDataBuilder;
import com.tencent.ilive.minisdk.builder.cover.CoverServiceBuilder;
import com.tencent.ilive.minisdk.builder.crash.CrashServiceBuilder;
import com.tencent.ilive.minisdk.builder.datareport.DataReportServiceBuilder;
import com.tencent.ilive.minisdk.builder.datareport.MonitorReportServiceBuilder;
import com.tencent.ilive.minisdk.builder.downloader.DownloadServiceBuilder;
import com.tencent.ilive.minisdk.builder.ecommerce.ECommerceServiceBuilder;
import com.tencent.ilive.minisdk.builder.faceverify.FaceVerifyServiceBuilder;
import com.tencent.ilive.minisdk.builder.floatheart.FloatHeartServiceBuilder;
import com.tencent.ilive.minisdk.builder.floatwindowconfig.FloatWindowConfigServiceBuilder;
import com.tencent.ilive.minisdk.builder.floatwindowpermission.FloatWindowPermissionBuilder;
import com.tencent.ilive.minisdk.builder.harvest.HarvestServiceBuilder;
import com.tencent.ilive.minisdk.builder.hostproxy.HostProxyBuilder;
import com.tencent.ilive.minisdk.builder.http.HttpServiceBuilder;
import com.tencent.ilive.minisdk.builder.imageloader.ImageLoaderServiceBuilder;
import com.tencent.ilive.minisdk.builder.linkmic.LinkMicAvServiceBuilder;
import com.tencent.ilive.minisdk.builder.linkmic.LinkMicBizServiceBuilder;
import com.tencent.ilive.minisdk.builder.linkmic.LinkMicServiceBuilder;
import com.tencent.ilive.minisdk.builder.livebroadcast.LiveBroadcastServiceBuilder;
import com.tencent.ilive.minisdk.builder.liveconfig.LiveConfigServiceBuilder;
import com.tencent.ilive.minisdk.builder.livegift.LiveGiftServiceBuilder;
import com.tencent.ilive.minisdk.builder.liveover.LiveOverServiceBuilder;
import com.tencent.ilive.minisdk.builder.livestartcustomerconfig.LiveStartCusConfServiceBuilder;
import com.tencent.ilive.minisdk.builder.livestate.LiveStateServiceBuilder;
import com.tencent.ilive.minisdk.builder.location.LocationServiceBuilder;
import com.tencent.ilive.minisdk.builder.log.LogSdkServiceBuilder;
import com.tencent.ilive.minisdk.builder.log.LogServiceBuilder;
import com.tencent.ilive.minisdk.builder.log.OnlineLogServiceBuilder;
import com.tencent.ilive.minisdk.builder.login.LoginServiceBuilder;
import com.tencent.ilive.minisdk.builder.lottie.LottieServiceBuilder;
import com.tencent.ilive.minisdk.builder.messagefilter.MessageFilterServiceBuilder;
import com.tencent.ilive.minisdk.builder.minicard.MiniCardServiceBuilder;
import com.tencent.ilive.minisdk.builder.music.MusicDubServiceBuilder;
import com.tencent.ilive.minisdk.builder.musicmanager.MusicManagerBuilder;
import com.tencent.ilive.minisdk.builder.network.NetworkServiceBuilder;
import com.tencent.ilive.minisdk.builder.notification.NotificationServiceBuilder;
import com.tencent.ilive.minisdk.builder.pendant.PendantServiceBuilder;
import com.tencent.ilive.minisdk.builder.pendant.PendantUIServiceBuilder;
import com.tencent.ilive.minisdk.builder.phoneorientation.PhoneOrientationServiceBuilder;
import com.tencent.ilive.minisdk.builder.qqsdk.QQSdkBuilder;
import com.tencent.ilive.minisdk.builder.qualityreport.QualityReportServiceBuilder;
import com.tencent.ilive.minisdk.builder.room.RoomServiceBuilder;
import com.tencent.ilive.minisdk.builder.room.RoomStatusServiceBuilder;
import com.tencent.ilive.minisdk.builder.roomaudience.RoomAudienceServiceBuilder;
import com.tencent.ilive.minisdk.builder.roomhidecmp.RoomComponentHideBuilder;
import com.tencent.ilive.minisdk.builder.roomlike.RoomlikeServiceBuilder;
import com.tencent.ilive.minisdk.builder.roommanager.CharmServiceBuilder;
import com.tencent.ilive.minisdk.builder.roompush.RoomPushServiceBuilder;
import com.tencent.ilive.minisdk.builder.roomstate.RoomStateQueryServiceBuilder;
import com.tencent.ilive.minisdk.builder.startlive.StartLiveServiceBuilder;
import com.tencent.ilive.minisdk.builder.stickerstoreservice.StickerStoreServiceBuilder;
import com.tencent.ilive.minisdk.builder.supervision.SupervisionServiceBuilder;
import com.tencent.ilive.minisdk.builder.toast.ToastServiceBuilder;
import com.tencent.ilive.minisdk.builder.trtc.TRTCMediaServiceBuilder;
import com.tencent.ilive.minisdk.builder.trtc.TRTCRoomServiceBuilder;
import com.tencent.ilive.minisdk.builder.userinfo.UserInfoServiceBuilder;
import com.tencent.ilive.minisdk.builder.violationstrike.ViolationStrikeBuilder;
import com.tencent.ilive.minisdk.builder.web.WebCommonUseBuilder;
import com.tencent.ilive.minisdk.builder.web.WebServiceBuilder;
import com.tencent.ilive.minisdk.builder.weibosdk.WeiboSdkBuilder;
import com.tencent.ilive.minisdk.builder.wns.WnsBuilder;
import com.tencent.ilive.minisdk.builder.wxsdk.WxSdkBuilder;
import com.tencent.ilivesdk.accompanywatchserviceinterface.AccompanyWatchServiceInterface;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateInterface;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceInterface;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;
import com.tencent.ilivesdk.anchortagserviceinterface.AnchorTagServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface;
import com.tencent.ilivesdk.avplayerservice_interface.MediaPlayerInterface;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceInterface;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceInterface;
import com.tencent.ilivesdk.coverservice_interface.CoverServiceInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceInterface;
import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceInterface;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicserviceinterface.LinkMicServiceInterface;
import com.tencent.ilivesdk.livebroadcastserviceinterface.LiveBroadcastServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceInterface;
import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceInterface;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.messagefilterserviceinterface.MessageFilterServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;
import com.tencent.ilivesdk.musicservice_interface.MusicServiceInterface;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceInterface;
import com.tencent.ilivesdk.pendantservice_interface.PendantUIServiceInterface;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceInterface;
import com.tencent.ilivesdk.playercodeccapabilityservice_interface.PlayerCodecCapabilityServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomcomponenthiderservice_interface.RoomComponentHiderServiceInterface;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomsatequeryserviceinterface.RoomSateQueryServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomStatusInterface;
import com.tencent.ilivesdk.startliveserviceinterface.StartLiveServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.trtcservice.interfaces.TRTCMediaServiceInterface;
import com.tencent.ilivesdk.trtcservice.interfaces.TRTCRoomServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;
import com.tencent.ilivesdk.webcommonserviceinterface.WebCommonServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields or instance state, and every member is static. Each call to
 * getDefaultServiceConfig therefore builds its own maps and its own builder objects, and nothing
 * carries over between calls.
 */
public class MiniSDKServiceConfig {
    /**
     * Returns a newly allocated ServiceConfig on every call, filled with fresh builder instances
     * from the three init methods. Nothing is cached here, so two calls give two configs whose
     * builders are distinct objects even where the builder type is the same.
     */
    public static ServiceConfig getDefaultServiceConfig() {
        // Created empty before the maps are filled, and it receives entries only through
        // addService in the three loops below.
        ServiceConfig serviceConfig = new ServiceConfig();

        // Keeps one map per scope, keyed by the service interface class. Because it is a Map, a
        // key put twice in the same init method keeps only the last builder, so each interface has
        // at most one builder per scope. HashMap also accepts the null values used for two of the
        // entries.
        Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> liveServices = new HashMap<>();
        Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> userServices = new HashMap<>();
        Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> roomServices = new HashMap<>();

        // All three maps are filled before any addService call, so if an init method throws,
        // nothing has yet been added to serviceConfig. The order of these three calls does not
        // change the maps, since each method writes only to its own argument.
        initLiveServices(liveServices);
        initUserServices(userServices);
        initRoomServices(roomServices);

        // HashMap iteration order is unspecified, so services of one scope reach addService in an
        // order that need not match the put calls in initLiveServices. Code must not rely on
        // registration order within a scope. Across scopes, all Live entries are added before any
        // User entry, and all User entries before any Room entry.
        for (Map.Entry<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> services : liveServices.entrySet()) {
            serviceConfig.addService(services.getKey(), services.getValue(), ServiceScope.Live);
        }

        // Forwards entries the same way as the live loop, with ServiceScope.User as the only
        // difference. The entries come from initUserServices, which puts ten interfaces into this
        // map.
        for (Map.Entry<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> services : userServices.entrySet()) {
            serviceConfig.addService(services.getKey(), services.getValue(), ServiceScope.User);
        }

        // Forwards the Room scope entries last. The null builder stored for MediaPlayerInterface
        // reaches addService here as an ordinary value.
        for (Map.Entry<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> services : roomServices.entrySet()) {
            serviceConfig.addService(services.getKey(), services.getValue(), ServiceScope.Room);
        }
        // No interface class currently appears in more than one of the three maps, so each key is
        // passed to addService exactly once. A key added to two maps would be forwarded once per
        // scope, and how that is handled is left to ServiceConfig.
        return serviceConfig;
    }

    /**
     * Puts 33 Live-scope entries into the caller's map, replacing any existing entry with the same
     * interface key and leaving other keys untouched. The map must be non-null and mutable: a null
     * map throws NullPointerException on the first put, and an unmodifiable map throws
     * UnsupportedOperationException there.
     */
    public static void initLiveServices(Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> services) {
        // Each key is the interface class that consumers look a service up by, and each value is
        // the builder that produces it. The builder name does not always mirror the interface
        // name, as with AppGeneralInfoService paired with AppInfoServiceBuilder and
        // LiveProxyInterface paired with HostProxyBuilder.
        services.put(ChannelInterface.class, new ChannelServiceBuilder());
        services.put(AppGeneralInfoService.class, new AppInfoServiceBuilder());
        services.put(LiveProxyInterface.class, new HostProxyBuilder());
        // The two log interfaces here get separate builders, and a third, OnlineLogInterface, is
        // added at the end of this method. They are distinct keys, so none replaces another.
        services.put(LogSdkServiceInterface.class, new LogSdkServiceBuilder());
        services.put(LogInterface.class, new LogServiceBuilder());
        services.put(DownLoaderInterface.class, new DownloadServiceBuilder());
        services.put(DataReportInterface.class, new DataReportServiceBuilder());
        services.put(MonitorReportInterface.class, new MonitorReportServiceBuilder());
        services.put(WnsInterface.class, new WnsBuilder());
        services.put(HttpInterface.class, new HttpServiceBuilder());
        services.put(CrashInterface.class, new CrashServiceBuilder());
        services.put(APMServiceInterface.class, new APMServiceBuilder());
        services.put(QQSdkInterface.class, new QQSdkBuilder());
        services.put(WxSdkInterface.class, new WxSdkBuilder());
        services.put(ToastInterface.class, new ToastServiceBuilder());
        services.put(LocationInterface.class, new LocationServiceBuilder());
        services.put(NotificationInterface.class, new NotificationServiceBuilder());
        services.put(LottieServiceInterface.class, new LottieServiceBuilder());
        services.put(LiveConfigServiceInterface.class, new LiveConfigServiceBuilder());
        services.put(ImageLoaderInterface.class, new ImageLoaderServiceBuilder());
        // ActivityLifeService and ActivityLifeCycleService are different keys. This one gets a
        // builder, while ActivityLifeCycleService further down is stored with a null value.
        services.put(ActivityLifeService.class, new ActivityLifeBuilder());
        services.put(QualityReportServiceInterface.class, new QualityReportServiceBuilder());
        services.put(NetworkStateInterface.class, new NetworkServiceBuilder());
        services.put(FloatWindowConfigServiceInterface.class, new FloatWindowConfigServiceBuilder());
        services.put(FloatWindowPermissionInterface.class, new FloatWindowPermissionBuilder());
        services.put(WebInterface.class, new WebServiceBuilder());
        services.put(WebCommonServiceInterface.class, new WebCommonUseBuilder());
        services.put(BeautyFilterServiceInterface.class, new BeautyFilterServiceBuilder());
        // RoomStatusInterface is registered at Live scope, even though it comes from the same
        // roomservice_interface package as RoomServiceInterface, which initRoomServices registers
        // at Room scope.
        services.put(RoomStatusInterface.class, new RoomStatusServiceBuilder());
        // HashMap keeps this null value as a real entry, so containsKey reports true for this
        // interface. The loop in getDefaultServiceConfig then forwards a null builder for it, and
        // any code iterating this map must tolerate a null value.
        services.put(ActivityLifeCycleService.class, null);
        services.put(WeiboSdkInterface.class, new WeiboSdkBuilder());
        services.put(PlayerCodecCapabilityServiceInterface.class, new PlayerCodecCapabilityServiceBuilder());
        // This is the last put in the method. Every key here is distinct, so moving it would not
        // change the resulting map.
        services.put(OnlineLogInterface.class, new OnlineLogServiceBuilder());
    }

    /**
     * Puts 38 Room-scope entries into the given map, with the same overwrite rules and non-null,
     * mutable map requirement as initLiveServices. It is declared before initUserServices but
     * called after it in getDefaultServiceConfig; the order does not matter because the maps are
     * separate.
     */
    public static void initRoomServices(Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> services) {
        services.put(CoreDataServiceInterface.class, new CoreDataBuilder());
        services.put(FloatHeartServiceInterface.class, new FloatHeartServiceBuilder());
        // GiftServiceInterface is built by LiveGiftServiceBuilder, and MessageServiceInterface by
        // ChatMessageServiceBuilder. Lookups go by the interface key, so callers never use the
        // builder name.
        services.put(GiftServiceInterface.class, new LiveGiftServiceBuilder());
        services.put(LiveOverServiceInterface.class, new LiveOverServiceBuilder());
        services.put(MessageServiceInterface.class, new ChatMessageServiceBuilder());
        services.put(MessageFilterServiceInterface.class, new MessageFilterServiceBuilder());
        services.put(PendantServiceInterface.class, new PendantServiceBuilder());
        services.put(PendantUIServiceInterface.class, new PendantUIServiceBuilder());
        services.put(RoomAudienceServiceInterface.class, new RoomAudienceServiceBuilder());
        services.put(RoomPushServiceInterface.class, new RoomPushServiceBuilder());
        services.put(RoomServiceInterface.class, new RoomServiceBuilder());
        services.put(SupervisionServiceInterface.class, new SupervisionServiceBuilder());
        services.put(ChangeVideoRateServiceInterface.class, new ChangeVideoRateServiceBuilder());
        services.put(AnchorChangeRateInterface.class, new AnchorRateChangeServiceBuilder());
        services.put(LinkMicAvServiceInterface.class, new LinkMicAvServiceBuilder());
        services.put(LinkMicBizServiceInterface.class, new LinkMicBizServiceBuilder());
        services.put(MusicServiceInterface.class, new MusicDubServiceBuilder());
        services.put(MusicManagerServiceInterface.class, new MusicManagerBuilder());
        // AVPlayerServiceInterface and AVPlayerBuilderServiceInterface are both served by
        // AVPlayerServiceBuilder. Each gets its own new instance, so the two map values are
        // distinct objects of the same builder type.
        services.put(AVPlayerServiceInterface.class, new AVPlayerServiceBuilder());
        services.put(AVPlayerBuilderServiceInterface.class, new AVPlayerServiceBuilder());
        services.put(RoomComponentHiderServiceInterface.class, new RoomComponentHideBuilder());
        services.put(BalanceServiceInterface.class, new BalanceServiceBuilder());
        services.put(CharmServiceInterface.class, new CharmServiceBuilder());
        services.put(MiniCardServiceInterface.class, new MiniCardServiceBuilder());
        services.put(ECommerceServiceInterface.class, new ECommerceServiceBuilder());
        services.put(ViolationStrikeServiceInterface.class, new ViolationStrikeBuilder());
        services.put(HarvestServiceInterface.class, new HarvestServiceBuilder());
        services.put(RoomlikeServiceInterface.class, new RoomlikeServiceBuilder());
        services.put(AccompanyWatchServiceInterface.class, new AccompanyWatchServiceBuilder());
        services.put(RoomSateQueryServiceInterface.class, new RoomStateQueryServiceBuilder());
        services.put(AnchorFinishPageServiceInterface.class, new AnchorFinishPageServiceBuilder());
        services.put(AnchorRankServiceInterface.class, new AnchorRankServiceBuilder());
        services.put(PhoneOrientationServiceInterface.class, new PhoneOrientationServiceBuilder());
        // As with ActivityLifeCycleService in the live map, MediaPlayerInterface is kept as a key
        // with a null builder. That null is forwarded to addService under Room scope.
        services.put(MediaPlayerInterface.class, null);
        services.put(LinkMicServiceInterface.class, new LinkMicServiceBuilder());
        // TRTCRoomServiceInterface is placed at Room scope, while TRTCMediaServiceInterface is
        // placed at User scope by initUserServices.
        services.put(TRTCRoomServiceInterface.class, new TRTCRoomServiceBuilder());
        services.put(LiveBroadcastServiceInterface.class, new LiveBroadcastServiceBuilder());
        services.put(StickerStoreServiceInterface.class, new StickerStoreServiceBuilder());
    }

    /**
     * Puts ten User-scope entries, none with a null builder, under the same map requirements as
     * the other two init methods.
     */
    public static void initUserServices(Map<Class<? extends ServiceBaseInterface>, BaseServiceBuilder> services) {
        services.put(StartLiveServiceInterface.class, new StartLiveServiceBuilder());
        services.put(LoginServiceInterface.class, new LoginServiceBuilder());
        // AVPreloadServiceBuilder comes from the same avplayer builder package as
        // AVPlayerServiceBuilder. Its interface, however, is registered here at User scope rather
        // than with the player interfaces at Room scope.
        services.put(AVPreloadServiceInterface.class, new AVPreloadServiceBuilder());
        services.put(UserInfoServiceInterface.class, new UserInfoServiceBuilder());
        services.put(FaceVerifyServiceInterface.class, new FaceVerifyServiceBuilder());
        services.put(AnchorTagServiceInterface.class, new AnchorTagServiceBuilder());
        services.put(LiveStartCusConfServiceInterface.class, new LiveStartCusConfServiceBuilder());
        services.put(CoverServiceInterface.class, new CoverServiceBuilder());
        // Pairs with TRTCRoomServiceInterface in the room map, so the two TRTC interfaces end up
        // in different scopes.
        services.put(TRTCMediaServiceInterface.class, new TRTCMediaServiceBuilder());
        services.put(LiveStateServiceInterface.class, new LiveStateServiceBuilder());
    }
}
