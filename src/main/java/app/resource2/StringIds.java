/*
 * Holds 890 named int ids as public static final fields of a final class, so any code can read
 * them as StringIds.name without creating an object. All but two are initialized where they are
 * declared; net_error and permission_storage_need are declared blank and get their values in the
 * static block at the end, which changes how the compiler treats them. Fields are declared in
 * ascending order of value and no two share a number. The gaps between neighbouring values show
 * that the numbers are keys, not positions in a sequence.
 */
package app.resource2;

/**
 * String resource ids.
 */
public final class StringIds {
    /**
     * Lowest value in the class. The next field is 2131886088, four above it, so the ids are not
     * dense and each must be treated as an opaque key, never derived from another by adding or
     * subtracting. Across all 890 fields the values run from this 2131886084 to 2131887797. That
     * span holds 2131887797 − 2131886084 + 1 = 1714 numbers, of which 890 are taken, each by
     * exactly one field.
     */
    public static final int PdElsePage = 2131886084;
    /**
     * First of 62 emoji-named fields with consecutive values: the last of them is 2131886149, and
     * 2131886149 − 2131886088 + 1 = 62. Names with digits after the shared prefix sort ahead of
     * those with capitals, which is why this one and the next come first. Like every field
     * initialized on its own line, this is a compile-time constant, so its value is copied into
     * each class that reads it when that class is compiled. Editing the number here has no effect
     * on callers that are already compiled until they are rebuilt too.
     */
    public static final int TUIEmoji666 = 2131886088;
    public static final int TUIEmoji857 = 2131886089;
    public static final int TUIEmojiAi = 2131886090;
    public static final int TUIEmojiAmazed = 2131886091;
    public static final int TUIEmojiAskance = 2131886092;
    public static final int TUIEmojiBareTeeth = 2131886093;
    public static final int TUIEmojiBeer = 2131886094;
    public static final int TUIEmojiBless = 2131886095;
    public static final int TUIEmojiBlink = 2131886096;
    public static final int TUIEmojiBombs = 2131886097;
    public static final int TUIEmojiCake = 2131886098;
    public static final int TUIEmojiCelebrate = 2131886099;
    public static final int TUIEmojiCheerful = 2131886100;
    public static final int TUIEmojiCoffee = 2131886101;
    public static final int TUIEmojiComplacent = 2131886102;
    public static final int TUIEmojiConvinced = 2131886103;
    public static final int TUIEmojiCow = 2131886104;
    public static final int TUIEmojiDaemon = 2131886105;
    public static final int TUIEmojiExpect = 2131886106;
    public static final int TUIEmojiFear = 2131886107;
    public static final int TUIEmojiFlareUp = 2131886108;
    public static final int TUIEmojiFlower = 2131886109;
    public static final int TUIEmojiFool = 2131886110;
    public static final int TUIEmojiFortune = 2131886111;
    public static final int TUIEmojiGiggle = 2131886112;
    public static final int TUIEmojiGuffaw = 2131886113;
    public static final int TUIEmojiHaha = 2131886114;
    public static final int TUIEmojiHeart = 2131886115;
    public static final int TUIEmojiHehe = 2131886116;
    public static final int TUIEmojiKindSmile = 2131886117;
    public static final int TUIEmojiKiss = 2131886118;
    public static final int TUIEmojiKnife = 2131886119;
    public static final int TUIEmojiLike = 2131886120;
    public static final int TUIEmojiLustful = 2131886121;
    public static final int TUIEmojiMask = 2131886122;
    public static final int TUIEmojiMonster = 2131886123;
    public static final int TUIEmojiMoon = 2131886124;
    public static final int TUIEmojiOk = 2131886125;
    public static final int TUIEmojiPig = 2131886126;
    public static final int TUIEmojiProhibit = 2131886127;
    public static final int TUIEmojiRage = 2131886128;
    public static final int TUIEmojiRedPacket = 2131886129;
    public static final int TUIEmojiRich = 2131886130;
    public static final int TUIEmojiShit = 2131886131;
    public static final int TUIEmojiShutUp = 2131886132;
    public static final int TUIEmojiSigh = 2131886133;
    public static final int TUIEmojiSilent = 2131886134;
    public static final int TUIEmojiSilly = 2131886135;
    public static final int TUIEmojiSkull = 2131886136;
    public static final int TUIEmojiSmile = 2131886137;
    public static final int TUIEmojiSorrow = 2131886138;
    public static final int TUIEmojiSpeechless = 2131886139;
    public static final int TUIEmojiStar = 2131886140;
    public static final int TUIEmojiStareyes = 2131886141;
    public static final int TUIEmojiSun = 2131886142;
    public static final int TUIEmojiSurprised = 2131886143;
    public static final int TUIEmojiTact = 2131886144;
    public static final int TUIEmojiTearsLaugh = 2131886145;
    public static final int TUIEmojiTrapped = 2131886146;
    public static final int TUIEmojiWail = 2131886147;
    public static final int TUIEmojiWatermelon = 2131886148;
    public static final int TUIEmojiYawn = 2131886149;
    /**
     * Starts 294 fields with consecutive values, 2131886150 through 2131886443, ending with the
     * names that use a lowercase k. Their order shows the rule the whole class keeps: names are
     * sorted by raw character code, so capitals come before lowercase letters. That is why the
     * entry with ERROR in capitals precedes the ones spelled Error, and why the lowercase-k names
     * sit after every capital-K name. Values ascend in that same order, so reading down the file
     * gives both orders at once.
     */
    public static final int TUIKirErrorSVRFriendAccountNotFoundEx = 2131886150;
    public static final int TUIKitERRORSDKNetResetByPeer = 2131886151;
    public static final int TUIKitErrorAutoLoginNeedUserSig = 2131886152;
    public static final int TUIKitErrorBindFaildIsBinding = 2131886153;
    public static final int TUIKitErrorBindFaildRegTimeout = 2131886154;
    public static final int TUIKitErrorCrossThread = 2131886155;
    public static final int TUIKitErrorDatabaseOperateFailed = 2131886156;
    public static final int TUIKitErrorEmptyFile = 2131886157;
    public static final int TUIKitErrorEnableUserStatusOnConsole = 2131886158;
    public static final int TUIKitErrorExpiredSessionNode = 2131886159;
    public static final int TUIKitErrorFileNotFound = 2131886160;
    public static final int TUIKitErrorFileOpenFailed = 2131886161;
    public static final int TUIKitErrorFileTooLarge = 2131886162;
    public static final int TUIKitErrorFileTransAuthFailed = 2131886163;
    public static final int TUIKitErrorFileTransDownloadFailed = 2131886164;
    public static final int TUIKitErrorFileTransNoServer = 2131886165;
    public static final int TUIKitErrorFileTransUploadFailed = 2131886166;
    public static final int TUIKitErrorFileTransUploadFailedNotImage = 2131886167;
    public static final int TUIKitErrorFriendshipProxyLocalCheckErr = 2131886168;
    public static final int TUIKitErrorFriendshipProxySyncedFail = 2131886169;
    public static final int TUIKitErrorFriendshipProxySyncing = 2131886170;
    public static final int TUIKitErrorGroupInvalidField = 2131886171;
    public static final int TUIKitErrorGroupStoreageDisabled = 2131886172;
    public static final int TUIKitErrorHTTPRequestFailed = 2131886173;
    public static final int TUIKitErrorIOOperateFaild = 2131886174;
    public static final int TUIKitErrorInProcess = 2131886175;
    public static final int TUIKitErrorInvalidConveration = 2131886176;
    public static final int TUIKitErrorInvalidIdentifier = 2131886177;
    public static final int TUIKitErrorInvalidJson = 2131886178;
    public static final int TUIKitErrorInvalidMsgElem = 2131886179;
    public static final int TUIKitErrorInvalidParameters = 2131886180;
    public static final int TUIKitErrorInvalidSDKObject = 2131886181;
    public static final int TUIKitErrorLackUGExt = 2131886182;
    public static final int TUIKitErrorLoadGrpInfoFailed = 2131886183;
    public static final int TUIKitErrorLoadMsgFailed = 2131886184;
    public static final int TUIKitErrorLoggedOutBeforeLoginFinished = 2131886185;
    public static final int TUIKitErrorLoginAuthFailed = 2131886186;
    public static final int TUIKitErrorLoginKickedOffByOther = 2131886187;
    public static final int TUIKitErrorLoginOpenMsgRspParseFailed = 2131886188;
    public static final int TUIKitErrorLoginOpenMsgTimeout = 2131886189;
    public static final int TUIKitErrorLoginSigExpire = 2131886190;
    public static final int TUIKitErrorLoginTlsRspParseFailed = 2131886191;
    public static final int TUIKitErrorLoginTslDecryptFailed = 2131886192;
    public static final int TUIKitErrorNeverConnectAfterLaunch = 2131886193;
    public static final int TUIKitErrorNoPreviousLogin = 2131886194;
    public static final int TUIKitErrorNotLogin = 2131886195;
    public static final int TUIKitErrorOpenBDHBase = 2131886196;
    public static final int TUIKitErrorOutOfMemory = 2131886197;
    public static final int TUIKitErrorPacketFailReqNoAuth = 2131886198;
    public static final int TUIKitErrorPacketFailReqNoNet = 2131886199;
    public static final int TUIKitErrorPacketFailRespNoNet = 2131886200;
    public static final int TUIKitErrorPacketFailRespTimeout = 2131886201;
    public static final int TUIKitErrorPacketFailSSOErr = 2131886202;
    public static final int TUIKitErrorPacketFailUnknown = 2131886203;
    public static final int TUIKitErrorParseResponseFaild = 2131886204;
    public static final int TUIKitErrorQALNoShortConneAvailable = 2131886205;
    public static final int TUIKitErrorReqContentAttach = 2131886206;
    public static final int TUIKitErrorReqFailed = 2131886207;
    public static final int TUIKitErrorReqInvaidReq = 2131886208;
    public static final int TUIKitErrorReqInvalidCookie = 2131886209;
    public static final int TUIKitErrorReqInvalidSign = 2131886210;
    public static final int TUIKitErrorReqKickOff = 2131886211;
    public static final int TUIKitErrorReqNoNetOnReq = 2131886212;
    public static final int TUIKitErrorReqNoNetOnResp = 2131886213;
    public static final int TUIKitErrorReqOnverLoaded = 2131886214;
    public static final int TUIKitErrorReqServiceSuspend = 2131886215;
    public static final int TUIKitErrorRequestNoNetOnReq = 2131886216;
    public static final int TUIKitErrorRequestNoNetOnRsp = 2131886217;
    public static final int TUIKitErrorRequestOnverLoaded = 2131886218;
    public static final int TUIKitErrorSDKFriendShipInvalidProfileKey = 2131886219;
    public static final int TUIKitErrorSDKFriendshipFriendGroupEmpty = 2131886220;
    public static final int TUIKitErrorSDKFriendshipInvalidAddRemark = 2131886221;
    public static final int TUIKitErrorSDKFriendshipInvalidAddSource = 2131886222;
    public static final int TUIKitErrorSDKFriendshipInvalidAddWording = 2131886223;
    public static final int TUIKitErrorSDKGroupInvalidFaceURL = 2131886224;
    public static final int TUIKitErrorSDKGroupInvalidID = 2131886225;
    public static final int TUIKitErrorSDKGroupInvalidIntroduction = 2131886226;
    public static final int TUIKitErrorSDKGroupInvalidName = 2131886227;
    public static final int TUIKitErrorSDKGroupInvalidNameCard = 2131886228;
    public static final int TUIKitErrorSDKGroupInvalidNotification = 2131886229;
    public static final int TUIKitErrorSDKGroupInviteNoMember = 2131886230;
    public static final int TUIKitErrorSDKGroupInviteSuperDeny = 2131886231;
    public static final int TUIKitErrorSDKGroupJoinPrivateGroupDeny = 2131886232;
    public static final int TUIKitErrorSDKGroupMemberCountLimit = 2131886233;
    public static final int TUIKitErrorSDKGroupPinnedMessageCountLimit = 2131886234;
    public static final int TUIKitErrorSDKHadInit = 2131886235;
    public static final int TUIKitErrorSDKMsgKeyReqDifferRsp = 2131886236;
    public static final int TUIKitErrorSDKNetAllreadyConn = 2131886237;
    public static final int TUIKitErrorSDKNetAuthInvalid = 2131886238;
    public static final int TUIKitErrorSDKNetCompressFailed = 2131886239;
    public static final int TUIKitErrorSDKNetConnRefuse = 2131886240;
    public static final int TUIKitErrorSDKNetConnTimeout = 2131886241;
    public static final int TUIKitErrorSDKNetConnectReset = 2131886242;
    public static final int TUIKitErrorSDKNetDecodeFailed = 2131886243;
    public static final int TUIKitErrorSDKNetDisconnect = 2131886244;
    public static final int TUIKitErrorSDKNetEncodeFailed = 2131886245;
    public static final int TUIKitErrorSDKNetFreqLimit = 2131886246;
    public static final int TUIKitErrorSDKNetHostGetAddressFailed = 2131886247;
    public static final int TUIKitErrorSDKNetNetUnreach = 2131886248;
    public static final int TUIKitErrorSDKNetPKGSizeLimit = 2131886249;
    public static final int TUIKitErrorSDKNetRemainingTimeoutNoNetwork = 2131886250;
    public static final int TUIKitErrorSDKNetSOcketInvalid = 2131886251;
    public static final int TUIKitErrorSDKNetSocketNoBuff = 2131886252;
    public static final int TUIKitErrorSDKNetUncompressFaile = 2131886253;
    public static final int TUIKitErrorSDKNetWaitAckTimeoutNoNetwork = 2131886254;
    public static final int TUIKitErrorSDKNetWaitAckTimeut = 2131886255;
    public static final int TUIKitErrorSDKNetWaitInQueueTimeout = 2131886256;
    public static final int TUIKitErrorSDKNetWaitSendTimeout = 2131886257;
    public static final int TUIKitErrorSDKNetWaitSendTimeoutNoNetwork = 2131886258;
    public static final int TUIKitErrorSDKNotInit = 2131886259;
    public static final int TUIKitErrorSDKSVRSSOConnectLimit = 2131886260;
    public static final int TUIKitErrorSDKSVRSSOVCode = 2131886261;
    public static final int TUIKitErrorSDKWaitSendRemainingTimeout = 2131886262;
    public static final int TUIKitErrorSDKnetReqCountLimit = 2131886263;
    /**
     * Every number between 2131886150 and 2131886443 is already taken, so no new entry can slot in
     * here by value without colliding with an existing one. Two fields with the same number would
     * denote the same id, which breaks the one-name-one-number rule the class keeps everywhere
     * else.
     */
    public static final int TUIKitErrorSVRA2DownInvalid = 2131886264;
    public static final int TUIKitErrorSVRA2UpInvalid = 2131886265;
    public static final int TUIKitErrorSVRAccountAdminRequired = 2131886266;
    public static final int TUIKitErrorSVRAccountBlackList = 2131886267;
    public static final int TUIKitErrorSVRAccountCountLimit = 2131886268;
    public static final int TUIKitErrorSVRAccountFreqLimit = 2131886269;
    public static final int TUIKitErrorSVRAccountInternalError = 2131886270;
    public static final int TUIKitErrorSVRAccountInternalTimeout = 2131886271;
    public static final int TUIKitErrorSVRAccountInvalidCount = 2131886272;
    public static final int TUIKitErrorSVRAccountInvalidUserSig = 2131886273;
    public static final int TUIKitErrorSVRAccountLowSDKVersion = 2131886274;
    public static final int TUIKitErrorSVRAccountNotFound = 2131886275;
    public static final int TUIKitErrorSVRAccountSecRstr = 2131886276;
    public static final int TUIKitErrorSVRAccountUserSigCheckFailed = 2131886277;
    public static final int TUIKitErrorSVRAccountUserSigEmpty = 2131886278;
    public static final int TUIKitErrorSVRAccountUserSigExpired = 2131886279;
    public static final int TUIKitErrorSVRAccountUserSigMismatchId = 2131886280;
    public static final int TUIKitErrorSVRAccountUserSigMismatchPublicKey = 2131886281;
    public static final int TUIKitErrorSVRAccountUserSigMismatchSdkAppid = 2131886282;
    public static final int TUIKitErrorSVRAccountUserSigPublicKeyNotFound = 2131886283;
    public static final int TUIKitErrorSVRAccountUserSigSdkAppidNotFount = 2131886284;
    public static final int TUIKitErrorSVRCommomReqJsonParseFailed = 2131886285;
    public static final int TUIKitErrorSVRCommonBodySizeLimit = 2131886286;
    public static final int TUIKitErrorSVRCommonExchangeAccountTimeout = 2131886287;
    public static final int TUIKitErrorSVRCommonIDNotAdmin = 2131886288;
    public static final int TUIKitErrorSVRCommonInvalidAccount = 2131886289;
    public static final int TUIKitErrorSVRCommonInvalidHttpUrl = 2131886290;
    public static final int TUIKitErrorSVRCommonInvalidIdFormat = 2131886291;
    public static final int TUIKitErrorSVRCommonInvalidRes = 2131886292;
    public static final int TUIKitErrorSVRCommonInvalidSdkappid = 2131886293;
    public static final int TUIKitErrorSVRCommonInvalidService = 2131886294;
    public static final int TUIKitErrorSVRCommonReqForbidden = 2131886295;
    public static final int TUIKitErrorSVRCommonReqFreqLimit = 2131886296;
    public static final int TUIKitErrorSVRCommonRequestTimeout = 2131886297;
    public static final int TUIKitErrorSVRCommonRestFreqLimit = 2131886298;
    public static final int TUIKitErrorSVRCommonRspJsonParseFailed = 2131886299;
    public static final int TUIKitErrorSVRCommonSDkappidForbidden = 2131886300;
    public static final int TUIKitErrorSVRCommonSdkappidFreqLimit = 2131886301;
    public static final int TUIKitErrorSVRCommonSdkappidMiss = 2131886302;
    public static final int TUIKitErrorSVRCommonSensitiveText = 2131886303;
    public static final int TUIKitErrorSVRFriendshipAccountNotFound = 2131886304;
    public static final int TUIKitErrorSVRFriendshipAddFriendDeny = 2131886305;
    public static final int TUIKitErrorSVRFriendshipAddFriendSecRstr = 2131886306;
    public static final int TUIKitErrorSVRFriendshipAdminRequired = 2131886307;
    public static final int TUIKitErrorSVRFriendshipAllowTypeDenyAny = 2131886308;
    public static final int TUIKitErrorSVRFriendshipAllowTypeNeedConfirm = 2131886309;
    public static final int TUIKitErrorSVRFriendshipAlreadyFriends = 2131886310;
    public static final int TUIKitErrorSVRFriendshipBlacklistLimit = 2131886311;
    public static final int TUIKitErrorSVRFriendshipDelFriendSecRstr = 2131886312;
    public static final int TUIKitErrorSVRFriendshipGroupCountLimit = 2131886313;
    public static final int TUIKitErrorSVRFriendshipInPeerBlackList = 2131886314;
    public static final int TUIKitErrorSVRFriendshipInSelfBlacklist = 2131886315;
    public static final int TUIKitErrorSVRFriendshipInvalidParameters = 2131886316;
    public static final int TUIKitErrorSVRFriendshipInvalidSdkAppid = 2131886317;
    public static final int TUIKitErrorSVRFriendshipNetTimeout = 2131886318;
    public static final int TUIKitErrorSVRFriendshipPeerFriendLimit = 2131886319;
    public static final int TUIKitErrorSVRFriendshipPendencyLimit = 2131886320;
    public static final int TUIKitErrorSVRFriendshipPendencyNotFound = 2131886321;
    public static final int TUIKitErrorSVRFriendshipSensitiveText = 2131886322;
    public static final int TUIKitErrorSVRFriendshipWriteConflict = 2131886323;
    public static final int TUIKitErrorSVRGroupAccountCountLimit = 2131886324;
    public static final int TUIKitErrorSVRGroupAccountNotFound = 2131886325;
    public static final int TUIKitErrorSVRGroupAllreadyMember = 2131886326;
    public static final int TUIKitErrorSVRGroupApiNameError = 2131886327;
    public static final int TUIKitErrorSVRGroupAvchatRoomCountLimit = 2131886328;
    public static final int TUIKitErrorSVRGroupCountLimit = 2131886329;
    public static final int TUIKitErrorSVRGroupFullMemberCount = 2131886330;
    public static final int TUIKitErrorSVRGroupGroupIdInUse = 2131886331;
    public static final int TUIKitErrorSVRGroupGroupIdUserdForSuper = 2131886332;
    public static final int TUIKitErrorSVRGroupInvalidGroupId = 2131886333;
    public static final int TUIKitErrorSVRGroupInvalidId = 2131886334;
    public static final int TUIKitErrorSVRGroupInvalidReq = 2131886335;
    public static final int TUIKitErrorSVRGroupJsonParseFailed = 2131886336;
    public static final int TUIKitErrorSVRGroupMemberCountLimit = 2131886337;
    public static final int TUIKitErrorSVRGroupNotAllowRemoveMsg = 2131886338;
    public static final int TUIKitErrorSVRGroupNotAllowRevokeMsg = 2131886339;
    public static final int TUIKitErrorSVRGroupNotFound = 2131886340;
    public static final int TUIKitErrorSVRGroupPermissionDeny = 2131886341;
    public static final int TUIKitErrorSVRGroupRejectFromThirdParty = 2131886342;
    public static final int TUIKitErrorSVRGroupRemoveMsgDeny = 2131886343;
    public static final int TUIKitErrorSVRGroupReqAllreadyBeenProcessed = 2131886344;
    public static final int TUIKitErrorSVRGroupRevokeMsgDeny = 2131886345;
    public static final int TUIKitErrorSVRGroupRevokeMsgNotFound = 2131886346;
    public static final int TUIKitErrorSVRGroupRevokeMsgTimeLimit = 2131886347;
    public static final int TUIKitErrorSVRGroupRspSizeLimit = 2131886348;
    public static final int TUIKitErrorSVRGroupSDkAppidDeny = 2131886349;
    public static final int TUIKitErrorSVRGroupSendMsgFreqLimit = 2131886350;
    public static final int TUIKitErrorSVRGroupShutDeny = 2131886351;
    public static final int TUIKitErrorSVRGroupSuperNotAllowQuit = 2131886352;
    public static final int TUIKitErrorSVRInitCoreFail = 2131886353;
    public static final int TUIKitErrorSVRMsgBodyNotArray = 2131886354;
    public static final int TUIKitErrorSVRMsgBodySizeLimit = 2131886355;
    public static final int TUIKitErrorSVRMsgBothNotFriend = 2131886356;
    public static final int TUIKitErrorSVRMsgDelRambleInternalError = 2131886357;
    public static final int TUIKitErrorSVRMsgInPeerBlackList = 2131886358;
    public static final int TUIKitErrorSVRMsgInternalAuthFailed = 2131886359;
    public static final int TUIKitErrorSVRMsgInvalidId = 2131886360;
    public static final int TUIKitErrorSVRMsgInvalidJsonBodyFormat = 2131886361;
    public static final int TUIKitErrorSVRMsgInvalidJsonFormat = 2131886362;
    public static final int TUIKitErrorSVRMsgInvalidRand = 2131886363;
    public static final int TUIKitErrorSVRMsgInvalidSyncOtherMachine = 2131886364;
    public static final int TUIKitErrorSVRMsgInvalidTimestamp = 2131886365;
    public static final int TUIKitErrorSVRMsgInvalidToAccount = 2131886366;
    public static final int TUIKitErrorSVRMsgJsonParseFailed = 2131886367;
    public static final int TUIKitErrorSVRMsgNetError = 2131886368;
    public static final int TUIKitErrorSVRMsgNotPeerFriend = 2131886369;
    public static final int TUIKitErrorSVRMsgPkgParseFailed = 2131886370;
    public static final int TUIKitErrorSVRMsgPushDeny = 2131886371;
    public static final int TUIKitErrorSVRMsgRevokeTimeLimit = 2131886372;
    public static final int TUIKitErrorSVRMsgShutupDeny = 2131886373;
    public static final int TUIKitErrorSVRMsgTimeLimit = 2131886374;
    public static final int TUIKitErrorSVRMsgToAccountCountLimit = 2131886375;
    public static final int TUIKitErrorSVRMsgToAccountNotFound = 2131886376;
    public static final int TUIKitErrorSVRNoSuccessResult = 2131886377;
    public static final int TUIKitErrorSVRProfileAccountMiss = 2131886378;
    public static final int TUIKitErrorSVRProfileAccountNotFound = 2131886379;
    public static final int TUIKitErrorSVRProfileAdminRequired = 2131886380;
    public static final int TUIKitErrorSVRProfileInternalError = 2131886381;
    public static final int TUIKitErrorSVRProfileInvalidParameters = 2131886382;
    public static final int TUIKitErrorSVRProfileInvalidValueFormat = 2131886383;
    public static final int TUIKitErrorSVRProfileReadWritePermissionRequired = 2131886384;
    public static final int TUIKitErrorSVRProfileSensitiveText = 2131886385;
    public static final int TUIKitErrorSVRProfileSizeLimit = 2131886386;
    public static final int TUIKitErrorSVRProfileTagNotFound = 2131886387;
    public static final int TUIKitErrorSVRProfileValueError = 2131886388;
    public static final int TUIKitErrorSVRRequestTimeout = 2131886389;
    public static final int TUIKitErrorSVRResAccessDeny = 2131886390;
    public static final int TUIKitErrorSVRResInvalidFileMd5 = 2131886391;
    public static final int TUIKitErrorSVRResInvalidParameters = 2131886392;
    public static final int TUIKitErrorSVRResInvalidPartMd5 = 2131886393;
    public static final int TUIKitErrorSVRResNotFound = 2131886394;
    public static final int TUIKitErrorSVRResReadFailed = 2131886395;
    public static final int TUIKitErrorSVRResSendCancel = 2131886396;
    public static final int TUIKitErrorSVRResSizeLimit = 2131886397;
    public static final int TUIKitErrorSVRResTransferTimeout = 2131886398;
    public static final int TUIKitErrorSVRSSOAppidBlackList = 2131886399;
    public static final int TUIKitErrorSVRSSOAppidWithoutUsing = 2131886400;
    public static final int TUIKitErrorSVRSSOClientClose = 2131886401;
    public static final int TUIKitErrorSVRSSOCmdBlackList = 2131886402;
    public static final int TUIKitErrorSVRSSOCookieInvalid = 2131886403;
    public static final int TUIKitErrorSVRSSOD2Expired = 2131886404;
    public static final int TUIKitErrorSVRSSOD2KeyWrong = 2131886405;
    public static final int TUIKitErrorSVRSSODisconnect = 2131886406;
    public static final int TUIKitErrorSVRSSODownTips = 2131886407;
    public static final int TUIKitErrorSVRSSOEmpeyKey = 2131886408;
    public static final int TUIKitErrorSVRSSOFreqLimit = 2131886409;
    public static final int TUIKitErrorSVRSSOIdentifierInvalid = 2131886410;
    public static final int TUIKitErrorSVRSSOMSFSDKQuit = 2131886411;
    public static final int TUIKitErrorSVRSSONoImeiAndA2 = 2131886412;
    public static final int TUIKitErrorSVRSSOOverload = 2131886413;
    public static final int TUIKitErrorSVRSSOPacketWrong = 2131886414;
    public static final int TUIKitErrorSVRSSOPrepaidArrears = 2131886415;
    public static final int TUIKitErrorSVRSSOUinInvalid = 2131886416;
    public static final int TUIKitErrorSVRSSOUnsupport = 2131886417;
    public static final int TUIKitErrorSVRSSOVCodeTimeout = 2131886418;
    public static final int TUIKitErrorSVRToUserInvalid = 2131886419;
    public static final int TUIKitErrorSVRmsgLongPollingCountLimit = 2131886420;
    public static final int TUIKitErrorSerializeReqFaild = 2131886421;
    public static final int TUIKitErrorServiceNotReady = 2131886422;
    public static final int TUIKitErrorTLSDecrypt = 2131886423;
    public static final int TUIKitErrorTLSSDKInit = 2131886424;
    public static final int TUIKitErrorTLSSDKNotInitialized = 2131886425;
    public static final int TUIKitErrorTLSSDKRequest = 2131886426;
    public static final int TUIKitErrorTLSSDKRequestTimeout = 2131886427;
    public static final int TUIKitErrorTLSSDKTRANSPackageFormat = 2131886428;
    public static final int TUIKitErrorTLSSDKUninit = 2131886429;
    public static final int TUIKitErrorTLSSDKUserNotFound = 2131886430;
    public static final int TUIKitErrorTinyIdEmpty = 2131886431;
    public static final int TUIKitErrorUnsupporInterface = 2131886432;
    public static final int TUIKitErrorUnsupporInterfaceSuffix = 2131886433;
    public static final int TUIKitErrorUserCanceled = 2131886434;
    public static final int TUIKitErrorUserSigExpired = 2131886435;
    public static final int TUIKitErrorWifiNeedAuth = 2131886436;
    public static final int TUIKitSDKMsgBodySizeLimit = 2131886437;
    public static final int TUIkitErrorRevokeTimeLimitExceed = 2131886438;
    public static final int TUIkitErrorSVRAccountINvalidParameters = 2131886439;
    public static final int TUIkitErrorSVRFriendshipCountLimit = 2131886440;
    public static final int TUIkitErrorSVRGroupFreqLimit = 2131886441;
    public static final int TUIkitErrorSVRMsgInvalidMsgLifeTime = 2131886442;
    public static final int TUIkitErrorSVRMsgNotSelfFriend = 2131886443;
    /**
     * Opens 27 fields, 2131886444 to 2131886470, that extend the preceding runs without a gap.
     * From the first emoji-named field down to the last of these, 383 fields hold the 383 values
     * 2131886088 through 2131886470.
     */
    public static final int abc_action_bar_home_description = 2131886444;
    public static final int abc_action_bar_up_description = 2131886445;
    public static final int abc_action_menu_overflow_description = 2131886446;
    public static final int abc_action_mode_done = 2131886447;
    public static final int abc_activity_chooser_view_see_all = 2131886448;
    public static final int abc_activitychooserview_choose_application = 2131886449;
    public static final int abc_capital_off = 2131886450;
    public static final int abc_capital_on = 2131886451;
    public static final int abc_menu_alt_shortcut_label = 2131886452;
    public static final int abc_menu_ctrl_shortcut_label = 2131886453;
    public static final int abc_menu_delete_shortcut_label = 2131886454;
    public static final int abc_menu_enter_shortcut_label = 2131886455;
    public static final int abc_menu_function_shortcut_label = 2131886456;
    public static final int abc_menu_meta_shortcut_label = 2131886457;
    public static final int abc_menu_shift_shortcut_label = 2131886458;
    public static final int abc_menu_space_shortcut_label = 2131886459;
    public static final int abc_menu_sym_shortcut_label = 2131886460;
    public static final int abc_prepend_shortcut_label = 2131886461;
    public static final int abc_search_hint = 2131886462;
    public static final int abc_searchview_description_clear = 2131886463;
    public static final int abc_searchview_description_query = 2131886464;
    public static final int abc_searchview_description_search = 2131886465;
    public static final int abc_searchview_description_submit = 2131886466;
    public static final int abc_searchview_description_voice = 2131886467;
    public static final int abc_shareactionprovider_share_with = 2131886468;
    public static final int abc_shareactionprovider_share_with_application = 2131886469;
    public static final int abc_toolbar_collapse_description = 2131886470;
    /**
     * First break after that long run: the previous value is 2131886470 and this one is
     * 2131886473, a gap of 3 that no field fills. From here on, values ascend in shorter runs
     * separated by gaps of varying size. For example, the next two fields jump from 2131886478 to
     * 2131886518.
     */
    public static final int accept_call = 2131886473;
    public static final int add_favorite = 2131886478;
    public static final int alipay = 2131886518;
    public static final int alipay_not_installed = 2131886519;
    public static final int all_chapter_count = 2131886523;
    public static final int alreadly_loaded = 2131886525;
    public static final int and_and = 2131886533;
    public static final int and_text = 2131886534;
    public static final int androidx_startup = 2131886535;
    public static final int app_name = 2131886539;
    public static final int appbar_scrolling_view_behavior = 2131886540;
    public static final int at_all = 2131886542;
    public static final int audio_extra = 2131886545;
    public static final int audio_permission_error = 2131886546;
    public static final int auto_play_switch_change = 2131886551;
    public static final int back_to_atmessage_all = 2131886553;
    public static final int back_to_atmessage_me = 2131886554;
    public static final int back_to_lastmessage = 2131886555;
    public static final int back_to_newmessage = 2131886556;
    public static final int banned = 2131886557;
    public static final int banner_adapter_null_error = 2131886558;
    public static final int banner_adapter_use_error = 2131886559;
    public static final int be_friend = 2131886560;
    public static final int be_group_manager = 2131886561;
    public static final int book_empty_btn_login_tips = 2131886566;
    public static final int book_freeflow_tip = 2131886572;
    public static final int bookshelf_delete_no_selected = 2131886581;
    /**
     * The two bottom-sheet names take 2131886587 and 2131886588. Because the underscore sorts
     * before the letter s, the name with the extra underscore comes first.
     */
    public static final int bottom_sheet_behavior = 2131886587;
    public static final int bottomsheet_action_expand_halfway = 2131886588;
    public static final int btn_return = 2131886592;
    public static final int camera = 2131886604;
    public static final int cancel = 2131886607;
    public static final int cancel_all = 2131886609;
    public static final int cancel_share = 2131886611;
    /**
     * Begins 11 consecutive values, 2131886612 to 2131886622, running across the call-cancel,
     * manager and payment-result names down to the loading-time message. This run crosses
     * unrelated name prefixes, so a stretch of adjacent numbers does not mark a group of related
     * strings.
     */
    public static final int cancle_banned = 2131886612;
    public static final int cancle_call = 2131886613;
    public static final int cancle_group_call = 2131886614;
    public static final int cancle_group_manager = 2131886615;
    public static final int cash_pay_cancel = 2131886616;
    public static final int cash_pay_exception = 2131886617;
    public static final int cash_pay_fail = 2131886618;
    public static final int cash_pay_success = 2131886619;
    public static final int cash_wx_not_installed = 2131886620;
    public static final int cash_wx_not_ver_supported = 2131886621;
    public static final int cat_now_loading_time_msg = 2131886622;
    /**
     * These three take 2131886639, 2131886640 and 2131886641, directly before the chat_ block at
     * 2131886642, so the numbers continue unbroken from one prefix into the next.
     */
    public static final int character_counter_content_description = 2131886639;
    public static final int character_counter_overflowed_content_description = 2131886640;
    public static final int character_counter_pattern = 2131886641;
    /**
     * Starts the longest run after the opening one: 85 chat_ fields, 2131886642 through
     * 2131886726, with no value skipped (2131886726 − 2131886642 + 1 = 85). Because value order
     * matches sorted-name order, the callee and caller variants of each call message sit side by
     * side with adjacent numbers, callee first.
     */
    public static final int chat_all_emojis = 2131886642;
    public static final int chat_buying_guidelines = 2131886643;
    public static final int chat_call_cancel_callee = 2131886644;
    public static final int chat_call_cancel_caller = 2131886645;
    public static final int chat_call_line_busy_callee = 2131886646;
    public static final int chat_call_line_busy_caller = 2131886647;
    public static final int chat_call_reject_callee = 2131886648;
    public static final int chat_call_reject_caller = 2131886649;
    public static final int chat_call_timeout_callee = 2131886650;
    public static final int chat_call_timeout_caller = 2131886651;
    public static final int chat_calling_switch_to_audio = 2131886652;
    public static final int chat_calling_switch_to_audio_accept = 2131886653;
    public static final int chat_calling_unknown_invitation = 2131886654;
    public static final int chat_camera_occupied_tip = 2131886655;
    public static final int chat_contact_profile_message = 2131886656;
    public static final int chat_delete = 2131886657;
    public static final int chat_delete_msg_tip = 2131886658;
    public static final int chat_forward_checked_num = 2131886659;
    public static final int chat_group_call_accept_format = 2131886660;
    public static final int chat_group_call_confirm_switch_to_audio_format = 2131886661;
    public static final int chat_group_call_end = 2131886662;
    public static final int chat_group_call_no_answer = 2131886663;
    public static final int chat_group_call_reject_format = 2131886664;
    public static final int chat_group_call_send = 2131886665;
    public static final int chat_group_call_switch_to_audio_format = 2131886666;
    public static final int chat_group_message_pinned = 2131886667;
    public static final int chat_group_message_unpinned = 2131886668;
    public static final int chat_group_pin_message = 2131886669;
    public static final int chat_group_unpin_message = 2131886670;
    public static final int chat_header_not_desc = 2131886671;
    public static final int chat_i_know = 2131886672;
    public static final int chat_im_flagship = 2131886673;
    public static final int chat_im_flagship_edition_update_tip = 2131886674;
    public static final int chat_input_edit_hint_text = 2131886675;
    public static final int chat_message_detail = 2131886676;
    public static final int chat_message_is_pinned = 2131886677;
    public static final int chat_message_is_unpinned = 2131886678;
    public static final int chat_message_read_receipt = 2131886679;
    public static final int chat_mic_is_being_used_cant_record = 2131886680;
    public static final int chat_minimalist_pop_more = 2131886681;
    public static final int chat_no_more_reminders = 2131886682;
    public static final int chat_not_read = 2131886683;
    public static final int chat_permission_camera_dialog_alert = 2131886684;
    public static final int chat_permission_camera_reason = 2131886685;
    public static final int chat_permission_camera_reason_title = 2131886686;
    public static final int chat_permission_mic_dialog_alert = 2131886687;
    public static final int chat_permission_mic_reason = 2131886688;
    public static final int chat_permission_mic_reason_title = 2131886689;
    public static final int chat_permission_storage_dialog_alert = 2131886690;
    public static final int chat_permission_storage_reason = 2131886691;
    public static final int chat_permission_storage_reason_title = 2131886692;
    public static final int chat_quick_tap_message_action = 2131886693;
    public static final int chat_quick_tap_message_action_from_me = 2131886694;
    public static final int chat_quick_tap_message_action_to_me = 2131886695;
    public static final int chat_quick_tap_message_default_action_name = 2131886696;
    public static final int chat_quote_origin_message_revoked = 2131886697;
    public static final int chat_recent_use = 2131886698;
    public static final int chat_record_audio_failed = 2131886699;
    public static final int chat_reply_detail = 2131886700;
    public static final int chat_reply_num = 2131886701;
    public static final int chat_reply_origin_message_revoked = 2131886702;
    public static final int chat_risk_content = 2131886703;
    public static final int chat_risk_image = 2131886704;
    public static final int chat_risk_image_message_alert = 2131886705;
    public static final int chat_risk_quote_message_alert = 2131886706;
    public static final int chat_risk_reply_message_alert = 2131886707;
    public static final int chat_risk_send_message_failed_alert = 2131886708;
    public static final int chat_risk_sound = 2131886709;
    public static final int chat_risk_sound_message_alert = 2131886710;
    public static final int chat_risk_video = 2131886711;
    public static final int chat_scan_risk_image_message_alert = 2131886712;
    public static final int chat_scan_risk_video_message_alert = 2131886713;
    public static final int chat_speaker_mode_off_action = 2131886714;
    public static final int chat_speaker_mode_off_tip = 2131886715;
    public static final int chat_speaker_mode_on_action = 2131886716;
    public static final int chat_speaker_mode_on_tip = 2131886717;
    public static final int chat_start_audio_call = 2131886718;
    public static final int chat_start_video_call = 2131886719;
    public static final int chat_time_today = 2131886720;
    public static final int chat_tips_not_login = 2131886721;
    public static final int chat_top = 2131886722;
    public static final int chat_unpinned_button_text = 2131886723;
    public static final int chat_user_status_offline = 2131886724;
    public static final int chat_user_status_online = 2131886725;
    public static final int chat_user_status_unknown = 2131886726;
    public static final int chip_text = 2131886729;
    public static final int clear_message = 2131886740;
    public static final int clear_text_end_icon_content_description = 2131886741;
    public static final int close = 2131886744;
    public static final int collection_exceeds_the_upper_limit = 2131886755;
    public static final int common_net_error = 2131886784;
    public static final int common_risk_msg_revoked_tips = 2131886785;
    public static final int completed = 2131886787;
    /**
     * Nineteen consecutive values, 2131886790 through 2131886808, cover the conversation_ names
     * and continue through the copy and core names. The create_ names that follow start again at
     * 2131886810, leaving 2131886809 unused.
     */
    public static final int conversation_add_new_conversation = 2131886790;
    public static final int conversation_delete_tips = 2131886791;
    public static final int conversation_forward = 2131886792;
    public static final int conversation_minimalist_chat = 2131886793;
    public static final int conversation_minimalist_chat_connecting = 2131886794;
    public static final int conversation_minimalist_chat_disconnected = 2131886795;
    public static final int conversation_minimalist_chat_loading = 2131886796;
    public static final int conversation_minimalist_done = 2131886797;
    public static final int conversation_minimalist_search = 2131886798;
    public static final int conversation_null_text = 2131886799;
    public static final int conversation_page_all = 2131886800;
    public static final int conversation_risk_message_extra = 2131886801;
    public static final int conversation_title_edit = 2131886802;
    public static final int copy_action = 2131886803;
    public static final int copy_success_tip = 2131886804;
    public static final int core_float_permission_hint = 2131886805;
    public static final int core_next_step = 2131886806;
    public static final int core_permission_dialog_positive_setting_text = 2131886807;
    public static final int core_permission_dialog_title = 2131886808;
    public static final int create_community = 2131886810;
    public static final int create_group = 2131886811;
    public static final int create_group_chat = 2131886812;
    public static final int custom_emoji = 2131886818;
    public static final int custom_evaluation_message = 2131886819;
    public static final int custom_msg = 2131886820;
    public static final int danmu_can_not_guan_shui = 2131886823;
    public static final int data_loading = 2131886833;
    /**
     * Seven consecutive values, 2131886836 through 2131886842, one for each short date-unit name
     * plus the yesterday entry. They follow the sorted spelling of the unit names (day, hour,
     * minute, month, second, year), not their size.
     */
    public static final int date_day_short = 2131886836;
    public static final int date_hour_short = 2131886837;
    public static final int date_minute_short = 2131886838;
    public static final int date_month_short = 2131886839;
    public static final int date_second_short = 2131886840;
    public static final int date_year_short = 2131886841;
    public static final int date_yesterday = 2131886842;
    public static final int default_text = 2131886850;
    public static final int delete_action = 2131886851;
    public static final int delete_button = 2131886852;
    public static final int delete_tips = 2131886856;
    public static final int delivered = 2131886857;
    public static final int device_info = 2131886858;
    public static final int dialog_cancel = 2131886859;
    public static final int dismiss_tip_after = 2131886865;
    public static final int dismiss_tip_before = 2131886866;
    public static final int down_cancle_send = 2131886873;
    public static final int download_file_error = 2131886880;
    public static final int downloaded = 2131886887;
    public static final int downloading = 2131886888;
    public static final int drafts = 2131886894;
    public static final int empty_btn_logout_tips = 2131886904;
    public static final int empty_view_tips = 2131886906;
    public static final int error_icon_content_description = 2131886915;
    public static final int etc = 2131886917;
    public static final int exposed_dropdown_menu_content_description = 2131886920;
    public static final int fab_transformation_scrim_behavior = 2131886922;
    public static final int fab_transformation_sheet_behavior = 2131886923;
    public static final int favorite_in = 2131886931;
    public static final int file = 2131886936;
    public static final int file_extra = 2131886937;
    public static final int finish_top_num = 2131886939;
    public static final int first_pay_tips = 2131886940;
    public static final int folded_group_chat = 2131886942;
    /**
     * The forward_ names do not form one unbroken run. Values go from 2131886972 to 2131886976
     * over the first five, jump to 2131886978 for forward_compatible_text, leaving 2131886977
     * unused, and then rise one at a time through 2131886988. Counting upward from the first
     * forward_ value would therefore reach a number that no field here declares.
     */
    public static final int forward_alert_title = 2131886972;
    public static final int forward_button = 2131886973;
    public static final int forward_chat_record = 2131886974;
    public static final int forward_chats = 2131886975;
    public static final int forward_chats_c2c = 2131886976;
    public static final int forward_compatible_text = 2131886978;
    public static final int forward_extra = 2131886979;
    public static final int forward_failed_tip = 2131886980;
    public static final int forward_group_note_or_poll_failed_tip = 2131886981;
    public static final int forward_list_label = 2131886982;
    public static final int forward_mode_merge = 2131886983;
    public static final int forward_mode_onebyone = 2131886984;
    public static final int forward_oneByOne_limit_number_tip = 2131886985;
    public static final int forward_select_from_contact = 2131886986;
    public static final int forward_select_new_chat = 2131886987;
    public static final int forward_tip = 2131886988;
    public static final int get_system_notice = 2131887000;
    /**
     * Six consecutive values, 2131887003 to 2131887008, for the group add-option and apply names.
     */
    public static final int group_add_opt_admin_approve = 2131887003;
    public static final int group_add_opt_auto_approval = 2131887004;
    public static final int group_add_opt_invite_disable = 2131887005;
    public static final int group_add_opt_join_disable = 2131887006;
    public static final int group_apply_click_handle = 2131887007;
    public static final int group_apply_tips = 2131887008;
    public static final int has_all_read = 2131887015;
    public static final int has_read = 2131887017;
    public static final int hide_action = 2131887029;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887030;
    public static final int hint_image = 2131887031;
    public static final int history_empty_login_tips = 2131887034;
    public static final int history_empty_logout_tips = 2131887035;
    public static final int hold_say = 2131887048;
    public static final int icon_content_description = 2131887049;
    public static final int indicator_color_error = 2131887052;
    public static final int indicator_null_error = 2131887053;
    public static final int info_button = 2131887054;
    public static final int input_tip = 2131887059;
    public static final int invalid_command = 2131887062;
    public static final int invite_joined_group = 2131887063;
    public static final int is_no_more = 2131887065;
    public static final int item_view_role_description = 2131887096;
    public static final int join_group = 2131887097;
    public static final int join_group_tip = 2131887098;
    public static final int joined_tip = 2131887099;
    public static final int kick_group = 2131887127;
    public static final int kick_group_tip = 2131887128;
    public static final int label = 2131887131;
    public static final int left_cancle_send = 2131887132;
    public static final int lifecycle_not_matched = 2131887133;
    public static final int line_busy = 2131887136;
    /**
     * A shared prefix does not mean adjacent numbers. live is 2131887146, the four live_group_
     * names take 2131887151 to 2131887154, and live_jump_error is 2131887157.
     */
    public static final int live = 2131887146;
    public static final int live_group_live = 2131887151;
    public static final int live_group_live_end = 2131887152;
    public static final int live_group_live_streaming = 2131887153;
    public static final int live_group_user_live = 2131887154;
    public static final int live_jump_error = 2131887157;
    public static final int loading = 2131887160;
    public static final int locate_origin_msg_failed_tip = 2131887161;
    public static final int location_extra = 2131887162;
    /**
     * Begins 37 consecutive values, 2131887174 through 2131887210, spanning the m3_, mark_ and
     * material_ names (2131887210 − 2131887174 + 1 = 37). The mark_read and mark_unread pair lands
     * in the middle only because of its sorted spelling.
     */
    public static final int m3_ref_typeface_brand_medium = 2131887174;
    public static final int m3_ref_typeface_brand_regular = 2131887175;
    public static final int m3_ref_typeface_plain_medium = 2131887176;
    public static final int m3_ref_typeface_plain_regular = 2131887177;
    public static final int m3_sys_motion_easing_emphasized = 2131887178;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887179;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887180;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131887181;
    public static final int m3_sys_motion_easing_legacy = 2131887182;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131887183;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131887184;
    public static final int m3_sys_motion_easing_linear = 2131887185;
    public static final int m3_sys_motion_easing_standard = 2131887186;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131887187;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131887188;
    public static final int mark_read = 2131887189;
    public static final int mark_unread = 2131887190;
    public static final int material_clock_display_divider = 2131887191;
    public static final int material_clock_toggle_content_description = 2131887192;
    public static final int material_hour_selection = 2131887193;
    public static final int material_hour_suffix = 2131887194;
    public static final int material_minute_selection = 2131887195;
    public static final int material_minute_suffix = 2131887196;
    public static final int material_motion_easing_accelerated = 2131887197;
    public static final int material_motion_easing_decelerated = 2131887198;
    public static final int material_motion_easing_emphasized = 2131887199;
    public static final int material_motion_easing_linear = 2131887200;
    public static final int material_motion_easing_standard = 2131887201;
    public static final int material_slider_range_end = 2131887202;
    public static final int material_slider_range_start = 2131887203;
    public static final int material_timepicker_am = 2131887204;
    public static final int material_timepicker_clock_mode_description = 2131887205;
    public static final int material_timepicker_hour = 2131887206;
    public static final int material_timepicker_minute = 2131887207;
    public static final int material_timepicker_pm = 2131887208;
    public static final int material_timepicker_select_time = 2131887209;
    public static final int material_timepicker_text_input_mode_description = 2131887210;
    public static final int menu_chapter = 2131887223;
    public static final int menu_more_download = 2131887229;
    public static final int message_num = 2131887246;
    public static final int mid_splash_protocol = 2131887248;
    public static final int modify_cancel_shut_up_all = 2131887249;
    public static final int modify_group_add_opt = 2131887250;
    public static final int modify_group_avatar = 2131887251;
    public static final int modify_group_invite_opt = 2131887252;
    public static final int modify_group_name_is = 2131887253;
    public static final int modify_introduction = 2131887254;
    public static final int modify_notice = 2131887255;
    public static final int modify_shut_up_all = 2131887258;
    public static final int modify_topic_avatar = 2131887259;
    public static final int modify_topic_introduction = 2131887260;
    public static final int modify_topic_name_is = 2131887261;
    public static final int modify_topic_notice = 2131887262;
    public static final int more_text = 2131887265;
    public static final int move_owner = 2131887266;
    /**
     * Begins 36 consecutive values, 2131887268 through 2131887303, all with the mtrl_ prefix. The
     * picker entries use 2131887272 to 2131887302 and the time-picker confirm takes the last
     * value.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887268;
    public static final int mtrl_chip_close_icon_content_description = 2131887269;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887270;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887271;
    public static final int mtrl_picker_a11y_next_month = 2131887272;
    public static final int mtrl_picker_a11y_prev_month = 2131887273;
    public static final int mtrl_picker_announce_current_selection = 2131887274;
    public static final int mtrl_picker_cancel = 2131887275;
    public static final int mtrl_picker_confirm = 2131887276;
    public static final int mtrl_picker_date_header_selected = 2131887277;
    public static final int mtrl_picker_date_header_title = 2131887278;
    public static final int mtrl_picker_date_header_unselected = 2131887279;
    public static final int mtrl_picker_day_of_week_column_header = 2131887280;
    public static final int mtrl_picker_invalid_format = 2131887281;
    public static final int mtrl_picker_invalid_format_example = 2131887282;
    public static final int mtrl_picker_invalid_format_use = 2131887283;
    public static final int mtrl_picker_invalid_range = 2131887284;
    public static final int mtrl_picker_navigate_to_year_description = 2131887285;
    public static final int mtrl_picker_out_of_range = 2131887286;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887287;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887288;
    public static final int mtrl_picker_range_header_selected = 2131887289;
    public static final int mtrl_picker_range_header_title = 2131887290;
    public static final int mtrl_picker_range_header_unselected = 2131887291;
    public static final int mtrl_picker_save = 2131887292;
    public static final int mtrl_picker_text_input_date_hint = 2131887293;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887294;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887295;
    public static final int mtrl_picker_text_input_day_abbr = 2131887296;
    public static final int mtrl_picker_text_input_month_abbr = 2131887297;
    public static final int mtrl_picker_text_input_year_abbr = 2131887298;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887299;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887300;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887301;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887302;
    public static final int mtrl_timepicker_confirm = 2131887303;
    public static final int nav_app_bar_navigate_up_description = 2131887310;
    public static final int nav_app_bar_open_drawer_description = 2131887311;
    /**
     * Declared without a value, so it is a blank final rather than a compile-time constant; the
     * compiler requires exactly one assignment, which the static block supplies as 2131887314. As
     * a result, reads of it are not copied into callers but are fetched from this class at run
     * time, and the first such read triggers the class's static initialization. It also cannot
     * appear as a case label in a switch, which accepts only constant expressions. Without the
     * assignment in the static block, the class fails to compile.
     */
    public static final int net_error;
    /**
     * Holds 2131887315, exactly one above the 2131887314 that net_error receives later, while the
     * field before net_error holds 2131887311. Ascending value therefore still matches declaration
     * order here, even though one value is set away from its declaration.
     */
    public static final int net_error_try_again = 2131887315;
    public static final int network_error = 2131887321;
    public static final int new_splash_protocol = 2131887325;
    public static final int no_event_cancle_tip = 2131887332;
    public static final int no_event_confirm_tip = 2131887333;
    public static final int no_response_call = 2131887339;
    public static final int no_support_msg = 2131887340;
    public static final int nomore_tips = 2131887343;
    public static final int not_display = 2131887346;
    public static final int not_interested = 2131887347;
    public static final int old_protocol = 2131887368;
    public static final int open_file_tips = 2131887371;
    public static final int order_query_failed = 2131887375;
    public static final int other_line_busy = 2131887378;
    /**
     * Six consecutive values, 2131887379 through 2131887384, one for each pull-to-refresh state
     * name.
     */
    public static final int p2refresh_doing_head_refresh = 2131887379;
    public static final int p2refresh_pull_to_refresh = 2131887380;
    public static final int p2refresh_pull_to_refresh_first = 2131887381;
    public static final int p2refresh_pull_to_refresh_second = 2131887382;
    public static final int p2refresh_release_refresh = 2131887383;
    public static final int p2refresh_release_refresh_second = 2131887384;
    public static final int password_toggle_content_description = 2131887386;
    /**
     * Four consecutive values, 2131887387 through 2131887390. With
     * password_toggle_content_description just above at 2131887386, that makes five in a row.
     */
    public static final int path_password_eye = 2131887387;
    public static final int path_password_eye_mask_strike_through = 2131887388;
    public static final int path_password_eye_mask_visible = 2131887389;
    public static final int path_password_strike_through = 2131887390;
    public static final int pay_sending = 2131887392;
    public static final int payment_canceled = 2131887393;
    public static final int payment_failed = 2131887394;
    public static final int permission_album = 2131887395;
    public static final int permission_camera_need = 2131887396;
    public static final int permission_content = 2131887397;
    public static final int permission_storage = 2131887400;
    /**
     * Another blank final, assigned 2131887401 in the static block, with the same consequences as
     * net_error: it is read at run time, cannot be a switch case label and can be assigned only
     * once. That value sits between 2131887400 just above and 2131887424 just below, which keeps
     * the file in ascending order.
     */
    public static final int permission_storage_need;
    /**
     * A gap of 23 follows permission_storage_need's 2131887401; the numbers from 2131887402 to
     * 2131887423 belong to no field.
     */
    public static final int photo = 2131887424;
    public static final int pic = 2131887426;
    public static final int pic_save_failed = 2131887431;
    public static final int picture_extra = 2131887435;
    public static final int play_error_tip = 2131887436;
    public static final int post_submit = 2131887441;
    public static final int publish_edit_enter_album = 2131887450;
    public static final int qq_friend = 2131887461;
    public static final int qq_mini_not_support = 2131887464;
    public static final int qq_zone = 2131887465;
    public static final int quit_chat_top = 2131887466;
    public static final int quit_group = 2131887467;
    public static final int quote_button = 2131887468;
    /**
     * Seven record_ names and the recyclerview entry take the eight consecutive values 2131887488
     * through 2131887495. reedit_msg continues at 2131887496, and reject_call then skips to
     * 2131887498.
     */
    public static final int record_fail = 2131887488;
    public static final int record_limit_tips = 2131887489;
    public static final int record_null = 2131887490;
    public static final int record_occupied = 2131887491;
    public static final int record_rejected_for_in_call = 2131887492;
    public static final int record_rejected_for_in_recording = 2131887493;
    public static final int record_time_tip = 2131887494;
    public static final int recyclerview_old_version_tips = 2131887495;
    public static final int reedit_msg = 2131887496;
    public static final int reject_call = 2131887498;
    public static final int reject_calls = 2131887499;
    public static final int reject_group_calls = 2131887500;
    public static final int reject_join_tip = 2131887501;
    public static final int release_end = 2131887502;
    public static final int reply_button = 2131887504;
    public static final int report = 2131887505;
    public static final int resend_action = 2131887506;
    public static final int resend_tips = 2131887507;
    public static final int retry_description_global = 2131887508;
    public static final int retry_description_global_small = 2131887509;
    public static final int retry_refresh = 2131887511;
    /**
     * Five consecutive values, 2131887512 through 2131887516, one for each revoke_ name. Ordering
     * by spelling puts revoke_tips before its _other and _you forms.
     */
    public static final int revoke_action = 2131887512;
    public static final int revoke_fail = 2131887513;
    public static final int revoke_tips = 2131887514;
    public static final int revoke_tips_other = 2131887515;
    public static final int revoke_tips_you = 2131887516;
    public static final int save_failed = 2131887520;
    public static final int save_success = 2131887523;
    public static final int saving_tips = 2131887524;
    public static final int say_time_short = 2131887525;
    public static final int sdk_version = 2131887534;
    public static final int search_empty_rank_title = 2131887536;
    public static final int search_hint = 2131887537;
    public static final int search_menu_title = 2131887541;
    public static final int search_no_description = 2131887542;
    public static final int select_all = 2131887547;
    public static final int select_payment_method = 2131887548;
    /**
     * The first three send names take 2131887549 to 2131887551, and the next four take 2131887554
     * to 2131887557, with 2131887552 and 2131887553 unused between them.
     */
    public static final int send = 2131887549;
    public static final int send_failed = 2131887550;
    public static final int send_failed_file_not_exists = 2131887551;
    public static final int send_topic_error = 2131887554;
    public static final int send_two_mins = 2131887555;
    public static final int sended = 2131887556;
    public static final int sending = 2131887557;
    public static final int sensors_analytics_carrier = 2131887560;
    public static final int sensors_analytics_carrier1 = 2131887561;
    public static final int sensors_analytics_carrier2 = 2131887562;
    public static final int setting = 2131887566;
    public static final int setting_fail = 2131887568;
    public static final int setting_success = 2131887579;
    public static final int share = 2131887602;
    public static final int short_comic_content_hint = 2131887605;
    public static final int sina_weibo = 2131887613;
    public static final int someone_has_read = 2131887614;
    public static final int someone_have_read = 2131887615;
    public static final int someone_unread = 2131887616;
    /**
     * Three consecutive values, 2131887620 to 2131887622, for the start call, conversation and
     * group call names. start_read_format then jumps to 2131887625.
     */
    public static final int start_call = 2131887620;
    public static final int start_conversation = 2131887621;
    public static final int start_group_call = 2131887622;
    public static final int start_read_format = 2131887625;
    public static final int status_bar_notification_info_overflow = 2131887627;
    public static final int stop_call_tip = 2131887628;
    public static final int stop_group_call = 2131887629;
    public static final int success_grade = 2131887632;
    public static final int sure = 2131887633;
    public static final int switch_old_payment = 2131887634;
    public static final int system_version = 2131887637;
    public static final int tap_capture = 2131887650;
    public static final int tap_tips = 2131887651;
    public static final int tap_video = 2131887652;
    public static final int teen_not_support = 2131887661;
    public static final int test_custom_action = 2131887668;
    public static final int test_custom_message = 2131887669;
    public static final int timcommon_no_support_msg = 2131887675;
    /**
     * Four consecutive values, 2131887697 to 2131887700, one for each titlebar_ name.
     */
    public static final int titlebar_back = 2131887697;
    public static final int titlebar_cancle = 2131887698;
    public static final int titlebar_close = 2131887699;
    public static final int titlebar_mutiselect = 2131887700;
    public static final int topic_content_hint = 2131887707;
    public static final int topic_publish_title = 2131887714;
    public static final int translate_action = 2131887720;
    public static final int translation_support = 2131887721;
    public static final int try_again_load = 2131887722;
    public static final int typing = 2131887732;
    /**
     * Four consecutive values, 2131887733 to 2131887736, covering the three mention names and
     * un_download. unread then takes 2131887738.
     */
    public static final int ui_at_all = 2131887733;
    public static final int ui_at_all_me = 2131887734;
    public static final int ui_at_me = 2131887735;
    public static final int un_download = 2131887736;
    public static final int unread = 2131887738;
    public static final int up_cancle_send = 2131887739;
    /**
     * The one field whose position breaks the name sorting: a w-name placed among the v-names. Its
     * value, 2131887755, lies between 2131887739 above and 2131887760 below, so value order takes
     * precedence over spelling in this file. Placing a new field by name alone could therefore
     * break the ascending sequence.
     */
    public static final int welrotor_pay_title = 2131887755;
    /**
     * The video_ names skip numbers. The values are 2131887760, then 2131887762 and 2131887763,
     * then 2131887765 through 2131887768, and view_original_image continues at 2131887769.
     */
    public static final int video = 2131887760;
    public static final int video_extra = 2131887762;
    public static final int video_follow = 2131887763;
    public static final int video_report_switch_change = 2131887765;
    public static final int video_subscribe = 2131887766;
    public static final int video_unfollow = 2131887767;
    public static final int video_unsubscribe = 2131887768;
    public static final int view_original_image = 2131887769;
    public static final int voice_play_tip = 2131887772;
    public static final int wait_tip = 2131887787;
    public static final int wechat_circle = 2131887788;
    public static final int wechat_friend = 2131887789;
    public static final int wechat_not_installed = 2131887790;
    public static final int wechat_pay = 2131887791;
    /**
     * Highest value in the class, 2131887797. It is 2147483647 − 2131887797 = 15595850 below
     * Integer.MAX_VALUE, so all 890 values are positive ints. Adding any two of them overflows
     * int, one more reason to only compare and pass these numbers along, never combine them.
     */
    public static final int welcome_tip = 2131887797;

    static {
        // Runs once, when the class is initialized, and gives net_error 2131887314, one below
        // net_error_try_again. Reading a field that is initialized on its own line does not
        // initialize the class. This block therefore runs only when code first reads one of these
        // two fields or initializes StringIds in some other way.
        net_error = 2131887314;
        // Gives permission_storage_need 2131887401, one above permission_storage. The two
        // assignments are independent, so their order inside the block does not matter. Each blank
        // final must be assigned exactly once, and a second assignment here or anywhere else would
        // not compile.
        permission_storage_need = 2131887401;
    }
}
