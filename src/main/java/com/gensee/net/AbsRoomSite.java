/*
 * Connects a client to a live room over HTTP in two steps: an access request turns a room number
 * into a webcast id, and a login request then joins that webcast under a role and yields a
 * LoginResEntity. initWithGensee stores the credentials in fields and either sends one combined
 * login, or calls accessInfo, whose response flows through onAccessInfoRes and onAccessResult into
 * login. login then tries roles in a chain (attendee, host, panelist) until one succeeds. The
 * asynchronous callbacks read the stored fields, the role-only flags and serviceType, so these
 * must be set before a request is sent. Successes end in onLoginEnd and reported failures in
 * onErr.
 */
package com.gensee.net;

import android.content.Context;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.AccessResEntity;
import com.gensee.entity.InitParam;
import com.gensee.entity.LoginResEntity;
import com.gensee.report.ReportInfo;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.utils.upload.LogProperty;

import org.json.JSONObject;

/**
 * Abstract base whose subclasses receive a finished login through onLoginEnd and numeric failure
 * codes through onErr; the constructor taking a Context installs the default response handler that
 * parses the server's JSON.
 */
public abstract class AbsRoomSite extends AbsRtAction {

    /**
     * URL templates: the first %s is the domain and the second is serviceType.getValue(), and
     * GenseeConfig.getScheme() is prefixed before formatting; loginAddrEnhanced replaces loginAddr
     * whenever GenseeConfig.thirdCertificationAuth is true.
     */
    private String accessAddr = "%s/%s/site/accessInfo";
    private String loginAddr = "%s/%s/site/loginInfo";
    private String loginAddrEnhanced = "%s/%s/site/loginInfoEnhanced";
    /**
     * The room code used by the access request; loginOneStep sends a non-empty liveId in its place
     * through a local copy, so this field is left unchanged.
     */
    String domain = "";
    String number = "";
    /**
     * Stays -1 until initWithGensee or accessInfo sets it; it is combined with the server's user
     * id in onVerifyUserId.
     */
    private long userId = -1;
    private String userName = "";
    private String watchWord = "";
    private String password = "";
    private String nickName = "";
    private String userData = "";
    /**
     * Copied from InitParam.getK() and sent url-encoded as the k request parameter.
     */
    private String k = "";
    /**
     * Null until initWithGensee or the eight-argument accessInfo sets it; every URL is built with
     * serviceType.getValue(), so a request sent before then fails on a null dereference.
     */
    private ServiceType serviceType;
    /**
     * When true, login asks only for the attendee role, reports its failures, and does not fall
     * back to host.
     */
    private boolean bAttendeeOnly = false;
    /**
     * When true, login starts with the host request, reports its failures, and does not fall back
     * to panelist.
     */
    private boolean bHostJoinOnly = false;
    /**
     * Read only by loginOneStep, where it requests role 4 if neither of the other two flags is
     * set.
     */
    private boolean isPannistOnly = false;

    public boolean isbAttendeeOnly() {
        return bAttendeeOnly;
    }

    public void setbAttendeeOnly(boolean bAttendeeOnly) {
        this.bAttendeeOnly = bAttendeeOnly;
    }

    public boolean isHostJoinOnly() {
        return bHostJoinOnly;
    }

    public void setHostJoinOnly(boolean bHostJoinOnly) {
        this.bHostJoinOnly = bHostJoinOnly;
    }

    public boolean isPannistOnly() {
        return isPannistOnly;
    }

    public void setPannistOnly(boolean isPannistOnly) {
        this.isPannistOnly = isPannistOnly;
    }

    /**
     * Passes null to the superclass and then assigns mHttpHandler itself, because the anonymous
     * handler needs the context and calls back into this instance.
     */
    public AbsRoomSite(Context context) {
        super(null);

        // This is a static field, so constructing another site replaces the report info the
        // previous one installed.
        GenseeLog.reportInfo = new ReportInfo(context);

        mHttpHandler = new AbsRtHandler(context) {

            @Override
            protected AccessResEntity onAccessInfoRes(String res) {
                // A null parse result falls through to the -1 error at the bottom.
                JSONObject jsonObj = converToJson(res);
                if (null != jsonObj) {
                    // Result 1 is success; 0 is reported as 0, 3 is remapped to 8, and any other
                    // value is passed to onErr unchanged.
                    int result = getJsonInt(jsonObj, "result");
                    if (1 == result) {
                        // Admission defaults to allowed; only an "ipad" value other than "true"
                        // (case ignored) rejects. For example "ipad":"false" on a non-box device
                        // reports 18 and returns null.
                        boolean tablet = true;
                        // a box device skips the tablet admission check
                        if (!isBox && jsonObj.has("ipad")) {
                            String ipad = getJsonString(jsonObj, "ipad");
                            tablet = "true".equalsIgnoreCase(ipad);
                        }
                        if (!tablet) {
                            AbsRoomSite.this.onErr(18);
                            return null;
                        }
                        String webcastId = getJsonString(jsonObj, "webcastId");
                        String loginTag = getJsonString(jsonObj, "login");
                        String password = getJsonString(jsonObj, "watchword");
                        String subject = getJsonString(jsonObj, "subject");
                        // Defaults to "false" when the key is absent, so only an explicit "1"
                        // rejects the room further down.
                        String webOnly = "false";
                        if (jsonObj.has("webonly")) {
                            webOnly = getJsonString(jsonObj, "webonly");
                        }

                        long startTime = getJsonLong(jsonObj, "startTime");
                        // Missing liveEnable is treated as false; any value other than "true"
                        // (case ignored) is also false.
                        boolean liveEnable = jsonObj.has("liveEnable") ? "true".equalsIgnoreCase(getJsonString(jsonObj, "liveEnable")) : false;

                        AccessResEntity resEntity = new AccessResEntity();
                        resEntity.setWebcastId(webcastId);
                        resEntity.setLoginTag(loginTag);
                        resEntity.setWatchword(password);
                        resEntity.setSubject(subject);
                        resEntity.setResult(String.valueOf(result));
                        resEntity.setWebOnly(webOnly);
                        resEntity.setStartTime(startTime);
                        resEntity.setLiveEnable(liveEnable);
                        // A webonly value of "1" reports 7 and falls through to return null, so
                        // accessInfo starts no login.
                        if (!"1".equals(webOnly)) {
                            return resEntity;
                        } else {
                            AbsRoomSite.this.onErr(7);
                        }
                    } else if (result == 0) {
                        AbsRoomSite.this.onErr(0);
                    } else if (3 == result) {
                        AbsRoomSite.this.onErr(8);
                    } else {
                        AbsRoomSite.this.onErr(result);
                    }
                } else {
                    AbsRoomSite.this.onErr(-1);
                }
                // Every path that has reported an error returns null here, so the caller only
                // checks for null and does not report again.
                return null;
            }

            @Override
            protected AccessResEntity onAccessUrlInfoRes(String res) {
                return null;
            }

            // Builds a LoginResEntity from the login JSON. bTip decides whether a failure is
            // reported or returned silently as null, which lets the role chain try another role.
            // Result 10 always returns a bare entity, so the caller can report it.
            @Override
            protected LoginResEntity onLoginInfoRes(String res, boolean bTip) {
                JSONObject jsonObj = converToJson(res);
                LoginResEntity loginResEntity = null;
                if ((null != jsonObj)) {
                    int result = getJsonInt(jsonObj, "result");
                    if (1 == result) {
                        loginResEntity = new LoginResEntity();
                        loginResEntity.setResult(String.valueOf(result));

                        loginResEntity.setSiteId(getJsonLong(jsonObj, "siteId"));
                        loginResEntity.setUserId(getJsonLong(jsonObj, "userId"));
                        loginResEntity.setWebcastId(getJsonString(jsonObj, "webcastId"));
                        loginResEntity.setWebcastSubject(getJsonString(jsonObj, "webcastSubject"));
                        loginResEntity.setServicetype(getJsonString(jsonObj, "servicetype"));
                        loginResEntity.setIpowner(getJsonString(jsonObj, "ipowner"));
                        loginResEntity.setConfpassword(getJsonString(jsonObj, "confpassword"));
                        loginResEntity.setResponsetype(getJsonString(jsonObj, "responsetype"));
                        loginResEntity.setJoinType(getJsonString(jsonObj, "joinType"));
                        loginResEntity.setNickName(getJsonString(jsonObj, "nickName"));

                        loginResEntity.setMainIdcCode(getJsonString(jsonObj, "mainIdcCode"));
                        loginResEntity.setAlbServer(getJsonString(jsonObj, "ablServer"));
                        loginResEntity.setWebUrl(getJsonString(jsonObj, "webUrl"));
                        // clientApi is set only when present, so the entity keeps its own default
                        // otherwise.
                        if (jsonObj.has("clientApi")) {
                            loginResEntity.setClientApi(getJsonString(jsonObj, "clientApi"));
                        }
                        loginResEntity.setIsNeedVisitALB(getJsonString(jsonObj, "isNeedVisitALB"));
                        loginResEntity.setChoosePriorNetwork(getJsonString(jsonObj, "choosePriorNetwork"));
                        loginResEntity.setIpLibEnabled(getJsonString(jsonObj, "ipLibEnabled"));
                        loginResEntity.setGcDomain(getJsonString(jsonObj, "gcDomain"));
                        loginResEntity.setGcPort(getJsonString(jsonObj, "gcPort"));
                        loginResEntity.setPingArray(getPingArray(getArray(jsonObj, "array")));
                        loginResEntity.setSiteId(getJsonLong(jsonObj, "siteId"));
                        loginResEntity.setUserId(getJsonLong(jsonObj, "userId"));
                        loginResEntity.setWebcastId(getJsonString(jsonObj, "webcastId"));
                        loginResEntity.setWebcastSubject(getJsonString(jsonObj, "webcastSubject"));
                        loginResEntity.setServicetype(getJsonString(jsonObj, "servicetype"));
                        loginResEntity.setIpowner(getJsonString(jsonObj, "ipowner"));
                        loginResEntity.setConfpassword(getJsonString(jsonObj, "confpassword"));
                        loginResEntity.setResponsetype(getJsonString(jsonObj, "responsetype"));
                        loginResEntity.setJoinType(getJsonString(jsonObj, "joinType"));
                        loginResEntity.setNickName(getJsonString(jsonObj, "nickName"));
                        loginResEntity.setMainIdcCode(getJsonString(jsonObj, "mainIdcCode"));
                        loginResEntity.setAlbServer(getJsonString(jsonObj, "ablServer"));
                        loginResEntity.setIsNeedVisitALB(getJsonString(jsonObj, "isNeedVisitALB"));
                        loginResEntity.setIpLibEnabled(getJsonString(jsonObj, "ipLibEnabled"));
                        loginResEntity.setGcDomain(getJsonString(jsonObj, "gcDomain"));
                        loginResEntity.setGcPort(getJsonString(jsonObj, "gcPort"));
                        loginResEntity.setPingArray(getPingArray(getArray(jsonObj, "array")));

                        // The nested mainIDC object is parsed into the same entity by
                        // parseMainIDC.
                        JSONObject mainIDCJSObj = getJSONObj(jsonObj,"mainIDC");
                        parseMainIDC(loginResEntity,mainIDCJSObj);

                        loginResEntity.setHttpMode(getJsonBool(jsonObj, "httpMode"));
                        loginResEntity.setRole(getJsonInt(jsonObj, "role"));
                        loginResEntity.setPayNotifyUrl(getJsonString(jsonObj, "payNotifyUrl"));
                        loginResEntity.setWxPaySupport(getJsonBool(jsonObj, "wxPaySupport"));
                        loginResEntity.setAliPaySupport(getJsonBool(jsonObj, "aliPaySupport"));
                        loginResEntity.setBarrageEnabled(getJsonBool(jsonObj, "barrageEnabled"));
                        loginResEntity.setUploadCtrlServerUrl(getJsonString(jsonObj, "uploadCtrlServerUrl"));

                        // The JSON keys differ from the setter names here: audioCoding,
                        // arrangement, speaker and content feed the codec, schedule, speaker and
                        // description setters.
                        loginResEntity.setAudioCodec(getJsonString(jsonObj,"audioCoding"));
                        loginResEntity.setScheduleInfo(getJsonString(jsonObj, "arrangement"));
                        loginResEntity.setSpeakerInfo(getJsonString(jsonObj,"speaker"));
                        loginResEntity.setDescription(getJsonString(jsonObj,"content"));
                        loginResEntity.setRewardConfig(getJsonString(jsonObj, "rewardConfig"));

                    } else if (result == 10) {
                        // Carries only the result, with no other fields; each login callback
                        // checks for "10" and reports -108 instead of finishing.
                        loginResEntity = new LoginResEntity();
                        loginResEntity.setResult(String.valueOf(result));
                    } else {
                        // A null return with no report tells the role chain to try its next role.
                        if (bTip)
                            AbsRoomSite.this.onErr(result);
                    }
                } else {
                    // Unparsable text is reported as -1, but only when bTip is true.
                    if (bTip) {
                        AbsRoomSite.this.onErr(-1);
                    }
                }
                return loginResEntity;
            }

            // Network failures from any request go straight to the subclass with the handler's
            // code.
            @Override
            protected void onError(int err, String errInfo) {
                AbsRoomSite.this.onErr(err);
            }

            // Records login details for reporting and log properties when logging is initialised,
            // then attaches the caller's userData, stores the entity in GenseeConfig, and only
            // then calls onLoginEnd, so code run from onLoginEnd can read it from there.
            @Override
            protected void onLoginFinish(Object obj) {

                LoginResEntity loginResEntity = (LoginResEntity) obj;
                if (GenseeLog.isInited()) {
                    if (null != GenseeLog.reportInfo) {
                        GenseeLog.reportInfo.setLoginEntityInfo(loginResEntity);
                        // Empty and zero defaults are used for the log properties when no entity
                        // was passed.
                        String nickName = "";
                        String strWebianDm = "";
                        long userId = 0;
                        long siteId = 0;
                        if (null != loginResEntity) {
                            nickName = loginResEntity.getNickName();
                            strWebianDm = loginResEntity.getWebcastId();
                            userId = loginResEntity.getUserId();
                            siteId = loginResEntity.getSiteId();
                        }
                        LogProperty.getIns().setProperty(context, nickName, strWebianDm, userId, siteId, null);
                    }
                }
                // userData comes from the value stored by initWithGensee, not from the server
                // response.
                loginResEntity.setUserData(AbsRoomSite.this.userData);
                GenseeConfig.getIns().setLoginResEntity(loginResEntity);
                AbsRoomSite.this.onLoginEnd(loginResEntity);

            }

        };
    }

    /**
     * Uses a caller-supplied handler as it is; unlike the Context constructor, it does not set
     * GenseeLog.reportInfo.
     */
    public AbsRoomSite(AbsRtHandler handler) {
        super(handler);
    }

    /**
     * A null or invalid InitParam reports -107 before any field is changed or any request is sent.
     */
    public void initWithGensee(InitParam initParam) {
        if (null == initParam || !initParam.isValid()) {
            onErr(-107);
            return;
        }

        initLog(null);

        // Only userName and nickName are normalised from null to empty; the password, watchword
        // and other values are stored exactly as given.
        userId = initParam.getUserId();
        userName = initParam.getLoginAccount();
        userName = null == userName ? "" : userName;
        password = initParam.getLoginPwd();
        nickName = initParam.getNickName();
        nickName = null == nickName ? "" : nickName;
        watchWord = initParam.getJoinPwd();
        domain = initParam.getDomain();
        number = initParam.getNumber();
        serviceType = initParam.getServiceType();
        userData = initParam.getUserData();
        k = initParam.getK();

        String liveId = initParam.getLiveId();
        // One-step login is used only when the two-step mode is off and third-party certification
        // is on. Otherwise a non-empty number wins over liveId, and if both are empty no request
        // is sent and no error is reported.
        if (!GenseeConfig.isTwoStep && GenseeConfig.thirdCertificationAuth) {
            loginOneStep(domain, number, userName, password, nickName, watchWord, liveId, initParam.getK());
        } else {
            if (!StringUtil.isEmpty(number)) {
                // 直接发起 access
                accessInfo(domain, number);
            } else if (!StringUtil.isEmpty(liveId)) {
                // 直接登录
                login(domain, userName, password, nickName, watchWord, liveId, initParam.getK());
            }
        }
    }

    /**
     * Sends a single login request that identifies the room either by code or by live id, requests
     * a role from the role-only flags, and remaps the role the server returns.
     */
    private void loginOneStep(String domain, String number, String account, String pwd, String nickName, String watchWord, String liveId, String k) {
        // Without a mobile or WiFi connection, -104 is reported and nothing is sent.
        if (!mHttpHandler.is3GOrWifi()) {
            onErr(-104);
            return;
        }

        String urlSession = String.format(GenseeConfig.getScheme() + (GenseeConfig.thirdCertificationAuth ? loginAddrEnhanced : loginAddr), domain, serviceType.getValue());

        // Encoding happens before the empty check below, so an empty nickname is replaced by the
        // already encoded account.
        account = StringUtil.urlEncode(account);
        nickName = StringUtil.urlEncode(nickName);

        k = StringUtil.urlEncode(k);

        nickName = StringUtil.isEmpty(nickName) ? account : nickName;

        // Example: number "123" with an empty liveId sends webcastId=123&entryByCode=true, while a
        // liveId "abc" sends webcastId=abc&entryByCode=false.
        boolean entryByCode = true;
        if (!StringUtil.isEmpty(liveId)) {
            entryByCode = false;
            number = liveId;
        }
        // The parameter string ends in "&role=", so the role chosen below is appended directly,
        // and an empty role sends the key with no value. A null password or watchword becomes
        // empty.
        String param = "login=" + account + "&password=" + (null == pwd ? "" : StringUtil.urlEncode(pwd)) + "&watchword=" + (null == watchWord ? "" : StringUtil.urlEncode(watchWord)) + "&webcastId=" + number + "&nickName=" + nickName + "&k=" + k + "&entryByCode=" + entryByCode + "&role=";
        String role = "";
        // Precedence is attendee, then host, then panelist. An attendee asks for 7 under TRAINING
        // and 8 otherwise; host asks for 3 and panelist for 4.
        if (isbAttendeeOnly()) {
            role = ServiceType.TRAINING.getValue().equals(serviceType.getValue()) ? "7" : "8";
        } else if (isHostJoinOnly()) {
            role = "3";
        } else if (isPannistOnly()) {
            role = "4";
        }

        doPostRequest(urlSession, param + role, new Response() {
            @Override
            public void onRes(String res) {
                LoginResEntity loginResEntity = mHttpHandler.onLoginInfoRes(res, true);
                if (null != loginResEntity) {
                    // Result 10 is reported as -108 and ends the attempt.
                    if ("10".equals(loginResEntity.getResult())) {
                        onErr(-108);
                    } else {
                        // Role 8 under TRAINING is rejected with -108. Otherwise server role 3
                        // becomes 7, 4 stays 4, and 7 or 8 become 8; any other value is kept as
                        // the server sent it.
                        int role = loginResEntity.getRole();
                        if (role == 8 && ServiceType.TRAINING.getValue().equals(serviceType.getValue())) {
                            onErr(-108);
                            return;
                        }
                        switch (role) {
                            case 3:
                                loginResEntity.setRole(7);
                                break;
                            case 4:
                                loginResEntity.setRole(4);
                                break;
                            case 7:
                            case 8:
                                loginResEntity.setRole(8);
                                break;
                        }

                        // The user id is settled before onLoginFinish, so the stored and logged
                        // entity carries the final id.
                        onVerifyUserId(loginResEntity);
                        mHttpHandler.onLoginFinish(loginResEntity);
                    }
                }

            }

            @Override
            public void onConnectError(int err, String info) {
                mHttpHandler.onError(err, info);
            }
        });
    }

    /**
     * Kept for older callers; it starts with user id -1 and always goes through the access step.
     */
    @Deprecated
    public void initWithGensee(String domain, String number, String loginAccount, String loginPwd, String nickName,
                               String joinPwd, ServiceType serviceType) {
        accessInfo(domain, number, -1, loginAccount, loginPwd, nickName, joinPwd, serviceType);
    }

    /**
     * Stores the credentials for the later login callback and then sends the access request. A
     * null account becomes empty, and the other values are stored as given.
     */
    protected void accessInfo(String domain, String number, long curUserId, String loginAccount, String loginPwd, String nickName,
                              String joinPwd, ServiceType serviceType) {
        this.userId = curUserId;
        this.userName = null == loginAccount ? "" : loginAccount;
        this.password = loginPwd;
        this.nickName = nickName;
        this.watchWord = joinPwd;
        this.domain = domain;
        this.number = number;
        this.serviceType = serviceType;
        accessInfo(domain, number);
    }

    protected void accessInfo(String domain, String number) {
        // Without a mobile or WiFi connection, -104 is reported and nothing is sent.
        if (!mHttpHandler.is3GOrWifi()) {
            onErr(-104);
            return;
        }

        // The number and domain are sent without url-encoding, unlike the login parameters.
        String param = "number=" + number + "&domain=" + domain;
        String urlSession = String.format(GenseeConfig.getScheme() + accessAddr, domain, serviceType.getValue());
        doPostRequest(urlSession, param, new Response() {
            @Override
            public void onRes(String res) {
                // With the default handler, a null result means an error has already been
                // reported, so nothing more happens.
                AccessResEntity accessResEntity = mHttpHandler.onAccessInfoRes(res);
                if (null != accessResEntity) {
                    // This hands off to onAccessResult, which by default starts the login with the
                    // stored credentials.
                    onAccessResult(accessResEntity);
                }
            }

            @Override
            public void onConnectError(int err, String info) {
                mHttpHandler.onError(err, info);
            }
        });
    }

    /**
     * Uses the InitParam values instead of the stored fields, and takes only the webcast id from
     * the access result.
     */
    protected void login(AccessResEntity accessResEntity, InitParam initParam) {
        login(initParam.getDomain(), initParam.getLoginAccount(),
                initParam.getLoginPwd(), initParam.getNickName(),
                initParam.getJoinPwd(), accessResEntity.getWebcastId(), initParam.getK());
    }

    /**
     * 登录
     *
     * @param accessResEntity
     */
    private void login(AccessResEntity accessResEntity) {
        // Reads the fields stored by initWithGensee or accessInfo, so those must have run first.
        login(domain, userName, password, nickName, watchWord, accessResEntity.getWebcastId(), k);
    }

    /**
     * Sends the login for a known webcast id, with the same encoding and nickname fallback as
     * loginOneStep but without entryByCode; the role chain picks the role.
     */
    protected void login(String domain, String userName, String pwd, String nickName, String watchWord, String webcastId, String k) {
        if (!mHttpHandler.is3GOrWifi()) {
            onErr(-104);
            return;
        }
        String urlSession = String.format(GenseeConfig.getScheme() + (GenseeConfig.thirdCertificationAuth ? loginAddrEnhanced : loginAddr), domain, serviceType.getValue());
        userName = StringUtil.urlEncode(userName);
        nickName = StringUtil.urlEncode(nickName);
        nickName = StringUtil.isEmpty(nickName) ? userName : nickName;
        k = StringUtil.urlEncode(k);
        String param = "login=" + userName + "&password=" + (null == pwd ? "" : StringUtil.urlEncode(pwd))
                + "&watchword=" + (null == watchWord ? "" : StringUtil.urlEncode(watchWord))
                + "&webcastId=" + webcastId + "&nickName=" + nickName + "&k=" + k + "&role=";
        // With no flags set, the chain is attendee, then host, then panelist. Each step moves on
        // only when the previous one returned null silently.
        if (bHostJoinOnly) {
            loginHost(urlSession, param);
        } else {
            loginAttende(urlSession, param);
        }
    }

    /**
     * 以主持人身份登录
     *
     * @param urlSession
     * @param param
     */
    private void loginHost(final String urlSession, final String param) {
        // The parameter ends in "&role=", so appending 3 sends "&role=3".
        doPostRequest(urlSession, param + 3, new Response() {
            @Override
            public void onRes(String res) {
                // Failures are reported only in host-only mode; otherwise a silent null moves on
                // to the panelist attempt.
                LoginResEntity loginResEntity = mHttpHandler.onLoginInfoRes(res, bHostJoinOnly);
                if (null != loginResEntity) {
                    if ("10".equals(loginResEntity.getResult())) {
                        onErr(-108);
                    } else {
                        // The local role is forced to 7 whatever role the server returned.
                        loginResEntity.setRole(7);
                        onVerifyUserId(loginResEntity);
                        mHttpHandler.onLoginFinish(loginResEntity);
                    }
                } else {
                    // Reached in the attendee chain as well, because loginAttende falls back to
                    // this method, so the panelist step always comes last.
                    if (!bHostJoinOnly) {
                        //以讲师身份登录
                        loginPanist(urlSession, param);
                    }
                }
            }

            @Override
            public void onConnectError(int err, String info) {
                mHttpHandler.onError(err, info);
            }
        });
    }

    private void loginPanist(final String urlSession, final String param) {
        // As the last step of the chain it always reports failures and has no further fallback; on
        // success the local role is set to 4.
        doPostRequest(urlSession, param + 4, new Response() {
            @Override
            public void onRes(String res) {
                LoginResEntity loginResEntity = mHttpHandler.onLoginInfoRes(res, true);
                if (null != loginResEntity) {
                    if ("10".equals(loginResEntity.getResult())) {
                        onErr(-108);
                    } else {
                        loginResEntity.setRole(4);
                        onVerifyUserId(loginResEntity);
                        mHttpHandler.onLoginFinish(loginResEntity);
                    }
                }
            }

            @Override
            public void onConnectError(int err, String info) {
                mHttpHandler.onError(err, info);
            }
        });
    }

    /**
     * 以参会人身份登录
     *
     * @param urlSession
     * @param param
     */
    private void loginAttende(final String urlSession, final String param) {
        // The requested role is 7 under TRAINING and 8 otherwise, but a successful reply is always
        // stored with role 8.
        int role = ServiceType.TRAINING.getValue().equals(serviceType.getValue()) ? 7 : 8;
        doPostRequest(urlSession, param + role, new Response() {
            @Override
            public void onRes(String res) {
                // Failures are reported only in attendee-only mode; otherwise a silent null falls
                // back to the host attempt.
                LoginResEntity loginResEntity = mHttpHandler.onLoginInfoRes(res, bAttendeeOnly);
                if (null != loginResEntity) {
                    if ("10".equals(loginResEntity.getResult())) {
                        onErr(-108);
                    } else {
                        loginResEntity.setRole(8);
                        onVerifyUserId(loginResEntity);
                        mHttpHandler.onLoginFinish(loginResEntity);
                    }
                } else {
                    // The host step is skipped in attendee-only mode, where the failure has
                    // already been reported.
                    if (!bAttendeeOnly) {
                        //以主持人身份登录
                        loginHost(urlSession, param);
                    }
                }
            }

            @Override
            public void onConnectError(int err, String info) {
                mHttpHandler.onError(err, info);
            }
        });
    }

    /**
     * Replaces the server's user id with the result of AbsHandler.verifyUserId applied to the
     * stored userId and the server's value.
     */
    private void onVerifyUserId(LoginResEntity loginResEntity) {
        loginResEntity.setUserId(AbsHandler.verifyUserId(userId, loginResEntity.getUserId()));
    }

    /**
     * The default starts the login from the access result and always returns false; subclasses may
     * override it to act on the access result themselves.
     */
    protected boolean onAccessResult(AccessResEntity accessEntity) {
        if (null != accessEntity) {
            login(accessEntity);
        }
        return false;
    }

    /**
     * Receives every reported failure code, including the local ones such as -104, -107 and -108
     * and the codes passed through from the server.
     */
    protected abstract void onErr(int err);

    /**
     * Called once per successful login, after the entity has been stored in GenseeConfig.
     */
    protected abstract void onLoginEnd(LoginResEntity loginResEntity);

    /**
     * initWithGensee calls this with null before storing any state; the default simply initialises
     * GenseeLog.
     */
    protected void initLog(Context context) {
        GenseeLog.initLog();

    }

    /**
     * Forwards to the handler, where the box flag skips the ipad admission check; it must be set
     * before the access response arrives to take effect.
     */
    public void setBox(boolean isBox) {
        mHttpHandler.setBox(isBox);
    }
}
