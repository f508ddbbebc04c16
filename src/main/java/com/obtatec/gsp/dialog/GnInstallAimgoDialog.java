package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gsp.ui.values.GnPublic;

/**
 * 提示安装支付插件的对话框
 */
public class GnInstallAimgoDialog extends GnDialogBase {
	public static GnInstallAimgoDialog sGnInstallAimgoDialog;
	private final Activity mOwner;

	private GnInstallAimgoDialog(Activity activity) {
		super(activity);
		mOwner = activity;
		((TextView) findViewById(GnPublic.id.desc_info)).setText("为了获得更安全和便捷的支付体验，请安装支付服务");
		((Button) findViewById(GnPublic.id.re_download_button)).setText("安装");
	}

	public static synchronized GnInstallAimgoDialog getInstance(Activity activity) {
		if (sGnInstallAimgoDialog == null || sGnInstallAimgoDialog.mOwner != activity) {
			sGnInstallAimgoDialog = new GnInstallAimgoDialog(activity);
		}
		return sGnInstallAimgoDialog;
	}
}
