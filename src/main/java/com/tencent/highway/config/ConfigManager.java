/*
 * Chooses the server endpoint that uploads connect to, using a small state machine that a
 * background handler thread rebuilds. A reset passes through PRE and INIT and then settles on
 * ACC_IP, with a list of acceleration proxy routes, or on HC_DOMAIN when IPv6 mode is on,
 * acceleration is switched off, the proxy host is unsupported or no routes come back.
 * getNextSrvAddr waits for the first reset to finish. It then hands out routes in rotation or a
 * domain endpoint under routeLock, and falls back to a domain endpoint plus a delayed reset when
 * neither gives one. Failure reports remove dead routes or move HC_DOMAIN to ERROR. Segment size,
 * segment count and connection count are read from configuration per network type.
 */
package com.tencent.highway.config;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.SparseArray;

import com.tencent.highway.IHwManager;
import com.tencent.highway.hlaccsdk.model.HLAccRoute;
import com.tencent.highway.hlaccsdk.model.HLProxyRoute;
import com.tencent.highway.utils.EndPoint;
import com.tencent.highway.utils.FailIpHolder;
import com.tencent.highway.utils.HwNetworkUtil;
import com.tencent.highway.utils.QLog;
import com.tencent.highway.utils.UploadSDKInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class ConfigManager
  implements IHwManager
{
  public static final String TAG = "ConfigManager";
  /**
   * Matches the 5000 ms delay that tryResetSrvAddrLater writes as a literal.
   */
  private static final int kIpStateResetDelayTime = 5000;
  /**
   * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
   */
  private static volatile ConfigManager mUniqueInstance;
  /**
   * Replaced by a fresh list on every reset; copy-on-write lets readers index it while another
   * thread removes a failed route.
   */
  private CopyOnWriteArrayList<HLProxyRoute> mAccList;
  private Handler mConfigHander;
  /**
   * Counted down once, after the constructor's first posted reset; getNextSrvAddr waits on it so
   * no address is given before a state exists.
   */
  private CountDownLatch mInitCountDownLatch = new CountDownLatch(1);
  /**
   * Lets only one delayed reset be pending at a time.
   */
  private volatile boolean mIpStateResetFlag = false;
  /**
   * Holds one of the SrvAddrStatus values and stays 0 (NONE) until the first reset runs.
   */
  private volatile int mStatus = 0;
  /**
   * Rotation counter for getOrderlyFromAccList; a reset does not set it back to zero.
   */
  private int routeIndex = 0;
  /**
   * Shared by reset, lookup and failure handling so the status and the route list always change
   * together.
   */
  private Object routeLock = new Object();
  
  private ConfigManager(final Context context, final String uin)
  {
    // Priority 10 is Android's background thread priority; every reset posted to this thread runs
    // one after another.
    HandlerThread handlerThread = new HandlerThread("Upload-ConfigManager", 10);
    handlerThread.start();
    this.mConfigHander = new Handler(handlerThread.getLooper());
    this.mConfigHander.post(new Runnable()
    {
      public void run()
      {
        ConfigManager.this.resetSrvAddrState(context, uin);
        // Counted down only after the reset, so waiting callers find the status and route list
        // already set.
        ConfigManager.this.mInitCountDownLatch.countDown();
      }
    });
  }
  
  private EndPoint createDomainEndpoint(boolean forceDirect)
  {
    boolean useDirectDomain = isUseDirectDomainByCloud(forceDirect);
    // IPv6 mode always gets the direct domain, whatever the cloud switch says.
    if (UploadSDKInfo.isIpv6Mode()) {
      useDirectDomain = true;
    }
    if (UploadSDKInfo.isTestMode()) {
      return getTestEndPoint(useDirectDomain);
    }
    return getFormalEndPoint(useDirectDomain);
  }
  
  private void enterAccIp(Context context, String uin)
  {
    log("enterAccIp() last status = " + getSrvAddrStatusName(this.mStatus) + " Network: " + UploadSDKInfo.getIUploadHLAcc().getApnName());
    // ACC_IP is set before the checks; each fallback below overwrites it with HC_DOMAIN.
    this.mStatus = 3;
    // A queried value of 0 means acceleration is switched off.
    if (UploadSDKInfo.getIUploadHLAcc().queryInt("upload_acc_enable", 0, 1, 1) == 0)
    {
      QLog.w("BDH_LOG", 1, "enterAccIp:forbidden to use acc just change to domain");
      enterHcDomain(context, uin);
      return;
    }
    String proxyHost = UploadSDKInfo.BUSI_PROXY_DOMAIN;
    if (UploadSDKInfo.isTestMode()) {
      proxyHost = "upload-proxy-ipv6-test.example";
    }
    if (!UploadSDKInfo.getIUploadHLAcc().canUseHLAcc(proxyHost))
    {
      QLog.w("BDH_LOG", 1, "enterAccIp:not support proxy host:" + proxyHost + " change to domain");
      enterHcDomain(context, uin);
      return;
    }
    // Raw list whose elements are cast to HLProxyRoute below; a null or empty result falls back to
    // the domain.
    List routes = UploadSDKInfo.getIUploadHLAcc().obtainProxyIPRoutes(proxyHost);
    if ((routes == null) || (routes.isEmpty()))
    {
      QLog.w("BDH_LOG", 1, "enterAccIp:not support proxy host:" + proxyHost + " when no schedule result.. Change to domain");
      enterHcDomain(context, uin);
      return;
    }
    int i = 0;
    while (i < routes.size())
    {
      QLog.i("BDH_LOG", 1, "enterAccIp:iplist[" + i + "]:" + routes.get(i));
      // Appends to the list that enterPre just created, so the list holds only this reset's
      // routes.
      this.mAccList.add((HLProxyRoute)routes.get(i));
      i += 1;
    }
  }
  
  private void enterError(Context context, String uin)
  {
    log("enterError() last status = " + getSrvAddrStatusName(this.mStatus) + " Network: " + UploadSDKInfo.getIUploadHLAcc().getApnName());
    // In ERROR, getNextSrvAddr finds no endpoint in its switch and takes the fallback path, which
    // also schedules a reset.
    this.mStatus = 5;
  }
  
  private void enterHcDomain(Context context, String uin)
  {
    log("enterHcDomain() last status = " + getSrvAddrStatusName(this.mStatus) + " Network: " + UploadSDKInfo.getIUploadHLAcc().getApnName());
    this.mStatus = 4;
  }
  
  private void enterInit(Context context, String uin)
  {
    log("enterInit() last status = " + getSrvAddrStatusName(this.mStatus) + " Network: " + UploadSDKInfo.getIUploadHLAcc().getApnName());
    this.mStatus = 2;
    // IPv6 skips acceleration and goes straight to the domain state.
    if (UploadSDKInfo.isIpv6Mode())
    {
      enterHcDomain(context, uin);
      return;
    }
    enterAccIp(context, uin);
  }
  
  private void enterPre(Context context, String uin)
  {
    log("enterPre() last status = " + getSrvAddrStatusName(this.mStatus));
    this.mStatus = 1;
    // A fresh list drops every route left over from earlier resets.
    this.mAccList = new CopyOnWriteArrayList<HLProxyRoute>();
    enterInit(context, uin);
  }
  
  /**
   * Matches on the acceleration route's IP, ignoring case, and removes only the first match;
   * returns whether it removed one. routeLock is reentrant, so calling this from
   * onSrvAddrUnavailable while already holding the lock is fine.
   */
  private boolean foundNRemoveAccIP(CopyOnWriteArrayList<HLProxyRoute> routes, String ip)
  {
    if (routes == null) {
      return false;
    }
    synchronized (this.routeLock)
    {
      HLProxyRoute foundRoute = null;
      Iterator<HLProxyRoute> iterator = routes.iterator();
      while (iterator.hasNext())
      {
        HLProxyRoute route = iterator.next();
        if (route.accRoute.ip.equalsIgnoreCase(ip))
        {
          foundRoute = route;
          break;
        }
      }
      if (foundRoute != null)
      {
        QLog.i("BDH_LOG", 1, "found acc ip and remove it, removed ip:" + ip);
        routes.remove(foundRoute);
        return true;
      }
      return false;
    }
  }
  
  private EndPoint getFormalEndPoint(boolean useDirectDomain)
  {
    // Direct mode uses the proxy domain on port 80 with type 1. Otherwise the endpoint uses the
    // upload host on port 20011 with type 2 and carries the proxy domain as its speed address.
    if (useDirectDomain) {
      return new EndPoint(UploadSDKInfo.BUSI_PROXY_DOMAIN, 80, 1);
    }
    EndPoint endPoint = new EndPoint("upload.example", 20011, 2);
    endPoint.speedIp = UploadSDKInfo.BUSI_PROXY_DOMAIN;
    endPoint.speedPort = 80;
    return endPoint;
  }
  
  /**
   * Double-checked locking. A null context or uin returns null only while no instance exists;
   * after that, later calls ignore their arguments.
   */
  public static ConfigManager getInstance(Context context, String uin)
  {
    if (mUniqueInstance == null)
    {
      if ((context == null) || (uin == null)) {
        return null;
      }
      synchronized (ConfigManager.class)
      {
        if (mUniqueInstance == null) {
          mUniqueInstance = new ConfigManager(context, uin);
        }
      }
    }
    return mUniqueInstance;
  }
  
  private EndPoint getOrderlyFromAccList(CopyOnWriteArrayList<HLProxyRoute> routes, int maxConn)
  {
    if ((routes == null) || (routes.isEmpty())) {
      return null;
    }
    try
    {
      // several sockets share one route, so only maxConn / socketsPerRoute routes are rotated
      int routeSize = maxConn / UploadSDKInfo.getIUploadHLAcc().queryInt("upload_acc_mult_socket_per_route", 1, 32, 2);
      // A maxConn smaller than the sockets-per-route value gives 0, so one route is used and every
      // call picks index 0.
      if (routeSize == 0) {
        routeSize = 1;
      }
      // Example: maxConn 8 and 2 sockets per route give routeSize 4; routeIndex 5 gives accIndex
      // 1, and with 3 routes realIndex is 1. At most routeSize routes ever rotate, so routes past
      // that position go unused.
      int accIndex = this.routeIndex % routeSize;
      int realIndex = accIndex % routes.size();
      QLog.i("BDH_LOG", 1, "getOrderlyFromAccList when: routeSize:" + routeSize + " accIndex:" + accIndex + " maxConn:" + maxConn + " realIndex:" + realIndex + " srcSize:" + routes.size());
      this.routeIndex += 1;
      HLProxyRoute route = routes.get(realIndex);
      HLAccRoute accRoute = route.accRoute;
      // The connection goes to the acceleration route's IP and port, while the proxy route's own
      // address becomes the speed address.
      EndPoint endPoint = new EndPoint(accRoute.ip, accRoute.port, 2);
      endPoint.speedIp = route.ip;
      endPoint.speedPort = route.port;
      return endPoint;
    }
    catch (Exception e)
    {
      // Any failure while picking a route makes this return null, and the caller then takes its
      // domain fallback.
      e.printStackTrace();
    }
    return null;
  }
  
  private EndPoint getTestEndPoint(boolean useDirectDomain)
  {
    if (useDirectDomain) {
      return new EndPoint("upload-proxy-ipv6-test.example", 80, 1);
    }
    EndPoint endPoint = new EndPoint("upload-test.example", 20011, 2);
    endPoint.speedIp = "upload-proxy-ipv6-test.example";
    endPoint.speedPort = 80;
    return endPoint;
  }
  
  private boolean isUseDirectDomainByCloud(boolean forceDirect)
  {
    // A forced request skips the cloud switch.
    if (forceDirect) {
      return true;
    }
    if (UploadSDKInfo.getIUploadHLAcc().queryInt("upload_proxy_domain_enable", 0, 1, 0) == 1)
    {
      QLog.i("BDH_LOG", 1, "createDomainEndpoint:enable to use direct domain");
      return true;
    }
    return false;
  }
  
  private static void log(String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConfigManager", 2, message);
    }
  }
  
  private HwNetSegConf obtainNetSegConf(int netType)
  {
    int wifiSegSize = UploadSDKInfo.getIUploadHLAcc().queryInt("upload_g4_wifi_seg_size", 1024, 1048576, 131072);
    int wifiSegNum = UploadSDKInfo.getIUploadHLAcc().queryInt("upload_g4_wifi_seg_num", 2, 128, 8);
    int wifiConnNum = UploadSDKInfo.getIUploadHLAcc().queryInt("upload_g4_wifi_conn_num", 1, 16, 4);
    int defaultSegSize = UploadSDKInfo.getIUploadHLAcc().queryInt("upload_default_seg_size", 1024, 1048576, 32768);
    int defaultSegNum = UploadSDKInfo.getIUploadHLAcc().queryInt("upload_default_seg_num", 2, 128, 8);
    int defaultConnNum = UploadSDKInfo.getIUploadHLAcc().queryInt("upload_default_conn_num", 1, 16, 4);
    // Network types 1 and 4 take the wifi values; every other type takes the default values.
    if ((netType == 1) || (netType == 4)) {
      return new HwNetSegConf(netType, wifiSegSize, wifiSegNum, wifiConnNum);
    }
    return new HwNetSegConf(netType, defaultSegSize, defaultSegNum, defaultConnNum);
  }
  
  private void onSvrConnFailed(EndPoint endPoint)
  {
    log("onSvrConnFailed endPoint:" + endPoint);
  }
  
  private void onSvrConnSuccess(EndPoint endPoint)
  {
    log("onSvrConnSuccess() IP = " + endPoint.host + " mStatus:" + this.mStatus);
  }
  
  private void tryResetSrvAddrLater(final Context context, final String uin)
  {
    if (!this.mIpStateResetFlag)
    {
      // The flag is set before posting and cleared after the reset runs, so calls within the 5 s
      // window share one reset.
      this.mIpStateResetFlag = true;
      this.mConfigHander.postDelayed(new Runnable()
      {
        public void run()
        {
          ConfigManager.this.resetSrvAddrState(context, uin);
          ConfigManager.this.mIpStateResetFlag = false;
        }
      }, 5000L);
    }
  }
  
  public SparseArray<HwNetSegConf> getAllBuzSegConfs(Context context)
  {
    // Each entry is computed from the current network type.
    SparseArray<HwNetSegConf> segConfs = new SparseArray<HwNetSegConf>();
    segConfs.put(1, getNetSegConf(context, 1));
    segConfs.put(0, getNetSegConf(context, 0));
    segConfs.put(0, getNetSegConf(context, 0));
    return segConfs;
  }
  
  public HwNetSegConf getNetSegConf(Context context)
  {
    return getNetSegConf(context, 0);
  }
  
  public EndPoint getNextSrvAddr(Context context, String uin, int connNum)
  {
    long startTime = SystemClock.elapsedRealtime();
    boolean interrupted = false;
    // Waits for the first reset even if interrupted, then sets the interrupt flag again so callers
    // can still see the interruption.
    while (true)
    {
      try
      {
        this.mInitCountDownLatch.await();
        break;
      }
      catch (InterruptedException e)
      {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    EndPoint endPoint = null;
    synchronized (this.routeLock)
    {
      // ACC_IP rotates through routes and HC_DOMAIN builds the normal domain endpoint; PRE, INIT,
      // ERROR and NONE give nothing and fall through to the fallback.
      switch (this.mStatus)
      {
      case 3: 
        endPoint = getOrderlyFromAccList(this.mAccList, connNum);
        QLog.i("BDH_LOG", 1, "getNextSrvAddr:-->obtain acc endPoint:" + endPoint + " and connNum:" + connNum);
        break;
      case 4: 
        endPoint = createDomainEndpoint(false);
        break;
      default: 
        break;
      }
    }
    if (endPoint != null)
    {
      log("getNextSrvAddr() IP = " + endPoint.host + " port=" + endPoint.port + "  current status = " + getSrvAddrStatusName(this.mStatus) + " cost:" + (SystemClock.elapsedRealtime() - startTime));
      return endPoint;
    }
    // With no endpoint, a reset is scheduled before the domain fallback is chosen.
    tryResetSrvAddrLater(context, uin);
    QLog.w("BDH_LOG", 1, "acc ip is null, just use domain.");
    int errorCnt = FailIpHolder.increaseAndGetErrorCnt();
    int errorLimit = UploadSDKInfo.getIUploadHLAcc().queryInt("error_cnt_fallback_to_proxy", 0, 16, 3);
    // Example: with a limit of 3, once the shared error count reaches 3 the fallback uses the
    // direct proxy domain instead of the normal domain endpoint.
    if (errorCnt >= errorLimit)
    {
      log("Fallback to use proxy domain, errorCnt:" + errorCnt + " errorLimit:" + errorLimit);
      endPoint = createDomainEndpoint(true);
    }
    else
    {
      endPoint = createDomainEndpoint(false);
    }
    log("getNextSrvAddr() IP = none current  status = " + getSrvAddrStatusName(this.mStatus) + " cost:" + (SystemClock.elapsedRealtime() - startTime) + " error domain:" + endPoint.host);
    return endPoint;
  }
  
  public void onDestroy() {}
  
  public void onInit() {}
  
  public void onNetWorkChange(final Context context, final String uin, int netType, String apnName)
  {
    log("onNetWorkChange current status = " + getSrvAddrStatusName(this.mStatus) + " netType:" + netType + " apnName:" + apnName);
    // A reset runs only while the network is usable, and it is posted so it runs in order with
    // other resets on the handler thread.
    if (UploadSDKInfo.getIUploadHLAcc().isNetworkOK()) {
      this.mConfigHander.post(new Runnable()
      {
        public void run()
        {
          ConfigManager.this.resetSrvAddrState(context, uin);
        }
      });
    }
  }
  
  public void onSrvAddrUnavailable(Context context, String uin, EndPoint endPoint, int reason)
  {
    // Reason 3 (unreachable) is ignored entirely: nothing is recorded and the state does not
    // change.
    if (reason == 3)
    {
      log("onSrvAddrUnavailable() connError_unreachable");
      return;
    }
    if (endPoint == null) {
      return;
    }
    try
    {
      // A clone is stored, so later changes to the caller's endpoint do not affect the recorded
      // failure.
      FailIpHolder.putErrorEndpoint(endPoint.clone());
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }
    log("onSrvAddrUnavailable() IP = " + endPoint.host);
    synchronized (this.routeLock)
    {
    switch (this.mStatus)
    {
    // In ACC_IP the failed route is removed; once none are left, the state drops to HC_DOMAIN. A
    // failed domain endpoint moves HC_DOMAIN to ERROR.
    case 3: 
      foundNRemoveAccIP(this.mAccList, endPoint.host);
      if ((this.mAccList != null) && (this.mAccList.isEmpty()))
      {
        QLog.w("BDH_LOG", 1, "accList is empty, just change to domain");
        enterHcDomain(context, uin);
      }
      break;
    case 4: 
      enterError(context, uin);
      break;
    default: 
      break;
    }
    }
  }
  
  public void onSvrConnFinish(EndPoint endPoint, int errorCode)
  {
    QLog.i("IpLearning", 2, " onSvrConnFinish IP = " + endPoint.host + " mStatus:" + this.mStatus + " err:" + errorCode);
    // Code 0 counts as success and code 3 is ignored; success and failure are only logged.
    if (errorCode == 0)
    {
      onSvrConnSuccess(endPoint);
      return;
    }
    if (errorCode == 3) {
      return;
    }
    onSvrConnFailed(endPoint);
  }
  
  public void resetSrvAddrState(Context context, String uin)
  {
    // Holding the lock keeps getNextSrvAddr and onSrvAddrUnavailable from seeing a half-built
    // status or route list.
    synchronized (this.routeLock)
    {
      enterPre(context, uin);
    }
  }
  
  public HwNetSegConf getNetSegConf(Context context, int buzType)
  {
    int netType;
    switch (HwNetworkUtil.getSystemNetwork(context))
    {
    // System network codes 1 and 5 both map to type 1, so they share the wifi values in
    // obtainNetSegConf.
    case 1: 
    case 5: 
      netType = 1;
      break;
    case 2: 
      netType = 2;
      break;
    case 3: 
      netType = 3;
      break;
    case 4: 
      netType = 4;
      break;
    default: 
      netType = 0;
      break;
    }
    return obtainNetSegConf(netType);
  }
  
  /**
   * Gives readable state names for log lines only.
   */
  private String getSrvAddrStatusName(int status)
  {
    switch (status)
    {
    case 1: 
      return "PRE";
    case 2: 
      return "INIT";
    case 3: 
      return "ACC_IP";
    case 4: 
      return "HC_DOMAIN";
    case 5: 
      return "Error";
    default: 
      return "NONE";
    }
  }
  
  /**
   * These constants mirror the values stored in mStatus, which the code writes as plain numbers.
   */
  private abstract interface SrvAddrStatus
  {
    public static final int Acc_IP = 3;
    public static final int ERROR = 5;
    public static final int HC_DOMAIN = 4;
    public static final int INIT = 2;
    public static final int NONE = 0;
    public static final int PRE = 1;
  }
}
