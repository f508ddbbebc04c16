/*
 * Runs the feedback form. The submit button is enabled only while both the content and contact
 * fields have text, and characters rejected by isValidXmlChar are stripped as they are typed. An
 * optional image is picked through ImagePicker; its path comes back as event 5, and this fragment
 * listens for that event only after the pick button is tapped. Submitting posts the text on a pool
 * thread. If the server reports success, the image is scaled and uploaded in a second request that
 * shares the same time tag. The form also fills contact rows (hotline, service account, working
 * hours, guardian page) from server config and hides any row whose value is empty.
 */
package com.obtatec.gamesdk.business.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.ui.BaseFragment;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.common.ImageCompressor;
import com.obtatec.gameservice.common.ImagePicker;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.DelayedTaskUtils;
import com.obtatec.gameservice.utils.GameSdkInfo;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.provider.FileProvider;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SubmitFeedbackFragment extends BaseFragment {
    /**
     * Bundle key for the chosen image path, saved and restored across instance-state changes.
     */
    private static final String KEY_IMAGE_PATH = "imagePath";
    private EditText contentEdit;
    private EditText contactEdit;
    private View pickImageView;
    private ImageView imagePreview;
    private View removeImageView;
    private Button submitButton;
    private View progressView;
    /**
     * Path of the chosen image. It is null after removal and empty after a successful submit, and
     * both cases count as no attachment for saving and uploading.
     */
    private String imagePath;
    /**
     * Decoded preview bitmap, recycled when it is replaced, removed or released.
     */
    private Bitmap imageBitmap;
    private View rootView;
    /**
     * tapCount and lastTapTime drive the hidden version toast on the service-account row; zero
     * means no tap run is in progress.
     */
    private int tapCount;
    private long lastTapTime;
    /**
     * Set when submitting begins, then passed to DelayedTaskUtils so the result UI is scheduled
     * relative to that moment.
     */
    private long submitStartTime;
    private TextWatcher contentWatcher = new TextWatcher() {
        private int start;
        private int count;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // start and count mark the span just inserted, so afterTextChanged scans only new
            // characters instead of the whole text.
            this.start = start;
            this.count = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            StringBuffer sb = new StringBuffer(str);
            int invalidCount = 0;
            for (int i = 0; i < count; i++) {
                char ch = str.charAt(start + i);
                if (!GameUtils.isValidXmlChar(ch)) {
                    // Each earlier deletion shifts later characters left by one, so invalidCount
                    // is subtracted to keep the index in sb lined up with str.
                    sb.deleteCharAt(start + i - invalidCount);
                    invalidCount++;
                }
            }
            if (invalidCount != 0) {
                // Example: three characters pasted at offset 2 with the second rejected gives a
                // deletion at 3 and a selection of 2+3-1=4, just after the kept text.
                int selection = start + count - invalidCount;
                // setText runs this watcher again over the whole new text, which now holds only
                // accepted characters, so no further rewrite follows.
                contentEdit.setText(sb);
                contentEdit.setSelection(selection);
            }
            updateSubmitState();
        }
    };
    private TextWatcher contactWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    private EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(int whatEvent, Object... args) {
            // 5: picked feedback image event
            if (5 == whatEvent) {
                String path = (String) args[0];
                loadImage(path);
            }
        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == ResourceIds.IdRes.telephone) {
                // Each row's click is routed by its view id; the phone and chat targets come from
                // ServerConfig at click time.
                ActionReporter.callPhone(activity, ServerConfig.getServicePhone());
            } else if (id == ResourceIds.IdRes.qq) {
                ActionReporter.openQq(activity, ServerConfig.getServiceQQ());
            } else if (id == ResourceIds.IdRes.spuervise) {
                StatReporter.getInstance().report("帮助", "点击家长监护");
                ActionReporter.openUrl(activity, "http://games.example/Guardianship/index",
                        ResourceIds.StringRes.supervise);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so field values survive
        // view recreation, and the saved image is only restored on the first inflation.
        if (rootView == null) {
            LayoutInflater view = GameUtils.getLayoutInflater();
            rootView = view.inflate(ResourceIds.LayoutRes.submitFeedback, null);
            initViews(rootView);
            restoreImage(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null path is not saved, so a cleared or submitted form comes back without an
        // image.
        if (!TextUtils.isEmpty(imagePath)) {
            outState.putString(KEY_IMAGE_PATH, imagePath);
        }
    }

    private void restoreImage(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_IMAGE_PATH);
            if (!TextUtils.isEmpty(path)) {
                loadImage(path);
            }
        }
    }

    private void initViews(View rootView) {
        bindViews(rootView);
        setupViews();
        setupListeners();
    }

    private void bindViews(View rootView) {
        contentEdit = (EditText) rootView.findViewById(ResourceIds.IdRes.feedbackContent);
        contactEdit = (EditText) rootView.findViewById(ResourceIds.IdRes.feedbackContact);
        pickImageView = rootView.findViewById(ResourceIds.IdRes.selectImage);
        imagePreview = (ImageView) rootView.findViewById(ResourceIds.IdRes.feedbackImage);
        removeImageView = rootView.findViewById(ResourceIds.IdRes.removeImage);
        submitButton = (Button) rootView.findViewById(ResourceIds.IdRes.feedbackSubmitButton);
        progressView = rootView.findViewById(ResourceIds.IdRes.feedbackSubmitting);
    }

    private void setupViews() {
        setupHint();
        setupHotlineRow();
        setupDebugRow();
        setupServiceRow();
        setupInfoRow();
        setupGuardianRow();
    }

    private void setupHint() {
        String hint = ServerConfig.getFeedbackHint();
        // The layout's default hint stays unless the server provides a non-empty one.
        if (!hint.isEmpty()) {
            contentEdit.setHint(hint);
        }
    }

    private void setupListeners() {
        contentEdit.addTextChangedListener(contentWatcher);
        contactEdit.addTextChangedListener(contactWatcher);
        pickImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is registered just before the picker opens, so event 5 only reaches
                // this form after the user has asked for an image.
                EventCenter.register(eventListener, 5);
                ImagePicker.pickImage(activity);
            }
        });
        imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no image chosen does nothing.
                if (imagePath == null) {
                    return;
                }
                PermissionManager permissionManager = PermissionManager.getInstance();
                Context context = CommonApplication.getInstance().getContext();
                // With read permission the image opens at once. Otherwise storage permissions are
                // requested with code 255, and a denial only shows a toast.
                if (permissionManager.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                    openImage();
                } else {
                    permissionManager.requestPermissions(activity, new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            openImage();
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            ToastUtils.showToastOnUi(GameUtils.getStringRes(ResIds.StringRes.noStoragePermission));
                            GameSdkLog.logDebug("SubmitFeedbackFragment", "not have WRITE_EXTERNAL_STORAGE, pick image failed");
                        }
                    }, 255, PermissionConfig.getStoragePermissions());
                }
            }
        });
        removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path stops the image from being saved or uploaded; the bitmap is
                // recycled and the preview is hidden.
                imagePath = null;
                GameUtils.recycleBitmap(imageBitmap);
                imagePreview.setVisibility(View.GONE);
                removeImageView.setVisibility(View.GONE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void openImage() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            // The gallery opens the file through the app's FileProvider; a file:// uri handed to
            // another app throws on API 24+.
            Uri uri = FileProvider.getUriForFile(activity, GameUtils.getPackageName2() + ".fileprovider",
                    new File(imagePath));
            i.setDataAndType(uri, "image/*");
            // The read grant lets the viewer open the content Uri; any failure building or
            // starting the intent shows the no-gallery toast.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            GameUtils.startActivitySafely(activity, i);
        } catch (Exception e) {
            ToastUtils.showResToast(ResourceIds.StringRes.foundNoGallery);
        }
    }

    private void loadImage(String path) {
        // The path is stored before decoding, so it is kept even when decoding fails and the
        // previous preview stays on screen.
        imagePath = path;
        int maxSize = GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.feedbackImageSize);
        // The image is decoded at a reduced sample size to fit a square of the feedbackImageSize
        // dimension, which keeps preview memory small.
        Bitmap bmp = ImageCompressor.decodeSampledBitmap(imagePath, maxSize, maxSize);
        if (bmp != null) {
            // The old bitmap is recycled only after a new one decodes, so a failed decode leaves
            // the current preview intact.
            GameUtils.recycleBitmap(imageBitmap);
            imageBitmap = bmp;
            imagePreview.setVisibility(View.VISIBLE);
            imagePreview.setImageBitmap(imageBitmap);
            removeImageView.setVisibility(View.VISIBLE);
        }
    }

    public void updateSubmitState() {
        // Both fields must be non-empty; either watcher calls this after every edit.
        if (TextUtils.isEmpty(contentEdit.getText()) || TextUtils.isEmpty(contactEdit.getText())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    private void submit() {
        // Without a network, nothing is sent and the button state is left unchanged.
        if (!GameUtils.isNetworkAvailable()) {
            ToastUtils.showResToast(ResIds.StringRes.networkUnavailable);
            return;
        }
        submitStartTime = System.currentTimeMillis();
        showSubmitting();
        StatReporter.getInstance().report("帮助", "点击提交");
        // This millisecond timestamp is sent with the feedback and reused for the attachment
        // upload, so the server can link the two requests.
        final String timeTag = String.valueOf(System.currentTimeMillis());
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("account", AccountManager.getAccountUid());
                paramsMap.put("uuid", AccountManager.getToken());
                paramsMap.put("content", contentEdit.getText().toString());
                // The single contact field is sent under both the qq and phone keys.
                paramsMap.put("qq", contactEdit.getText().toString());
                paramsMap.put("phone", contactEdit.getText().toString());
                paramsMap.put("gamePackage", AppConfig.getPackageName());
                paramsMap.put("tag", timeTag);

                String response = HttpUtils.post("https://games.example/api/Sdk_Feedback/addFeedback", paramsMap);
                // A response that fails the HttpUtils check counts as failure without being
                // parsed.
                if (HttpUtils.isValidResponse(response)) {
                    handleSubmitResult(response, timeTag);
                } else {
                    showResult(false);
                }
            }
        });
    }

    private void handleSubmitResult(String response, String tag) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing success field reads as false, so it counts as failure.
            boolean success = json.optBoolean("success");
            String resultText = success ? "成功" : "失败";
            StatReporter.getInstance().report("帮助", "提交状态", "状态", resultText);
            if (success) {
                // The path is copied before showResult, because a successful result runs
                // resetForm, which clears the field; the upload must still see the chosen image.
                String imagePath = this.imagePath;
                showResult(true);
                // The attachment is uploaded after the success UI is scheduled, on the same pool
                // thread; if it throws, a failure toast is scheduled as well.
                uploadAttachmentSafely(tag, imagePath);
            } else {
                showResult(false);
            }
        } catch (Exception e) {
            showResult(false);
        }
    }

    private void uploadAttachmentSafely(String tag, String path) {
        try {
            uploadAttachment(tag, path);
        } catch (Exception e) {
            showResult(false);
        }
    }

    private void uploadAttachment(String tag, String path) {
        // No image means only the text was sent.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File cacheDir = BitmapManager.createCacheDir();
        if (cacheDir == null) {
            ToastUtils.showResToast(ResIds.StringRes.noSdcard);
            return;
        }
        File attachFile = new File(cacheDir.getPath(), "feedback.jpg");
        // The image is re-encoded into a fixed feedback.jpg in the cache dir, within 1080x1920 and
        // 500*1024 = 512000 bytes. It is uploaded only if that write succeeds, and each submit
        // overwrites the previous file.
        if (ImageCompressor.saveScaledBitmap(path, attachFile, 1080, 1920, 500 * 1024)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("account", AccountManager.getAccountUid());
            params.put("uuid", AccountManager.getToken());
            params.put("gamePackage", AppConfig.getPackageName());
            params.put("tag", tag);
            HttpUtils.uploadFile("https://games.example/api/Sdk_Feedback/attach", params, attachFile.getPath());
        }
    }

    private void resetForm() {
        contentEdit.setText("");
        contactEdit.setText("");
        // The path is reset to an empty string rather than null; both count as no attachment in
        // onSaveInstanceState and uploadAttachment.
        imagePath = "";
        imagePreview.setVisibility(View.GONE);
        removeImageView.setVisibility(View.GONE);
    }

    private void showSubmitting() {
        // The label is blanked and the button disabled while the progress view shows, which blocks
        // a second submit until the result arrives.
        submitButton.setText("");
        submitButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
    }

    private void showSubmitIdle() {
        submitButton.setText(ResourceIds.StringRes.commit);
        submitButton.setEnabled(true);
        progressView.setVisibility(View.GONE);
    }

    private void showResult(final boolean success) {
        // Both outcomes first return the button to idle; success also clears the form, opens the
        // feedback list and shows the success toast.
        DelayedTaskUtils.runAfterRemaining(submitStartTime, 300, new DelayedTaskUtils.Callback() {
            @Override
            public void onFinish() {
                showSubmitIdle();
                if (success) {
                    resetForm();
                    FeedbackHelper.openFeedbackList();
                    ToastUtils.showResToast(ResourceIds.StringRes.submitFeedbackSuccess);
                } else {
                    ToastUtils.showResToast(ResourceIds.StringRes.feedbackFail);
                }
            }
        });
    }

    private void setupHotlineRow() {
        View telephone = rootView.findViewById(ResourceIds.IdRes.telephone);
        String cellNumber = ServerConfig.getServicePhone();
        // Rows with no configured value are hidden and get no click handler.
        if (TextUtils.isEmpty(cellNumber)) {
            telephone.setVisibility(View.GONE);
            return;
        }
        GameUtils.setImageResourceById(telephone, ResourceIds.IdRes.image, ResourceIds.DrawableRes.telephone);
        GameUtils.setTextResource(telephone, ResourceIds.IdRes.title, ResourceIds.StringRes.telephone);
        GameUtils.setTextValue(telephone, ResourceIds.IdRes.detail, cellNumber);
        telephone.setOnClickListener(helpClickListener);
    }

    private void setupServiceRow() {
        View qq = rootView.findViewById(ResourceIds.IdRes.qq);
        String officialQq = ServerConfig.getServiceQQ();
        if (TextUtils.isEmpty(officialQq)) {
            qq.setVisibility(View.GONE);
            return;
        }
        GameUtils.setImageResourceById(qq, ResourceIds.IdRes.image, ResourceIds.DrawableRes.qq);
        GameUtils.setTextResource(qq, ResourceIds.IdRes.title, ResourceIds.StringRes.officialQq);
        GameUtils.setTextValue(qq, ResourceIds.IdRes.detail, officialQq);
        qq.setOnClickListener(helpClickListener);
    }

    private void setupDebugRow() {
        View wechatOfficialAccount = rootView.findViewById(ResourceIds.IdRes.wechatOfficialAccount);
        String account = ServerConfig.getWechat();
        if (TextUtils.isEmpty(account)) {
            wechatOfficialAccount.setVisibility(View.GONE);
            return;
        }
        GameUtils.setImageResourceById(wechatOfficialAccount, ResourceIds.IdRes.image, ResourceIds.DrawableRes.wechat);
        GameUtils.setTextResource(wechatOfficialAccount, ResourceIds.IdRes.title, ResourceIds.StringRes.wechatOfficialAccount);
        TextView tv = (TextView) wechatOfficialAccount.findViewById(ResourceIds.IdRes.detail);
        tv.setText(account);
        tv.setTextColor(GameUtils.getColorRes(ResourceIds.ColorRes.customerServiceDetailGreyColor));
        // Several quick taps (under 500 ms apart) show the SDK version
        wechatOfficialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts a run with a count of 1.
                if (lastTapTime == 0) {
                    tapCount++;
                    lastTapTime = System.currentTimeMillis();
                    return;
                }
                long now = System.currentTimeMillis();
                long dt = now - lastTapTime;
                // Taps less than 500 ms apart raise the count. At 3, the fourth quick tap shows
                // the version. Because lastTapTime isn't updated in that branch, further taps show
                // it only within 500 ms of the third. A slower tap resets both fields, and that
                // tap is not counted.
                if (dt < 500) {
                    if (tapCount >= 3) {
                        ToastUtils.showToastOnUi(GameSdkInfo.getInstance().getVersionName());
                    } else {
                        tapCount++;
                        lastTapTime = System.currentTimeMillis();
                    }
                } else {
                    tapCount = 0;
                    lastTapTime = 0;
                }
            }
        });
    }

    private void setupInfoRow() {
        View serviceTimeInterval = rootView.findViewById(ResourceIds.IdRes.serviceTimeInterval);
        String text = ServerConfig.getWorkTime();
        // An empty working-hours value hides the row; otherwise the text is shown in the grey
        // detail colour.
        if (TextUtils.isEmpty(text)) {
            serviceTimeInterval.setVisibility(View.GONE);
            return;
        }
        GameUtils.setImageResourceById(serviceTimeInterval, ResourceIds.IdRes.image, ResourceIds.DrawableRes.serviceTimeInterval);
        GameUtils.setTextResource(serviceTimeInterval, ResourceIds.IdRes.title, ResourceIds.StringRes.serviceTimeInterval);
        TextView tv = (TextView) serviceTimeInterval.findViewById(ResourceIds.IdRes.detail);
        tv.setTextColor(GameUtils.getColorRes(ResourceIds.ColorRes.customerServiceDetailGreyColor));
        tv.setText(text);
    }

    /**
     * Unlike the other rows, this one is always shown, because it depends on no config value.
     */
    private void setupGuardianRow() {
        View spuervise = rootView.findViewById(ResourceIds.IdRes.spuervise);
        GameUtils.setImageResourceById(spuervise, ResourceIds.IdRes.image, ResourceIds.DrawableRes.supervise);
        GameUtils.setTextResource(spuervise, ResourceIds.IdRes.title, ResourceIds.StringRes.supervise);
        TextView detail = (TextView) spuervise.findViewById(ResourceIds.IdRes.detail);
        detail.setText("申请监护");
        spuervise.setOnClickListener(helpClickListener);
    }

    @Override
    public void releaseResources() {
        GameUtils.recycleBitmap(imageBitmap);
        // The bitmap is recycled and the event listener removed, so no later picker result reaches
        // this form after release.
        EventCenter.unregister(eventListener);
    }

}
