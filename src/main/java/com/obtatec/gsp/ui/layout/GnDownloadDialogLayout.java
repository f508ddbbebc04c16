/*
 * Builds, entirely in code, the view tree of the payment-service upgrade dialog. It is a rounded
 * light panel holding a logo, an orange divider, a message, a hidden horizontal progress bar, a
 * short scrolling text area and a cancel/download button row. getView assembles these top to
 * bottom from private builders. Images are decoded from APK assets by get, and button backgrounds
 * are state lists built by setPressedBg. Several children are given ids, and nothing else keeps
 * references to them once getView returns.
 */
package com.obtatec.gsp.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtatec.gsp.ui.drawable.GnBg;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnBeanUtils;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.InputStream;

public class GnDownloadDialogLayout extends GnPublic {

    /**
     * Context used to create every view and to read assets and resources.
     */
    private Context mContext = null;

    public GnDownloadDialogLayout(Context context) {
        this.mContext = context;
    }

    public View getView() {
        LinearLayout m = new LinearLayout(mContext);
        m.setOrientation(LinearLayout.VERTICAL);
        m.setGravity(Gravity.CENTER);
        try {
            // Wrapped so that a failure building the background only prints a stack trace, and the
            // panel keeps its default background.
            m.setBackgroundDrawable(GnBg.getDrawable(mContext, "#FFF0F0E9"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        m.addView(getTitle());
        m.addView(getLine());
        m.addView(getDesc("为了获得更安全和便捷的支付体验，请升级支付服务"));
        View schedule = getDownloadSchedule();
        // Starts GONE, so it takes no space in the layout until something makes it visible.
        schedule.setVisibility(View.GONE);
        m.addView(schedule);
        m.addView(getBlanking());
        m.addView(getDownloadTextInfo());
        m.addView(getBottom());
        return m;
    }

    private View getTitle() {
        LinearLayout m = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                GnCommonUtil.parsePxByDp(mContext, 100), GnCommonUtil.parsePxByDp(mContext, 30));
        mParams.topMargin = GnCommonUtil.parsePxByDp(mContext, 10);
        mParams.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 10);
        mParams.leftMargin = mParams.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
        mParams.gravity = Gravity.LEFT;
        m.setLayoutParams(mParams);
        TextView tx = getTextView("");
        // The logo is drawn as the background of an empty TextView. If the asset cannot be loaded,
        // get returns null and no logo appears.
        tx.setBackgroundDrawable(get(mContext, getClass(), "gionee/drawable/pay_amigo_logo.png"));
        m.addView(tx);
        return m;
    }

    private View getDesc(String desc) {
        LinearLayout m = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = GnCommonUtil.parsePxByDp(mContext, 20);
        mParams.leftMargin = padding;
        mParams.rightMargin = padding;
        // Integer arithmetic gives a top margin of one and a half times the side padding. For
        // example, 40 px gives 40 + 20 = 60, and an odd 45 gives 45 + 22 = 67.
        mParams.topMargin = padding + padding / 2;
        m.setLayoutParams(mParams);
        TextView tx = getTextView(desc);
        tx.setId(id.desc_info);
        tx.setTextColor(Color.parseColor("#FF444444"));
        m.addView(tx);
        return m;
    }

    private View getDesc(String desc, int id) {
        LinearLayout m = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.leftMargin = GnCommonUtil.parsePxByDp(mContext, 10);
        mParams.rightMargin = GnCommonUtil.parsePxByDp(mContext, 10);
        m.setLayoutParams(mParams);
        TextView tx = getTextView(desc, id);
        m.addView(tx);
        return m;
    }

    private View getLine() {
        LinearLayout m = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        mParams.topMargin = GnCommonUtil.parsePxByDp(mContext, 5);
        mParams.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 10);
        m.setLayoutParams(mParams);
        m.setBackgroundDrawable(GnBg.getDrawableNoRound(mContext, "#FFFF940A"));
        return m;
    }

    private View getBlanking() {
        LinearLayout m = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 10));
        m.setId(id.default_id);
        m.setLayoutParams(mParams);
        return m;
    }

    private View getDownloadTextInfo() {
        ScrollView sc = new ScrollView(mContext);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 30));
        sc.setLayoutParams(mParams);
        LinearLayout m = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams1.leftMargin = GnCommonUtil.parsePxByDp(mContext, 20);
        mParams1.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
        m.setLayoutParams(mParams1);
        // The same params object, with MATCH_PARENT width and 20 dp side margins, is given to both
        // the wrapper and the text view.
        m.addView(getTextView("", id.download_text_view), mParams1);
        sc.addView(m);
        sc.setHorizontalScrollBarEnabled(false);
        return sc;
    }

    private View getBottom() {
        LinearLayout m = new LinearLayout(mContext);
        m.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int space = GnCommonUtil.parsePxByDp(mContext, 20);
        mParams.bottomMargin = space;
        mParams.leftMargin = space;
        mParams.rightMargin = space;
        m.setLayoutParams(mParams);
        // Cancel is added first, so it sits on the left and download sits on the right.
        View download = getDownloadButton("下载 ", id.re_download_button, Color.WHITE);
        View cancel = getCancelButton("取消", id.cancel_button, Color.parseColor("#FF444444"));
        m.addView(cancel);
        m.addView(download);
        return m;
    }

    /**
     * With weight 1, this button shares the row's leftover width with the cancel button. The
     * pressed image is also used for the focused state.
     */
    public View getDownloadButton(String text, int id, int textColor) {
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Button m = new Button(mContext);
        m.setId(id);
        setPressedBg(mContext, getClass(), m,
                get(mContext, getClass(), "gionee/drawable/download_button_normal.png"),
                get(mContext, getClass(), "gionee/drawable/download_button_state_pressed.png"),
                get(mContext, getClass(), "gionee/drawable/download_button_state_pressed.png"));
        Params.weight = 1;
        m.setLayoutParams(Params);
        m.setText(text);
        m.setTextColor(textColor);
        return m;
    }

    public View getCancelButton(String text, int id, int textColor) {
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Button m = new Button(mContext);
        m.setId(id);
        setPressedBg(mContext, getClass(), m,
                get(mContext, getClass(), "gionee/drawable/cancel_button_normal.png"),
                get(mContext, getClass(), "gionee/drawable/cancel_button_state_pressed.png"),
                get(mContext, getClass(), "gionee/drawable/cancel_button_state_pressed.png"));
        Params.weight = 1;
        // This 20 dp right margin is the gap between the cancel and download buttons.
        Params.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
        m.setLayoutParams(Params);
        m.setText(text);
        m.setTextColor(textColor);
        return m;
    }

    /**
     * Decodes an asset image into a Drawable. It returns null when the asset cannot be opened or
     * decoded. The stream is closed in finally whether or not decoding succeeded.
     */
    public static Drawable get(Context context, Class callerClass, String fileName) {
        Drawable d = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            d = BitmapDrawable.createFromResourceStream(context.getResources(), null, is, "", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static void setPressedBg(Context context, Class callerClass, View view,
            Drawable normalIconDrawable,
            Drawable pressedIconDrawable,
            Drawable pressedBgDrawable) {
        // A StateListDrawable uses the first added entry whose states all match the view, so the
        // order of the addState calls below sets the priority.
        StateListDrawable drawable = new StateListDrawable(); // 创建状态图
        int[][] state = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused},
                new int[]{android.R.attr.state_window_focused},
                new int[]{}
        };// 对应的点击状态
        // Priority runs: pressed and enabled first, then focused in a focused window, then plain
        // enabled, and last the empty set, which matches anything left. For example, an enabled
        // button with focus that is not pressed shows pressedIconDrawable, not normalIconDrawable,
        // because that entry comes earlier.
        drawable.addState(state[0], pressedBgDrawable); // 按下的状态
        drawable.addState(state[3], pressedIconDrawable); // 获得焦点的状态
        drawable.addState(state[2], normalIconDrawable); // 未按下的状态
        // The catch-all image is loaded on every call, so the cancel button also gets the download
        // button's disabled picture.
        drawable.addState(state[5], get(context, callerClass,
                "gionee/drawable/download_button_state_disable.jpg"));
        view.setBackgroundDrawable(drawable); // 将按钮的背景替换为该状态
    }

    /**
     * Same as the single-argument overload, but also assigns the given id so the text view can be
     * found in the tree.
     */
    public TextView getTextView(String text, int id) {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView m = new TextView(mContext);
        m.setLayoutParams(mParams);
        m.setText(text);
        m.setId(id);
        m.setTextColor(Color.BLACK);
        return m;
    }

    public TextView getTextView(String text) {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView m = new TextView(mContext);
        m.setLayoutParams(mParams);
        m.setText(text);
        m.setTextColor(Color.BLACK);
        return m;
    }

    private View getDownloadSchedule() {
        ProgressBar bar = new ProgressBar(mContext);
        // ProgressBar ignores setIndeterminate(false) while its mOnlyIndeterminate field is true.
        // That field is cleared first, so the next line can switch the bar to determinate mode.
        GnBeanUtils.setFieldValue(bar, "mOnlyIndeterminate", false);
        bar.setIndeterminate(false);
        bar.setId(id.download_progress_bar);
        // The platform's horizontal progress drawables make the bar a flat horizontal bar instead
        // of the default spinner.
        bar.setProgressDrawable(mContext.getResources().getDrawable(
                android.R.drawable.progress_horizontal));
        bar.setIndeterminateDrawable(mContext.getResources().getDrawable(
                android.R.drawable.progress_indeterminate_horizontal));
        // Primary and secondary progress both start at zero.
        bar.setProgress(0);
        bar.setSecondaryProgress(0);
        int space = GnCommonUtil.parsePxByDp(mContext, 2);

        RelativeLayout m = new RelativeLayout(mContext);
        // The bar fills the width at 20 dp high, with 2 dp margins on each side, inside a
        // RelativeLayout wrapper that getView hides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                GnCommonUtil.parsePxByDp(mContext, 20));
        layoutParams.rightMargin = layoutParams.leftMargin = space;
        bar.setLayoutParams(layoutParams);
        m.addView(bar);
        return m;
    }

}
