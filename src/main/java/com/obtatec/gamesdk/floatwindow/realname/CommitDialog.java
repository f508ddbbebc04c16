/*
 * Builds the real-name commit dialog: a white footer panel of fixed height that holds a
 * CommitContentView pinned to the top and a CommitBottomView pinned to the bottom, with the title
 * background drawable set on the dialog view as its header. Both child views are created inside
 * createFooter and kept in fields. RealNameManager reads the user's input and resets the bottom
 * state through the two public getters, which return null until the footer has been built.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

public class CommitDialog extends BaseRealNameDialog {
    private CommitContentView contentView;
    private CommitBottomView bottomView;

    /**
     * close is stored in the inherited hideClose field; it is the hide flag passed straight
     * through from RealNameManager.showCommitDialog.
     */
    public CommitDialog(Activity activity , boolean close) {
        super(activity);
        hideClose = close;
    }

    @Override
    protected void addHeader(View dialogView) {
        dialogView.setBackgroundDrawable(GameUtils.getDrawableRes(ResourceIds.DrawableRes.floatRealnameTitleBg));
    }

    @Override
    protected View createFooter() {
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitHeight)));
        container.setBackgroundColor(GameUtils.getColorRes(ResourceIds.ColorRes.white));
        container.addView(createCloseButton());
        container.addView(createBottomView());
        return container;
    }

    /**
     * Returns the content view built by createCloseButton during createFooter; before that it
     * returns null.
     */
    public CommitContentView createContentView() {
        return contentView;
    }

    public CommitBottomView createHeader() {
        return bottomView;
    }

    /**
     * Creates the CommitContentView, keeps it in contentView, and places it at the top,
     * horizontally centred, with left and right margins taken from the same dimension.
     */
    private View createCloseButton() {
         contentView = new CommitContentView(activity);
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitContentHeight));
        ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ll.addRule(RelativeLayout.CENTER_HORIZONTAL , RelativeLayout.TRUE);
        ll.topMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitContentMarginTop);
        ll.leftMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitContentMarginHorizon);
        ll.rightMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitContentMarginHorizon);
        contentView.setLayoutParams(ll);
        return contentView;
    }

    /**
     * Creates the CommitBottomView, keeps it in bottomView for refreshBottomView, and anchors it
     * to the container bottom with a bottom margin.
     */
    private View createBottomView() {
        bottomView = new CommitBottomView(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 
                GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitBottomHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = GameUtils.getDimensionInt(ResourceIds.DimenRes.floatRealnameCommitButtonMarginBottom);
        bottomView.setLayoutParams(params);
        return bottomView;
    }

}
