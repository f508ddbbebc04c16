/*
 * Builds two stacked input rows, one for a name and one for an ID number. Each row has a
 * background image, a left label and a right-aligned single-line EditText, and a hidden warning
 * text sits below it. validateInput checks the network, reads both fields, checks the name and
 * then the ID number with GameUtils, and shows the warning for the first field that fails. The
 * values read are kept in fields and returned by getCommitName and getCommitId. Rows and warnings
 * are placed with RelativeLayout rules that refer to the literal view IDs 11 and 12.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ToastUtils;

/**
 *
 * 用于实名认证输入框的显示
 */
@SuppressLint("ResourceAsColor")
public class CommitContentView extends RelativeLayout {

    private EditText nameEdit;
    private EditText idEdit;
    private RelativeLayout nameRow;
    private TextView nameTextView;
    private TextView nameWarnText;
    private TextView idWarnText;
    /**
     * Set only by validateInput, after the network check passes; null until then.
     */
    private String name;
    private String id;
    private Context context;
    public CommitContentView(Context context) {
        super(context);
        this.context = context;
        initNameRow();
        initIdRow();
    }

    private void initNameRow() {
        nameRow = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputBgHeight));
        // ID 11 is the anchor for two rules: nameWarnText is placed BELOW it, and so is the ID row
        // in initIdRow.
        nameRow.setId(11);
        ImageView nameBg = new ImageView(context);
        nameBg.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatRealnameCommitInputBg));
        LayoutParams rui1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputBgHeight));
        nameRow.addView(nameBg, rui1);
        nameTextView = new TextView(context);
        nameTextView.setId(ResourceIds.IdRes.realnameCommitName);
        nameTextView.setText(ResourceIds.StringRes.realnameName);
        nameTextView.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameTextColor));
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitNameSize));
        LayoutParams rui5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rui5.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rui5.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rui5.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputNameMarginLeft);
        nameRow.addView(nameTextView, rui5);
        nameEdit = new EditText(context);
        nameEdit.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameTextColor));
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitNameSize));
        nameEdit.setHint(ResourceIds.StringRes.realnameHintName);
        nameEdit.setHintTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameEditHintTextColor));
        nameEdit.setBackgroundDrawable(null);
        nameEdit.setMaxWidth(16);
        nameEdit.setSingleLine(true);
        nameEdit.setGravity(Gravity.CENTER_VERTICAL);
        nameEdit.setPadding(0, 0, 0, 0);
        LayoutParams rui = new LayoutParams(GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputEditWidth),
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputBgHeight));
        // The EditText is pinned to the right edge at a fixed width, leaving the left part of the
        // row to the label.
        rui.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rui.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        nameRow.addView(nameEdit, rui);
        nameWarnText = new TextView(context);
        nameWarnText.setText(ResourceIds.StringRes.realnameWarnName);
        nameWarnText.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameWarnTextColor));
        nameWarnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitWarnTextSize));
        nameWarnText.setVisibility(View.GONE);
        LayoutParams rui2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rui2.topMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputNameWarnMarginTop);
        rui2.addRule(RelativeLayout.RIGHT_OF, ResourceIds.IdRes.realnameCommitName);
        rui2.addRule(RelativeLayout.BELOW, 11);
        // The left margin is the sum of the name-view width and the label's left margin, so the
        // warning starts to the right of the label column.
        rui2.leftMargin =  GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameEdittextNameviewWidth) +
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputNameMarginLeft);
        // The row is added before its warning, and both go into this view, so the BELOW rule can
        // find ID 11 among the warning's siblings.
        addView(nameRow, layoutParams);
        addView(nameWarnText, rui2);
    }

    private void initIdRow() {
        RelativeLayout idRow = new RelativeLayout(context);
        LayoutParams rui0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputBgHeight));
        // The ID row is stacked under the name row by the same ID-11 anchor, with its own top
        // margin.
        rui0.addRule(RelativeLayout.BELOW, 11);
        rui0.topMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameIdMagintopName);
        // ID 12 is the anchor for idWarnText's BELOW rule.
        idRow.setId(12);
        ImageView idBg = new ImageView(context);
        idBg.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatRealnameCommitInputBg));
        LayoutParams rui6 = new LayoutParams(LayoutParams.MATCH_PARENT,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputBgHeight));
        idRow.addView(idBg, rui6);
        TextView idLabel = new TextView(context);
        idLabel.setId(ResourceIds.IdRes.realnameCommitId);
        idLabel.setText(ResourceIds.StringRes.realnameId);
        idLabel.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameTextColor));
        idLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitIdSize));
        LayoutParams rui7 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rui7.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rui7.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rui7.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputIdMarginLeft);
        idRow.addView(idLabel, rui7);
        idEdit = new EditText(context);
        idEdit.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameTextColor));
        idEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitIdSize));
        idEdit.setHint(ResourceIds.StringRes.realnameHintId);
        idEdit.setHintTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameEditHintTextColor));
        idEdit.setMaxWidth(18);
        idEdit.setSingleLine(true);
        idEdit.setBackgroundDrawable(null);
        idEdit.setGravity(Gravity.CENTER_VERTICAL);
        idEdit.setPadding(0, 0, 0, 0);
        LayoutParams rui10 = new LayoutParams(GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputEditWidth),
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputBgHeight));
        rui10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rui10.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        idRow.addView(idEdit, rui10);
        idWarnText = new TextView(context);
        idWarnText.setText(ResourceIds.StringRes.realnameWarnId);
        idWarnText.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.floatRealnameWarnTextColor));
        idWarnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitWarnTextSize));
        idWarnText.setVisibility(View.GONE);
        LayoutParams rui8 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rui8.addRule(RelativeLayout.RIGHT_OF, ResourceIds.IdRes.realnameCommitId);
        rui8.addRule(RelativeLayout.BELOW, 12);
        rui8.topMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputIdWarnMarginTop);
        // The same sum as the name warning's margin, so both warnings start at the same x
        // position.
        rui8.leftMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameEdittextNameviewWidth) +
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameCommitInputNameMarginLeft);
        addView(idRow, rui0);
        addView(idWarnText, rui8);
    }

    /**
     * Replaces the warning text itself; validateInput only toggles visibility, so later ID
     * failures show this message rather than the text set in initIdRow.
     */
    public void showIdError(String msg) {
        idWarnText.setText(msg);
        idWarnText.setVisibility(View.VISIBLE);
    }

    public boolean validateInput() {
        // This check runs first, so on a network failure old warnings stay as they were and name
        // and id keep their earlier values.
        if (!GameUtils.isNetworkAvailable()) {
            ToastUtils.showResToast(ResIds.StringRes.networkUnavailable);
            return  false;
        }
        // Clears both warnings before checking, so only the warning for the current failure stays
        // visible.
        nameWarnText.setVisibility(View.GONE);
        idWarnText.setVisibility(View.GONE);
        name = nameEdit.getText().toString();
        id = idEdit.getText().toString();
        // Checks run in order and stop at the first failure. With an invalid name, the ID number
        // is not checked and its warning stays hidden.
        if (!GameUtils.isValidChineseName(name)) {
            nameWarnText.setVisibility(View.VISIBLE);
            return false;
        }
        if (!GameUtils.isValidIdCard(id)) {
            idWarnText.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Returns the name read by the last validateInput call that passed the network check, even if
     * that call then returned false.
     */
    public String getCommitName() {
        return name;
    }

    public String getCommitId() {
        return id;
    }

}
