/*
 * Bottom sheet that offers a reply or delete action for one comment. newInstance stores the
 * CommentInfo in the fragment arguments, and onCreate reads it back. onCreateView inflates and
 * binds the two labels, and onActivityCreated sets the action label from the dialog type. Tapping
 * the action posts the comment on the EventBus and closes the sheet; tapping the other label only
 * closes it.
 */
package com.cyvoto.live.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.live.R;
import com.cyvoto.live.model.comment.CommentInfo;

import org.greenrobot.eventbus.EventBus;

public class TopicCommentBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.comment_dialog_tv_clean)
    TextView mTvClean;
    @BindView(R.id.comment_dialog_tv_continue)
    TextView mTvContinue;
    Unbinder unbinder;

    private static String ARG_COMMENT_INFO = "commeninfo";
    private CommentInfo comment;

    /**
     * Keeping the comment in the arguments lets it survive when the system recreates the fragment;
     * putSerializable needs CommentInfo to be Serializable.
     */
    public static TopicCommentBottomDialog newInstance(CommentInfo commentInfo) {
        TopicCommentBottomDialog commentBottomDialog = new TopicCommentBottomDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COMMENT_INFO, commentInfo);
        commentBottomDialog.setArguments(args);
        return commentBottomDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, so a directly
        // constructed instance throws NullPointerException here.
        comment = (CommentInfo) getArguments().getSerializable(ARG_COMMENT_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.topic_comment_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (comment != null) {
            if (comment.getTypeDialog() == CommentInfo.DIALOG_TYPE_REPLY) {
                mTvContinue.setText("回复" + comment.getUser().getName());
            } else {
                mTvContinue.setText("删除");
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields as the view goes away; the unbinder throws if this runs
        // twice.
        unbinder.unbind();
    }

    @OnClick({R.id.comment_dialog_tv_continue, R.id.comment_dialog_tv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_dialog_tv_continue:
                if (comment != null) {
                    if (comment.getTypeDialog() == CommentInfo.DIALOG_TYPE_REPLY) {
                        // Both branches post the same object, so the dialog type travels inside
                        // the comment. With a null comment the tap neither posts nor dismisses.
                        EventBus.getDefault().post(comment);
                    } else {
                        EventBus.getDefault().post(comment);
                    }
                    dismiss();
                }
                break;
            case R.id.comment_dialog_tv_clean:
                dismiss();
                break;
        }
    }
}
