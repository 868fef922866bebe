/*
 * Second step of circle creation: choosing free or paid, and a price when paid. isFree is flipped
 * by the switch and decides both the switch icon and whether the price row is shown. The hosting
 * activity calls fillFeeInfo when its finish button is tapped, passing the object built in step
 * one. That call reads isFree and permissionAll to fill in the fee type, price and user limit.
 */
package com.cyvoto.live.ui.circle.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.util.EventKeys;

import java.math.BigDecimal;

/**
 * default free , unlimited
 */

public class CreateCircleSettingFragment extends BaseFragment {
    Unbinder unbinder;

    /**
     * Both default to true. initView applies the free state to the views.
     */
    private boolean isFree=true, permissionAll=true;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_circle_setting, container, false);
    }

    @Override
    public void initView() {
        // default free
        setFree(true);
    }

    @BindView(R.id.ccircles_iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.ccircles_et_price)
    EditText    mEtPrice;
    @BindView(R.id.ccircles_ly_price)
    LinearLayout mLyPrice;

    @OnClick(R.id.ccircles_iv_switch)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ccircles_iv_switch:
                EventKeys.logEvent("KEY_CIRCLE_CREATE_SETFREETYPE");
                setFree(!isFree);
                break;
            default:
                break;
        }
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
        // When free, the switch shows icon_off and the price row is hidden. When paid, it shows
        // icon_on and the price row is shown.
        mIvSwitch.setImageResource(isFree ? R.mipmap.icon_off: R.mipmap.icon_on);
        mLyPrice.setVisibility(isFree ? View.GONE: View.VISIBLE);
    }

    /**
     * When paid, the price is parsed as a BigDecimal, and its integer part must be between 50 and
     * 1000. For example, 49.99 gives 49 and is rejected, 1000.5 gives 1000 and is accepted, and
     * text that is not a number is caught with a format warning. Any failure returns null.
     * Otherwise it sets the fee type and user limit on the object passed in and returns that same
     * object.
     */
    public CircleItemInfo fillFeeInfo(CircleItemInfo ret) {
        if (!isFree) {
            String price = ViewUtils.getTextOrWarn(mEtPrice, "价钱不能为空");
            if (price == null)
                return null;

            try {
                BigDecimal bigDecimal = new BigDecimal(price);
                if (bigDecimal.intValue() < 50) {
                    showToast("价钱不能为小于50");
                    return null;
                }

                if (bigDecimal.intValue() > 1000) {
                    showToast("价钱不能高于1000");
                    return null;
                }
                ret.setPrice(bigDecimal);
                ret.setFeeType(CircleItemInfo.TYPE_FEE);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("价钱格式不正确");
                return null;
            }
        } else {
            ret.setFeeType(CircleItemInfo.TYPE_FREE);
        }

        ret.setUserLimit(permissionAll ? CircleItemInfo.PERMISSION_ALL : CircleItemInfo.PERMISSION_DOCTOR);
        return ret;
    }
}
