/*
 * Binds one question row: the asker, the question text with a three-column photo grid, time and
 * counts, the answering user, and an audio item whose label and playability come from playState
 * and purchaseState. bindData draws the default row. bindStatus draws a layout driven by status,
 * whose visibility depends on whether the question is untreated, answered, failed, outdated or
 * refused, and on the viewer's role. Each method first resets some views and then changes them
 * case by case. Because holders are reused, any view that a branch leaves untouched keeps the
 * state from an earlier row. The audio view is public so that the fragment can compare a clicked
 * id against it.
 */
package com.cyvoto.live.ui.qa;

import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.model.qa.QaAnswerContentInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.ui.adapter.PhotoAdapter;
import com.cyvoto.live.widget.note.AudioItemView;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class QaViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.qa_item_img_avatar) SimpleDraweeView mImgAvatar;
    @BindView(R.id.qa_item_img_avatar_answer) SimpleDraweeView mImgAvatarAnswer;
    @BindView(R.id.qa_item_recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.qa_item_audioItemView) public AudioItemView mAudioItemView;

    @BindView(R.id.qa_item_tv_name) TextView mTvName;
    @BindView(R.id.qa_item_tv_title) TextView mTvTitle;
    @BindView(R.id.qa_item_tv_des) TextView mTvDes;
    @BindView(R.id.qa_item_tv_time) TextView mTvTime;
    @BindView(R.id.qa_item_tv_look) TextView mTvLook;
    @BindView(R.id.qa_item_tv_zan) TextView mTvZan;
    @BindView(R.id.qa_item_tv_state) TextView mTvState;
    @BindView(R.id.qa_item_tv_cancel) TextView mTvCancel;
    @BindView(R.id.qa_item_tv_refuse) TextView mTvRefuse;
    @BindView(R.id.qa_item_tv_AnswerName) TextView mTvAnswerName;
    @BindView(R.id.qa_item_tv_content) public TextView mTvContent;//问题

    @BindView(R.id.qa_item_ly_header) LinearLayout mLyHeader;
    @BindView(R.id.qa_item_ly_doctor) LinearLayout mLyDoctor;
    @BindView(R.id.qa_item_ly_answer_content) LinearLayout mLyAnswerContent;
    @BindView(R.id.qa_item_ly_user) LinearLayout mLyUser;
    @BindView(R.id.qa_item_tv_price) TextView mTvPrice;
    private int viewState = 0;

    public QaViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // A three-column photo grid with nested scrolling turned off, so the grid does not scroll
        // separately from the outer list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void bindData(QaInfo qaInfo) {

        if (qaInfo == null) {
            return;
        }
        //默认
        mLyHeader.setVisibility(View.GONE);
        // Defaults for each bind: the answer area stays hidden unless the complete-or-finished
        // check below shows it, and the doctor and user sections are shown.
        mLyAnswerContent.setVisibility(View.GONE);
        mLyDoctor.setVisibility(View.VISIBLE);
        mLyUser.setVisibility(View.VISIBLE);

        UserInfo userInfo = qaInfo.getUser();
        if (userInfo != null) {

            ImageLoader.load(userInfo.getAvatar(), mImgAvatar);
            mTvName.setText(userInfo.getName());
            // The price is written only when there is an asker, prefixed with the yen sign, e.g. a
            // price of 9 shows as ￥9.
            mTvPrice.setText("￥" + qaInfo.getAnswerPrice());
        }
        // content info 内容
        final QaAnswerContentInfo content = qaInfo.getContent();
        if (content != null) {
            mTvContent.setText(content.getTxt());
            List<PhotoInfo> image = content.getImage();
            // The grid is shown only for a non-empty image list, and each bind attaches a new
            // PhotoAdapter.
            if (image != null && image.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                PhotoAdapter photoAdapter = new PhotoAdapter(image);
                mRecyclerView.setAdapter(photoAdapter);
                photoAdapter.setOnItemClickListener(new ItemClickListener<PhotoInfo>() {
                    @Override
                    public void onItemClick(View view, PhotoInfo photoInfo, int pos) {
                        List<String> photos = new ArrayList<>();
                        // The URL list is rebuilt from the content when the photo is tapped, and
                        // the viewer opens at the tapped index, e.g. pos 2 for the third photo.
                        for (PhotoInfo photo : content.getImage()) {
                            photos.add(photo.getUrl());
                        }
                        ViewPagerActivity.start(Utils.getContext(), photos, pos);
                    }
                });

            } else {
                // With no content at all, the grid keeps whatever visibility the previous row
                // left.
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        // The creation time, in milliseconds, is formatted as year-month-day hour:minute.
        mTvTime.setText(TimeUtils.millis2String(qaInfo.getCreateTime(), "yyyy-MM-dd HH:mm"));
        mTvLook.setText(qaInfo.getMemberCount() + " 听过");
        mTvZan.setText(qaInfo.getPraiseCount() + " 赞");

        QaAnswerInfo answer = qaInfo.getAnswer();
        if (answer != null) {
            // The audio info comes from the question itself, and the answer is used only for its
            // id.
            EditItemInfo audioInfo = qaInfo.getAudioInfo();
            if (audioInfo != null) {
                // playState 0 shows the paid-listen label with playback disabled; otherwise
                // playback is enabled, and purchaseState 1 chooses the play label over the free
                // label.
                if (qaInfo.getPlayState() == 0) {
                    audioInfo.setTxt("1元旁听");
                    audioInfo.setPlayEnable(false);
                } else {
                    audioInfo.setPlayEnable(true);
                    if (qaInfo.getPurchaseState() == 1) {
                        audioInfo.setTxt("点击播放");
                    } else {
                        audioInfo.setTxt("限时免费");
                    }
                }
                // The view receives the value that setAudioId returns after it is given the
                // answer's id.
                mAudioItemView.setInfo(audioInfo.setAudioId(answer.getId()));
            } else {
                // With no audio info, a new item is built, and purchaseState is not checked, so
                // any non-zero playState gets the free label.
                EditItemInfo editItemInfo = new EditItemInfo();
                if (qaInfo.getPlayState() == 0) {
                    editItemInfo.setTxt("1元旁听");
                    editItemInfo.setPlayEnable(false);
                } else {
                    editItemInfo.setTxt("限时免费");
                    editItemInfo.setPlayEnable(true);
                }
                mAudioItemView.setInfo(editItemInfo);
            }
        } else {
            EditItemInfo editItemInfo = new EditItemInfo();
            if (qaInfo.getPlayState() == 0) {
                editItemInfo.setTxt("1元旁听");
                editItemInfo.setPlayEnable(false);
            } else {
                editItemInfo.setTxt("限时免费");
                editItemInfo.setPlayEnable(true);
            }
            mAudioItemView.setInfo(editItemInfo);
        }
        //有回答的情况
        if (qaInfo.isComplete() || qaInfo.isFinish()) {
            mLyAnswerContent.setVisibility(View.VISIBLE);
        }
        //回答用户信息
        if (qaInfo.getAnswerUser() != null) {
            mTvAnswerName.setText(qaInfo.getAnswerUser().getName());
            mImgAvatarAnswer.setImageURI(qaInfo.getAnswerUser().getAvatar());
            mTvTitle.setText(qaInfo.getAnswerUser().getTitle());
            mTvDes.setText(qaInfo.getAnswerUser().getDesdept());
        }

    }

    /**
     * Only some branches set mTvCancel, mTvZan and mTvLook. The rest leave whatever the
     * previous row set.
     */
    public void bindStatus(QaInfo item) {
        if (item == null) {
            return;
        }
        UserInfo userInfo = item.getUser();
        if (userInfo != null) {
            mImgAvatar.setImageURI(userInfo.getAvatar());
            mTvName.setText(userInfo.getName());
            // Only the exact string "0" hides the price (INVISIBLE, which keeps its space); any
            // other value, e.g. "5", shows ￥5.
            if ("0".equals(item.getAnswerPrice())) {
                mTvPrice.setVisibility(View.INVISIBLE);
            } else {
                mTvPrice.setVisibility(View.VISIBLE);
                mTvPrice.setText("￥" + item.getAnswerPrice());
            }

        }

        // content info 内容
        final QaAnswerContentInfo content = item.getContent();
        if (content != null) {
            mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvContent.setText(content.getTxt());
            List<PhotoInfo> image = content.getImage();
            if (image != null && image.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                PhotoAdapter photoAdapter = new PhotoAdapter(image);
                mRecyclerView.setAdapter(photoAdapter);
                photoAdapter.setOnItemClickListener(new ItemClickListener<PhotoInfo>() {
                    @Override
                    public void onItemClick(View view, PhotoInfo photoInfo, int pos) {
                        List<String> photos = new ArrayList<>();
                        for (PhotoInfo photo : content.getImage()) {
                            photos.add(photo.getUrl());
                        }
                        ViewPagerActivity.start(Utils.getContext(), photos, pos);
                    }
                });

            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        mTvTime.setText(TimeUtils.millis2String(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        mTvLook.setText(item.getMemberCount() + " 听过");
        mTvZan.setText(item.getPraiseCount() + " 赞");
        // Resets the layout before the status branches: the answer area is shown, and the audio
        // item, asker section, refuse button and state label are hidden.
        mLyAnswerContent.setVisibility(View.VISIBLE);
        mAudioItemView.setVisibility(View.GONE);
        mLyUser.setVisibility(View.GONE);
        mTvRefuse.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        if (item.isUntreated()) {
            // For an untreated question, the asker's role hides the answer area, while the
            // acknowledging role shows the refuse button and hides the likes, cancel and state
            // views.
            if (item.isRoleQuestion()) {
                mLyAnswerContent.setVisibility(View.GONE);
            } else if (item.isRoleAck()) {
                mLyAnswerContent.setVisibility(View.VISIBLE);
                mLyUser.setVisibility(View.GONE);
                mTvZan.setVisibility(View.GONE);
                mTvLook.setVisibility(View.INVISIBLE);

                mTvRefuse.setVisibility(View.VISIBLE);
                mTvCancel.setVisibility(View.GONE);
                mTvState.setVisibility(View.GONE);
            }
        } else {
            // Answered and failed questions show the answering user, the audio item and the asker
            // section.
            if (item.isComplete() || item.isFinish() || item.isFailed()) {

                if (item.getAnswerUser() != null) {
                    mTvAnswerName.setText(item.getAnswerUser().getName());
                    mImgAvatarAnswer.setImageURI(item.getAnswerUser().getAvatar());
                    mTvTitle.setText(item.getAnswerUser().getTitle());
                    mTvDes.setText(item.getAnswerUser().getDesdept());
                }

                // canBack is checked before failure, so a question that is both failed and canBack
                // gets the withdraw label; either case hides the likes and makes the listen count
                // invisible.
                if(item.isFailed() || item.isCanBack()) {
                    if(item.isCanBack()) {
                        mTvCancel.setText("撤销回答");
                    }else{
                        mTvCancel.setText("重新提交");
                    }
                    mTvCancel.setVisibility(View.VISIBLE);
                    mTvZan.setVisibility(View.GONE);
                    mTvLook.setVisibility(View.INVISIBLE);
                }else{
                    mTvCancel.setVisibility(View.GONE);
                    mTvZan.setVisibility(View.VISIBLE);
                    mTvLook.setVisibility(View.VISIBLE);
                }
                mTvRefuse.setVisibility(View.GONE);
                mLyUser.setVisibility(View.VISIBLE);
                mAudioItemView.setVisibility(View.VISIBLE);


                QaAnswerInfo answer = item.getAnswer();
                if (answer != null) {
                    EditItemInfo audioInfo = item.getAudioInfo();
                    if (audioInfo != null) {
                        // Unlike bindData, purchaseState is not consulted here: any non-zero
                        // playState gives the play label with playback enabled.
                        if (item.getPlayState() == 0) {
                            audioInfo.setTxt("1元旁听");
                            audioInfo.setPlayEnable(false);
                        } else {
                            audioInfo.setTxt("点击播放");
                            audioInfo.setPlayEnable(true);
                        }
                        mAudioItemView.setInfo(audioInfo.setAudioId(answer.getId()));
                    } else {
                        EditItemInfo editItemInfo = new EditItemInfo();
                        if (item.getPlayState() == 0) {
                            editItemInfo.setTxt("1元旁听");
                            editItemInfo.setPlayEnable(false);
                        } else {
                            editItemInfo.setTxt("点击播放");
                            editItemInfo.setPlayEnable(true);
                        }
                        mAudioItemView.setInfo(editItemInfo);
                    }
                } else {
                    // Without an answer, only the label is set, and playEnable keeps whatever
                    // default a new EditItemInfo has.
                    EditItemInfo editItemInfo = new EditItemInfo();
                    if (item.getPlayState() == 0) {
                        editItemInfo.setTxt("1元旁听");
                    } else {
                        editItemInfo.setTxt("点击播放");
                    }
                    mAudioItemView.setInfo(editItemInfo);
                }

            } else if (item.isOutdated() || item.isRefuse()) {
                // Outdated and refused questions show only a state label; refusal is checked
                // first, so a question that is both shows the refused text.
                mLyUser.setVisibility(View.GONE);
                mTvZan.setVisibility(View.GONE);
                mTvLook.setVisibility(View.GONE);
                if (item.isRefuse()) {
                    mTvState.setText("拒绝回答");
                } else {
                    mTvState.setText("已逾期");
                }
                mTvState.setVisibility(View.VISIBLE);
            }
        }
    }


}
