/*
 * Shows one timed multiple-choice question in a dialog that cannot be cancelled, in either an
 * answering phase or a result phase. showQuestion drives each round: it clears the timeout state,
 * sets which widgets are visible through setWatchMode and setResultVisible, gives the
 * LiveAnswerInfo to the nested adapter and starts one of two CountDownTimers. The 9-second answer
 * timer ends by showing a timeout banner and dismissing one second later, while the 5-second watch
 * timer just dismisses. The adapter draws each option from the shared LiveAnswerInfo and sends row
 * clicks back to onItemClick, which sends at most one choice per round through XMPPManager.
 * prepareAnswerInfo fills in the canAnswer, answering, choice and correctAnswer fields that the
 * adapter and showQuestion read.
 */
package com.cyvoto.live.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.SoundUtils;
import com.cyvoto.live.R;
import com.cyvoto.live.api.xmpp.controller.XMPPManager;
import com.cyvoto.live.listener.ItemClickListener2;
import com.cyvoto.live.model.answer.LiveAnswerInfo;
import com.cyvoto.live.model.answer.LiveQuestionAnswer;
import com.google.gson.Gson;
import com.fenbevia.circleprogress.CircleProgress;

import java.util.List;

/**
 * The dialog is also the item-click listener, because setupList registers it with the adapter;
 * onDismiss cancels both timers, hides the timeout banner and resets the progress circle.
 */
public class AnswerDialog extends Dialog implements DialogInterface.OnDismissListener, ItemClickListener2<AnswerDialog.AnswerViewHolder, LiveAnswerInfo> {

    /**
     * Length of the answering phase: answerTimer runs for 9 * 1000 = 9000 ms, and the progress
     * circle animates over the same time.
     */
    private static final int ANSWER_SECONDS = 9;
    private static final float DEFAULT_PERCENT = 10;

    private CircleProgress progressCircle;
    private TextView questionView;
    private TextView watchView;
    private TextView watchTipView;
    private TextView timeOutView;
    private ImageView resultImage;
    private RecyclerView answerRecycler;
    private boolean watchMode;
    private AnswerAdapter adapter;
    private LiveAnswerInfo answerInfo;
    /**
     * Set when answerTimer finishes and cleared by showQuestion; onItemClick ignores taps while it
     * is true, so a late tap sends no answer.
     */
    private boolean timedOut;
    String logTag = "AnswerDialoog";
    /**
     * Holds the delayed dismiss posted after a timeout; showQuestion removes its pending callbacks
     * so a dismiss scheduled in one round cannot close the next question.
     */
    private Handler handler = new Handler();
    private SoundPool soundPool = null;
    /**
     * Kept by reference and read on every play, so a change the caller makes to soundEnabled on
     * the same object applies to later sounds.
     */
    private SoundConfig soundConfig;

    /**
     * answerInfo must not be null, and its answer list must not be null, because the adapter built
     * in init calls setCanAnswer on it and counts its list.
     */
    public AnswerDialog(@NonNull Context context, LiveAnswerInfo answerInfo, SoundPool soundPool, SoundConfig soundConfig) {
        super(context, R.style.AlertDialog);
        this.answerInfo = answerInfo;
        this.soundPool = soundPool;
        this.soundConfig = soundConfig;
        init(context);
    }

    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_answer_question, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Measuring with UNSPECIFIED specs lets the layout report its natural size, and the window
        // is then set to exactly that measured width and height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int screenHeight = contentView.getMeasuredHeight();
        int screenWidth = contentView.getMeasuredWidth();
        Log.e(logTag, "init -> h : " + screenHeight + " w :" + screenWidth);
        getWindow().setLayout(screenWidth, screenHeight);
        bindViews(contentView);
        setupList();
    }

    private void bindViews(View contentView) {
        progressCircle = (CircleProgress) contentView.findViewById(R.id.dialog_answer_ly_result_circle_progress);
        questionView = (TextView) contentView.findViewById(R.id.dialog_answer_question);
        watchView = (TextView) contentView.findViewById(R.id.dialog_answer_tv_watch);
        watchTipView = (TextView) contentView.findViewById(R.id.dialog_answer_watch_tip);
        timeOutView = (TextView) contentView.findViewById(R.id.dialog_answer_tv_time_out);
        resultImage = (ImageView) contentView.findViewById(R.id.dialog_answer_img_result);
        answerRecycler = (RecyclerView) contentView.findViewById(R.id.dialog_answer_recyclerview);

        // Matches the circle animation to answerTimer: 9 * 1000 = 9000 ms.
        progressCircle.setAnimTime(ANSWER_SECONDS * 1000);
        progressCircle.setPercent(ANSWER_SECONDS);
        setupList();
    }

    private void setProgress(int percent) {
        progressCircle.setValue(percent);
    }

    private void resetProgress() {
        progressCircle.a(ANSWER_SECONDS, 50);
    }

    public void setQuestion(String question) {
        questionView.setText(question);
    }

    /**
     * The first argument is the answering flag and the second is watch mode. In watch mode the
     * adapter marks the info as unable to answer, and the progress circle is shown only while
     * answering. Outside watch mode the circle is always shown and the result image stays hidden
     * until showResultIcon.
     */
    public void setWatchMode(boolean answering, boolean watchMode) {
        this.watchMode = watchMode;
        adapter.setWatchMode(watchMode);
        if (watchMode) {
            answerTimer.cancel();
            progressCircle.setVisibility(answering ? View.VISIBLE : View.GONE);
            resultImage.setVisibility(View.GONE);
            watchView.setVisibility(View.VISIBLE);
            watchTipView.setVisibility(View.INVISIBLE);
        } else {
            progressCircle.setVisibility(View.VISIBLE);
            resultImage.setVisibility(View.GONE);
            watchView.setVisibility(View.GONE);
            watchTipView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isWatchMode() {
        return watchMode;
    }

    /**
     * Does nothing in watch mode. Otherwise it swaps the progress circle for the result image and
     * picks one of two icons by correct.
     */
    public void showResultIcon(boolean correct) {
        if (watchMode)
            return;
        setResultVisible(true);
        if (correct)
            resultImage.setImageResource(R.mipmap.icon_dtdd);
        else
            resultImage.setImageResource(R.mipmap.icon_dtdc);
    }


    /**
     * Toggles between the progress circle and the result image; the watch label is hidden in both
     * cases.
     */
    public void setResultVisible(boolean showResult) {
        if (showResult) {
            progressCircle.setVisibility(View.GONE);
            watchView.setVisibility(View.GONE);
            resultImage.setVisibility(View.VISIBLE);
        } else {
            progressCircle.setVisibility(View.VISIBLE);
            watchView.setVisibility(View.GONE);
            resultImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a LiveAnswerInfo from an embedded JSON literal. The watch-mode variant has empty
     * counts and no selection. The other variant passed through prepareAnswerInfo(false, ...)
     * gives stats "2", so canAnswer is false; selectano matches option 0, so choice is 0; correct
     * is set on option 2, so correctAnswer is 2.
     */
    public LiveAnswerInfo parseSample(boolean watchMode) {
        Gson gson = new Gson();
        String json = watchMode ? "{\"userid\":\"null\", \"liveid\":\"144372367622059984\", \"number\":\"144986716775199085\", \"isCanAnswer\":false, \"rcard\":\"null\", \"question\":\"打断点\", \"frame\":11, \"stats\":\"Y\", \"selectano\":\"null\", \"rcardStats\":\"null\", \"answerList\":[{\"ano\":\"144986716782505520\", \"content\":\"大师傅\", \"correct\":\"\", \"count\":\"\"}, {\"ano\":\"144986716779587444\", \"content\":\"阿斯蒂芬\", \"correct\":\"\", \"count\":\"\"}, {\"ano\":\"144986716782648832\", \"content\":\"阿斯蒂芬啊\", \"correct\":\"\", \"count\":\"\"}], \"isAnswering\":false, \"options\":null, \"correctAnswer\":0, \"choice\":0, \"answerCounts\":null}"
                : "{\n" +
                "    \"userid\": \"null\",\n" +
                "    \"liveid\": \"144372367622059984\",\n" +
                "    \"number\": \"144986716775199085\",\n" +
                "    \"isCanAnswer\": false,\n" +
                "    \"rcard\": \"2\",\n" +
                "    \"question\": \"打断点\",\n" +
                "    \"frame\": 11,\n" +
                "    \"stats\": \"2\",\n" +
                "    \"selectano\": \"144986716782505520\",\n" +
                "    \"rcardStats\": \"\",\n" +
                "    \"answerList\": [\n" +
                "        {\n" +
                "            \"ano\": \"144986716782505520\",\n" +
                "            \"content\": \"大师傅\",\n" +
                "            \"correct\": \"\",\n" +
                "            \"count\": \"5\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"ano\": \"144986716779587444\",\n" +
                "            \"content\": \"阿斯蒂芬\",\n" +
                "            \"correct\": \"\",\n" +
                "            \"count\": \"4\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"ano\": \"144986716782648832\",\n" +
                "            \"content\": \"阿斯蒂芬啊\",\n" +
                "            \"correct\": \"Y\",\n" +
                "            \"count\": \"6\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"isAnswering\": false,\n" +
                "    \"options\": null,\n" +
                "    \"correctAnswer\": 0,\n" +
                "    \"choice\": 0,\n" +
                "    \"answerCounts\": null\n" +
                "}";
        return gson.fromJson(json, LiveAnswerInfo.class);
    }

    /**
     * answering为true表示在答题阶段, 为false表示答题结束
     */
    public LiveAnswerInfo prepareAnswerInfo(boolean answering, LiveAnswerInfo info) {
        //关于stats：在答题状态，有值就说明可以答题；在查看结果状态，值为"2"时不可答题
        boolean canAnswer = answering ? !TextUtils.isEmpty(info.stats) : !TextUtils.equals(info.stats, "2");
        info.setCanAnswer(canAnswer);
        info.setAnswering(answering);
        // -1 means none and matches no adapter position, so no row is drawn as correct or chosen
        // during the answering phase.
        info.setCorrectAnswer(-1);
        info.setChoice(-1);
        List<LiveQuestionAnswer> list = info.getAnswerList();

        // Only the result phase scans the list, so it must not be null here. choice becomes the
        // index whose ano equals selectano, and correctAnswer becomes the last index with a
        // non-empty correct. If nothing matches, both stay -1.
        if (!answering) {
            for (int index = 0; index < list.size(); index++) {
                LiveQuestionAnswer liveQuestionAnswer = list.get(index);
                Log.e("LiveAnswerActivity", liveQuestionAnswer.toString());
                if (TextUtils.equals(liveQuestionAnswer.ano, info.selectano)) {
                    info.setChoice(index);
                }
                if (!TextUtils.isEmpty(liveQuestionAnswer.correct)) {
                    info.setCorrectAnswer(index);
                }
            }
        }
        return info;
    }

    /**
     * The dialog registers itself as the listener here; setAnswerItemListener later replaces it,
     * after which this class's onItemClick no longer runs.
     */
    private void setupList() {
        answerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AnswerAdapter(answerRecycler, answerInfo, watchMode);
        answerRecycler.setAdapter(adapter);
        adapter.setListener(this);
    }


    /**
     * The adapter keeps its previous answer list if the new info has none, and clears the current
     * selection.
     */
    public void setAnswerInfo(LiveAnswerInfo wrapper) {
        adapter.setAnswerInfo(wrapper);
    }

    public void setAnswerItemListener(ItemClickListener2<AnswerViewHolder, LiveAnswerInfo> listener) {
        adapter.setListener(listener);
    }

    public void showQuestion(boolean watchMode, boolean answering, LiveAnswerInfo info) {

        timedOut = false;
        // Removing every pending message cancels a post-timeout dismiss still queued from the
        // previous question.
        handler.removeCallbacksAndMessages(null);
        timeOutView.setVisibility(View.GONE);
        show();
        // With a sort value the text is prefixed, for example sort "3" gives "3、" followed by the
        // question.
        if (!TextUtils.isEmpty(info.sort)) {
            questionView.setText(info.sort + "、" + info.getQuestion());
        } else {
            questionView.setText(info.getQuestion());
        }

        setWatchMode(answering, watchMode);
        // Answering phase: the watch timer is cancelled, the answer timer restarts from 9 s,
        // setAnswerInfo clears any earlier selection and the circle goes back to 0. Result phase:
        // outside watch mode the icon compares choice with correctAnswer (for example choice 0 and
        // correct 2 shows the wrong icon), then the watch timer keeps the result up for 5 s.
        if (answering) {
            if (!watchMode)
                setResultVisible(false);
            watchTimer.cancel();
            answerTimer.start();
            adapter.setAnswerInfo(info);
            setProgress(0);
        } else {
            if (!watchMode)
                showResultIcon(info.getChoice() == info.getCorrectAnswer());
            resetProgress();
            adapter.setAnswerInfo(info);
            answerTimer.cancel();
            watchTimer.start();
        }
    }

    /**
     * Plays only when the shared SoundConfig allows it.
     */
    private void playSound(int soundres) {
        if (soundConfig.soundEnabled) {
            SoundUtils.play(soundPool, soundres);
        }
    }

    @Override
    public void dismiss() {
        // Both timers are cancelled before closing so neither callback runs against a dismissed
        // dialog.
        answerTimer.cancel();
        watchTimer.cancel();
        super.dismiss();
        resetProgress();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        answerTimer.cancel();
        watchTimer.cancel();
        timeOutView.setVisibility(View.GONE);
        resetProgress();
    }

    /**
     * Counts down 9000 ms, ticking about once a second while the question is open.
     */
    private CountDownTimer answerTimer = new CountDownTimer(ANSWER_SECONDS * 1000, 1000) {

        @Override
        public void onTick(long l) {
            Log.e(logTag, " millisUntilFinished " + l);
            // The 2500–3500 ms window catches the single tick about three seconds before the end,
            // even though tick times drift a little, so the countdown sound plays once.
            if (l > 2500 && l < 3500) {
                playSound(R.raw.audio_countdown_3s);
            }
        }

        @Override
        public void onFinish() {
            playSound(R.raw.audio_timeout);
            // Set before the banner appears so that any tap from here on is ignored.
            timedOut = true;
            watchView.setVisibility(View.GONE);
            timeOutView.setVisibility(View.VISIBLE);
            timeOutView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale));
            progressCircle.setVisibility(View.GONE);
            // Leaves the timeout banner on screen for 1000 ms before closing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    resetProgress();
                }
            }, 1000);
        }
    };

    /**
     * Keeps the result phase on screen for 5000 ms and then dismisses; its ticks do nothing.
     */
    private CountDownTimer watchTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            dismiss();
            resetProgress();
        }
    };

    /**
     * Acts only during the answering phase and before a timeout. A user who cannot answer gets the
     * watch tip instead. Otherwise only the first tap per round counts, because selectedPosition
     * stays set until setAnswerInfo resets it to -1. The chosen option's content and ano are sent
     * along with the question number and live id.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, AnswerViewHolder viewHolder, LiveAnswerInfo dataModel, int position, long id) {
        // 答题状态
        if (dataModel.isAnswering() && !timedOut) {
            if (!dataModel.isCanAnswer()) {
                watchTipView.setVisibility(View.VISIBLE);
            } else {
                if (adapter.selectedPosition != -1)
                    return;
                playSound(R.raw.audio_press);
                adapter.setSelectedPosition(position);
                LiveQuestionAnswer answer = dataModel.getAnswerList().get(position);
                XMPPManager.getInstance().mLiveAnswerProvider
                        .sendAnswer(dataModel.getNumber(), answer.content, answer.ano, dataModel.liveid);
            }
        }
    }


    /**
     * Caches the row views so binding does not search for them again; countView and resultView
     * read the ids item_tv_result and item_tv_resure.
     */
    static class AnswerViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView descView;
        TextView countView;
        TextView resultView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.item_content);
            descView = (TextView) itemView.findViewById(R.id.item_tv_desc);
            countView = (TextView) itemView.findViewById(R.id.item_tv_result);
            resultView = (TextView) itemView.findViewById(R.id.item_tv_resure);
        }
    }

    /**
     * Draws each option from the current answerInfo and forwards row clicks, with the holder,
     * position and info recovered from view tags, to the registered listener.
     */
    private static class AnswerAdapter extends RecyclerView.Adapter<AnswerViewHolder> implements View.OnClickListener {

        private RecyclerView recyclerView;
        private LiveAnswerInfo answerInfo;
        private boolean watchMode;
        /**
         * -1 means no option has been tapped in this round.
         */
        private int selectedPosition = -1;
        private ItemClickListener2<AnswerViewHolder, LiveAnswerInfo> listener;

        public AnswerAdapter(RecyclerView recyclerView, LiveAnswerInfo wrapper, boolean watchMode) {
            this.answerInfo = wrapper;
            this.recyclerView = recyclerView;
            this.watchMode = watchMode;
            // Overwrites whatever canAnswer the info carried with the opposite of watchMode.
            answerInfo.setCanAnswer(!watchMode);
        }

        public void setWatchMode(boolean watchMode) {
            this.watchMode = watchMode;
            notifyDataSetChanged();
            // Marks the info as unable to answer in watch mode, which sends every row that is not
            // the correct or chosen one to the disabled style.
            answerInfo.setCanAnswer(!watchMode);
        }


        public void setListener(ItemClickListener2<AnswerViewHolder, LiveAnswerInfo> listener) {
            this.listener = listener;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public void setAnswerInfo(LiveAnswerInfo wrapper) {
            // An update without an answer list reuses the previous options, so getItemCount and
            // binding still have rows to show.
            if (answerInfo.getAnswerList() != null && wrapper.getAnswerList() == null)
                wrapper.setAnswerList(answerInfo.getAnswerList());
            this.answerInfo = wrapper;
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tempView = View.inflate(parent.getContext(), R.layout.item_answer, null);
            AnswerViewHolder viewHolder = new AnswerViewHolder(tempView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AnswerViewHolder holder, int position) {
            holder.descView.setText(answerInfo.getAnswerList().get(position).content);
            holder.countView.setText(answerInfo.getAnswerList().get(position).count);
            holder.resultView.setVisibility(View.INVISIBLE);
            holder.resultView.setText("");
            if (position == answerInfo.getCorrectAnswer()) {
                holder.contentView.setBackgroundResource(R.drawable.bg_00beff_stroke_transparent);
                holder.descView.setTextColor(Color.WHITE);
                holder.countView.setTextColor(Color.WHITE);
                holder.resultView.setVisibility(View.VISIBLE);
                holder.resultView.setText(answerInfo.getRcard() + "人复活");
                // The revive-count label is shown only when rcard is non-empty and not "0".
                holder.resultView.setVisibility(!TextUtils.isEmpty(answerInfo.getRcard()) && !TextUtils.equals("0", answerInfo.getRcard()) ? View.VISIBLE : View.INVISIBLE);
            } else if (answerInfo.isCanAnswer() && position == answerInfo.getChoice() && answerInfo.getCorrectAnswer() != answerInfo.getChoice()) {
                holder.contentView.setBackgroundResource(R.drawable.bg_ff695d_stroke_transparent);
                holder.descView.setTextColor(Color.WHITE);
                holder.countView.setTextColor(Color.WHITE);
            } else if (answerInfo.isCanAnswer()) {
                if (selectedPosition == position) {
                    // selected
                    holder.contentView.setBackgroundResource(R.drawable.bg_00beff_stroke_transparent);
                    holder.descView.setTextColor(Color.WHITE);
                    holder.countView.setTextColor(Color.WHITE);
                } else {
                    // unselect
                    holder.contentView.setBackgroundResource(R.drawable.bg_white_stroke_cccccc);
                    holder.descView.setTextColor(recyclerView.getContext().getResources().getColor(R.color.live_common_font_dark_black));
                    holder.countView.setTextColor(recyclerView.getContext().getResources().getColor(R.color.live_common_font_gray));
                }
                //布局的点击事件能响应
                holder.contentView.setOnClickListener(this);
            } else {   //disabled
                holder.contentView.setBackgroundResource(R.drawable.bg_f2f2f2_stroke_cccccc);
                holder.countView.setTextColor(recyclerView.getContext().getResources().getColor(R.color.live_common_font_gray));
                holder.descView.setTextColor(recyclerView.getContext().getResources().getColor(R.color.live_common_font_gray));
            }
            // Counts are hidden while answering and shown in the result phase.
            holder.countView.setVisibility(answerInfo.isAnswering() ? View.GONE : View.VISIBLE);
            // The tags carry the holder, position and info for onClick to read back from the
            // clicked view.
            holder.contentView.setTag(R.id.tag_first, holder);
            holder.contentView.setTag(R.id.tag_second, position);
            holder.contentView.setTag(R.id.tag_third, answerInfo);

            // Every row gets the click handler, disabled ones included, so onItemClick decides
            // what a tap does.
            holder.contentView.setOnClickListener(this);
        }


        @Override
        public int getItemCount() {
            // Requires a non-null answer list.
            return answerInfo.getAnswerList().size();
        }

        /**
         * Does nothing without a listener. The position is read back by parsing the tag's string
         * form, and the id passed on is always 0.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                AnswerViewHolder tempViewHolder = (AnswerViewHolder) view.getTag(R.id.tag_first);
                int position = Integer.valueOf(view.getTag(R.id.tag_second).toString());
                LiveAnswerInfo obj = (LiveAnswerInfo) view.getTag(R.id.tag_third);
                listener.onItemClick(recyclerView, tempViewHolder,
                        obj, position, 0L);
            }
        }
    }

    /**
     * A mutable sound switch shared by reference between the caller and the dialog.
     */
    public static class SoundConfig {
        public boolean soundEnabled;
    }
}
