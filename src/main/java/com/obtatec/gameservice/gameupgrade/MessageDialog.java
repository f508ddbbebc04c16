package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

/**
 * An upgrade dialog with a message and up to two buttons, the negative one left of the positive.
 */
public class MessageDialog extends DismissableDialog {

    private TextView messageView;
    private Button negativeButton;

    public MessageDialog(Context context) {
        super(context);
        negativeButton = new Button(context);
        negativeButton.setLayoutParams(new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        negativeButton.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.negativeButtonText));
        negativeButton.setVisibility(View.GONE);
        buttonBar.addView(negativeButton, 0);
        confirmButton.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.positiveButtonText));
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout layout = (LinearLayout) super.createContentView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginLeft);
        params.rightMargin = GameUtils.getDimensionInt(ResIds.DimenRes.contentMarginRight);
        messageView = new TextView(context);
        messageView.setLayoutParams(params);
        messageView.setTextColor(GameUtils.getColorRes(ResIds.ColorRes.dialogMessageText));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionInt(ResIds.DimenRes.messageTextSize));
        layout.addView(messageView);
        return layout;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }
}
