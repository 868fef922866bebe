// Stand-in for the app's EaseUI fork: EaseChatRowBigExpression; messages here carry no expression image, so it shows the text.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;

public class EaseChatRowBigExpression extends EaseChatRowText {

    public EaseChatRowBigExpression(Context context, MCMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
