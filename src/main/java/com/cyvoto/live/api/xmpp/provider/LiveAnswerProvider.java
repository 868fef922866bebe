/*
 * Handles the live quiz protocol over XMPP IQs exchanged with the service JID. joinRoom sends a
 * nuo:live:info join and sendAnswer sends a nuo:topic:info answer; both need dataController set
 * first. didReceiveIQ parses each incoming payload once into a LiveAnswerInfo. It then reads the
 * action attribute, fills the extra fields that action uses, and calls the matching
 * PushAnswerListener method for questions, answers, join and online counts, statistics, room close
 * or live start. The class does not extend CallProvider, though it uses the same receive
 * signature.
 */
package com.cyvoto.live.api.xmpp.provider;

import android.text.TextUtils;

import com.cyvoto.live.api.xmpp.controller.XMPPDataController;
import com.cyvoto.live.api.xmpp.util.XMPPElement;
import com.cyvoto.live.api.xmpp.util.XMPPXMLParser;
import com.cyvoto.live.model.answer.AnswerResultInfo;
import com.cyvoto.live.model.answer.BaseAnswerInfo;
import com.cyvoto.live.model.answer.LiveAnswerInfo;
import com.cyvoto.live.model.answer.LiveQuestionAnswer;
import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.LogUtils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LiveAnswerProvider {

    /**
     * Each value is both sent as the action attribute and matched against incoming ones. The
     * fields are public and not final, so reassigning one changes both sides at once.
     */
    public static String ATT_PUSH = "question";
    public static String ATT_ANSWER = "answer";
    public static String ATT_JOIN = "join";
    public static String ATT_STAT = "stat";
    public static String ATT_ONLINE = "online";
    public static String ATT_CLOSE = "close";
    public static String ATT_START = "start";

    /**
     * Must be assigned before joinRoom or sendAnswer are called; didReceiveIQ also uses it to show
     * status messages.
     */
    public XMPPDataController dataController;
    /**
     * Only one listener is held; when it is null, parsed events reach no one.
     */
    private PushAnswerListener mPushAnswerListener;

    public void setPushAnswerListener(PushAnswerListener pushAnswerListener) {
        mPushAnswerListener = pushAnswerListener;
    }

    /**
     * Room-level actions such as join use the nuo:live:info namespace, while question and answer
     * traffic uses nuo:topic:info in getChatElement below.
     */
    public XMPPElement getChatElementLive(String action, XMPPElement parentElement) {
        XMPPElement call = new XMPPElement(null, null, "nuo:live:info");
        if (null != action) {
            call.addAttribute("action", action);
        }
        return call;
    }

    public XMPPElement getChatElement(String action, XMPPElement parentElement) {
        XMPPElement call = new XMPPElement(null, null, "nuo:topic:info");
        if (null != action) {
            call.addAttribute("action", action);
        }
        return call;
    }

    /**
     * 进入会议室
     *
     * @param liveId 会议室id
     */
    public void joinRoom(String liveId) {
        XMPPElement childElement = getChatElementLive(ATT_JOIN, null);

        // The + "" turns a null liveId into the text "null" rather than leaving it empty.
        childElement.addChildElement(new XMPPElement("liveid", liveId + ""));

        // Sent to the service JID instead of a user JID, as a set IQ.
        dataController.sendIQ(IQ.Type.set, dataController.mServiceJid, true,
                childElement);
    }

    /**
     * 发送答案
     *
     * @param number   问题编号
     * @param answer   答案
     * @param ano      序列号
     * @param mLiveKey 会议室id
     */
    public void sendAnswer(String number, String answer, String ano, String mLiveKey) {
        // Builds number and liveid children plus an answer child whose text is the chosen answer
        // and whose ano attribute carries the sequence number.
        XMPPElement childElement = getChatElement(ATT_ANSWER, null);

        childElement.addChildElement(new XMPPElement("number", number));
        childElement.addChildElement(new XMPPElement("liveid", mLiveKey));
        XMPPElement answerElment = new XMPPElement("answer", answer);
        answerElment.addAttribute("ano", ano);
        childElement.addChildElement(answerElment);

        dataController.sendIQ(IQ.Type.set, dataController.mServiceJid, true,
                childElement);
    }

    /**
     * If the elementName string does not parse as XML, or has no root element, the IQ is ignored.
     */
    public void didReceiveIQ(boolean request, String elementName, UnparsedIQ iq) {
        XMPPXMLParser mXMLParser = new XMPPXMLParser();
        boolean success = mXMLParser.parse(elementName);
        if (success) {
            Element child = mXMLParser.getRootElement();
            if (child != null) {
                String action = mXMLParser.getAttributeValue(child, "action");
                // Common fields are read before the action is known, so every branch shares
                // number, question, rcard, frame, liveid and answerList, whether or not that
                // action uses them.
                LiveAnswerInfo info = new LiveAnswerInfo();
                info.number = mXMLParser.getChildByName(child, "number");
                info.question = mXMLParser.getChildByName(child, "question");
                String frame = mXMLParser.getChildByName(child, "frame");
                info.rcard = mXMLParser.getChildByName(child, "rcard");
                // A non-numeric frame is logged and leaves info.frame at its default; a missing
                // frame skips parsing entirely.
                if (frame != null){
                    try {
                        info.frame = Long.valueOf(frame);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                info.liveid = mXMLParser.getChildByName(child, "liveid");
                // Only the first answer element is read. Each of its element children becomes one
                // LiveQuestionAnswer, and text or whitespace nodes between them are skipped by the
                // node-type check.
                NodeList nodeList = mXMLParser.getChildElementByName(child, "answer");
                if (nodeList != null && nodeList.getLength() > 0) {
                    Node item = nodeList.item(0);
                    NodeList tempNodeList = item.getChildNodes();
                    for (int i = 0; i < tempNodeList.getLength(); i++) {
                        if (tempNodeList.item(i).getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }
                        Element tempChild = (Element) tempNodeList.item(i);
                        LiveQuestionAnswer tempAnswer = new LiveQuestionAnswer();
                        tempAnswer.content = mXMLParser.getNodeValue(tempChild);
                        tempAnswer.correct = mXMLParser.getAttributeValue(tempChild, "correct");
                        tempAnswer.count = mXMLParser.getAttributeValue(tempChild, "count");
                        tempAnswer.ano = mXMLParser.getAttributeValue(tempChild, "ano");
                        info.answerList.add(tempAnswer);
                    }
                }
                // A missing or empty ack counts as 0; a non-numeric ack makes parseInt throw out
                // of this method, since there is no catch here.
                String ackStr = mXMLParser.getAttributeValue(child, "ack");
                int ack = (!TextUtils.isEmpty(ackStr)) ? Integer
                                .parseInt(ackStr) : 0;
                // A join is always handled; every other action is handled only when ack is not 1.
                // For example, a question with ack "1" is dropped, while a question without ack
                // (read as 0) reaches the listener.
                if (ATT_JOIN.equals(action) || ack != 1) {
                    if (ATT_PUSH.equals(action)) {
                        dataController.showMsg("收到问题");
                        LogUtils.e("xxxx", "------->pushQuestion");
                        // stats and sort come from attributes on the question child, which the
                        // shared parsing above does not read.
                        Element questionChild = mXMLParser.getChildNodeByName(child, "question");
                        info.stats = mXMLParser.getAttributeValue(questionChild, "stats");
                        info.sort = mXMLParser.getAttributeValue(questionChild, "sort");
                        if (mPushAnswerListener != null) {
                            mPushAnswerListener.onPushQuestionListener(info);
                        }
                    } else if (ATT_ANSWER.equals(action)) {
                        dataController.showMsg("收到答案");
                        // Answers also carry selectano on the question child and a stats attribute
                        // on the rcard child, kept apart from the rcard text read earlier.
                        Element questionChild = mXMLParser.getChildNodeByName(child, "question");
                        info.stats = mXMLParser.getAttributeValue(questionChild, "stats");
                        info.selectano =  mXMLParser.getAttributeValue(questionChild, "selectano");
                        info.sort = mXMLParser.getAttributeValue(questionChild, "sort");
                        Element rcardChild = mXMLParser.getChildNodeByName(child, "rcard");
                        info.rcardStats = mXMLParser.getAttributeValue(rcardChild, "stats");


                        if (mPushAnswerListener != null) {
                            mPushAnswerListener.onPushAnswerListener(info);
                        }
                    } else if (ATT_JOIN.equals(action)) {
                        dataController.showMsg("加入房间成功");
                        // The online count arrives as the online child's text and is passed on
                        // unparsed.
                        String online = mXMLParser.getChildByName(child, "online");
                        if (mPushAnswerListener != null) {
                            mPushAnswerListener.onJoinRoom(online);
                        }
                    } else if (ATT_STAT.equals(action)) {
                        dataController.showMsg("收到统计结果");
                        // The statistics use a separate AnswerResultInfo, not the shared info.
                        // right and wrong are taken as child texts, and winner as an attribute of
                        // the right child.
                        AnswerResultInfo result = new AnswerResultInfo();
                        result.right = mXMLParser.getChildByName(child, "right");
                        result.wrong = mXMLParser.getChildByName(child, "wrong");
                        NodeList resultNodeList = mXMLParser.getChildElementByName(child, "user");
                        Element rightChild = mXMLParser.getChildNodeByName(child, "right");
                        result.winner = mXMLParser.getAttributeValue(rightChild, "winner");
                        String frameStr = mXMLParser.getChildByName(child, "frame");
                        // Parsed the same way as the shared frame: a bad value is logged and
                        // result.frame keeps its default.
                        if (frameStr != null){
                            try {
                                result.frame = Long.valueOf(frameStr);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // The listener fires only when at least one user element exists; a
                        // statistics message with no user element is parsed and then dropped.
                        if (resultNodeList != null && resultNodeList.getLength() != 0) {
                            Node item = resultNodeList.item(0);
                            NodeList childNodes = item.getChildNodes();
                            // Each element child of the first user element becomes a UserInfo,
                            // with bonus stored as balance and headurl as avatar.
                            for (int i = 0; i < childNodes.getLength(); i++) {
                                if (childNodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                                    continue;
                                }
                                Element tempChild = (Element) childNodes.item(i);
                                UserInfo userInfo = new UserInfo();
                                userInfo.setId(mXMLParser.getChildByName(tempChild, "id"));
                                userInfo.setName(mXMLParser.getChildByName(tempChild, "name"));
                                userInfo.setBalance(mXMLParser.getChildByName(tempChild, "bonus"));
                                userInfo.setAvatar(mXMLParser.getChildByName(tempChild, "headurl"));
                                result.userList.add(userInfo);
                            }
                            if (mPushAnswerListener != null) {
                                mPushAnswerListener.onAnswerResultListener(result);
                            }
                        }
                    } else if (ATT_ONLINE.equals(action)) {
                        // This reads a total child instead of online, yet reports through
                        // onJoinRoom, so one callback refreshes the online count for both actions.
                        String online = mXMLParser.getChildByName(child, "total");
                        if (mPushAnswerListener != null) {
                            mPushAnswerListener.onJoinRoom(online);
                        }
                    } else if (ATT_CLOSE.equals(action)) {
                        // A close message carries only a frame, kept in a BaseAnswerInfo.
                        BaseAnswerInfo result = new BaseAnswerInfo();
                        String closeFrame = mXMLParser.getChildByName(child, "frame");
                        if (closeFrame != null){
                            try {
                                result.frame = Long.valueOf(closeFrame);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        if (mPushAnswerListener != null) {
                            mPushAnswerListener.onCloseLiveRoom(result);
                        }
                    }else if (ATT_START.equals(action)){
                        // A start message carries no payload; only the signal is passed on.
                        if (mPushAnswerListener != null){
                            mPushAnswerListener.onUpdateStartLive();
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks run on whatever thread calls didReceiveIQ, one call per handled message.
     */
    public interface PushAnswerListener {

        void onPushQuestionListener(LiveAnswerInfo question);

        void onPushAnswerListener(LiveAnswerInfo answer);

        void onJoinRoom(String onLineNum);

        void onAnswerResultListener(AnswerResultInfo answerResultInfo);

        void onCloseLiveRoom(BaseAnswerInfo answerResultInfo);

        void onUpdateStartLive();

    }
}
