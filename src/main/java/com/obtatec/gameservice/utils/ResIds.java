package com.obtatec.gameservice.utils;

/**
 * Resource ids of the game service, looked up by name at run time like the floating window's
 * ResourceIds: each name is the resource name with the "zzz_" prefix. A nested class runs its
 * lookups when it is first touched, so the context must be set by then.
 */
public final class ResIds {

    /**
     * The helpers differ only in the resource type passed. The name must be the full resource
     * name, prefix included, as the nested classes pass it.
     */
    private static int getStringRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "string");
    }

    private static int getDimenRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "dimen");
    }

    private static int getColorRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "color");
    }

    private static int getDrawableRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "drawable");
    }

    private static int getLayoutRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "layout");
    }

    private static int getIdRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "id");
    }

    private static int getStyleRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "style");
    }

    /**
     * Touching any field here runs every lookup below at once, so the first use of one string pays
     * for all of them. The fields are static but not final, so they are not constant expressions
     * and cannot serve as switch case labels.
     */
    public static final class StringRes {
        public static int APK_NOT_FOUND = getStringRes("zzz_apk_not_found");
        public static int BACK = getStringRes("zzz_back");
        public static int CHECKING_UPGRADE = getStringRes("zzz_checking_upgrade");
        public static int CONTINUE = getStringRes("zzz_continue");
        public static int CONTINUE_UPGRADE = getStringRes("zzz_continue_upgrade");
        public static int DOWNLOAD_FAILED = getStringRes("zzz_download_failed");
        public static int DOWNLOAD_PROGRESS = getStringRes("zzz_download_progress");
        public static int DOWNLOAD_STARTED = getStringRes("zzz_download_started");
        public static int EXIT_UPGRADE = getStringRes("zzz_exit_upgrade");
        public static int EXIT_UPGRADE_TIP = getStringRes("zzz_exit_upgrade_tip");
        public static int INSTALLING_TITLE = getStringRes("zzz_installing_title");
        public static int INSTALLING_TOAST = getStringRes("zzz_installing_toast");
        public static int INSTALL_NOW = getStringRes("zzz_install_now");
        public static int INSTALL_TIP = getStringRes("zzz_install_tip");
        public static int MOBILE_DATA_TIP = getStringRes("zzz_mobile_data_tip");
        public static int NETWORK_ERROR = getStringRes("zzz_network_error");
        public static int NETWORK_UNAVAILABLE = getStringRes("zzz_network_unavailable");
        /**
         * Copies NETWORK_UNAVAILABLE's value once, when the class is set up. It must stay below
         * that field: static initializers run in text order, and a forward reference by simple
         * name would not compile.
         */
        public static int networkUnavailable = NETWORK_UNAVAILABLE;
        public static int realnameCommitTimeout = getStringRes("zzz_realname_commit_timeout");
        public static int NOT_NOW = getStringRes("zzz_not_now");
        public static int NO_STORAGE = getStringRes("zzz_no_storage");
        public static int PERMISSION_DENIED = getStringRes("zzz_permission_denied");
        public static int STORAGE_NOT_ENOUGH = getStringRes("zzz_storage_not_enough");
        public static int STORAGE_UNMOUNTED = getStringRes("zzz_storage_unmounted");
        public static int UPDATE_NOW = getStringRes("zzz_update_now");
        public static int apkFileNotFound = getStringRes("zzz_apk_file_not_found");
        public static int btnDownload = getStringRes("zzz_btn_download");
        public static int btnDownloaded = getStringRes("zzz_btn_downloaded");
        public static int btnDownloading = getStringRes("zzz_btn_downloading");
        public static int btnInstalled = getStringRes("zzz_btn_installed");
        public static int btnPaused = getStringRes("zzz_btn_paused");
        public static int checkFailedMessage = getStringRes("zzz_check_failed_message");
        public static int clearedMessage = getStringRes("zzz_cleared_message");
        public static int confirmTitle = getStringRes("zzz_confirm_title");
        public static int contentTitle = getStringRes("zzz_content_title");
        public static int download_notification_suffix = getStringRes("zzz_download_notification_suffix");
        public static int download_notification_title = getStringRes("zzz_download_notification_title");
        public static int download_start_failed = getStringRes("zzz_download_start_failed");
        public static int minorLimitConfirm = getStringRes("zzz_minor_limit_confirm");
        public static int noImageApp = getStringRes("zzz_no_image_app");
        public static int noStoragePermission = getStringRes("zzz_no_storage_permission");
        /**
         * Shares NETWORK_ERROR's resource, so both show the same text. Keep it below NETWORK_ERROR
         * for the same ordering reason as networkUnavailable.
         */
        public static int requestFailed = NETWORK_ERROR;
        public static int overlayPermissionDenied = getStringRes("zzz_overlay_permission_denied");
        public static int overlayPermissionGranted = getStringRes("zzz_overlay_permission_granted");
        public static int skipVersion = getStringRes("zzz_skip_version");
        public static int pickImageFailed = getStringRes("zzz_pick_image_failed");
        public static int quitContent = getStringRes("zzz_quit_content");
        public static int quitText = getStringRes("zzz_quit_text");
        public static int storagePermissionDenied = getStringRes("zzz_storage_permission_denied");
        public static int tickerSuffix = getStringRes("zzz_ticker_suffix");
        public static int unknownError = getStringRes("zzz_unknown_error");
        public static int upgradeMessage = getStringRes("zzz_upgrade_message");
        public static int upgradeSizeLabel = getStringRes("zzz_upgrade_size_label");
        public static int changeBindTitle = getStringRes("zzz_change_bind_title");
        public static int loginFailedTip = getStringRes("zzz_login_failed_tip");
        public static int noSdcard = getStringRes("zzz_no_sdcard");
        public static int listLoading = getStringRes("zzz_list_loading");
        public static int listLoadFailed = getStringRes("zzz_list_load_failed");
        public static int listLoadMore = getStringRes("zzz_list_load_more");
        public static int listNoMore = getStringRes("zzz_list_no_more");
        public static int listEmpty = getStringRes("zzz_list_empty");
    }

    /**
     * Kept apart from StringRes, so reading DATA_EXPIRED runs one lookup instead of the whole
     * string set.
     */
    public static final class Strings {
        public static int DATA_EXPIRED = getStringRes("zzz_data_expired");
    }

    /**
     * Loads on first touch, separately from the other nested classes, so code that reads only
     * dimens does not trigger the string lookups. The context must already be set when that
     * happens.
     */
    public static final class DimenRes {
        public static int barHeight = getDimenRes("zzz_bar_height");
        public static int buttonBarHeight = getDimenRes("zzz_button_bar_height");
        public static int buttonHeight = getDimenRes("zzz_button_height");
        public static int buttonSideMargin = getDimenRes("zzz_button_side_margin");
        public static int buttonTextSize = getDimenRes("zzz_button_text_size");
        public static int closeButtonMarginRight = getDimenRes("zzz_close_button_margin_right");
        public static int closeButtonSize = getDimenRes("zzz_close_button_size");
        public static int confirmButtonHeight = getDimenRes("zzz_confirm_button_height");
        public static int confirmButtonTextSize = getDimenRes("zzz_confirm_button_text_size");
        public static int confirmMarginBottom = getDimenRes("zzz_confirm_margin_bottom");
        public static int confirmMessageTextSize = getDimenRes("zzz_confirm_message_text_size");
        public static int confirmTitleMarginTop = getDimenRes("zzz_confirm_title_margin_top");
        public static int contentMarginLeft = getDimenRes("zzz_content_margin_left");
        public static int contentMarginRight = getDimenRes("zzz_content_margin_right");
        public static int dialogWidth = getDimenRes("zzz_dialog_width");
        public static int headerHeight = getDimenRes("zzz_header_height");
        public static int marginLeft = getDimenRes("zzz_margin_left");
        public static int marginRight = getDimenRes("zzz_margin_right");
        public static int messageMaxHeight = getDimenRes("zzz_message_max_height");
        public static int messagePaddingBottom = getDimenRes("zzz_message_padding_bottom");
        public static int messagePaddingLeft = getDimenRes("zzz_message_padding_left");
        public static int messagePaddingRight = getDimenRes("zzz_message_padding_right");
        public static int messagePaddingTop = getDimenRes("zzz_message_padding_top");
        public static int messageTextSize = getDimenRes("zzz_message_text_size");
        public static int padding = getDimenRes("zzz_padding");
        /**
         * Alias of padding, set once from it. It must stay below padding, because initializers run
         * in the order they are written.
         */
        public static int commonPadding = padding;
        public static int paddingHorizontal = getDimenRes("zzz_padding_horizontal");
        public static int paddingVertical = getDimenRes("zzz_padding_vertical");
        public static int progressDetailMarginBottom = getDimenRes("zzz_progress_detail_margin_bottom");
        public static int progressDetailMarginTop = getDimenRes("zzz_progress_detail_margin_top");
        public static int progressDetailTextSize = getDimenRes("zzz_progress_detail_text_size");
        public static int progressTitleMarginTop = getDimenRes("zzz_progress_title_margin_top");
        public static int seekBarHeight = getDimenRes("zzz_seek_bar_height");
        public static int seekBarWidth = getDimenRes("zzz_seek_bar_width");
        public static int titleMarginLeft = getDimenRes("zzz_title_margin_left");
        public static int titleTextSize = getDimenRes("zzz_title_text_size");
    }

    /**
     * First touch runs these thirteen color lookups together. A name that is renamed in the
     * resources but not here leaves its field holding whatever the failed lookup returns.
     */
    public static final class ColorRes {
        public static int barBackground = getColorRes("zzz_bar_background");
        public static int buttonBarBackground = getColorRes("zzz_button_bar_background");
        public static int confirmTextColor = getColorRes("zzz_confirm_text_color");
        public static int dialogBackground = getColorRes("zzz_dialog_background");
        public static int dialogMessageText = getColorRes("zzz_dialog_message_text");
        public static int dialogTitleText = getColorRes("zzz_dialog_title_text");
        public static int headerBackground = getColorRes("zzz_header_background");
        public static int messageText = getColorRes("zzz_message_text");
        public static int negativeButtonText = getColorRes("zzz_negative_button_text");
        public static int positiveButtonText = getColorRes("zzz_positive_button_text");
        public static int textColor = getColorRes("zzz_text_color");
        public static int titleText = getColorRes("zzz_title_text");
        public static int windowBackground = getColorRes("zzz_window_background");
    }

    /**
     * Its eight drawable lookups run together on first touch, apart from the single one in
     * Drawable.
     */
    public static final class DrawableRes {
        public static int closeButtonBackground = getDrawableRes("zzz_close_button_background");
        public static int closeNormal = getDrawableRes("zzz_close_normal");
        public static int closePressed = getDrawableRes("zzz_close_pressed");
        public static int confirmButtonNormal = getDrawableRes("zzz_confirm_button_normal");
        public static int confirmButtonPressed = getDrawableRes("zzz_confirm_button_pressed");
        public static int normalDrawable = getDrawableRes("zzz_normal_drawable");
        public static int pressedDrawable = getDrawableRes("zzz_pressed_drawable");
        public static int roundFrame = getDrawableRes("zzz_round_frame");
    }

    /**
     * Separate from DrawableRes, so loading the default avatar runs just this lookup.
     */
    public static final class Drawable {
        public static int DEFAULT_AVATAR = getDrawableRes("zzz_default_avatar");
    }

    /**
     * Layout ids are looked up when one of them is first read, for example right before inflating,
     * so the context must already be set at that point.
     */
    public static final class LayoutIds {
        public static int overlayPermissionDialog = getLayoutRes("zzz_overlay_permission_dialog");
        public static int sdkHoldingActivity = getLayoutRes("zzz_sdk_holding_activity");
        public static int dialogThemeFragment = getLayoutRes("zzz_dialog_theme_fragment");
    }

    /**
     * View ids are found by name like the rest. Each string must match an id name in the
     * resources, prefix included.
     */
    public static final class ViewIds {
        public static int cancelButton = getIdRes("zzz_cancel_button");
        public static int closeButton = getIdRes("zzz_close_button");
        public static int confirmButton = getIdRes("zzz_confirm_button");
        public static int fragmentContainer = getIdRes("zzz_fragment_container");
        public static int dialogBack = getIdRes("zzz_dialog_back");
        public static int dialogTitle = getIdRes("zzz_dialog_title");
        public static int dialogClose = getIdRes("zzz_dialog_close");
        public static int dialogContent = getIdRes("zzz_dialog_content");
    }

    /**
     * Alone in its own class, so reading the theme runs only one lookup.
     */
    public static final class StyleIds {
        public static int dialogTheme = getStyleRes("zzz_dialog_theme");
    }
}
