/*
 * Fills text views inside an already inflated share layout and turns that layout into a Bitmap.
 * Both methods set the view INVISIBLE, write their texts, then register a one-shot global layout
 * listener. On the next layout pass the listener draws the view into an ARGB_8888 bitmap at its
 * measured size, hides the view with GONE and hands the bitmap to the caller's BitmapCallback. The
 * capture is asynchronous: the methods return before any bitmap exists.
 */
package com.cyvoto.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.cyvoto.live.R;

public class AnswerShareHelper {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * 填入邀请码后将视图绘制为Bitmap。
     */
    public static void captureInviteBitmap(final View view, String code,
                                           final BitmapCallback callback) {
        // INVISIBLE rather than GONE keeps the view in layout, so it is still measured for the
        // listener below while nothing shows on screen.
        view.setVisibility(View.INVISIBLE);
        TextView invitateCode = (TextView) view.findViewById(
                R.id.layout_live_answer_share_invitate_content_code);
        // code needs at least four characters or substring throws, and a null code throws
        // NullPointerException; "12345678" is shown as "1234 5678".
        invitateCode.setText(code.substring(0, 4) + " "
                + code.substring(4, code.length()));
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the capture run once; left in place,
                        // every later layout pass would draw and deliver another bitmap.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // A zero measured width or height makes createBitmap throw
                        // IllegalArgumentException inside the layout pass.
                        Bitmap bitmap = Bitmap.createBitmap(view
                                .getMeasuredWidth(), view
                                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        view.layout(view.getLeft(), view.getTop(),
                                view.getRight(), view.getBottom());
                        view.draw(canvas);
                        view.setVisibility(View.GONE);
                        // With a null callback the bitmap is still drawn, then dropped.
                        if (callback != null) {
                            callback.onBitmapReady(bitmap);
                        }
                    }
                });
    }

    /**
     * 填入答题结果后将分享视图绘制为Bitmap。
     */
    public static void renderAnswerShareBitmap(Context context, final View view,
                                               String peopleCount, String percent, String bonus, String da,
                                               String inviteCode, final BitmapCallback callback) {
        view.setVisibility(View.INVISIBLE);
        TextView showPeopleCount = (TextView) view.findViewById(
                R.id.layout_live_answer_share_people_count);
        TextView showPeoplePercent = (TextView) view.findViewById(
                R.id.layout_live_answer_share_people_percent);
        TextView showBonus = (TextView) view.findViewById(
                R.id.layout_live_answer_share_bonus);
        TextView showDa = (TextView) view.findViewById(
                R.id.layout_live_answer_share_all_bonus);
        TextView inviteCodeTxt = (TextView) view.findViewById(
                R.id.layout_live_answer_share_invitate_code);
        showPeopleCount.setText(peopleCount);
        showPeoplePercent.setText(
                "全国" + percent);
        // bonus and da are passed as format arguments of their string resources, so the resource
        // text decides where each value appears.
        showBonus.setText(
                context.getString(R.string.answer_share_bonus, bonus));
        showDa.setText(
                context.getString(R.string.answer_share_all_bonus, da));
        // Same four-character rule as captureInviteBitmap: "ABCD1234" becomes "ABCD 1234".
        inviteCodeTxt.setText(inviteCode.substring(0, 4) + " "
                + inviteCode.substring(4, inviteCode.length()));
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // From here the capture matches captureInviteBitmap step for step.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Bitmap bitmap = Bitmap.createBitmap(view
                                .getMeasuredWidth(), view
                                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        view.layout(view.getLeft(), view.getTop(),
                                view.getRight(), view.getBottom());
                        view.draw(canvas);
                        view.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onBitmapReady(bitmap);
                        }
                    }
                });
    }

}
