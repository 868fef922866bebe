/*
 * Shows a question and its optional follow-up question, and runs the actions on them: recording
 * and posting a voice answer, refusing, withdrawing an answer, praising, following the answerer,
 * and paying to hear an answer. Requests go through QaDetailPresenter, which reports back through
 * the show* callbacks. Most paths end in bindQaInfo, which stores the QaInfo in qaInfo and
 * recomputes which sections are visible from its status and the viewer's role. EventBus delivers
 * detail refreshes, payment results and follow changes between the register call in onCreate and
 * the unregister call in onDestroy.
 */
package com.cyvoto.live.ui.qa;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.image_support.imghandle.audio.UploadedAudio;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.live.R;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.listener.ItemClickListener;
import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.other.PhotoInfo;
import com.cyvoto.live.model.qa.QaAnswerContentInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.pay.WxPayManager;
import com.cyvoto.live.ui.adapter.PhotoAdapter;
import com.cyvoto.live.ui.login.LoginActivity;
import com.cyvoto.live.ui.me.answer.QaRemovedEvent;
import com.cyvoto.live.ui.me.follow.FollowAdapter;
import com.cyvoto.live.ui.me.follow.FollowChangedEvent;
import com.cyvoto.live.ui.personal.DoctorPersonalInfoActivity;
import com.cyvoto.live.ui.qa.ask.PostAskActivity;
import com.cyvoto.live.util.DialogUtils;
import com.cyvoto.live.util.EventKeys;
import com.cyvoto.live.widget.enter.EnterVoiceView;
import com.cyvoto.live.widget.note.AudioItemView;
import com.cyvoto.live.wxapi.PayResultEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QaDetailFragment extends BaseFragment2
        implements QaDetailView<QaInfo> {
    // 问答ID
    private static final String EXTRA_QA_ID = "qa_id";

    @BindView(R.id.qa_detail_recyclerView_part)
    RecyclerView mRecyclerViewPart;

    @BindView(R.id.qa_item_tv_AnswerName)
    TextView mTvAnswerName;
    @BindView(R.id.qa_detail_part_content)
    TextView mTvContentPart;
    @BindView(R.id.qa_detail_part_ly_user)
    LinearLayout mLyUserPart;
    @BindView(R.id.qa_detail_tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.qa_item_img_avatar_answer)
    SimpleDraweeView mImgAvatarPart2;
    @BindView(R.id.qa_item_audioItemView)
    AudioItemView mAudioItemViewPart2;
    @BindView(R.id.qa_detail_ly_voice_content)
    EnterVoiceView mLyVoiceContent;
    @BindView(R.id.qa_item_tv_zan)
    TextView mTvPartZan;
    @BindView(R.id.qa_item_tv_look)
    TextView mTvLook;
    @BindView(R.id.qa_item_tv_title)
    TextView mTvTitle;
    @BindView(R.id.qa_item_tv_des)
    TextView mTvDes;

    @BindView(R.id.qa_detail_ly_voice)
    LinearLayout mLyVoice;
    @BindView(R.id.qa_detail_ly_part_Content)
    LinearLayout mLyPartContent;
    @BindView(R.id.qa_detail_ly_content)
    LinearLayout mLyContent;
    @BindView(R.id.qa_detail_tv_free_question)
    TextView mTvFreeQuestion;

    @BindView(R.id.qa_detail_view_line)
    View mViewline;
    @BindView(R.id.qa_detail_ly_follow)
    LinearLayout mLyFollow;
    @BindView(R.id.itemfollow_sd)
    SimpleDraweeView mImgFollowAvatar;//头像
    @BindView(R.id.itemfollow_tv_name)
    TextView mTvFollowName;
    @BindView(R.id.itemfollow_tv_pro)
    TextView mTvFollowPro;
    @BindView(R.id.itemfollow_tv_desc)
    TextView mTvFollowDesc;  //简介
    @BindView(R.id.itemfollow_tv_follow)
    TextView mTvFollow;
    @BindView(R.id.itemfollow_btn_follow)
    TextView mBtnFollow; //关注按钮

    /**
     * Used only by the follow button in bindQaInfo. It is separate from the presenter, which
     * handles every other request.
     */
    private QaApi followPresenter;

    private FollowAdapter.Holder followHolder;

    private String qaId;

    private QaInfo qaInfo;

    /**
     * Chooses which question showEmpty updates. Only the praise click assigns it, and it assigns
     * true.
     */
    private boolean isMainQuestion = true;

    QaViewHolder qaViewHolder;

    /**
     * Stays null until an upload succeeds, and is reset to null by each new recording. While it is
     * null, submitVoiceAnswer uploads the recording instead of posting it.
     */
    private String answerJson;//语音回答json

    /**
     * Set only through setAnswerPosted (and reset by a new recording). While it is true, the
     * cancel button offers to withdraw the answer instead of submitting it.
     */
    private boolean answerPending = false;//语音回答是否已提交
    
    /**
     * Holds the id of the question, main or follow-up, whose audio was last requested. showAnswer
     * and onPayResult use it to decide where an answer that arrives later belongs.
     */
    private String payingQaId;

    public QaDetailFragment() {
        followPresenter = new QaApi();
    }

    public static QaDetailFragment newInstance(String qaId) {

        Bundle args = new Bundle();
        QaDetailFragment fragment = new QaDetailFragment();
        args.putString(EXTRA_QA_ID, qaId);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built by newInstance. If it was not, getArguments()
        // returns null and this line throws.
        qaId = getArguments().getString(EXTRA_QA_ID);
        EventBus.getDefault().register(this);
    }

    public QaDetailPresenter newPresenter() {
        return new QaDetailPresenter();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qa_detail, null);
    }

    @Override
    public void initView() {
        // The container is cleared first so that a repeated initView does not stack a second item
        // view into mLyContent.
        mLyContent.removeAllViews();
        View Qaview = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_qa_item, null);
        qaViewHolder = new QaViewHolder(Qaview);
        mLyContent.addView(Qaview);
        ((QaDetailPresenter) presenter).loadQaDetail(qaId);
        followHolder = new FollowAdapter.Holder(mLyFollow); //关注视图

        mLyVoiceContent.setOnAddVoiceListener(new EnterVoiceView.VoiceCallback() {
            @Override
            public void onVoiceRecorded(String fileName, int duration) {
                //录音完成
                answerJson = null;
                // A new recording makes any earlier upload stale, so answerJson is reset and the
                // next submit uploads again. The loading indicator stays visible until the upload
                // callback.
                answerPending = false;
                showLoading();
            }

            @Override
            public void onUploadStateChanged(boolean succeed, UploadedAudio audio) {
                //完成上传
                QaAnswerContentInfo contentInfo = new QaAnswerContentInfo();
                // The audio content is built before the success check so that, on failure, it can
                // be attached to qaInfo as the answer. This requires qaInfo to be loaded already.
                EditItemInfo audioInfo = new EditItemInfo();
                audioInfo.setDuration(audio.getDuration());
                audioInfo.setUrl(audio.getUrl());
                contentInfo.setAudio(audioInfo);

                if (succeed) {
                    Gson gson = new Gson();
                    answerJson = gson.toJson(contentInfo);
                    EventKeys.logEvent("KEY_QA_ANSWER_VOICE_POST");
                    submitVoiceAnswer(answerJson);
                } else {
                    hideLoading();
                    QaAnswerInfo answer = new QaAnswerInfo();
                    answer.setContent(contentInfo);
                    qaInfo.setAnswer(answer);
                    // On failure, setAnswerPosted(false) clears answerPending. For a question
                    // without a follow-up, it also marks the question failed and rebinds it.
                    setAnswerPosted(false);
                    ToastUtils2.show("语音文件上传失败");
                }
            }
        });

        //第二个问题部分
        mRecyclerViewPart.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Nested scrolling is off so that the three-column photo grid scrolls with the page
        // instead of on its own.
        mRecyclerViewPart.setNestedScrollingEnabled(false);
        // The follow-up's praise and view counts start hidden. showEmpty still writes praise text
        // into mTvPartZan when isMainQuestion is false.
        mTvPartZan.setVisibility(View.INVISIBLE);
        mTvLook.setVisibility(View.INVISIBLE);
        initListeners();
    }

    @Override
    public void showQa(QaInfo qaInfo) {
        if (qaInfo != null) {
            bindQaInfo(qaInfo);
        }
    }

    @Override
    public void showFreeQuestion(QaInfo qaInfo) {
        // The returned QaInfo is stored before setAnswerPosted runs, because that method reads
        // qaInfo and rebinds it.
        this.qaInfo = qaInfo;
        setAnswerPosted(true);
    }

    @Override
    public void showFinish() {
        // Reported as not posted: answerPending is cleared and, for a question without a
        // follow-up, the question is marked failed.
        setAnswerPosted(false);
    }

    @Override
    public void showAnswerEdit(QaInfo qaInfo) {
        bindQaInfo(qaInfo);
    }

    @Override
    public void showDelete(QaInfo qaInfo) {
        bindQaInfo(qaInfo);
    }

    @Override
    public void showAnswer(QaAnswerInfo answerInfo) {
        if (answerInfo != null) {
            EditItemInfo answerAudio = answerInfo.getAudioInfo();
            if (answerAudio != null) {
                answerAudio.setAutoPlay(true);
                QaInfo additional = qaInfo.getAdditionalProblem();
                if (additional != null && TextUtils.equals(additional.getId(), payingQaId)) {
                    additional.setAnswer(answerInfo);
                } else {
                    qaInfo.setAnswer(answerInfo);
                }
                bindQaInfo(qaInfo);
            }
        }
    }

    @Override
    public void showPay(PayInfo payInfo) {
        // The order is tagged with this class's simple name. onPayResult ignores results that
        // carry any other tag.
        if (payInfo != null) {
            WxPayManager wpm = new WxPayManager(getActivity());
            wpm.pay(payInfo, null, QaDetailFragment.class.getSimpleName(),
                    1);

        }
    }

    @Override
    public void showEmpty() { //点赞

        if (isMainQuestion) {
            if (qaInfo != null) {
                int praiseCount = qaInfo.getPraiseCount();
                qaInfo.setPraiseState(1);
                qaInfo.setPraiseCount(praiseCount + 1);
                qaViewHolder.mTvZan.setText(qaInfo.getPraiseCount() + "赞");
            }
        } else {
            QaInfo qaInfo1 = qaInfo.getAdditionalProblem();
            if (qaInfo1 != null) {
                qaInfo1.setPraiseState(1);
                qaInfo1.setPraiseCount(qaInfo1.getPraiseCount() + 1);
                mTvPartZan.setText(qaInfo1.getPraiseCount() + "赞");
            }
        }
    }

    /**
     * Requires initView to have run, since it writes to qaViewHolder and the bound views. A null
     * argument leaves every view and the qaInfo field unchanged.
     */
    private void bindQaInfo(QaInfo qaInfo1) {
        if (qaInfo1 == null) {
            return;
        }
        qaInfo = qaInfo1;
        UserInfo currentUser = CurrentUserManager.getInstance().getCurrentUser();
        // The current user is attached as the role before bindStatus runs and before the role
        // checks below.
        qaInfo1.setRole(currentUser);
        qaViewHolder.bindStatus(qaInfo1);
        mLyFollow.setVisibility(View.VISIBLE);
        final UserInfo answerUser = qaInfo1.getAnswerUser();
        if (answerUser != null) {
            // 隐藏关注栏
            if (currentUser != null && currentUser.getId().equals(answerUser.getId())) {
                mLyFollow.setVisibility(View.GONE);
            }
            followHolder.bind(1, answerUser);
            followHolder.mLine.setVisibility(View.GONE);
            // The listener is replaced on every bind, so each click acts on the answerUser from
            // the latest bind.
            followHolder.mBtnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginActivity.checkLogin(getContext())) {
                        return;
                    }
                    // Sends the opposite of the cached follow state. The result is applied only
                    // while the activity is alive. The FollowChangedEvent posted on success also
                    // reaches onFollowChanged here, which reloads the detail.
                    followPresenter.followUser(answerUser.getId(), !answerUser.isFollow(), new JsonCallback<UserInfo>() {
                        @Override
                        public void onResponse(UserInfo response, String errCode, String errMsg) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (response != null) {
                                    answerUser.setFollow(response.isFollow());
                                    followHolder.updateFollowState(response.isFollow());
                                    EventBus.getDefault().post(new FollowChangedEvent());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String code, String errCode, String errMsg) {
                            showToast(errMsg);
                        }
                    });
                }
            });
        }

        //一个状态处理
        mLyVoice.setVisibility(View.GONE);
        // Every state-dependent section is hidden first and then reopened per state, so a rebind
        // after a status change never leaves an old section visible.
        mLyVoiceContent.setVisibility(View.GONE);

        //第二个状态处理
        mLyPartContent.setVisibility(View.GONE);
        mTvFreeQuestion.setVisibility(View.GONE);

        if (qaInfo1.isUntreated()) {    //未处理
            if (qaInfo1.isRoleAck()) {  //被提问人
                mLyVoice.setVisibility(View.VISIBLE);
                mLyVoiceContent.setVisibility(View.VISIBLE);
            }
        } else if (qaInfo1.isComplete()) {   //完成
            // The free follow-up button appears only for the asker of a completed question whose
            // answerAdditionalStatus is 1.
            if (qaInfo1.isRoleQuestion() && qaInfo1.getAnswerAdditionalStatus() == 1) {
                mTvFreeQuestion.setVisibility(View.VISIBLE);
            } else if (qaInfo1.isRoleAck()) {
            }
        } else if (!qaInfo1.isOutdated() && qaInfo1.isRefuse()) {
        }


        QaInfo additionalProblem = qaInfo1.getAdditionalProblem();
        // All follow-up views are driven by this object. When it is absent, the follow-up section
        // stays hidden from the reset above.
        if (additionalProblem != null) {
            UserInfo additionalAnswerUser = additionalProblem.getAnswerUser();
            if (additionalAnswerUser != null) {
                mTvAnswerName.setText(additionalAnswerUser.getName());
                mImgAvatarPart2.setImageURI(additionalAnswerUser.getAvatar());
                mTvTitle.setText(additionalAnswerUser.getTitle());
                mTvDes.setText(additionalAnswerUser.getDesdept());
            }
            if (additionalProblem.getContent() != null) {
                mLyPartContent.setVisibility(View.VISIBLE);
                // The content shows with the user row hidden. The row reappears below only for a
                // complete or finished follow-up that has an audio URL.
                mLyUserPart.setVisibility(View.GONE);

                mTvContentPart.setText(additionalProblem.getContent().getTxt());
                final List<PhotoInfo> image = additionalProblem.getContent().getImage();
                if (image != null && image.size() > 0) {
                    PhotoAdapter photoAdapter = new PhotoAdapter(image);
                    mRecyclerViewPart.setAdapter(photoAdapter);
                    photoAdapter.setOnItemClickListener(new ItemClickListener<PhotoInfo>() {
                        @Override
                        public void onItemClick(View v, PhotoInfo item, int position) {
                            // The image URLs are gathered when the user clicks, so the viewer can
                            // page through every image and open at the tapped position.
                            List<String> urls = new ArrayList<>();
                            for (PhotoInfo photoInfo : image) {
                                urls.add(photoInfo.getUrl());
                            }
                            ViewPagerActivity.start(getActivity(), urls, position);
                        }
                    });
                }
            }

            if (additionalProblem.isUntreated()) {//未处理
                // The recorder is shown for an untreated follow-up when the viewer is the one
                // asked. The role is read from the main question.
                if (qaInfo1.isRoleAck()) {  //被提问人
                    mLyVoice.setVisibility(View.VISIBLE);
                    mLyVoiceContent.setVisibility(View.VISIBLE);
                }
            } else if (additionalProblem.isComplete() || additionalProblem.isFinish()) { //完成
                if (additionalProblem.getAnswerUser() != null) {
                    mImgAvatarPart2.setImageURI(additionalProblem.getAnswerUser().getAvatar());
                }
                mLyPartContent.setVisibility(View.VISIBLE);
                EditItemInfo audioInfo = additionalProblem.getAudioInfo();
                if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getUrl())) {
                    mLyUserPart.setVisibility(View.VISIBLE);
                }
                QaAnswerInfo answerInfo = additionalProblem.getAnswer();
                if (answerInfo != null && answerInfo.getAudioInfo() != null) {
                    EditItemInfo audioInfo2 = answerInfo.getAudioInfo();
                    // A playState of 0 makes the label show the listening price and turns playback
                    // off. Any other value makes the answer playable.
                    if (additionalProblem.getPlayState() == 0) {
                        audioInfo2.setTxt("1元旁听");
                        audioInfo2.setPlayEnable(false);
                    } else {
                        audioInfo2.setTxt("点击播放");
                        audioInfo2.setPlayEnable(true);
                    }
                    // The answer's id is set on the audio info, which is then passed to the
                    // follow-up's player.
                    mAudioItemViewPart2.setInfo(audioInfo2.setAudioId(answerInfo.getId()));
                }

            } else if (!qaInfo1.isOutdated() && qaInfo1.isRefuse()) {
            }
        }
    }

    /**
     * Lets other screens push an updated QaInfo, which is rebound here on the main thread. Events
     * without a QaInfo are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQaDetailEvent(QaInfoHolder qaInfoHolder) {
        if (qaInfoHolder.qaInfo != null) {
            bindQaInfo(qaInfoHolder.qaInfo);
        }
    }

    /**
     * Works in two phases. A null json starts the upload, and onUploadStateChanged calls back here
     * with the JSON on success. The answer is posted against the follow-up's id when there is a
     * follow-up, otherwise against the main question's id.
     */
    private void submitVoiceAnswer(String json) {
        if (json == null) {
            mLyVoiceContent.uploadVoice();
        } else {
            String qId = qaInfo.getId();         //问题id
            QaInfo additionalProblem = qaInfo.getAdditionalProblem();  //追加的问题
            if (additionalProblem != null) {
                qId = additionalProblem.getId();
            }
            ((QaDetailPresenter) presenter).submitAnswer(qId, json);
        }
    }

    /**
     * Needs qaInfo to be set. posted=true lets a question without a follow-up go back, posts
     * QaRemovedEvent with this screen's qaId, and rebinds.
     */
    private void setAnswerPosted(boolean posted) {
        answerPending = posted;
        if (posted) {
            if (qaInfo.getAdditionalProblem() == null) {
                qaInfo.setCanBack(true);
            }
            EventBus.getDefault().post(new QaRemovedEvent(qaId));
            bindQaInfo(qaInfo);
        } else {
            if (qaInfo.getAdditionalProblem() == null) {
                qaInfo.setFailed();
                bindQaInfo(qaInfo);
            }
        }
    }

    private void initListeners() {
        qaViewHolder.mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before an answer is posted, the cancel button acts as submit or retry. With
                // answerJson still null, it uploads the recording again.
                if (!answerPending) {
                    submitVoiceAnswer(answerJson);
                } else {
                    DialogUtils.showConfirm(getContext(), "提示", "确定撤销这个答案",
                            "我在想想",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // Withdrawing sends both the question id and the answer id. If
                                    // there is no answer, the dialog closes and nothing is sent.
                                    if (qaInfo.getAnswer() != null) {
                                        showLoading();
                                        ((QaDetailPresenter) presenter).updateQa(qaInfo.getId(),
                                                qaInfo.getAnswer().getId());

                                    }
                                }
                            });
                }

            }
        });
        qaViewHolder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirm(getContext(), "提示",
                        "确定不回答这个问题", "我再想想",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                showLoading();
                                ((QaDetailPresenter) presenter).deleteQa(qaId);
                            }
                        });
            }
        });

        //第一个答案播放监听
        qaViewHolder. mAudioItemView.setListener(new AudioItemView.PlayCheckListener() {
            @Override
            public boolean check() {
                // handleAudioPlay returns true when it starts a login, a payment or an answer load
                // instead of playing the audio already held. It returns false when that audio is
                // present.
                return handleAudioPlay(qaInfo);
            }
        });

        // 第二个语音文件播放监听
        mAudioItemViewPart2.setListener(new AudioItemView.PlayCheckListener() {
            @Override
            public boolean check() {
                // Without a follow-up question, the check returns false.
                return qaInfo.getAdditionalProblem() != null ? handleAudioPlay(qaInfo.getAdditionalProblem()) : false;
            }
        });


        qaViewHolder.mTvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginActivity.checkLogin(getContext())) {
                    return;
                }

                // A praise request goes out only while praiseState is 0, through closeQa. A
                // success comes back through showEmpty.
                if (qaInfo.getPraiseState() == 0) {
                    isMainQuestion = true;
                    showLoading();
                    ((QaDetailPresenter) presenter).closeQa(qaInfo.getId());
                } else {
                    showToast("你已点过赞");
                }

            }
        });
    }

    /**
     * payingQaId is recorded first so that a later answer or payment result is routed to the
     * tapped question. Payment always uses the main question's id, even for the follow-up, and
     * onPayResult then marks both questions as playable.
     */
    private boolean handleAudioPlay(QaInfo qaInfo) {
        if (!LoginActivity.checkLogin(getContext())) {
            return true;
        }
        payingQaId = qaInfo.getId();
        if (qaInfo.getAnswer() == null || qaInfo.getAnswer().getAudioInfo() == null) {
            // Covers an answer with no audio yet. If it is unpaid (playState 0), payment starts;
            // otherwise, the answer is loaded.
            if (qaInfo.getPlayState() == 0) { //未支付
                showLoading();
                // 支付按主问题发起
                ((QaDetailPresenter) presenter).payForQa(this.qaInfo.getId());
            } else {
                ((QaDetailPresenter) presenter).loadAnswer(qaInfo.getId());
            }
            return true;
        } else {
            // The audio is present but purchaseState is 0, so payment is still requested while the
            // method returns false.
            if (qaInfo.getPurchaseState() == 0) {
                ((QaDetailPresenter) presenter).payForQa(this.qaInfo.getId());
            }

            return false;
        }
    }

    @OnClick({R.id.qa_detail_ly_follow, R.id.qa_detail_tv_free_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qa_detail_ly_follow:
                if (qaInfo != null && qaInfo.getAnswerUser() != null) {
                    DoctorPersonalInfoActivity.start(getContext(), qaInfo.getAnswerUser().getId(), null, null);
                }
                break;
            case R.id.qa_detail_tv_free_question:
                // Opens the ask screen with the main question's id and its answerer, so that the
                // new question is tied to this one.
                PostAskActivity.start(getContext(), qaInfo.getId(), qaInfo.getAnswerUser());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent rce) {
        // Payment results started by other screens share this event and are ignored here.
        if (!QaDetailFragment.class.getSimpleName().equals(rce.tag)) {
            return;
        }
        if (rce.errCode == 0) {
            ToastUtils2.show("支付成功");
            // On success, the main question and any follow-up are marked playable, the view is
            // rebound, the answer for payingQaId is loaded, and a QaPlaceholder event is posted.
            qaInfo.setPlayState(1);
            if (qaInfo.getAdditionalProblem() != null) {
                qaInfo.getAdditionalProblem().setPlayState(1);
            }
            bindQaInfo(qaInfo);
            ((QaDetailPresenter) presenter).loadAnswer(payingQaId);
            EventBus.getDefault().post(new QaPlaceholder());
        } else {
            ToastUtils2.show("支付失败");
        }
    }


    /**
     * Any follow change, including one made by this screen's own follow button, reloads the whole
     * detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowChangedEvent followChangedEvent) {
        ((QaDetailPresenter) presenter).loadQaDetail(qaId);
    }

}
