/*
 * Lays out the frame shared by the real-name dialogs: a fixed-width vertical column with a title
 * bar on top and a footer below. Subclasses supply the footer and add their own views to the title
 * bar through the two abstract hooks. The layout is built in onCreate, so the hooks run when the
 * dialog is first shown, not at construction. The dialog stays centered, ignores outside touches
 * and the back key, and its close button dismisses every real-name dialog through RealNameManager.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;

/**
 * 实名认证Dialog的基类，继承自原生Dialog
 *
 */
public abstract class BaseRealNameDialog extends Dialog {

    /**
     * Read only while the close button is built in onCreate, so it must be set before the dialog
     * is first shown; changing it afterwards does not hide or show an existing button.
     */
    public boolean hideClose = false;
    protected Activity activity;
    protected ImageView closeView;

    public BaseRealNameDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before any content is set, which is why this runs in
        // the constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().getDecorView().setBackgroundColor(GameUtils.getColor(ResIds.ColorRes.dialogBackground));
        super.onCreate(savedInstanceState);
        // The content view is built here instead of in the constructor, so subclass fields set in
        // their constructors are ready when addHeader and createFooter run.
        super.setContentView(createContentView());
        setWindowGravity(Gravity.CENTER);
        // Together with the empty onBackPressed, this leaves the close button, or code elsewhere,
        // as the only way to dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    private View createContentView() {
        LinearLayout.LayoutParams dialogLp = new LinearLayout.LayoutParams(
                GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealNameDialogWidth),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout dialogView = new LinearLayout(activity);
        dialogView.setLayoutParams(dialogLp);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        // Header first, then footer; in the vertical column this order is their top-to-bottom
        // order.
        dialogView.addView(createHeader());
        dialogView.addView(createFooter());
        return dialogView;
    }

    private View createHeader() {
        int titleViewWidth = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealNameDialogWidth);
        int titleViewHeight = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealNameDialogTitleHeight);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(titleViewWidth, titleViewHeight);
        RelativeLayout title = new RelativeLayout(activity);
        title.setLayoutParams(titleLp);

        title.addView(createCloseButton());

        // The subclass hook runs after the close button is added, so views it adds to the title
        // are drawn above the close button when they overlap.
        addHeader(title);

        return title;
    }

    private View createCloseButton() {
        closeView = new ImageView(activity);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        closeLp.rightMargin = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatRealnameDialogCloseImgMarginRight);
        closeView.setLayoutParams(closeLp);
        GameUtils.setStateBackground(closeView, GameUtils.getDrawable(ResIds.DrawableRes.closeNormal),
                GameUtils.getDrawable(ResIds.DrawableRes.closePressed));

        if(hideClose){
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes every dialog the manager tracks, not only this one.
                RealNameManager.getInstance().dismissAll();
            }
        });
        return closeView;
    }


    /**
     * Left empty so the back key cannot dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    private void setWindowGravity(int gravity) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Receives the title RelativeLayout, already sized and holding the close button, so the
     * subclass can add its own title views.
     */
    protected abstract void addHeader(View header);

    /**
     * The returned view is placed below the header, inside the column whose width is fixed by
     * floatRealNameDialogWidth.
     */
    protected abstract View createFooter();
}
