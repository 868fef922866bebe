/*
 * Serializable model of one paid question and its answer, holding processing status, fee status,
 * price, content, answer, answering user and an optional follow-up question that is itself a
 * QaInfo. The is* status checks compare processState against the TYPE_QA_* strings with the
 * constant on the left, so a null state makes each of them return false. setRole compares a given
 * user's id with the asker's and answerer's ids and stores a role code that the isRole* checks
 * read, so setRole has to run first; until then role stays 0. getAudioInfo reaches through the
 * answer and its content to the audio item.
 */
package com.cyvoto.live.model.qa;

import com.cyvoto.live.model.EditItemInfo;
import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;

public class QaInfo implements Serializable {

    /**
     * 问题状态查看详解
     * UNTREATED : 待答疑
     * TREATED : 已答疑
     * OUTDATED : 已过期
     * REFUSE : 已拒绝
     * FINISH : 已完成（追问已经处理）
     * ADDITION_UNTREATED ： 待追问
     * ADDITION_TREATED ： 已追问
     */
    public  static final String TYPE_QA_UNTREATED ="UNTREATED";//待答疑
    public static final String TYPE_QA_TREATED = "TREATED";//已答疑
    public static final String TYPE_QA_OUTDATED ="OUTDATED";//已过期
    public static final String TYPE_QA_REFUSE = "REFUSE";//已被拒绝
    public static final String TYPE_QA_FINISH ="FINISH";//已完成（追问已经处理）
    public static final String TYPE_QA_ADDITION_UNTREATED = "ADDITION_UNTREATED";//待追问
    public static final String TYPE_QA_ADDITION_TREATE=  "ADDITION_TREATED";//已追问
    public static final String TYPE_QA_FAILED = "FAILED";//支付失败

    /**
     * Set only by setRole; the int default of 0 equals the unlogin code, so before setRole runs,
     * isRoleUNlogin reports true.
     */
    int role;
    private final int TYPE_ROLE_QUESTION = 2;
    private final int TYPE_ROLE_ACK = 3;
    private final int TYPE_ROLE_UNLOGIN = 0;
    private final int TYPE_ROLE_OTHER = 0;

    private String id;
    private UserInfo user;
    private int auditFeeStatus;//1-待设定；2-支付中；3-支付失败；4-问题临时保存(弹窗提交)；5-问题待处理；6-问题已处理；7-问题追问待处理；8-问题追问已处理；
    private String answerPrice;
    private int playState;//0--不播放，1--播放
    private int answerAdditionalStatus;//0--未追问 -1--拒绝追问 1-接受追问 2-追问过期
    private long createTime;
    /**
     * Holds one of the TYPE_QA_* strings; every status predicate below reads it, and a value
     * matching none of them makes all of them false.
     */
    private String processState; //问题处理状态
    private QaAnswerInfo answer; //问题回答
    /**
     * Follow-up question as a separate QaInfo with its own processState, so its status is checked
     * on that object, not on this one.
     */
    private QaInfo additionalProblem;    //追问问题
    private QaAnswerContentInfo content;//问题内容
    private UserInfo answerUser; //答疑老师或者学生
    private int memberCount;    //正在答疑人数
    private int praiseCount;    //赞数量
    private int praiseState;    //0-未赞 1-已赞
    private int open;             //1-公开;0-保密
    private int purchaseState; // 0--未购买，1--已购买;
    private boolean canBack;

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public UserInfo getAnswerUser() {
        return answerUser;
    }

    public void setAnswerUser(UserInfo answerUser) {
        this.answerUser = answerUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getAuditFeeStatus() {
        return auditFeeStatus;
    }

    public void setAuditFeeStatus(int auditFeeStatus) {
        this.auditFeeStatus = auditFeeStatus;
    }

    public String getAnswerPrice() {
        return answerPrice;
    }

    public void setAnswerPrice(String answerPrice) {
        this.answerPrice = answerPrice;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getAnswerAdditionalStatus() {
        return answerAdditionalStatus;
    }

    public void setAnswerAdditionalStatus(int answerAdditionalStatus) {
        this.answerAdditionalStatus = answerAdditionalStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public QaAnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(QaAnswerInfo answer) {
        this.answer = answer;
    }

    public QaInfo getAdditionalProblem() {
        return additionalProblem;
    }

    public void setAdditionalProblems(QaInfo additionalProblem) {
        this.additionalProblem = additionalProblem;
    }

    public QaAnswerContentInfo getContent() {
        return content;
    }

    public void setContent(QaAnswerContentInfo content) {
        this.content = content;
    }

    /**
     * 是否已回复 或者是追问已回复
     */
    public boolean isComplete() {
        // True for TREATED, ADDITION_UNTREATED and ADDITION_TREATED; for example FINISH or REFUSE
        // gives false, as does a null state.
        return TYPE_QA_TREATED.equals(getProcessState()) || TYPE_QA_ADDITION_UNTREATED.equals(getProcessState()) || TYPE_QA_ADDITION_TREATE.equals(getProcessState());
    }

    public boolean isRefuse() {
        return TYPE_QA_REFUSE.equals(getProcessState());
    }

    public boolean isOutdated() {
        return TYPE_QA_OUTDATED.equals(getProcessState());
    }

    public boolean isUntreated() {
        return TYPE_QA_UNTREATED.equals(getProcessState());
    }

    public boolean isFinish() {
        return TYPE_QA_FINISH.equals(getProcessState());
    }

    public boolean isFailed() {
        return TYPE_QA_FAILED.equals(getProcessState());
    }

    public void setFailed() {
        // Overwrites any earlier state, after which isFailed is true and every other status check
        // is false.
        processState = TYPE_QA_FAILED;
    }

    /**
     * Derives the viewer's role from the given user: the asker gives 2, the answerer gives 3, and
     * anyone else or no user gives 0.
     */
    public void setRole(UserInfo user) {
        if (user == null || getUser() == null) {
            role = TYPE_ROLE_UNLOGIN;
        } else {
            // The asker match is tested first, so a user who is both asker and answerer gets the
            // question role.
            if (getUser().getId().equals(user.getId())) {
                role = TYPE_ROLE_QUESTION;
            } else if (getAnswerUser() != null && getAnswerUser().getId().equals(user.getId())) {
                role = TYPE_ROLE_ACK;
            } else {
                role = TYPE_ROLE_OTHER;
            }
        }

    }

    /**
     * Reflects the last setRole call only; a viewer whose id matches both asker and answerer reads
     * false here.
     */
    public boolean isRoleAck() {
        return role == TYPE_ROLE_ACK;
    }

    public boolean isRoleOther() {
        return role == TYPE_ROLE_OTHER;
    }

    public boolean isRoleUNlogin() {
        return role == TYPE_ROLE_UNLOGIN;
    }

    public boolean isRoleQuestion() {
        return role == TYPE_ROLE_QUESTION;
    }

    public boolean isCanBack() {
        return canBack;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * 回答内容中的语音
     */
    public EditItemInfo getAudioInfo() {
        // Answer, content and audio are null-checked in that order, so a missing answer or an
        // answer with text only yields null.
        if (getAnswer() != null && getAnswer().getContent() != null && getAnswer().getContent().getAudio() != null) {
            return getAnswer().getContent().getAudio();
        }
        return null;
    }

}
