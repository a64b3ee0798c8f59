/*
 * Runs one step of an account registration flow chosen by an integer action code. The task holds
 * every parameter the steps may need, run(int) passes the relevant ones to the helper returned by
 * WtHelper.getHelper(), and run() wraps the returned code in a WtRegResult for finish unless it is
 * the pending code. The task id is derived from the action alone, so two tasks with the same
 * action share an id.
 */
package com.tencent.wns.wtlogin;

import com.tencent.wns.data.Const;

public class WtRegTask
  extends WtBaseTask
  implements Const.WtLogin
{
  private int action;
  private String appName;
  private String appVersion;
  private String cgiMsg;
  private String checkMsg;
  private int country;
  private int language;
  private String mobile;
  private String password;
  private int sigpictype;
  private int type;
  
  public WtRegTask() {}
  
  /**
   * Fills every field through the setters; name account and app id go to the inherited setters, so
   * the base class holds them.
   */
  public WtRegTask(String nameAccount, long appId, int action, int type, String mobile, String appName, String appVersion, int country, int language, int sigpictype, String checkMsg, String cgiMsg, String password)
  {
    setNameAccount(nameAccount);
    setAppId(appId);
    setAction(action);
    setType(type);
    setMobile(mobile);
    setAppName(appName);
    setAppVersion(appVersion);
    setCountry(country);
    setLanguage(language);
    setSigpictype(sigpictype);
    setCheckMsg(checkMsg);
    setCgiMsg(cgiMsg);
    setPassword(password);
  }
  
  /**
   * Builds the id as the prefix plus the decimal action, so action 210 yields "Register#210";
   * getTaskId uses it, making the id depend only on the action.
   */
  public static String getId(int action)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Register#");
    builder.append(action);
    return builder.toString();
  }
  
  public int getAction()
  {
    return this.action;
  }
  
  public String getAppName()
  {
    return this.appName;
  }
  
  public String getAppVersion()
  {
    return this.appVersion;
  }
  
  public String getCgiMsg()
  {
    return this.cgiMsg;
  }
  
  public String getCheckMsg()
  {
    return this.checkMsg;
  }
  
  public int getCountry()
  {
    return this.country;
  }
  
  public int getLanguage()
  {
    return this.language;
  }
  
  public String getMobile()
  {
    return this.mobile;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public int getSigpictype()
  {
    return this.sigpictype;
  }
  
  public String getTaskId()
  {
    return getId(getAction());
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void run()
  {
    int errCode = run(getAction());
    // 257 means the request is pending; any other code finishes the task at once
    if (errCode != 257)
    {
      WtRegResult result = new WtRegResult();
      result.setErrCode(errCode);
      finish(result);
    }
  }
  
  public void setAction(int action)
  {
    this.action = action;
  }
  
  public void setAppName(String appName)
  {
    this.appName = appName;
  }
  
  public void setAppVersion(String appVersion)
  {
    this.appVersion = appVersion;
  }
  
  public void setCgiMsg(String cgiMsg)
  {
    this.cgiMsg = cgiMsg;
  }
  
  public void setCheckMsg(String checkMsg)
  {
    this.checkMsg = checkMsg;
  }
  
  public void setCountry(int country)
  {
    this.country = country;
  }
  
  public void setLanguage(int language)
  {
    this.language = language;
  }
  
  public void setMobile(String mobile)
  {
    this.mobile = mobile;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setSigpictype(int sigpictype)
  {
    this.sigpictype = sigpictype;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  /**
   * Picks the helper call by action code and passes only the fields that call takes; type is sent
   * both with a password submit and with an account query. Any code outside the six handled
   * returns 522, which run() then reports as a finished result because it is not 257.
   */
  public int run(int action)
  {
    WtBaseHelper helper = WtHelper.getHelper();
    switch (action)
    {
    default: 
      return 522;
    case 250: 
      return helper.submitPassword(getCheckMsg(), getCgiMsg(), getPassword(), getType());
    case 240: 
      return helper.submitCheckMsg(getCheckMsg());
    case 230: 
      return helper.queryUploadMsgStatus();
    case 220: 
      return helper.resendDownloadMsg();
    case 210: 
      return helper.submitMobile(getMobile(), getAppName(), getAppId(), getAppVersion(), getCountry(), getLanguage(), getSigpictype());
    case 200: 
      return helper.queryAccount(getNameAccount(), getType(), getAppId());
    }
  }
}
