// Stand-in for the app's EaseUI fork: EaseChatRowImage, an image message shown from its local file or its URL.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.cyvoto.live.model.im.MCMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.R;

import java.io.File;

public class EaseChatRowImage extends EaseChatRowFile {

    private SimpleDraweeView imageView;

    public EaseChatRowImage(Context context, MCMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_image, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = (SimpleDraweeView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        String local = message.getLocalurl();
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            imageView.setImageURI(Uri.fromFile(new File(local)));
        } else if (!TextUtils.isEmpty(message.getUrl())) {
            imageView.setImageURI(Uri.parse(message.getUrl()));
        }
        updateRevokeState();
    }
}
