/*
 * Turns plain text into a SpannableStringBuilder whose regex-matched web links open in a browser
 * and whose mobile-style phone numbers open the dialer. Also builds resized thumbnail URLs for
 * OSS-hosted images.
 */
package com.cyvoto.live.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.cyvoto.live.widget.span.ColorClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本Linkify处理工具类
 */
public class TextLinkifier {

    private static final String PATTERN_LINK = "(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*";
    /**
     * Eleven digits beginning with 1 followed by 3, 4, 5, 7 or 8. There are no word boundaries, so
     * such a run inside a longer number still matches.
     */
    private static final String PATTERN_PHONE = "[1][34578][0-9]{9}";

    /**
     * 为文本中的链接和手机号添加点击事件
     *
     * @param text
     * @return
     */
    public static SpannableStringBuilder linkify(final String text) {
        SpannableStringBuilder spannableStringBuilder = null;
        // Null or empty text yields an empty builder, so callers never receive null.
        if (!TextUtils.isEmpty(text)) {
            spannableStringBuilder = new SpannableStringBuilder(text);
            try {
                {
                    Pattern pattern = Pattern.compile(PATTERN_LINK);
                    Matcher matcher = pattern.matcher(text);
                    while (matcher.find()) {
                        final String url = matcher.group();
                        if (!TextUtils.isEmpty(url)) {
                            // Links are spanned before phones, so a phone-like digit run inside a
                            // URL gets a second span over the same characters.
                            spannableStringBuilder.setSpan(new ColorClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Uri uri = Uri.parse(url);
                                    Context context = widget.getContext();
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // EXTRA_APPLICATION_ID tags the request with this app's
                                    // package, so a browser can reuse one tab for links from it.
                                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                    context.startActivity(intent);
                                }
                            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                }

                {
                    Pattern pattern = Pattern.compile(PATTERN_PHONE);
                    Matcher matcher = pattern.matcher(text);
                    while (matcher.find()) {
                        final String phone = matcher.group();
                        if (!TextUtils.isEmpty(phone)) {
                            spannableStringBuilder.setSpan(new ColorClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Context context = widget.getContext();
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    // NEW_TASK lets the dialer start even when the view's context
                                    // is not an Activity. ACTION_DIAL only fills in the number and
                                    // does not place the call.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception stops further matching, and the builder is returned with whatever
                // spans were set before it.
                e.printStackTrace();
            }

        } else {
            spannableStringBuilder = new SpannableStringBuilder();
        }

        return spannableStringBuilder;
    }

    public static String ossThumbUrl(String originUrl, int width, int height) {
        // Only non-null URLs containing oss anywhere get the resize query; all others, including
        // null, come back unchanged. Width and height are halved with integer division, so 301x200
        // becomes w_150,h_100.
        if (!(originUrl == null || !originUrl.contains("oss"))) {
            originUrl = originUrl + "?x-oss-process=image/resize,w_" + width / 2 + ",h_" + height / 2;
        }

        return originUrl;
    }

}
