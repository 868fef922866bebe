/*
 * Builds and fills a header view that is not managed by a RecyclerView adapter. The constructor
 * inflates the header layout and binds its views, and getView hands the inflated root to the
 * caller to place. bindHeadInfo and setAvatarClickListener then act on the views bound in the
 * constructor.
 */
package com.cyvoto.live.ui.circle.index.item_viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.live.R;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleHeadViewHolder {

    private View mView;
    /**
     * Kept from the constructor. Inflation itself uses the parent's context.
     */
    private Context mContext;

    @BindView(R.id.circle_head_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.circle_head_tv_title)
    TextView mTvTitle;
    @BindView(R.id.circle_head_tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.circle_head_tv_count)
    TextView mTvCount;
    /**
     * The four tab labels are public so code outside this package can reach them directly.
     */
    @BindView(R.id.circle_head_tv_all)
    public
    TextView mTvAll;
    @BindView(R.id.circle_head_tv_elite)
    public
    TextView mTvElite;
    @BindView(R.id.circle_head_tv_question)
    public
    TextView mTvQuestion;
    @BindView(R.id.circle_head_tv_live)
    public
    TextView mTvLive;

    public CircleHeadViewHolder(Context context, ViewGroup parent) {

        mContext = context;
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // getView() to a container itself.
        mView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.activity_circle_index_head, parent, false);
        ButterKnife.bind(this, mView);

    }

    public View getView() {
        return mView;
    }


    // 数据绑定
    public void bindHeadInfo(CircleItemInfo bean) {

        // Nothing changes unless both the bean and its leader are non-null. With 12 members, for
        // example, the count reads 目前12人.
        if (bean != null) {
            UserInfo info = bean.getLeaderInfo();
            if (info != null) {
                mTvTitle.setText("圈主:" + info.getName());
                mTvHospital.setText(info.getOrgName());
                mTvCount.setText("目前" + bean.getMemberCount() + "人");
                // The avatar image is loaded from the bean's cover URL, not from the leader info.
                ImageLoader.load(bean.getCoverUrl(), mImgAvatar);
            }

        }
    }


    public void setAvatarClickListener(View.OnClickListener listener) {
        mImgAvatar.setOnClickListener(listener);
    }


}
