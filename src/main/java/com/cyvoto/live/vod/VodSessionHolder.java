/*
 * Eagerly created singleton that holds two Gensee InitParam objects: one stored as given through
 * setInitParam, and a session param built by configureSession. configureSession reuses the same
 * session object on every call, overwriting its fields.
 */
package com.cyvoto.live.vod;

import android.os.Environment;
import android.text.TextUtils;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;

public class VodSessionHolder {
	private static VodSessionHolder instance = new VodSessionHolder();

	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	public static final String vodCacheDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/cyvotoLive/vodCache";

	private InitParam initParam;

	private InitParam sessionParam;

	public static VodSessionHolder getInstance() {
		return instance;
	}

	public void setInitParam(InitParam initParam) {
		this.initParam = initParam;
	}

	public InitParam getInitParam() {
		return initParam;
	}

	public InitParam getSessionParam() {
		return sessionParam;
	}

	public void configureSession(String domain, String webId, String siteId,
			String account, String pwd, String nickname,String vodPwd, int serviceType) {
		if (null == sessionParam) {
			sessionParam = new InitParam();
		}

		sessionParam.setDomain(domain);
		// webId must be non-null. An 8-character webId is set as the number; otherwise siteId is
		// set as the live id and webId is not used.
		if (webId.length() == 8) {
			sessionParam.setNumber(webId);
		} else {
			sessionParam.setLiveId(siteId);
		}
		sessionParam.setLoginAccount(account);
		sessionParam.setLoginPwd(pwd);
		// An empty or null vodPwd leaves any value set by an earlier call.
		if(!TextUtils.isEmpty(vodPwd)){
			sessionParam.setVodPwd(vodPwd);
		}
		sessionParam.setNickName(nickname);
		ServiceType iService;
		// 0 selects WEBCAST; any other value selects TRAINING.
		if (serviceType == 0) {
			iService = ServiceType.WEBCAST;
		} else {
			iService = ServiceType.TRAINING;
		}

		sessionParam.setServiceType(iService);
	}
}
