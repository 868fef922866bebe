/*
 * Relays hongbao and tip events to whichever IHongbaoCallBack and ITipInfoCallBack are registered,
 * and logs most events first. An event that arrives while its callback is null is dropped.
 * reward() checks whether payment is enabled, using the login entity from GenseeConfig or, if
 * there is none, one rebuilt from RTSharedPref values. It then starts a RewardAction whose outcome
 * reaches the tip callback through onGotoPay. Both callback fields are read when each event or
 * response arrives, not when it is requested.
 */
package com.gensee.hongbao;

import com.gensee.callback.IHongbaoCallBack;
import com.gensee.callback.ITipInfoCallBack;
import com.gensee.common.GenseeConfig;
import com.gensee.common.RTSharedPref;
import com.gensee.entity.LoginResEntity;
import com.gensee.entity.PayInfo;
import com.gensee.entity.Reward;
import com.gensee.entity.RewardResult;
import com.gensee.net.AbsRtAction;
import com.gensee.net.RewardAction;
import com.gensee.routine.IRTEvent;
import com.gensee.utils.GenseeLog;

import java.util.Arrays;

public class HongbaoEventImpl implements IRTEvent.IHongbaoEvent, IRTEvent.ITipInfoEvent {
    private static final String TAG = "HongbaoEventImpl";

    /**
     * Receives the hongbao events below; while it is null they are only logged and go no further.
     */
    private IHongbaoCallBack mHongbaoCallBack;
    private ITipInfoCallBack mTipInfoCallBack;

    public void setHongbaoCallBack(IHongbaoCallBack iHongbaoCallBack) {
        this.mHongbaoCallBack = iHongbaoCallBack;
    }

    @Override
    public void onHongbaoCreate(int result, String hongbaoId) {
        GenseeLog.d("onHongbaoCreate result = " + result + " id = " + hongbaoId);
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoCreate(result, hongbaoId);
    }

    @Override
    public void onHongbaoGrabHongbao(int result, String hongbaoId, int grabState) {
        GenseeLog.d("onHongbaoGrabHongbao result = " + result + " id = " + hongbaoId + " money = " + grabState);
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoGrabHongbao(result, hongbaoId, grabState);
    }

    @Override
    public void onHongbaoQueryHongbaoList(HongbaoInfo[] bhInfos) {
        GenseeLog.d("onHongbaoQueryHongbaoList infos = " + Arrays.asList(bhInfos));
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoQueryHongbaoList(bhInfos);
    }

    @Override
    public void onHongbaoQueryHongbaoGrabList(String hongbaoId, GrabInfo[] grabInfos) {
        GenseeLog.d("onHongbaoQueryHongbaoGrabList id = " + hongbaoId + " infos = " + Arrays.asList(grabInfos));
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoQueryHongbaoGrabList(hongbaoId, grabInfos);
    }

    @Override
    public void onHongbaoQuerySelfGrabList(UserGrabInfo[] userGrabInfos) {
        GenseeLog.d("onHongbaoQuerySelfGrabList grabs = " + Arrays.asList(userGrabInfos));
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoQuerySelfGrabList(userGrabInfos);
    }

    @Override
    public void onHongbaoQueryBalance(boolean result, int availableBalance) {
        GenseeLog.d("onHongbaoQueryBalance ok = " + result + " balance = " + availableBalance);
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoQueryBalance(result, availableBalance);
    }

    @Override
    public void onHongbaoComingNotify(HongbaoInfo bhInfo) {
        GenseeLog.d("onHongbaoComingNotify bhInfo = " + bhInfo.toString());
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoComingNotify(bhInfo);
    }

    @Override
    public void onHongbaoGrabbedNotify(String hongbaoId, GrabInfo grabInfo, int availableBalance) {
        GenseeLog.d("onHongbaoGrabbedNotify id = " + hongbaoId + " grabInfo = " + grabInfo.toString() + " hongbaoType = " + availableBalance);
        if (null != mHongbaoCallBack)
            mHongbaoCallBack.onHongbaoGrabbedNotify(hongbaoId, grabInfo, availableBalance);
    }

    /**
     * The field is read when the payment response arrives, so replacing the callback after
     * reward() has started sends that payment result to the new callback.
     */
    public void setOnTipInfoCallBack(ITipInfoCallBack iTipInfoCallBack) {
        this.mTipInfoCallBack = iTipInfoCallBack;
    }

    @Override
    public void onTipQueryTotalAmount(int result, int totalAmount) {
        GenseeLog.d(TAG, "onTipQueryTotalAmount");
        if (mTipInfoCallBack != null)
            mTipInfoCallBack.onTipQueryTotalAmount(result, totalAmount);
    }

    @Override
    public void onTipQueryTopList(int result, TipInfo[] tipInfos) {
        // A null array is logged as a count of 0 and is still passed on to the callback unchanged.
        GenseeLog.d(TAG, "onTipQueryTopList result = " + result + " tips = " + (null == tipInfos ? 0 : tipInfos.length));
        if (mTipInfoCallBack != null)
            mTipInfoCallBack.onTipQueryTopList(result, tipInfos);
    }

    public void onTipComingNotify(TipInfo tipInfo, int totalAmount) {

    }

    @Override
    public void onTipNotify(RewardResult rewardResult, int totalAmount) {
        GenseeLog.d(TAG, "onTipResult tip = " + rewardResult + " totalAmount = " + totalAmount);
        if (mTipInfoCallBack != null)
            mTipInfoCallBack.onTipNotify(rewardResult, totalAmount);
    }

    /**
     * Returns false without any request when payment is not enabled; otherwise returns what
     * RewardAction.reward returns, and the payment details arrive later through onGotoPay.
     */
    public boolean reward(Reward reward) {
        LoginResEntity loginResEntity = GenseeConfig.getIns().getLoginResEntity();
        // If a login entity exists and reports no Alipay support, the attempt ends here; the
        // shared-preference fallback below is consulted only when no login entity exists at all.
        if (null != loginResEntity && !loginResEntity.isAliPaySupport()) {
            GenseeLog.w(TAG, "reward alipay is not support,Asking for help from sales!");
            return false;
        }
        if (null == loginResEntity) {
            RTSharedPref sharedPref = RTSharedPref.getIns();
            // "alipay.enable" defaults to 0, so a missing key counts as disabled, and a null
            // preference store also stops the attempt.
            if (null == sharedPref || sharedPref.getInt("alipay.enable", 0) == 0) {
                GenseeLog.w(TAG, "reward alipay is not support,Asking for help from sales!");
                return false;
            }
            // Builds a login entity from stored values; a missing string key becomes "" and a
            // missing site id becomes 0.
            loginResEntity = new LoginResEntity();
            loginResEntity.setAlbServer(sharedPref.getString("alb.address", ""));
            loginResEntity.setSiteId(sharedPref.getInt("site.id", 0));
            loginResEntity.setWebcastId(sharedPref.getString("training.class.id", ""));
            loginResEntity.setPayNotifyUrl(sharedPref.getString("Interact.url", ""));
            loginResEntity.setNickName(sharedPref.getString("training.user.my.name", ""));
            // A stored id that is not a valid long, for example "abc", makes Long.valueOf throw
            // NumberFormatException. The exception is caught, so setUserId is skipped and the
            // reward still proceeds.
            try {
                loginResEntity.setUserId(Long.valueOf(sharedPref.getString("training.user.my.id", "0")));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Both outcomes end in onGotoPay: a connection error passes null, and a response is turned
        // into a PayInfo by PayInfo.build, so the tip callback must accept a null argument.
        return new RewardAction().reward(reward, loginResEntity, new AbsRtAction.Response() {
            @Override
            public void onConnectError(int errorCode, String message) {
                pay(null);
            }

            @Override
            public void onRes(String response) {
                pay(PayInfo.build(response));
            }

            private void pay(PayInfo payInfo) {
                if (null != mTipInfoCallBack)
                    mTipInfoCallBack.onGotoPay(payInfo);
            }
        });
    }

}
