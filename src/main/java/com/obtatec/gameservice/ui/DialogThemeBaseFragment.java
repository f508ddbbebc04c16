package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResIds;

/**
 * A screen shown in the dialog-style holder activity: a title bar (back, title, close) over the
 * subclass's layout (getLayoutId or getContentLayoutId), whose views the subclass finds in
 * initView or initContentView. Back and close both leave the holder.
 */
public abstract class DialogThemeBaseFragment extends Fragment {
    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected View contentView;
    private View frameView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frameView = inflater.inflate(ResIds.LayoutIds.dialogThemeFragment, container, false);
        ViewGroup body = (ViewGroup) frameView.findViewById(ResIds.ViewIds.dialogContent);
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getContentLayoutId();
        rootView = contentView = inflater.inflate(layoutId, body, false);
        body.addView(rootView);
        initTitleBar();
        initView(rootView, savedInstanceState);
        initContentView(contentView, savedInstanceState);
        return frameView;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initContentView(View view, Bundle savedInstanceState) {
    }

    protected void initTitleBar() {
        frameView.findViewById(ResIds.ViewIds.dialogBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
                activity.onBackPressed();
            }
        });
        frameView.findViewById(ResIds.ViewIds.dialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
                onClose();
                activity.finish();
            }
        });
    }

    protected void setTitle(String title) {
        ((TextView) frameView.findViewById(ResIds.ViewIds.dialogTitle)).setText(title);
    }

    protected void setTitleText(String title) {
        setTitle(title);
    }

    protected void showTitle(String title) {
        setTitle(title);
    }

    protected void onBackClick() {
    }

    protected void onCloseClick() {
    }

    protected void onClose() {
    }
}
