/*
 * Resolves Android resource ids by name at run time. Apart from three index fields in Styleable,
 * every public field is filled by a private helper that passes the field's name literal and a
 * fixed type string to GameUtils.getResourceIdentifier. The ten nested classes each cover one
 * type: Styleable for attr, then string, style, layout, id, drawable, dimen, color, array and
 * anim. Each nested class runs all of its lookups, in declaration order, the first time any of its
 * fields is read, and keeps the results as long as it stays loaded. Nested classes share no state,
 * so reading a StringRes field does not run the DrawableRes lookups.
 */
package com.obtatec.gamesdk.floatwindow.helper;

import com.obtatec.gameservice.utils.GameUtils;

/**
 * Holds only static members: ten private lookup helpers and ten static nested classes. None of the
 * fields is final, so none is a compile-time constant. Every read goes to the field at run time,
 * and none of these values can be used as a switch case label or an annotation argument. Any code
 * can also assign to them, and an assignment changes the value for every later reader.
 */
public final class ResourceIds {

    /**
     * Forwards the name unchanged with the type "anim". The helpers add no prefix, so the "zzz_"
     * in most literals is part of what the caller writes. Only AnimRes calls this. For example,
     * AnimRes.slideInRight evaluates getResourceIdentifier("zzz_slide_in_right", "anim").
     */
    private static int getAnimRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "anim");
    }

    /**
     * Type "color", called only from ColorRes. The int it returns names a color resource and is
     * not a packed color value, so callers still have to read the actual color from resources.
     */
    private static int getColorRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "color");
    }

    /**
     * Type "dimen", called only from DimenRes. The result names a dimension resource and is not a
     * size, so any pixel value has to be read from resources by the caller.
     */
    private static int getDimenRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "dimen");
    }

    /**
     * Type "drawable", called only from DrawableRes. The name is passed exactly as given, so each
     * state of an image, such as normal and pressed, needs its own literal and its own field.
     */
    private static int getDrawableRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "drawable");
    }

    /**
     * Type "id", called only from IdRes. View ids resolved here and layouts resolved through
     * getLayoutRes are looked up separately, by name, and nothing in this class ties an id to the
     * layout that contains it.
     */
    private static int getIdRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "id");
    }

    /**
     * Type "layout", called only from LayoutRes. A layout and a string or id with the same name
     * are different resources because this type string differs from theirs.
     */
    private static int getLayoutRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "layout");
    }

    /**
     * Type "string", called only from StringRes. It returns the id of the text and not the text
     * itself, so the text still has to be fetched, with any format arguments.
     */
    private static int getStringRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "string");
    }

    /**
     * Type "style", called only from Style. Style literals include mixed-case names, and they are
     * passed through unchanged.
     */
    private static int getStyleRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "style");
    }

    /**
     * Type "attr", called only inside Styleable's array initializers. That makes it the only
     * helper whose results go into arrays rather than into named fields.
     */
    private static int getAttrRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "attr");
    }

    /**
     * Type "array", called only from ArrayRes. Whether a named array holds strings, integers or
     * references is decided by the resource, not here.
     */
    private static int getArrayRes(final String resName) {
        return GameUtils.getResourceIdentifier(resName, "array");
    }

    /**
     * Pairs arrays of attr ids with int positions into them. The position fields are plain
     * literals, not lookups, so they stay right only while the array order stays as written:
     * position 0 of ratioImageViewAttrs must keep "zzz_defaultRatio" and position 1 must keep
     * "zzz_relative". Android's obtainStyledAttributes accepts arrays of this shape, and its
     * TypedArray entries follow the same positions.
     */
    public static final class Styleable {

        /**
         * Both elements are filled by lookups that run in element order when Styleable
         * initializes. The array object is shared by every reader, so writing into an element
         * changes it everywhere, and because the field is not final the whole array can be
         * replaced.
         */
        public static int[] ratioImageViewAttrs = { getAttrRes("zzz_defaultRatio"),
                getAttrRes("zzz_relative") };

        /**
         * Holds the position of the first array entry within ratioImageViewAttrs.
         */
        public static int ratioImageViewDefaultRatio = 0;

        /**
         * Holds the index 1, the position of the second entry of ratioImageViewAttrs.
         */
        public static int ratioImageViewRelative = 1;

        /**
         * Has a single entry, so userInfoItemViewType holds its position 0.
         */
        public static int[] userInfoItemViewAttrs = { getAttrRes("type") };

        /**
         * Stays a literal 0 even if entries are placed ahead of "type" in userInfoItemViewAttrs,
         * which would leave it pointing at the new entry. The attr it indexes is looked up under
         * the bare name "type", without the "zzz_" prefix the two ratio attrs carry.
         */
        public static int userInfoItemViewType = 0;
    }

    /**
     * String ids, all looked up in declaration order the first time any field here is read, and
     * never again. The JVM's class-initialization lock means concurrent first readers all see the
     * finished values. If any single getStringRes call throws, the whole class fails to
     * initialize: the first access gets ExceptionInInitializerError and later ones get
     * NoClassDefFoundError, even for fields whose own lookup would have worked.
     */
    public static final class StringRes {

        /**
         * First call made when StringRes initializes. It evaluates
         * getResourceIdentifier("zzz_ticket_consume", "string") and stores the result as the
         * field's value.
         */
        public static int ticketConsume = getStringRes("zzz_ticket_consume");

        /**
         * Looked up independently of ticketConsume above; fields in this class never read one
         * another, so reordering them changes only the order of lookup calls.
         */
        public static int bankConsume = getStringRes("zzz_bank_consume");

        /**
         * The string's own text is not visible here; if it takes a day number as a format
         * argument, that is decided by the resource.
         */
        public static int whichDay = getStringRes("zzz_which_day");

        /**
         * Distinct from the hidFloatView string and from DrawableRes.floatHide; each is its own
         * name and its own lookup.
         */
        public static int hide = getStringRes("zzz_hide");

        public static int newVersionTips = getStringRes("zzz_new_version_tips");

        public static int openQqError = getStringRes("zzz_open_qq_error");

        /**
         * One of a success and failure pair with grabTicketFail below; each is a separate lookup
         * under its own literal.
         */
        public static int grabTicketSuccess = getStringRes("zzz_grab_ticket_success");

        /**
         * Failure counterpart of grabTicketSuccess, with its own resource name.
         */
        public static int grabTicketFail = getStringRes("zzz_grab_ticket_fail");

        /**
         * LayoutRes.grabGameticket uses the same literal "zzz_grab_gameticket"; the two are
         * different resources because one is looked up as "string" and the other as "layout".
         */
        public static int grabGameticket = getStringRes("zzz_grab_gameticket");

        public static int aCoin = getStringRes("zzz_a_coin");

        /**
         * A separate resource from aCoin above; the detail literal adds "_detail" and nothing
         * links the two lookups.
         */
        public static int aCoinDetail = getStringRes("zzz_a_coin_detail");

        public static int aTicket = getStringRes("zzz_a_ticket");

        public static int about = getStringRes("zzz_about");

        /**
         * Independent of aCoin despite the similar field name; the literal is "zzz_acoin_consume".
         */
        public static int acoinConsume = getStringRes("zzz_acoin_consume");

        public static int acoinDes = getStringRes("zzz_acoin_des");

        /**
         * Looked up here as a string; nothing in this class reacts to whether the lookup found a
         * resource.
         */
        public static int activityNotFound = getStringRes("zzz_activity_not_found");

        public static int addAttcah = getStringRes("zzz_add_attcah");

        /**
         * Not the same as IdRes.address, which is looked up under the bare name "address" with
         * type "id".
         */
        public static int address = getStringRes("zzz_address");

        /**
         * First of three address strings (addressCustomerAddressinfo, addressCustomerName and
         * addressCustomerTel), each with its own literal.
         */
        public static int addressCustomerAddressinfo = getStringRes("zzz_address_customer_addressinfo");

        public static int addressCustomerName = getStringRes("zzz_address_customer_name");

        public static int addressCustomerTel = getStringRes("zzz_address_customer_tel");

        /**
         * Hint text for the address, looked up separately from the three customer address labels
         * above.
         */
        public static int addressHint = getStringRes("zzz_address_hint");

        public static int allActivities = getStringRes("zzz_all_activities");

        public static int alreadySign = getStringRes("zzz_already_sign");

        /**
         * Pairs with antiAddictionTipTitle below; content and title are separate lookups.
         */
        public static int antiAddictionTipContent = getStringRes("zzz_anti_addiction_tip_content");

        /**
         * Title half of the anti-addiction pair, with its own literal.
         */
        public static int antiAddictionTipTitle = getStringRes("zzz_anti_addiction_tip_title");

        /**
         * The literal is "zzz_app_name", so the lookup is for that prefixed name and not for a
         * resource called "app_name".
         */
        public static int appName = getStringRes("zzz_app_name");

        /**
         * LayoutRes.ask is looked up under the same literal "zzz_ask" but with type "layout", so
         * the two fields hold unrelated ids.
         */
        public static int ask = getStringRes("zzz_ask");

        public static int askAttach = getStringRes("zzz_ask_attach");

        /**
         * A separate resource from askAttach; any limit value in the text belongs to the resource,
         * not to this field.
         */
        public static int askAttachLimit = getStringRes("zzz_ask_attach_limit");

        /**
         * Like every field here it holds the id, so showing the hint means resolving it through
         * resources first.
         */
        public static int askCommitSuccessHint = getStringRes("zzz_ask_commit_success_hint");

        public static int askContent = getStringRes("zzz_ask_content");

        public static int askInputHint = getStringRes("zzz_ask_input_hint");

        public static int aticketConsume = getStringRes("zzz_aticket_consume");

        public static int attachTooLargeHint = getStringRes("zzz_attach_too_large_hint");

        public static int backToGame = getStringRes("zzz_back_to_game");

        public static int billboard = getStringRes("zzz_billboard");

        /**
         * Three billboard strings follow in a row (billboardCountDownEnd, billboardEventDesc and
         * billboardPrizeDesc); each has its own literal.
         */
        public static int billboardCountDownEnd = getStringRes("zzz_billboard_count_down_end");

        public static int billboardEventDesc = getStringRes("zzz_billboard_event_desc");

        public static int billboardPrizeDesc = getStringRes("zzz_billboard_prize_desc");

        /**
         * Looked up as a string; the field stores only the id.
         */
        public static int canNotLaunchGame = getStringRes("zzz_can_not_launch_game");

        /**
         * Looked up by the literal "zzz_cancel"; the field name mirrors it, and searching for the
         * literal finds the resource.
         */
        public static int cancel = getStringRes("zzz_cancel");

        /**
         * The field name mirrors the literal "zzz_channel".
         */
        public static int channel = getStringRes("zzz_channel");

        public static int checkInformation = getStringRes("zzz_check_information");

        public static int checkOut = getStringRes("zzz_check_out");

        public static int checkSuccess = getStringRes("zzz_check_success");

        public static int clickInto = getStringRes("zzz_click_into");

        public static int clickJoinLotteryDraw = getStringRes("zzz_click_join_lottery_draw");

        public static int clickLotteryDraw = getStringRes("zzz_click_lottery_draw");

        /**
         * The field name drops the underscore before the digit that the literal keeps
         * ("zzz_code_activity_finish_tip_1"), so the literal cannot be rebuilt from the field name
         * alone.
         */
        public static int codeActivityFinishTip1 = getStringRes("zzz_code_activity_finish_tip_1");

        /**
         * Second of the finish-tip pair; its literal ends in "_tip_2".
         */
        public static int codeActivityFinishTip2 = getStringRes("zzz_code_activity_finish_tip_2");

        /**
         * Separate from the two finish tips above; this literal has no digit suffix.
         */
        public static int codeActivityFinished = getStringRes("zzz_code_activity_finished");

        public static int codeAttentionNewActivity = getStringRes("zzz_code_attention_new_activity");

        /**
         * Holds the id of the toast text; the copy action itself is not here.
         */
        public static int codeCopyCodeToastTip = getStringRes("zzz_code_copy_code_toast_tip");

        public static int codeGameCloseBeta = getStringRes("zzz_code_game_close_beta");

        public static int codeGrantDone = getStringRes("zzz_code_grant_done");

        public static int codeHasReceived = getStringRes("zzz_code_has_received");

        /**
         * Same naming shift as the finish tips: codeHasReceivedTip1 maps to
         * "zzz_code_has_received_tip_1".
         */
        public static int codeHasReceivedTip1 = getStringRes("zzz_code_has_received_tip_1");

        /**
         * Second of the has-received pair, literal "zzz_code_has_received_tip_2".
         */
        public static int codeHasReceivedTip2 = getStringRes("zzz_code_has_received_tip_2");

        /**
         * Independent of codeNumerusClausus below; the two literals differ by "_and_vip".
         */
        public static int codeNumerusAndVipClausus = getStringRes("zzz_code_numerus_and_vip_clausus");

        public static int codeNumerusClausus = getStringRes("zzz_code_numerus_clausus");

        public static int codeReceiveFail = getStringRes("zzz_code_receive_fail");

        public static int codeReceiveQualification = getStringRes("zzz_code_receive_qualification");

        /**
         * The field name mirrors the literal "zzz_code_receive_sucess" as written.
         */
        public static int codeReceiveSucess = getStringRes("zzz_code_receive_sucess");

        /**
         * Separate lookup from codeReceiveSucess and codeReceiveFail; the three states each have a
         * name.
         */
        public static int codeReceiving = getStringRes("zzz_code_receiving");

        public static int codeRequestError = getStringRes("zzz_code_request_error");

        public static int codeUnlogin = getStringRes("zzz_code_unlogin");

        public static int codeVipNotEnough = getStringRes("zzz_code_vip_not_enough");

        /**
         * Even a single separator is kept as a string resource, so code that joins a label and a
         * value must resolve this id to text first.
         */
        public static int colon = getStringRes("zzz_colon");

        /**
         * The field name mirrors the literal "zzz_commit".
         */
        public static int commit = getStringRes("zzz_commit");

        public static int congratulationAchieve = getStringRes("zzz_congratulation_achieve");

        public static int consumeRecord = getStringRes("zzz_consume_record");

        public static int contactCustomerService = getStringRes("zzz_contact_customer_service");

        /**
         * Phone and QQ hints are two separate lookups; this one ends "_phone_hint".
         */
        public static int contactEdittextPhoneHint = getStringRes("zzz_contact_edittext_phone_hint");

        public static int contactEdittextQqHint = getStringRes("zzz_contact_edittext_qq_hint");

        public static int contactPhone = getStringRes("zzz_contact_phone");

        /**
         * Looked up independently of copyAndReturn and copyOk below.
         */
        public static int copy = getStringRes("zzz_copy");

        /**
         * Separate from copy; the literal adds "_and_return".
         */
        public static int copyAndReturn = getStringRes("zzz_copy_and_return");

        public static int copyOk = getStringRes("zzz_copy_ok");

        public static int couldUse = getStringRes("zzz_could_use");

        /**
         * The field name mirrors the literal "zzz_current_cost_ranking".
         */
        public static int currentCostRanking = getStringRes("zzz_current_cost_ranking");

        public static int currentVersion = getStringRes("zzz_current_version");

        public static int customPhone = getStringRes("zzz_custom_phone");

        public static int customTips = getStringRes("zzz_custom_tips");

        /**
         * The literal "zzz_customer_service" is also looked up in LayoutRes and IdRes; those are
         * three lookups with three different type strings.
         */
        public static int customerService = getStringRes("zzz_customer_service");

        /**
         * Separate from alreadySign above; the literal is "zzz_daily_already_sign_text".
         */
        public static int dailyAlreadySignText = getStringRes("zzz_daily_already_sign_text");

        /**
         * LayoutRes.dailySign uses the same literal with type "layout", so this id and that one
         * are unrelated.
         */
        public static int dailySign = getStringRes("zzz_daily_sign");

        /**
         * Looked up under "zzz_data_error"; like every field here, the value is fixed at class
         * initialization.
         */
        public static int dataError = getStringRes("zzz_data_error");

        public static int deviceNotFound = getStringRes("zzz_device_not_found");

        public static int downloadGamehall = getStringRes("zzz_download_gamehall");

        public static int downloadManagerError = getStringRes("zzz_download_manager_error");

        /**
         * One of several download strings in a row; each is a separate lookup with nothing shared.
         */
        public static int downloadNow = getStringRes("zzz_download_now");

        public static int downloadSuccess = getStringRes("zzz_download_success");

        public static int downloadTitle = getStringRes("zzz_download_title");

        public static int downloading = getStringRes("zzz_downloading");

        /**
         * Looked up as a string; LayoutRes has no field with this name.
         */
        public static int emptyMessage = getStringRes("zzz_empty_message");

        /**
         * The literal "zzz_event" is looked up four times in this class set: here as a string, and
         * elsewhere as a layout, an id and a drawable.
         */
        public static int event = getStringRes("zzz_event");

        /**
         * Looked up separately from event and eventIsFinished elsewhere; this literal is
         * "zzz_event_is_finished".
         */
        public static int eventIsFinished = getStringRes("zzz_event_is_finished");

        /**
         * IdRes.exceptionDiscription uses the same literal as an id; the string and the view id
         * are resolved separately.
         */
        public static int exceptionDiscription = getStringRes("zzz_exception_discription");

        public static int expired = getStringRes("zzz_expired");

        /**
         * First of a run of feedback strings; they are adjacent only in source order and do not
         * depend on each other.
         */
        public static int feedbackContactHint = getStringRes("zzz_feedback_contact_hint");

        public static int feedbackContactTips = getStringRes("zzz_feedback_contact_tips");

        public static int feedbackContentHint = getStringRes("zzz_feedback_content_hint");

        /**
         * DrawableRes.feedbackCustomPhone and ColorRes.feedbackCustomPhone use the same literal
         * under other types.
         */
        public static int feedbackCustomPhone = getStringRes("zzz_feedback_custom_phone");

        public static int feedbackCustomQq = getStringRes("zzz_feedback_custom_qq");

        public static int feedbackCustomWeixin = getStringRes("zzz_feedback_custom_weixin");

        public static int feedbackFail = getStringRes("zzz_feedback_fail");

        public static int feedbackFaqTitle = getStringRes("zzz_feedback_faq_title");

        /**
         * Success counterpart to feedbackFail above; each is its own lookup.
         */
        public static int feedbackSuccess = getStringRes("zzz_feedback_success");

        /**
         * DrawableRes.feedbackWorkTime uses the same literal "zzz_feedback_work_time" as a
         * drawable.
         */
        public static int feedbackWorkTime = getStringRes("zzz_feedback_work_time");

        /**
         * DrawableRes.forum uses the same literal as a drawable; the two ids are independent.
         */
        public static int forum = getStringRes("zzz_forum");

        /**
         * First of four "found no" strings (camera, crop, download manager, gallery), each looked
         * up under its own literal.
         */
        public static int foundNoCamera = getStringRes("zzz_found_no_camera");

        public static int foundNoCrop = getStringRes("zzz_found_no_crop");

        public static int foundNoDownloadManager = getStringRes("zzz_found_no_download_manager");

        public static int foundNoGallery = getStringRes("zzz_found_no_gallery");

        /**
         * Separate from freeflowFeedbackSuccess below; the literals differ by "_success".
         */
        public static int freeflowFeedback = getStringRes("zzz_freeflow_feedback");

        public static int freeflowFeedbackSuccess = getStringRes("zzz_freeflow_feedback_success");

        public static int gameActivityDesc = getStringRes("zzz_game_activity_desc");

        /**
         * IdRes.gameGift and DrawableRes.gameGift share the literal "zzz_game_gift" under other
         * types.
         */
        public static int gameGift = getStringRes("zzz_game_gift");

        public static int gameGiftDesc = getStringRes("zzz_game_gift_desc");

        /**
         * Separate from gameHallDownloading below; one literal ends "_download_success", the other
         * "_downloading".
         */
        public static int gameHallDownloadSuccess = getStringRes("zzz_game_hall_download_success");

        public static int gameHallDownloading = getStringRes("zzz_game_hall_downloading");

        public static int gameListBottomtips = getStringRes("zzz_game_list_bottomtips");

        public static int gameListLoadFail = getStringRes("zzz_game_list_load_fail");

        /**
         * Singular literal "zzz_game_tick"; moreGameTick and moreGameTicks further down are
         * different names.
         */
        public static int gameTick = getStringRes("zzz_game_tick");

        public static int gameTicketCount = getStringRes("zzz_game_ticket_count");

        public static int gameTicketDesc = getStringRes("zzz_game_ticket_desc");

        public static int getPrize = getStringRes("zzz_get_prize");

        /**
         * LayoutRes.gift and DrawableRes.gift share the literal "zzz_gift" under their own types.
         */
        public static int gift = getStringRes("zzz_gift");

        /**
         * IdRes.giftActivation and ColorRes.giftActivation share the literal
         * "zzz_gift_activation".
         */
        public static int giftActivation = getStringRes("zzz_gift_activation");

        public static int giftContent = getStringRes("zzz_gift_content");

        public static int giftDialogClose = getStringRes("zzz_gift_dialog_close");

        public static int giftIsgrab = getStringRes("zzz_gift_isgrab");

        public static int giftIsover = getStringRes("zzz_gift_isover");

        /**
         * IdRes.giftItemTimeWord uses the same literal as an id.
         */
        public static int giftItemTimeWord = getStringRes("zzz_gift_item_time_word");

        public static int giftList = getStringRes("zzz_gift_list");

        /**
         * Separate from giftRemainderPercent below; any percentage formatting belongs to that
         * other resource.
         */
        public static int giftRemainder = getStringRes("zzz_gift_remainder");

        public static int giftRemainderPercent = getStringRes("zzz_gift_remainder_percent");

        public static int giftVaildDes = getStringRes("zzz_gift_vaild_des");

        public static int gioneeNumber = getStringRes("zzz_gionee_number");

        public static int goGamhall = getStringRes("zzz_go_gamhall");

        /**
         * Shorter literal than grabTicketFail above; the two are separate resources.
         */
        public static int grabFail = getStringRes("zzz_grab_fail");

        /**
         * Counterpart of grabFail; the literal is "zzz_grab_succ".
         */
        public static int grabSucc = getStringRes("zzz_grab_succ");

        public static int grabTip = getStringRes("zzz_grab_tip");

        /**
         * Separate from graped below; the literals are "zzz_grap" and "zzz_graped".
         */
        public static int grap = getStringRes("zzz_grap");

        public static int graped = getStringRes("zzz_graped");

        /**
         * "zzz_help" is also looked up as a layout, an id and a drawable; this field is the
         * string.
         */
        public static int help = getStringRes("zzz_help");

        /**
         * Looked up under "zzz_hid_float_view", so it is not the same resource as hide above.
         */
        public static int hidFloatView = getStringRes("zzz_hid_float_view");

        /**
         * DrawableRes.hint and IdRes.hint share the literal "zzz_hint".
         */
        public static int hint = getStringRes("zzz_hint");

        public static int hintTitle = getStringRes("zzz_hint_title");

        /**
         * IdRes.hostRanking uses the same literal as an id.
         */
        public static int hostRanking = getStringRes("zzz_host_ranking");

        public static int hostSpend = getStringRes("zzz_host_spend");

        /**
         * First of four install strings (installContentTip, installFail, installNow, installTip),
         * each its own lookup.
         */
        public static int installContentTip = getStringRes("zzz_install_content_tip");

        public static int installFail = getStringRes("zzz_install_fail");

        public static int installNow = getStringRes("zzz_install_now");

        public static int installTip = getStringRes("zzz_install_tip");

        public static int knowCountDown = getStringRes("zzz_know_count_down");

        public static int loadingText = getStringRes("zzz_loading_text");

        /**
         * Looked up under "zzz_login_expired" and fixed once StringRes has initialized.
         */
        public static int loginExpired = getStringRes("zzz_login_expired");

        /**
         * Separate from clickLotteryDraw and lotteryRunning; each literal names its own resource.
         */
        public static int lotteryDraw = getStringRes("zzz_lottery_draw");

        public static int lotteryRunning = getStringRes("zzz_lottery_running");

        /**
         * Looked up as a string; myMessage and myMsg below are different names.
         */
        public static int message = getStringRes("zzz_message");

        public static int mine = getStringRes("zzz_mine");

        public static int moneyConsume = getStringRes("zzz_money_consume");

        /**
         * Only the id of the link text is kept here; any link target is not part of this lookup.
         */
        public static int moneyIntroLink = getStringRes("zzz_money_intro_link");

        public static int more = getStringRes("zzz_more");

        /**
         * Singular literal "zzz_more_game_tick"; moreGameTicks below is a separate resource.
         */
        public static int moreGameTick = getStringRes("zzz_more_game_tick");

        /**
         * Plural literal "zzz_more_game_ticks", looked up separately from moreGameTick.
         */
        public static int moreGameTicks = getStringRes("zzz_more_game_ticks");

        /**
         * LayoutRes.moreHotGift shares the literal "zzz_more_hot_gift" with type "layout".
         */
        public static int moreHotGift = getStringRes("zzz_more_hot_gift");

        public static int myAcoin = getStringRes("zzz_my_acoin");

        public static int myAticket = getStringRes("zzz_my_aticket");

        public static int myGameAticket = getStringRes("zzz_my_game_aticket");

        public static int myGift = getStringRes("zzz_my_gift");

        /**
         * Separate from myMsg below; the literals are "zzz_my_message" and "zzz_my_msg".
         */
        public static int myMessage = getStringRes("zzz_my_message");

        public static int myMsg = getStringRes("zzz_my_msg");

        /**
         * Separate from myQuestionAnswer and myQuestionQuestion, which add suffixes to the same
         * stem.
         */
        public static int myQuestion = getStringRes("zzz_my_question");

        public static int myQuestionAnswer = getStringRes("zzz_my_question_answer");

        public static int myQuestionQuestion = getStringRes("zzz_my_question_question");

        /**
         * The literal "zzz_no_data" is also looked up in IdRes and DrawableRes, and in LayoutRes
         * under the field no_data.
         */
        public static int noData = getStringRes("zzz_no_data");

        public static int noEventTip = getStringRes("zzz_no_event_tip");

        public static int noFeedbackData = getStringRes("zzz_no_feedback_data");

        public static int noGameTicket = getStringRes("zzz_no_game_ticket");

        public static int noGiftDes = getStringRes("zzz_no_gift_des");

        public static int noGiftGrap = getStringRes("zzz_no_gift_grap");

        public static int noGiftToGrap = getStringRes("zzz_no_gift_to_grap");

        /**
         * Looked up under "zzz_no_net_msg"; the field stores the id only.
         */
        public static int noNetMsg = getStringRes("zzz_no_net_msg");

        public static int noQuestionTip = getStringRes("zzz_no_question_tip");

        public static int noUpgrade = getStringRes("zzz_no_upgrade");

        public static int notInBillboard = getStringRes("zzz_not_in_billboard");

        public static int notResponseYet = getStringRes("zzz_not_response_yet");

        /**
         * First of four gold-coin notice strings (fail, full, header and waiting), each with its
         * own literal.
         */
        public static int noticeGoldcoinFail = getStringRes("zzz_notice_goldcoin_fail");

        public static int noticeGoldcoinFull = getStringRes("zzz_notice_goldcoin_full");

        public static int noticeGoldcoinHeader = getStringRes("zzz_notice_goldcoin_header");

        public static int noticeGoldcoinWaiting = getStringRes("zzz_notice_goldcoin_waiting");

        public static int officialQq = getStringRes("zzz_official_qq");

        /**
         * LayoutRes.offlinegame_feedback has a different literal, "zzz_offlinegame_feedback", so
         * it is unrelated to this string.
         */
        public static int offlineGameFeedback = getStringRes("zzz_offline_game_feedback");

        public static int offlineGetGift = getStringRes("zzz_offline_get_gift");

        public static int offlineGiftHint = getStringRes("zzz_offline_gift_hint");

        public static int offlineRecommendGameDownload = getStringRes("zzz_offline_recommend_game_download");

        public static int offlineRecommendGameHint = getStringRes("zzz_offline_recommend_game_hint");

        /**
         * The field name mirrors the literal "zzz_ok".
         */
        public static int ok = getStringRes("zzz_ok");

        public static int permissionException = getStringRes("zzz_permission_exception");

        public static int pleaseLogin = getStringRes("zzz_please_login");

        public static int plzSelectImage = getStringRes("zzz_plz_select_image");

        /**
         * First of a run of "point" strings; each is independent, and adjacency carries no
         * meaning.
         */
        public static int pointACoin = getStringRes("zzz_point_a_coin");

        public static int pointATicket = getStringRes("zzz_point_a_ticket");

        public static int pointGameTicket = getStringRes("zzz_point_game_ticket");

        public static int pointMarket = getStringRes("zzz_point_market");

        public static int pointNewMessage = getStringRes("zzz_point_new_message");

        public static int pointPrize = getStringRes("zzz_point_prize");

        public static int pointWalletACoin = getStringRes("zzz_point_wallet_a_coin");

        public static int pointWalletATicket = getStringRes("zzz_point_wallet_a_ticket");

        /**
         * First of five popup strings (activity, gift, help, my center and strategy).
         */
        public static int popupActivity = getStringRes("zzz_popup_activity");

        public static int popupGift = getStringRes("zzz_popup_gift");

        public static int popupHelp = getStringRes("zzz_popup_help");

        public static int popupMyCenter = getStringRes("zzz_popup_my_center");

        public static int popupStrategy = getStringRes("zzz_popup_strategy");

        /**
         * Pairs with pullToRefreshReleaseLabel below; the two labels are separate lookups.
         */
        public static int pullToRefreshPullLabel = getStringRes("zzz_pull_to_refresh_pull_label");

        public static int pullToRefreshReleaseLabel = getStringRes("zzz_pull_to_refresh_release_label");

        public static int qq = getStringRes("zzz_qq");

        /**
         * Looked up as a string; only the id is stored.
         */
        public static int quitDialogDefaultContent = getStringRes("zzz_quit_dialog_default_content");

        public static int quitGame = getStringRes("zzz_quit_game");

        /**
         * First of a run of realname strings that ends at realnameWarnName; each has its own
         * literal.
         */
        public static int realnameAgree = getStringRes("zzz_realname_agree");

        public static int realnameAuth = getStringRes("zzz_realname_auth");

        public static int realnameAuthDelay = getStringRes("zzz_realname_auth_delay");

        public static int realnameAuthNow = getStringRes("zzz_realname_auth_now");

        /**
         * The field name mirrors the literal "zzz_realname_auth_sucess" as written.
         */
        public static int realnameAuthSucess = getStringRes("zzz_realname_auth_sucess");

        public static int realnameCommit = getStringRes("zzz_realname_commit");

        public static int realnameCommitting = getStringRes("zzz_realname_committing");

        public static int realnameDeal = getStringRes("zzz_realname_deal");

        public static int realnameHintId = getStringRes("zzz_realname_hint_id");

        public static int realnameHintName = getStringRes("zzz_realname_hint_name");

        public static int realnameId = getStringRes("zzz_realname_id");

        public static int realnameName = getStringRes("zzz_realname_name");

        public static int realnameRecommit = getStringRes("zzz_realname_recommit");

        public static int realnameStartGame = getStringRes("zzz_realname_start_game");

        /**
         * Warning text for the id input; realnameWarnName below is its counterpart for the name
         * input.
         */
        public static int realnameWarnId = getStringRes("zzz_realname_warn_id");

        public static int realnameWarnName = getStringRes("zzz_realname_warn_name");

        public static int receverHint = getStringRes("zzz_recever_hint");

        /**
         * IdRes.recharge and DrawableRes.recharge share the literal "zzz_recharge".
         */
        public static int recharge = getStringRes("zzz_recharge");

        public static int rechargeRecord = getStringRes("zzz_recharge_record");

        public static int rechargeRightNow = getStringRes("zzz_recharge_right_now");

        public static int rechargeSpendDetail = getStringRes("zzz_recharge_spend_detail");

        public static int reminder = getStringRes("zzz_reminder");

        /**
         * The field name mirrors the literal "zzz_role".
         */
        public static int role = getStringRes("zzz_role");

        public static int roleIdHint = getStringRes("zzz_role_id_hint");

        /**
         * First of three role info strings (id, name and server).
         */
        public static int roleInfoId = getStringRes("zzz_role_info_id");

        public static int roleInfoName = getStringRes("zzz_role_info_name");

        public static int roleInfoServer = getStringRes("zzz_role_info_server");

        public static int roleNameHint = getStringRes("zzz_role_name_hint");

        /**
         * Although named after views, this and the next field are string lookups.
         */
        public static int securityImageViewGameList = getStringRes("zzz_security_image_view_game_list");

        public static int securityImageViewMyGiftItem = getStringRes("zzz_security_image_view_my_gift_item");

        /**
         * IdRes.seeMore uses the same literal "zzz_see_more" as an id.
         */
        public static int seeMore = getStringRes("zzz_see_more");

        public static int serverHint = getStringRes("zzz_server_hint");

        /**
         * Separate from serviceNoAnswer below; each state has its own literal.
         */
        public static int serviceAnswer = getStringRes("zzz_service_answer");

        public static int serviceNoAnswer = getStringRes("zzz_service_no_answer");

        /**
         * IdRes.serviceTimeInterval and DrawableRes.serviceTimeInterval share this literal under
         * their own types.
         */
        public static int serviceTimeInterval = getStringRes("zzz_service_time_interval");

        public static int shackPhoneShowFloatView = getStringRes("zzz_shack_phone_show_float_view");

        /**
         * First of five "single" strings, each its own lookup.
         */
        public static int singleEventList = getStringRes("zzz_single_event_list");

        public static int singleMyMessage = getStringRes("zzz_single_my_message");

        public static int singleMyPrize = getStringRes("zzz_single_my_prize");

        public static int singlePersonalCenter = getStringRes("zzz_single_personal_center");

        public static int singleSwitchAccount = getStringRes("zzz_single_switch_account");

        /**
         * First of four status strings for a download button (continue, downloading, install,
         * open).
         */
        public static int statusContinueDownload = getStringRes("zzz_status_continue_download");

        public static int statusDownloading = getStringRes("zzz_status_downloading");

        public static int statusInstall = getStringRes("zzz_status_install");

        public static int statusOpen = getStringRes("zzz_status_open");

        /**
         * DrawableRes.strategy uses the same literal as a drawable.
         */
        public static int strategy = getStringRes("zzz_strategy");

        public static int strategyDetial = getStringRes("zzz_strategy_detial");

        public static int strategyList = getStringRes("zzz_strategy_list");

        public static int strategyTitle = getStringRes("zzz_strategy_title");

        public static int submitFailed = getStringRes("zzz_submit_failed");

        /**
         * DrawableRes.supervise uses the same literal "zzz_supervise" as a drawable.
         */
        public static int supervise = getStringRes("zzz_supervise");

        public static int superviseTip = getStringRes("zzz_supervise_tip");

        public static int telHint = getStringRes("zzz_tel_hint");

        public static int telephone = getStringRes("zzz_telephone");

        /**
         * Looked up like any other field; nothing in this class treats it differently.
         */
        public static int test = getStringRes("zzz_test");

        /**
         * IdRes.thanksForFeedback uses the same literal as an id.
         */
        public static int thanksForFeedback = getStringRes("zzz_thanks_for_feedback");

        public static int tryAgain = getStringRes("zzz_try_again");

        /**
         * Looked up under "zzz_upgrade_gamehall"; upgradeHint and upgradeNow below are separate.
         */
        public static int upgradeGamehall = getStringRes("zzz_upgrade_gamehall");

        public static int upgradeHint = getStringRes("zzz_upgrade_hint");

        public static int upgradeNow = getStringRes("zzz_upgrade_now");

        public static int uploadImage = getStringRes("zzz_upload_image");

        public static int userAccount = getStringRes("zzz_user_account");

        /**
         * LayoutRes.userCenter and DrawableRes.userCenter share the literal "zzz_user_center".
         */
        public static int userCenter = getStringRes("zzz_user_center");

        public static int userCostBillboard = getStringRes("zzz_user_cost_billboard");

        public static int userVip = getStringRes("zzz_user_vip");

        public static int userVipLevel = getStringRes("zzz_user_vip_level");

        public static int userWallet = getStringRes("zzz_user_wallet");

        /**
         * This field and validGameTicket below have two literals, "zzz_vaild_game_ticket" and
         * "zzz_valid_game_ticket", so they are two independent lookups.
         */
        public static int vaildGameTicket = getStringRes("zzz_vaild_game_ticket");

        public static int vaildTime = getStringRes("zzz_vaild_time");

        /**
         * Looked up separately from vaildGameTicket above; its literal is "zzz_valid_game_ticket".
         */
        public static int validGameTicket = getStringRes("zzz_valid_game_ticket");

        public static int vipLevelInvalid = getStringRes("zzz_vip_level_invalid");

        public static int waitSubmitting = getStringRes("zzz_wait_submitting");

        public static int waittingForGameUpgrade = getStringRes("zzz_waitting_for_game_upgrade");

        public static int waittingForPluginInit = getStringRes("zzz_waitting_for_plugin_init");

        /**
         * IdRes.walletAcoin shares the literal "zzz_wallet_acoin" as an id.
         */
        public static int walletAcoin = getStringRes("zzz_wallet_acoin");

        public static int walletAticket = getStringRes("zzz_wallet_aticket");

        public static int walletAticketValue = getStringRes("zzz_wallet_aticket_value");

        public static int walletGameticket = getStringRes("zzz_wallet_gameticket");

        public static int wechatAccount = getStringRes("zzz_wechat_account");

        public static int wechatOfficialAccount = getStringRes("zzz_wechat_official_account");

        /**
         * The field name mirrors the literal "zzz_weekly_top".
         */
        public static int weeklyTop = getStringRes("zzz_weekly_top");

        /**
         * LayoutRes.welfare and DrawableRes.welfare share the literal "zzz_welfare".
         */
        public static int welfare = getStringRes("zzz_welfare");

        public static int welfareDetail = getStringRes("zzz_welfare_detail");

        public static int welfareGuide = getStringRes("zzz_welfare_guide");

        /**
         * Looked up under "zzz_working_time"; the feedback work-time string above is a different
         * resource.
         */
        public static int workingTime = getStringRes("zzz_working_time");

        public static int yuan = getStringRes("zzz_yuan");

        /**
         * One of the last fields in StringRes, so its lookup is among the last to run when the
         * class initializes.
         */
        public static int loginSuccessStartLoading = getStringRes("zzz_login_success_start_loading");

        public static int submitFeedbackSuccess = getStringRes("zzz_submit_feedback_success");

        /**
         * Separate from dailySignDay below; the two literals differ in their last word.
         */
        public static int dailySignNumber = getStringRes("zzz_daily_sign_number");

        public static int dailySignDay = getStringRes("zzz_daily_sign_day");

        public static int signNow = getStringRes("zzz_sign_now");

        /**
         * Final string lookup; once it returns, StringRes has finished initializing.
         */
        public static int checkGiftPrize = getStringRes("zzz_check_gift_prize");
    }

    /**
     * Style ids, resolved together on the first read of any field here. Several literals mix upper
     * and lower case ("zzz_Activity_GiftDialog"), and the name is passed exactly as written, so a
     * literal cannot be rebuilt from the camel-case field name.
     */
    public static final class Style {

        /**
         * Looked up under the mixed-case literal "zzz_Activity_GiftDialog", so it is a different
         * lookup from activityDialog at the end of this class.
         */
        public static int activityGiftDialog = getStyleRes("zzz_Activity_GiftDialog");

        /**
         * First of three progress styles: the base, Mini and Normal. Each is its own lookup, and
         * any inheritance among them lives in the resources.
         */
        public static int circleProgressBar = getStyleRes("zzz_CircleProgressBar");

        /**
         * DrawableRes.circleProgressBarMini has a lowercase literal
         * ("zzz_circle_progress_bar_mini") and is a separate drawable resource.
         */
        public static int circleProgressBarMini = getStyleRes("zzz_CircleProgressBarMini");

        public static int circleProgressBarNormal = getStyleRes("zzz_CircleProgressBarNormal");

        /**
         * Mixed-case "zzz_Dialog" as a style; LayoutRes.dialog looks up lowercase "zzz_dialog" as
         * a layout.
         */
        public static int dialog = getStyleRes("zzz_Dialog");

        /**
         * LayoutRes.giftDialog uses the lowercase literal "zzz_gift_dialog", so it is unrelated to
         * this style.
         */
        public static int giftDialog = getStyleRes("zzz_GiftDialog");

        public static int moneyContentMarginStyle = getStyleRes("zzz_MoneyContentMarginStyle");

        public static int moneyListItemTextViewStyle = getStyleRes("zzz_MoneyListItemTextViewStyle");

        /**
         * The last style, with an all-lowercase literal, unlike most of its neighbours.
         */
        public static int activityDialog = getStyleRes("zzz_activity_dialog");
    }

    /**
     * Layout ids, all resolved in declaration order on the first read of any field here. The field
     * names mix camel case and snake case (activity_my_wallet, no_data, webview_page), so go by
     * the literal when tracing a layout.
     */
    public static final class LayoutRes {

        /**
         * First of three header layouts for the grab-game-ticket screen; day item, event item and
         * header view are separate lookups.
         */
        public static int grabGameTicketHeaderDayItem = getLayoutRes("zzz_grab_game_ticket_header_day_item");

        public static int grabGameTicketHeaderEventItem = getLayoutRes("zzz_grab_game_ticket_header_event_item");

        public static int grabGameTicketHeaderView = getLayoutRes("zzz_grab_game_ticket_header_view");

        /**
         * Looked up under the literal "zzz_flash"; IdRes.flashCover and IdRes.flashTips are
         * separate id lookups.
         */
        public static int flash = getLayoutRes("zzz_flash");

        public static int feedbackBlankHeader = getLayoutRes("zzz_feedback_blank_header");

        /**
         * Separate from grabGameTicketList below and from the header layouts above.
         */
        public static int grabGameTicketItem = getLayoutRes("zzz_grab_game_ticket_item");

        public static int grabGameTicketList = getLayoutRes("zzz_grab_game_ticket_list");

        public static int grabGameticket = getLayoutRes("zzz_grab_gameticket");

        /**
         * The literal is "zzz_welfare_guid_list" and is used as written.
         */
        public static int welfareGuidList = getLayoutRes("zzz_welfare_guid_list");

        public static int acoinConsumeList = getLayoutRes("zzz_acoin_consume_list");

        public static int acoinRecordList = getLayoutRes("zzz_acoin_record_list");

        /**
         * Snake-case field name; only the literal "zzz_activity_my_wallet" decides what is looked
         * up.
         */
        public static int activity_my_wallet = getLayoutRes("zzz_activity_my_wallet");

        public static int addressSubmitDialog = getLayoutRes("zzz_address_submit_dialog");

        public static int alphaAnimImageview = getLayoutRes("zzz_alpha_anim_imageview");

        /**
         * StringRes.ask looks up the same literal as a string; this one is the layout.
         */
        public static int ask = getLayoutRes("zzz_ask");

        public static int askContactLayout = getLayoutRes("zzz_ask_contact_layout");

        public static int askContentLayout = getLayoutRes("zzz_ask_content_layout");

        /**
         * Separate from titleBar and commonTitleLayout further down; each title layout is its own
         * lookup.
         */
        public static int bigTitleBar = getLayoutRes("zzz_big_title_bar");

        public static int billboardItem = getLayoutRes("zzz_billboard_item");

        public static int billboardLayout = getLayoutRes("zzz_billboard_layout");

        public static int billboardPrizeLayout = getLayoutRes("zzz_billboard_prize_layout");

        public static int commonTitleLayout = getLayoutRes("zzz_common_title_layout");

        /**
         * DrawableRes.costBillboard uses the same literal as a drawable.
         */
        public static int costBillboard = getLayoutRes("zzz_cost_billboard");

        public static int costBillboardHead = getLayoutRes("zzz_cost_billboard_head");

        /**
         * Looked up as a layout; the countdown ids it may contain are resolved separately in
         * IdRes.
         */
        public static int countDownView = getLayoutRes("zzz_count_down_view");

        /**
         * The literal "zzz_customer_service" is also used in StringRes and IdRes.
         */
        public static int customerService = getLayoutRes("zzz_customer_service");

        public static int customerServiceItem = getLayoutRes("zzz_customer_service_item");

        /**
         * Separate from daily_sign_layout further down, whose literal is "zzz_daily_sign_layout".
         */
        public static int dailySign = getLayoutRes("zzz_daily_sign");

        public static int dailySignGiftDialog = getLayoutRes("zzz_daily_sign_gift_dialog");
        public static int dailySignItem = getLayoutRes("zzz_daily_sign_item");

        /**
         * Lowercase "zzz_dialog" as a layout, unrelated to the Style.dialog lookup of
         * "zzz_Dialog".
         */
        public static int dialog = getLayoutRes("zzz_dialog");

        public static int dialogTabViewpager = getLayoutRes("zzz_dialog_tab_viewpager");

        public static int dialogThemeLoadHelperView = getLayoutRes("zzz_dialog_theme_load_helper_view");

        public static int dialogThemeUnnetwork = getLayoutRes("zzz_dialog_theme_unnetwork");

        /**
         * "zzz_event" as a layout; StringRes, IdRes and DrawableRes each look up the same literal
         * under their own types.
         */
        public static int event = getLayoutRes("zzz_event");

        public static int eventList = getLayoutRes("zzz_event_list");

        public static int eventListItem = getLayoutRes("zzz_event_list_item");

        public static int feedbackSubmitDialog = getLayoutRes("zzz_feedback_submit_dialog");

        public static int gameActivity = getLayoutRes("zzz_game_activity");

        public static int gameListviewBlankHeader = getLayoutRes("zzz_game_listview_blank_header");

        public static int gameTicketItem = getLayoutRes("zzz_game_ticket_item");

        /**
         * Separate from gameTickets below; the literals are "zzz_game_ticket_list" and
         * "zzz_game_tickets".
         */
        public static int gameTicketList = getLayoutRes("zzz_game_ticket_list");

        public static int gameTickets = getLayoutRes("zzz_game_tickets");

        /**
         * "zzz_gift" as a layout; separate from giftList, giftDetail and the other gift layouts.
         */
        public static int gift = getLayoutRes("zzz_gift");

        public static int giftAlphaAnimImageview = getLayoutRes("zzz_gift_alpha_anim_imageview");

        public static int giftDetail = getLayoutRes("zzz_gift_detail");

        public static int giftDetailFooterView = getLayoutRes("zzz_gift_detail_footer_view");

        public static int giftDetailHeaderView = getLayoutRes("zzz_gift_detail_header_view");

        public static int giftDetailListItem = getLayoutRes("zzz_gift_detail_list_item");

        public static int giftDetailView = getLayoutRes("zzz_gift_detail_view");

        /**
         * Style.giftDialog uses "zzz_GiftDialog"; the literals and the types both differ.
         */
        public static int giftDialog = getLayoutRes("zzz_gift_dialog");

        public static int giftList = getLayoutRes("zzz_gift_list");

        public static int giftListItem = getLayoutRes("zzz_gift_list_item");

        /**
         * First of three web view layouts here (gnWebview, wankaWebview, webview_page), each
         * looked up separately.
         */
        public static int gnWebview = getLayoutRes("zzz_gn_webview");

        public static int grabGiftBtn = getLayoutRes("zzz_grab_gift_btn");

        /**
         * Snake-case field; its literal differs from dailySign above, so the two are different
         * layouts.
         */
        public static int daily_sign_layout = getLayoutRes("zzz_daily_sign_layout");

        /**
         * "zzz_help" as a layout, one of four lookups of this literal.
         */
        public static int help = getLayoutRes("zzz_help");

        public static int listviewEmptyHeader = getLayoutRes("zzz_listview_empty_header");

        public static int loadHelperView = getLayoutRes("zzz_load_helper_view");

        public static int lotteryListItem = getLayoutRes("zzz_lottery_list_item");

        public static int lotteryListItemContent = getLayoutRes("zzz_lottery_list_item_content");

        /**
         * Looked up under "zzz_main", and separate from mainTabItem below.
         */
        public static int main = getLayoutRes("zzz_main");

        public static int mainTabItem = getLayoutRes("zzz_main_tab_item");

        public static int messageListItem = getLayoutRes("zzz_message_list_item");

        public static int messageView = getLayoutRes("zzz_message_view");

        public static int mineActivity = getLayoutRes("zzz_mine_activity");

        public static int moneyConsumeListItem = getLayoutRes("zzz_money_consume_list_item");

        public static int moneyListviewEmptyHeader = getLayoutRes("zzz_money_listview_empty_header");

        public static int moneyRecordListItem = getLayoutRes("zzz_money_record_list_item");

        public static int moreGameTicketActivity = getLayoutRes("zzz_more_game_ticket_activity");

        public static int moreHotGift = getLayoutRes("zzz_more_hot_gift");

        public static int moreTicketsFootView = getLayoutRes("zzz_more_tickets_foot_view");

        /**
         * Snake-case field name; the literal is "zzz_more_ticket_layout_center".
         */
        public static int more_ticket_layout_center = getLayoutRes("zzz_more_ticket_layout_center");

        public static int myAcoin = getLayoutRes("zzz_my_acoin");

        public static int myAcoinDetail = getLayoutRes("zzz_my_acoin_detail");

        public static int myAcoinHeader = getLayoutRes("zzz_my_acoin_header");

        public static int myFeedback = getLayoutRes("zzz_my_feedback");

        public static int myFeedbackItem = getLayoutRes("zzz_my_feedback_item");

        public static int myGameTicketActivity = getLayoutRes("zzz_my_game_ticket_activity");

        public static int myGiftList = getLayoutRes("zzz_my_gift_list");

        public static int myGiftListItem = getLayoutRes("zzz_my_gift_list_item");

        /**
         * "zzz_my_message" as a layout; StringRes and IdRes use the same literal.
         */
        public static int myMessage = getLayoutRes("zzz_my_message");

        public static int myQuestion = getLayoutRes("zzz_my_question");

        public static int myQuestionListItem = getLayoutRes("zzz_my_question_list_item");

        public static int myWalletSettingDivideLine = getLayoutRes("zzz_my_wallet_setting_divide_line");

        /**
         * The field is named no_data here but noData in StringRes, IdRes and DrawableRes, all with
         * the literal "zzz_no_data".
         */
        public static int no_data = getLayoutRes("zzz_no_data");

        public static int offlineEventList = getLayoutRes("zzz_offline_event_list");

        public static int offlineGameGift = getLayoutRes("zzz_offline_game_gift");

        public static int offlineGameGiftItem = getLayoutRes("zzz_offline_game_gift_item");

        public static int offlineGameList = getLayoutRes("zzz_offline_game_list");

        public static int offlineRecommendGameItem = getLayoutRes("zzz_offline_recommend_game_item");

        /**
         * The literal joins "offlinegame" without an underscore, so it is a different name from
         * "zzz_offline_game_feedback" in StringRes.
         */
        public static int offlinegame_feedback = getLayoutRes("zzz_offlinegame_feedback");

        public static int personalCenterPropertyItem = getLayoutRes("zzz_personal_center_property_item");

        /**
         * Footer and header pull-to-refresh layouts are separate lookups; roundPullToRefreshHeader
         * further down is a third.
         */
        public static int pull_to_refresh_footer = getLayoutRes("zzz_pull_to_refresh_footer");

        public static int pull_to_refresh_header = getLayoutRes("zzz_pull_to_refresh_header");

        public static int rechargePanel = getLayoutRes("zzz_recharge_panel");

        public static int roleInfoSubmitDialog = getLayoutRes("zzz_role_info_submit_dialog");

        /**
         * Separate from pull_to_refresh_header above; the literal starts "zzz_round_".
         */
        public static int roundPullToRefreshHeader = getLayoutRes("zzz_round_pull_to_refresh_header");

        public static int secondTitleLayout = getLayoutRes("zzz_second_title_layout");

        public static int singleItem = getLayoutRes("zzz_single_item");

        public static int singleList = getLayoutRes("zzz_single_list");

        /**
         * Snake-case field whose literal matches StringRes.singlePersonalCenter, but looked up as
         * a layout.
         */
        public static int single_personal_center = getLayoutRes("zzz_single_personal_center");

        public static int single_user_center_header = getLayoutRes("zzz_single_user_center_header");

        public static int subTabItem = getLayoutRes("zzz_sub_tab_item");

        public static int submitFeedback = getLayoutRes("zzz_submit_feedback");

        public static int tabViewpager = getLayoutRes("zzz_tab_viewpager");

        public static int tabViewpagerContent = getLayoutRes("zzz_tab_viewpager_content");

        /**
         * Separate from tabViewpagerContent above; the literal adds "_with_transparent".
         */
        public static int tabViewpagerWithTransparentContent = getLayoutRes("zzz_tab_viewpager_with_transparent_content");

        /**
         * IdRes.titleBar looks up the same literal as an id.
         */
        public static int titleBar = getLayoutRes("zzz_title_bar");

        /**
         * IdRes.unnetwork looks up the same literal as an id.
         */
        public static int unnetwork = getLayoutRes("zzz_unnetwork");

        public static int userCenter = getLayoutRes("zzz_user_center");

        public static int userCenterHeader = getLayoutRes("zzz_user_center_header");

        public static int userCenterItem = getLayoutRes("zzz_user_center_item");

        public static int userInfoItem = getLayoutRes("zzz_user_info_item");

        public static int userRankingContent = getLayoutRes("zzz_user_ranking_content");

        public static int walletPropertyItem = getLayoutRes("zzz_wallet_property_item");

        public static int walletPropertyItemNoArrow = getLayoutRes("zzz_wallet_property_item_no_arrow");

        /**
         * Separate from wankaListItem below; list and item are two layouts.
         */
        public static int wankaList = getLayoutRes("zzz_wanka_list");

        public static int wankaListItem = getLayoutRes("zzz_wanka_list_item");

        public static int wankaWebview = getLayoutRes("zzz_wanka_webview");

        /**
         * Snake-case field; its literal "zzz_webview_page" is distinct from the other web view
         * layouts.
         */
        public static int webview_page = getLayoutRes("zzz_webview_page");

        public static int welfare = getLayoutRes("zzz_welfare");

        public static int welfareGuideDialog = getLayoutRes("zzz_welfare_guide_dialog");

        public static int welfareGuideDialogItem = getLayoutRes("zzz_welfare_guide_dialog_item");

        public static int welfareItemView = getLayoutRes("zzz_welfare_item_view");

        /**
         * Last layout lookup; LayoutRes has finished initializing once it returns.
         */
        public static int onlineCustomerItem = getLayoutRes("zzz_online_customer_item");
    }

    /**
     * View ids, resolved in declaration order on the first read of any field here, with the same
     * all-or-nothing failure rule as the other groups. The class mixes prefixed literals with a
     * run of bare names, and some fields in the two runs differ only in their prefix.
     */
    public static final class IdRes {

        /**
         * Separate from close and dialogCloseButton further down; each close control has its own
         * id name.
         */
        public static int titleClose = getIdRes("zzz_title_close");

        public static int grabGameTicketHeaderItemDay = getIdRes("zzz_grab_game_ticket_header_item_day");

        /**
         * First of eight ids, eventItemDay1 to eventItemDay8. No array collects them, so code that
         * picks one by day number has to map the number to a field itself.
         */
        public static int eventItemDay1 = getIdRes("zzz_event_item_day_1");

        public static int eventItemDay2 = getIdRes("zzz_event_item_day_2");

        public static int eventItemDay3 = getIdRes("zzz_event_item_day_3");

        public static int eventItemDay4 = getIdRes("zzz_event_item_day_4");

        public static int eventItemDay5 = getIdRes("zzz_event_item_day_5");

        public static int eventItemDay6 = getIdRes("zzz_event_item_day_6");

        public static int eventItemDay7 = getIdRes("zzz_event_item_day_7");

        /**
         * Last of the numbered series; there is no eventItemDay9.
         */
        public static int eventItemDay8 = getIdRes("zzz_event_item_day_8");

        /**
         * Pairs with flashTips below; both are separate from LayoutRes.flash.
         */
        public static int flashCover = getIdRes("zzz_flash_cover");

        public static int flashTips = getIdRes("zzz_flash_tips");

        /**
         * Separate from welfareGuide and the welfareGuideItem ids near the end of this class.
         */
        public static int welfareGuideContent = getIdRes("zzz_welfare_guide_content");

        /**
         * First of a run looked up under bare names without "zzz_" (address through tel_tag). They
         * resolve only if resources with exactly these names exist.
         */
        public static int address = getIdRes("address");

        /**
         * Each bare name in this run has a twin with "_tag" appended: address, name, role_id,
         * role_name, server and tel.
         */
        public static int address_tag = getIdRes("address_tag");

        /**
         * Different from itemArrows further down, whose literal is "zzz_item_arrows"; these are
         * two fields and two ids.
         */
        public static int item_arrows = getIdRes("item_arrows");

        /**
         * Bare "item_icon"; itemIcon further down looks up "zzz_item_icon".
         */
        public static int item_icon = getIdRes("item_icon");

        /**
         * Bare "item_property"; itemProperty further down looks up "zzz_item_property".
         */
        public static int item_property = getIdRes("item_property");

        /**
         * Bare "item_value"; this class has no prefixed itemValue twin.
         */
        public static int item_value = getIdRes("item_value");

        /**
         * Bare "message_content"; messageContent further down looks up "zzz_message_content".
         */
        public static int message_content = getIdRes("message_content");

        /**
         * Bare "message_time", with no prefixed counterpart in this class.
         */
        public static int message_time = getIdRes("message_time");

        public static int message_title = getIdRes("message_title");

        /**
         * Bare "name"; name_tag below is its paired id.
         */
        public static int name = getIdRes("name");

        public static int name_tag = getIdRes("name_tag");

        /**
         * Bare "role_id"; role_id_tag is its paired id.
         */
        public static int role_id = getIdRes("role_id");

        public static int role_id_tag = getIdRes("role_id_tag");

        /**
         * Bare "role_name"; role_name_tag is its paired id.
         */
        public static int role_name = getIdRes("role_name");

        public static int role_name_tag = getIdRes("role_name_tag");

        /**
         * Bare "server"; server_tag is its paired id.
         */
        public static int server = getIdRes("server");

        public static int server_tag = getIdRes("server_tag");

        /**
         * Bare "tel"; tel_tag below ends the unprefixed run.
         */
        public static int tel = getIdRes("tel");

        public static int tel_tag = getIdRes("tel_tag");

        /**
         * Prefixed literals resume here and continue to the end of the class.
         */
        public static int acoinAmount = getIdRes("zzz_acoin_amount");

        public static int acoinIntroLink = getIdRes("zzz_acoin_intro_link");

        public static int acoinRecharge = getIdRes("zzz_acoin_recharge");

        public static int acoinTitle = getIdRes("zzz_acoin_title");

        public static int activation = getIdRes("zzz_activation");

        /**
         * Separate from activationKeyCopy below; the key and its copy control are different ids.
         */
        public static int activationKey = getIdRes("zzz_activation_key");

        public static int activationKeyCopy = getIdRes("zzz_activation_key_copy");

        /**
         * Progress and progress background are two ids; the background is activationProgressBg
         * below.
         */
        public static int activationProgress = getIdRes("zzz_activation_progress");

        public static int activationProgressBg = getIdRes("zzz_activation_progress_bg");

        public static int activationText = getIdRes("zzz_activation_text");

        /**
         * Looked up under "zzz_activity_content"; it is not the layout of the same stem.
         */
        public static int activityContent = getIdRes("zzz_activity_content");

        public static int alphaAnimBg = getIdRes("zzz_alpha_anim_bg");

        public static int alphaAnimIcon = getIdRes("zzz_alpha_anim_icon");

        public static int answer = getIdRes("zzz_answer");

        public static int arrow = getIdRes("zzz_arrow");

        public static int askCommit = getIdRes("zzz_ask_commit");

        public static int askContact = getIdRes("zzz_ask_contact");

        public static int askContent = getIdRes("zzz_ask_content");

        /**
         * Looked up under "zzz_back"; it is unrelated to the back drawables in DrawableRes.
         */
        public static int back = getIdRes("zzz_back");

        /**
         * First of a long run of billboard ids that ends at billboardUserName.
         */
        public static int billboardBanner = getIdRes("zzz_billboard_banner");

        public static int billboardCountDownEndText = getIdRes("zzz_billboard_count_down_end_text");

        public static int billboardCountDownView = getIdRes("zzz_billboard_count_down_view");

        public static int billboardDescContent = getIdRes("zzz_billboard_desc_content");

        public static int billboardEventDescIcon = getIdRes("zzz_billboard_event_desc_icon");

        public static int billboardEventDescTitle = getIdRes("zzz_billboard_event_desc_title");

        /**
         * First, second and third prize each get an image, a name text and a rank text, nine ids
         * in all, looked up one by one.
         */
        public static int billboardFirstPrizeImg = getIdRes("zzz_billboard_first_prize_img");

        public static int billboardFirstPrizeNameText = getIdRes("zzz_billboard_first_prize_name_text");

        public static int billboardFirstPrizeRankText = getIdRes("zzz_billboard_first_prize_rank_text");

        public static int billboardHeadIconLeft = getIdRes("zzz_billboard_head_icon_left");

        public static int billboardHeadIconRight = getIdRes("zzz_billboard_head_icon_right");

        public static int billboardHeadText = getIdRes("zzz_billboard_head_text");

        /**
         * Separate from billboardPrizeFirstPrizeDescContent and the other per-prize description
         * ids below.
         */
        public static int billboardPrizeContent = getIdRes("zzz_billboard_prize_content");

        public static int billboardPrizeFirstPrizeDescContent = getIdRes("zzz_billboard_prize_first_prize_desc_content");

        public static int billboardPrizeSecondPrize = getIdRes("zzz_billboard_prize_second_prize");

        public static int billboardPrizeSecondPrizeDescContent = getIdRes("zzz_billboard_prize_second_prize_desc_content");

        public static int billboardPrizeThirdDescContent = getIdRes("zzz_billboard_prize_third_desc_content");

        public static int billboardPrizeTitle = getIdRes("zzz_billboard_prize_title");

        public static int billboardRank = getIdRes("zzz_billboard_rank");

        public static int billboardRankBackground = getIdRes("zzz_billboard_rank_background");

        public static int billboardRankingParent = getIdRes("zzz_billboard_ranking_parent");

        public static int billboardSecondPrizeImg = getIdRes("zzz_billboard_second_prize_img");

        public static int billboardSecondPrizeNameText = getIdRes("zzz_billboard_second_prize_name_text");

        public static int billboardSecondPrizeRankText = getIdRes("zzz_billboard_second_prize_rank_text");

        public static int billboardSpend = getIdRes("zzz_billboard_spend");

        public static int billboardThirdPrizeImg = getIdRes("zzz_billboard_third_prize_img");

        public static int billboardThirdPrizeNameText = getIdRes("zzz_billboard_third_prize_name_text");

        public static int billboardThirdPrizeRankText = getIdRes("zzz_billboard_third_prize_rank_text");

        public static int billboardTitle = getIdRes("zzz_billboard_title");

        public static int billboardUserName = getIdRes("zzz_billboard_user_name");

        /**
         * Separate from topBlankLine further down.
         */
        public static int blankLine = getIdRes("zzz_blank_line");

        public static int buttonLayout = getIdRes("zzz_button_layout");

        /**
         * Looked up under "zzz_close"; titleClose and dialogCloseButton are other names.
         */
        public static int close = getIdRes("zzz_close");

        /**
         * First of four contact ids: edit texts and text views for phone and QQ.
         */
        public static int contactEdittextPhone = getIdRes("zzz_contact_edittext_phone");

        public static int contactEdittextQq = getIdRes("zzz_contact_edittext_qq");

        public static int contactTextviewPhone = getIdRes("zzz_contact_textview_phone");

        public static int contactTextviewQq = getIdRes("zzz_contact_textview_qq");

        /**
         * Separate from context below; the literals are "zzz_content" and "zzz_context".
         */
        public static int content = getIdRes("zzz_content");

        /**
         * First of six ids for the content attachment controls and input, each its own lookup.
         */
        public static int contentAttachBtn = getIdRes("zzz_content_attach_btn");

        public static int contentAttachLimit = getIdRes("zzz_content_attach_limit");

        public static int contentAttachName = getIdRes("zzz_content_attach_name");

        public static int contentAttachTextview = getIdRes("zzz_content_attach_textview");

        public static int contentDeleteAttach = getIdRes("zzz_content_delete_attach");

        public static int contentInput = getIdRes("zzz_content_input");

        public static int contentTitle = getIdRes("zzz_content_title");

        public static int context = getIdRes("zzz_context");

        /**
         * First of ten countdown ids: a day field and its image, an H and an L id each for hours,
         * minutes and seconds, and two split texts between them.
         */
        public static int countDownDay = getIdRes("zzz_count_down_day");

        public static int countDownDayImg = getIdRes("zzz_count_down_day_img");

        /**
         * Hours are split across two ids, countDownHoursH and countDownHoursL; minutes and seconds
         * follow the same pattern.
         */
        public static int countDownHoursH = getIdRes("zzz_count_down_hours_h");

        public static int countDownHoursL = getIdRes("zzz_count_down_hours_l");

        public static int countDownHoursMinisSplitText = getIdRes("zzz_count_down_hours_minis_split_text");

        public static int countDownMinisH = getIdRes("zzz_count_down_minis_h");

        public static int countDownMinisL = getIdRes("zzz_count_down_minis_l");

        public static int countDownMinisSecondsSplitText = getIdRes("zzz_count_down_minis_seconds_split_text");

        public static int countDownSecondsH = getIdRes("zzz_count_down_seconds_h");

        public static int countDownSecondsL = getIdRes("zzz_count_down_seconds_l");

        /**
         * StringRes.customPhone looks up the same literal as a string.
         */
        public static int customPhone = getIdRes("zzz_custom_phone");

        public static int customTips = getIdRes("zzz_custom_tips");

        public static int customerService = getIdRes("zzz_customer_service");

        /**
         * First of a run of daily gift and daily sign ids; the run is ordered only by source
         * position.
         */
        public static int dailyGiftCorner = getIdRes("zzz_daily_gift_corner");

        public static int dailyGiftIcon = getIdRes("zzz_daily_gift_icon");

        public static int dailySignAlreadySign = getIdRes("zzz_daily_sign_already_sign");

        public static int dailySignContent = getIdRes("zzz_daily_sign_content");

        public static int dailySignCount = getIdRes("zzz_daily_sign_count");

        public static int dailySignDesc = getIdRes("zzz_daily_sign_desc");

        public static int dailySignDialogContent = getIdRes("zzz_daily_sign_dialog_content");

        public static int dailySignGiftTip = getIdRes("zzz_daily_sign_gift_tip");

        public static int dailySignIcon = getIdRes("zzz_daily_sign_icon");

        public static int dailySignNextGift = getIdRes("zzz_daily_sign_next_gift");

        /**
         * Looked up under "zzz_detail"; it is unrelated to the detail layouts.
         */
        public static int detail = getIdRes("zzz_detail");

        /**
         * First of five dialog ids (close button, content layout, message, title and title icon).
         */
        public static int dialogCloseButton = getIdRes("zzz_dialog_close_button");

        public static int dialogContentLayout = getIdRes("zzz_dialog_content_layout");

        public static int dialogMessage = getIdRes("zzz_dialog_message");

        public static int dialogTitle = getIdRes("zzz_dialog_title");

        public static int dialogTitleIcon = getIdRes("zzz_dialog_title_icon");

        /**
         * Looked up under "zzz_empty"; messageEmpty further down is a separate id.
         */
        public static int empty = getIdRes("zzz_empty");

        /**
         * "zzz_event" as an id, one of four type lookups of this literal.
         */
        public static int event = getIdRes("zzz_event");

        public static int eventActiveProgress = getIdRes("zzz_event_active_progress");

        public static int eventContent = getIdRes("zzz_event_content");

        public static int eventEntrance = getIdRes("zzz_event_entrance");

        public static int eventExplainBelong = getIdRes("zzz_event_explain_belong");

        public static int eventImage = getIdRes("zzz_event_image");

        public static int eventImageContainer = getIdRes("zzz_event_image_container");

        public static int eventName = getIdRes("zzz_event_name");

        /**
         * StringRes.exceptionDiscription uses the same literal as a string.
         */
        public static int exceptionDiscription = getIdRes("zzz_exception_discription");

        public static int feedbackContact = getIdRes("zzz_feedback_contact");

        public static int feedbackContent = getIdRes("zzz_feedback_content");

        public static int feedbackCustomLayout = getIdRes("zzz_feedback_custom_layout");

        public static int feedbackImage = getIdRes("zzz_feedback_image");

        public static int feedbackSubmitButton = getIdRes("zzz_feedback_submit_button");

        public static int feedbackSubmitting = getIdRes("zzz_feedback_submitting");

        /**
         * Looked up under "zzz_fl_inner", used as written.
         */
        public static int flInner = getIdRes("zzz_fl_inner");

        /**
         * Separate from refreshingAnim further down; footer and header each have their own
         * animation id.
         */
        public static int footerRefreshingAnim = getIdRes("zzz_footer_refreshing_anim");

        public static int footerText = getIdRes("zzz_footer_text");

        public static int gameActivity = getIdRes("zzz_game_activity");

        public static int gameDownloadBtn = getIdRes("zzz_game_download_btn");

        public static int gameGift = getIdRes("zzz_game_gift");

        public static int gameHint = getIdRes("zzz_game_hint");

        public static int gameIcon = getIdRes("zzz_game_icon");

        public static int gameName = getIdRes("zzz_game_name");

        public static int gameRemainderText = getIdRes("zzz_game_remainder_text");

        /**
         * DrawableRes.gameTicket shares the literal "zzz_game_ticket" as a drawable.
         */
        public static int gameTicket = getIdRes("zzz_game_ticket");

        public static int gameTicketBody = getIdRes("zzz_game_ticket_body");

        public static int gameTicketDescription = getIdRes("zzz_game_ticket_description");

        public static int gameTicketHeader = getIdRes("zzz_game_ticket_header");

        public static int gameTicketRule = getIdRes("zzz_game_ticket_rule");

        public static int gameTicketStatus = getIdRes("zzz_game_ticket_status");

        public static int gameTicketTime = getIdRes("zzz_game_ticket_time");

        public static int gameTicketTitle = getIdRes("zzz_game_ticket_title");

        public static int gameTicketValue = getIdRes("zzz_game_ticket_value");

        /**
         * The same literal is also looked up as a string and as a color.
         */
        public static int giftActivation = getIdRes("zzz_gift_activation");

        /**
         * Differs from giftcontent further down, which looks up "zzz_giftcontent" without the
         * underscore.
         */
        public static int giftContent = getIdRes("zzz_gift_content");

        public static int giftDesc = getIdRes("zzz_gift_desc");

        public static int giftDetailContent = getIdRes("zzz_gift_detail_content");

        public static int giftDetailList = getIdRes("zzz_gift_detail_list");

        public static int giftGrab = getIdRes("zzz_gift_grab");

        public static int giftGrabbing = getIdRes("zzz_gift_grabbing");

        public static int giftHint = getIdRes("zzz_gift_hint");

        public static int giftIcon = getIdRes("zzz_gift_icon");

        public static int giftItemActivate = getIdRes("zzz_gift_item_activate");

        public static int giftItemActivateKey = getIdRes("zzz_gift_item_activate_key");

        public static int giftItemActivateWord = getIdRes("zzz_gift_item_activate_word");

        public static int giftItemContent = getIdRes("zzz_gift_item_content");

        public static int giftItemKeyCopy = getIdRes("zzz_gift_item_key_copy");

        public static int giftItemName = getIdRes("zzz_gift_item_name");

        public static int giftItemTimeLimit = getIdRes("zzz_gift_item_time_limit");

        public static int giftItemTimeWord = getIdRes("zzz_gift_item_time_word");

        /**
         * Separate from giftItemName above; the literals are "zzz_gift_name" and
         * "zzz_gift_item_name".
         */
        public static int giftName = getIdRes("zzz_gift_name");

        public static int giftRemainderText = getIdRes("zzz_gift_remainder_text");

        public static int giftSeperateLine = getIdRes("zzz_gift_seperate_line");

        public static int giftTips = getIdRes("zzz_gift_tips");

        public static int giftTitle = getIdRes("zzz_gift_title");

        /**
         * Literal "zzz_giftcontent", distinct from "zzz_gift_content" used by giftContent above.
         */
        public static int giftcontent = getIdRes("zzz_giftcontent");

        public static int giftcontentAll = getIdRes("zzz_giftcontent_all");

        public static int giftcontentTitle = getIdRes("zzz_giftcontent_title");

        public static int grabGiftBtn = getIdRes("zzz_grab_gift_btn");

        public static int grabGiftPanel = getIdRes("zzz_grab_gift_panel");

        /**
         * Pairs in name with width near the end of this class; both are view ids, not sizes.
         */
        public static int height = getIdRes("zzz_height");

        public static int help = getIdRes("zzz_help");

        public static int helpTab = getIdRes("zzz_help_tab");

        public static int highlightImg = getIdRes("zzz_highlight_img");

        public static int hint = getIdRes("zzz_hint");

        /**
         * Separate from hostViewGroup below.
         */
        public static int homeView = getIdRes("zzz_home_view");

        public static int hostRanking = getIdRes("zzz_host_ranking");

        public static int hostSpend = getIdRes("zzz_host_spend");

        public static int hostViewGroup = getIdRes("zzz_host_view_group");

        public static int hotGift = getIdRes("zzz_hot_gift");

        public static int icon = getIdRes("zzz_icon");

        public static int image = getIdRes("zzz_image");

        /**
         * Prefixed twin of item_arrows above; the two fields hold ids for different names.
         */
        public static int itemArrows = getIdRes("zzz_item_arrows");

        public static int itemHint = getIdRes("zzz_item_hint");

        /**
         * Prefixed twin of item_icon above.
         */
        public static int itemIcon = getIdRes("zzz_item_icon");

        public static int itemInfo = getIdRes("zzz_item_info");

        public static int itemName = getIdRes("zzz_item_name");

        /**
         * Prefixed twin of item_property above.
         */
        public static int itemProperty = getIdRes("zzz_item_property");

        /**
         * Looked up under "zzz_listview"; singleList further down is another id.
         */
        public static int listview = getIdRes("zzz_listview");

        public static int loadHelperView = getIdRes("zzz_load_helper_view");

        public static int logo = getIdRes("zzz_logo");

        /**
         * Prefixed twin of message_content above.
         */
        public static int messageContent = getIdRes("zzz_message_content");

        public static int messageEmpty = getIdRes("zzz_message_empty");

        public static int mineGameTicket = getIdRes("zzz_mine_game_ticket");

        public static int mineMessage = getIdRes("zzz_mine_message");

        public static int mineServiceLine = getIdRes("zzz_mine_service_line");

        public static int moneyContent = getIdRes("zzz_money_content");

        public static int moneyHelperView = getIdRes("zzz_money_helper_view");

        public static int mustHint = getIdRes("zzz_must_hint");

        public static int myFeedBack = getIdRes("zzz_my_feed_back");

        public static int myGift = getIdRes("zzz_my_gift");

        public static int myGiftFlag = getIdRes("zzz_my_gift_flag");

        public static int myMessage = getIdRes("zzz_my_message");

        public static int myWalletMoreGimaTicket = getIdRes("zzz_my_wallet_more_gima_ticket");

        /**
         * Pairs with positiveButton further down; each button id is its own lookup.
         */
        public static int negativeButton = getIdRes("zzz_negative_button");

        public static int netWorkErrorContent = getIdRes("zzz_net_work_error_content");

        /**
         * "zzz_no_data" as an id; the layout with this literal is LayoutRes.no_data.
         */
        public static int noData = getIdRes("zzz_no_data");

        public static int noGiftDes = getIdRes("zzz_no_gift_des");

        public static int noMoreHintBtn = getIdRes("zzz_no_more_hint_btn");

        public static int offlineGameTitle = getIdRes("zzz_offline_game_title");

        public static int paddingView = getIdRes("zzz_padding_view");

        public static int pageLoading = getIdRes("zzz_page_loading");

        public static int pageWebview = getIdRes("zzz_page_webview");

        public static int pager = getIdRes("zzz_pager");

        /**
         * Positive counterpart of negativeButton.
         */
        public static int positiveButton = getIdRes("zzz_positive_button");

        public static int progress = getIdRes("zzz_progress");

        public static int progressText = getIdRes("zzz_progress_text");

        /**
         * First of three pull-to-refresh ids (icon, icon view and text).
         */
        public static int pullToRefreshIcon = getIdRes("zzz_pull_to_refresh_icon");

        public static int pullToRefreshIconView = getIdRes("zzz_pull_to_refresh_icon_view");

        public static int pullToRefreshText = getIdRes("zzz_pull_to_refresh_text");

        public static int qq = getIdRes("zzz_qq");

        public static int question = getIdRes("zzz_question");

        public static int questionTime = getIdRes("zzz_question_time");

        /**
         * First of twelve rank ids: for first, second and third place, a container, a flag view, a
         * name and a spend, followed by rankTopThreeView.
         */
        public static int rankFirst = getIdRes("zzz_rank_first");

        public static int rankFirstFlagView = getIdRes("zzz_rank_first_flag_view");

        public static int rankFirstName = getIdRes("zzz_rank_first_name");

        public static int rankFirstSpend = getIdRes("zzz_rank_first_spend");

        public static int rankSecond = getIdRes("zzz_rank_second");

        public static int rankSecondFlagView = getIdRes("zzz_rank_second_flag_view");

        public static int rankSecondName = getIdRes("zzz_rank_second_name");

        public static int rankSecondSpend = getIdRes("zzz_rank_second_spend");

        public static int rankThird = getIdRes("zzz_rank_third");

        public static int rankThirdFlagView = getIdRes("zzz_rank_third_flag_view");

        public static int rankThirdName = getIdRes("zzz_rank_third_name");

        public static int rankThirdSpend = getIdRes("zzz_rank_third_spend");

        public static int rankTopThreeView = getIdRes("zzz_rank_top_three_view");

        /**
         * First of four realname commit ids (agree, checkbox, id and name).
         */
        public static int realnameCommitAgree = getIdRes("zzz_realname_commit_agree");

        public static int realnameCommitCheckbox = getIdRes("zzz_realname_commit_checkbox");

        public static int realnameCommitId = getIdRes("zzz_realname_commit_id");

        public static int realnameCommitName = getIdRes("zzz_realname_commit_name");

        public static int receivePrize = getIdRes("zzz_receive_prize");

        /**
         * Separate from rechargeBtn, rechargeExpand, rechargeParent and rechargeSpend below.
         */
        public static int recharge = getIdRes("zzz_recharge");

        public static int rechargeBtn = getIdRes("zzz_recharge_btn");

        public static int rechargeExpand = getIdRes("zzz_recharge_expand");

        public static int rechargeParent = getIdRes("zzz_recharge_parent");

        public static int rechargeSpend = getIdRes("zzz_recharge_spend");

        public static int recommendSeperateLine = getIdRes("zzz_recommend_seperate_line");

        /**
         * First of three record item ids (channel, num and time).
         */
        public static int recordItemChannel = getIdRes("zzz_record_item_channel");

        public static int recordItemNum = getIdRes("zzz_record_item_num");

        public static int recordItemTime = getIdRes("zzz_record_item_time");

        public static int refreshingAnim = getIdRes("zzz_refreshing_anim");

        public static int remainderProgress = getIdRes("zzz_remainder_progress");

        public static int remainderProgressBg = getIdRes("zzz_remainder_progress_bg");

        public static int removeImage = getIdRes("zzz_remove_image");

        /**
         * Looked up under "zzz_scroll_view".
         */
        public static int scrollView = getIdRes("zzz_scroll_view");

        public static int seeMore = getIdRes("zzz_see_more");

        public static int selectImage = getIdRes("zzz_select_image");

        public static int selectImageLayout = getIdRes("zzz_select_image_layout");

        /**
         * First of three service answer ids (content, label and time).
         */
        public static int serviceAnswerContent = getIdRes("zzz_service_answer_content");

        public static int serviceAnswerLabel = getIdRes("zzz_service_answer_label");

        public static int serviceAnswerTime = getIdRes("zzz_service_answer_time");

        public static int serviceTimeInterval = getIdRes("zzz_service_time_interval");

        /**
         * Separate from signView below.
         */
        public static int sign = getIdRes("zzz_sign");

        public static int signView = getIdRes("zzz_sign_view");

        /**
         * First of three "single" ids (choice button, list and text).
         */
        public static int singleChoiceButton = getIdRes("zzz_single_choice_button");

        public static int singleList = getIdRes("zzz_single_list");

        public static int singleText = getIdRes("zzz_single_text");

        public static int spuervise = getIdRes("zzz_spuervise");

        public static int startPage = getIdRes("zzz_start_page");

        public static int switchAccount = getIdRes("zzz_switch_account");

        /**
         * Mixed-case literal "zzz_tabWidget", passed as written; tabhost below is all lowercase.
         */
        public static int tabWidget = getIdRes("zzz_tabWidget");

        public static int tabIcon = getIdRes("zzz_tab_icon");

        public static int tabLine = getIdRes("zzz_tab_line");

        public static int tabParent = getIdRes("zzz_tab_parent");

        public static int tabText = getIdRes("zzz_tab_text");

        public static int tabhost = getIdRes("zzz_tabhost");

        public static int telephone = getIdRes("zzz_telephone");

        /**
         * Mixed-case literal "zzz_textView", passed as written.
         */
        public static int textView = getIdRes("zzz_textView");

        public static int thanksForFeedback = getIdRes("zzz_thanks_for_feedback");

        public static int ticketNum = getIdRes("zzz_ticket_num");

        public static int ticketValue = getIdRes("zzz_ticket_value");

        public static int time = getIdRes("zzz_time");

        public static int timeLayout = getIdRes("zzz_time_layout");

        public static int tip = getIdRes("zzz_tip");

        /**
         * First of a run of title ids (title, titleBar, titleBarGroup, titleLayout, titleName);
         * titleClose is at the top of the class.
         */
        public static int title = getIdRes("zzz_title");

        public static int titleBar = getIdRes("zzz_title_bar");

        public static int titleBarGroup = getIdRes("zzz_title_bar_group");

        public static int titleLayout = getIdRes("zzz_title_layout");

        public static int titleName = getIdRes("zzz_title_name");

        public static int topBlankLine = getIdRes("zzz_top_blank_line");

        public static int transparentView = getIdRes("zzz_transparent_view");

        /**
         * Separate from unnetworkIcon below; LayoutRes.unnetwork shares this literal as a layout.
         */
        public static int unnetwork = getIdRes("zzz_unnetwork");

        public static int unnetworkIcon = getIdRes("zzz_unnetwork_icon");

        public static int userACoinCount = getIdRes("zzz_user_a_coin_count");

        public static int userCenterHeader = getIdRes("zzz_user_center_header");

        public static int userIcon = getIdRes("zzz_user_icon");

        public static int userInfoItemArrow = getIdRes("zzz_user_info_item_arrow");

        public static int userInfoItemImg = getIdRes("zzz_user_info_item_img");

        /**
         * Three numbered ids spelled out as One, Two and Three, so they sort alphabetically rather
         * than numerically (One, Three, Two).
         */
        public static int userInfoItemOne = getIdRes("zzz_user_info_item_one");

        public static int userInfoItemThree = getIdRes("zzz_user_info_item_three");

        public static int userInfoItemTitle = getIdRes("zzz_user_info_item_title");

        public static int userInfoItemTwo = getIdRes("zzz_user_info_item_two");

        /**
         * First of six ids userItem1 to userItem6, with no array collecting them.
         */
        public static int userItem1 = getIdRes("zzz_user_item_1");

        public static int userItem2 = getIdRes("zzz_user_item_2");

        public static int userItem3 = getIdRes("zzz_user_item_3");

        public static int userItem4 = getIdRes("zzz_user_item_4");

        public static int userItem5 = getIdRes("zzz_user_item_5");

        /**
         * Last of the userItem series; there is no userItem7.
         */
        public static int userItem6 = getIdRes("zzz_user_item_6");

        public static int userName = getIdRes("zzz_user_name");

        public static int userRankingContent = getIdRes("zzz_user_ranking_content");

        public static int userVipLevel = getIdRes("zzz_user_vip_level");

        /**
         * Mixed-case literal "zzz_viewPager", separate from pager above.
         */
        public static int viewPager = getIdRes("zzz_viewPager");

        /**
         * First of three wallet ids for the three balances (acoin, aticket, gameticket).
         */
        public static int walletAcoin = getIdRes("zzz_wallet_acoin");

        public static int walletAticket = getIdRes("zzz_wallet_aticket");

        public static int walletContent = getIdRes("zzz_wallet_content");

        public static int walletGameticket = getIdRes("zzz_wallet_gameticket");

        public static int webview = getIdRes("zzz_webview");

        public static int wechatOfficialAccount = getIdRes("zzz_wechat_official_account");

        /**
         * The welfare guide ids continue to welfareGuideItemTitleLayout; welfareGuideContent near
         * the top of the class is a separate name.
         */
        public static int welfareGuide = getIdRes("zzz_welfare_guide");

        public static int welfareGuideItemContent = getIdRes("zzz_welfare_guide_item_content");

        public static int welfareGuideItemContentLayout = getIdRes("zzz_welfare_guide_item_content_layout");

        public static int welfareGuideItemDetailButton = getIdRes("zzz_welfare_guide_item_detail_button");

        public static int welfareGuideItemIcon = getIdRes("zzz_welfare_guide_item_icon");

        public static int welfareGuideItemText = getIdRes("zzz_welfare_guide_item_text");

        public static int welfareGuideItemTitleLayout = getIdRes("zzz_welfare_guide_item_title_layout");

        /**
         * View id named "zzz_width", not a dimension; DimenRes holds the sizes.
         */
        public static int width = getIdRes("zzz_width");

        public static int userInfoContent = getIdRes("zzz_user_info_content");

        /**
         * First of three lottery ids (img, text and click).
         */
        public static int lotteryImg = getIdRes("zzz_lottery_img");

        public static int lotteryText = getIdRes("zzz_lottery_text");

        public static int lotteryClick = getIdRes("zzz_lottery_click");

        public static int modifyCellphone = getIdRes("zzz_modify_cellphone");

        public static int dailySignBtn = getIdRes("zzz_daily_sign_btn");

        public static int dailySignCurrentDate = getIdRes("zzz_daily_sign_current_date");

        public static int welfareNotNotice = getIdRes("zzz_welfare_not_notice");

        /**
         * Last id lookup; IdRes has finished initializing once it returns.
         */
        public static int onlineNotification = getIdRes("zzz_online_notification");
    }

    /**
     * Drawable ids, resolved in declaration order on the first read of any field here. Many images
     * come in separate normal, pressed or selected lookups, and many have a twin with a "float"
     * prefix. Each twin is its own resource, and nothing here maps one to the other.
     */
    public static final class DrawableRes {

        /**
         * Pairs with floatHidePressed below: normal and pressed states are two lookups.
         */
        public static int floatHide = getDrawableRes("zzz_float_hide");

        public static int floatHidePressed = getDrawableRes("zzz_float_hide_pressed");

        public static int accountIconForeground = getDrawableRes("zzz_account_icon_foreground");

        public static int accountMyMessage = getDrawableRes("zzz_account_my_message");

        public static int accountPointMarket = getDrawableRes("zzz_account_point_market");

        public static int accountPointPrize = getDrawableRes("zzz_account_point_prize");

        /**
         * Unselected line background; acoinSubTabLineSelectedBg below is the selected state.
         */
        public static int acoinSubTabLineBg = getDrawableRes("zzz_acoin_sub_tab_line_bg");

        public static int acoinSubTabLineSelectedBg = getDrawableRes("zzz_acoin_sub_tab_line_selected_bg");

        public static int acoinTabBg = getDrawableRes("zzz_acoin_tab_bg");

        /**
         * First of nine activationCode drawables. Each has a twin further down whose name starts
         * "floatActivationCode", looked up separately.
         */
        public static int activationCodeBannerDefault = getDrawableRes("zzz_activation_code_banner_default");

        public static int activationCodeCopy = getDrawableRes("zzz_activation_code_copy");

        public static int activationCodeGiftIcon = getDrawableRes("zzz_activation_code_gift_icon");

        public static int activationCodeGotoGamehall = getDrawableRes("zzz_activation_code_goto_gamehall");

        public static int activationCodeImmediatelyReceive = getDrawableRes("zzz_activation_code_immediately_receive");

        public static int activationCodeOk = getDrawableRes("zzz_activation_code_ok");

        public static int activationCodeReceiveProgress = getDrawableRes("zzz_activation_code_receive_progress");

        public static int activationCodeRefreshRetry = getDrawableRes("zzz_activation_code_refresh_retry");

        public static int activationCodeShowBg = getDrawableRes("zzz_activation_code_show_bg");

        public static int activityGiftFlag = getDrawableRes("zzz_activity_gift_flag");

        /**
         * First of three attachment drawables: normal, pressed and a selector. How the selector
         * uses the other two lives in the resource.
         */
        public static int addAttachNormal = getDrawableRes("zzz_add_attach_normal");

        public static int addAttachPressed = getDrawableRes("zzz_add_attach_pressed");

        public static int addAttachSelector = getDrawableRes("zzz_add_attach_selector");

        public static int amigoProgressBgLight = getDrawableRes("zzz_amigo_progress_bg_light");

        public static int amigoProgressPrimaryLight = getDrawableRes("zzz_amigo_progress_primary_light");

        /**
         * First of 23 numbered indeterminate drawables, declared in text order (1, 10 to 19, 2, 20
         * to 23, 3 to 9) rather than numeric order. Lookups are by name, so the order changes only
         * the sequence of calls, not any value. No array holds them.
         */
        public static int amigoProgressbarIndeterminate1 = getDrawableRes("zzz_amigo_progressbar_indeterminate_1");

        public static int amigoProgressbarIndeterminate10 = getDrawableRes("zzz_amigo_progressbar_indeterminate_10");

        public static int amigoProgressbarIndeterminate11 = getDrawableRes("zzz_amigo_progressbar_indeterminate_11");

        public static int amigoProgressbarIndeterminate12 = getDrawableRes("zzz_amigo_progressbar_indeterminate_12");

        public static int amigoProgressbarIndeterminate13 = getDrawableRes("zzz_amigo_progressbar_indeterminate_13");

        public static int amigoProgressbarIndeterminate14 = getDrawableRes("zzz_amigo_progressbar_indeterminate_14");

        public static int amigoProgressbarIndeterminate15 = getDrawableRes("zzz_amigo_progressbar_indeterminate_15");

        public static int amigoProgressbarIndeterminate16 = getDrawableRes("zzz_amigo_progressbar_indeterminate_16");

        public static int amigoProgressbarIndeterminate17 = getDrawableRes("zzz_amigo_progressbar_indeterminate_17");

        public static int amigoProgressbarIndeterminate18 = getDrawableRes("zzz_amigo_progressbar_indeterminate_18");

        public static int amigoProgressbarIndeterminate19 = getDrawableRes("zzz_amigo_progressbar_indeterminate_19");

        /**
         * Number 2 comes after 19 in this list because the fields are in text order, not numeric
         * order.
         */
        public static int amigoProgressbarIndeterminate2 = getDrawableRes("zzz_amigo_progressbar_indeterminate_2");

        public static int amigoProgressbarIndeterminate20 = getDrawableRes("zzz_amigo_progressbar_indeterminate_20");

        public static int amigoProgressbarIndeterminate21 = getDrawableRes("zzz_amigo_progressbar_indeterminate_21");

        public static int amigoProgressbarIndeterminate22 = getDrawableRes("zzz_amigo_progressbar_indeterminate_22");

        public static int amigoProgressbarIndeterminate23 = getDrawableRes("zzz_amigo_progressbar_indeterminate_23");

        public static int amigoProgressbarIndeterminate3 = getDrawableRes("zzz_amigo_progressbar_indeterminate_3");

        public static int amigoProgressbarIndeterminate4 = getDrawableRes("zzz_amigo_progressbar_indeterminate_4");

        public static int amigoProgressbarIndeterminate5 = getDrawableRes("zzz_amigo_progressbar_indeterminate_5");

        public static int amigoProgressbarIndeterminate6 = getDrawableRes("zzz_amigo_progressbar_indeterminate_6");

        public static int amigoProgressbarIndeterminate7 = getDrawableRes("zzz_amigo_progressbar_indeterminate_7");

        public static int amigoProgressbarIndeterminate8 = getDrawableRes("zzz_amigo_progressbar_indeterminate_8");

        /**
         * Completes the 23 indeterminate drawables; a numeric list built from these fields must
         * place it after number 8.
         */
        public static int amigoProgressbarIndeterminate9 = getDrawableRes("zzz_amigo_progressbar_indeterminate_9");

        /**
         * First of three anti-addiction drawables (close, left, right), with float-prefixed twins
         * further down.
         */
        public static int antiAddictionClose = getDrawableRes("zzz_anti_addiction_close");

        public static int antiAddictionLeft = getDrawableRes("zzz_anti_addiction_left");

        public static int antiAddictionRight = getDrawableRes("zzz_anti_addiction_right");

        /**
         * Separate from doubleArrow and floatArrow; each arrow has its own name.
         */
        public static int arrow = getDrawableRes("zzz_arrow");

        public static int askCommitBtnSelector = getDrawableRes("zzz_ask_commit_btn_selector");

        public static int askInputBg = getDrawableRes("zzz_ask_input_bg");

        public static int askModuleBg = getDrawableRes("zzz_ask_module_bg");

        public static int askMustHint = getDrawableRes("zzz_ask_must_hint");

        /**
         * First of five back drawables (down light, light, light white, src light, src white),
         * each its own lookup.
         */
        public static int backDownLight = getDrawableRes("zzz_back_down_light");

        public static int backLight = getDrawableRes("zzz_back_light");

        public static int backLightWhite = getDrawableRes("zzz_back_light_white");

        public static int backSrcLight = getDrawableRes("zzz_back_src_light");

        public static int backSrcWhite = getDrawableRes("zzz_back_src_white");

        /**
         * First, second and third place each have a flag and a ranking drawable, six ids in all.
         */
        public static int billboardFirstFlag = getDrawableRes("zzz_billboard_first_flag");

        public static int billboardRankingFirst = getDrawableRes("zzz_billboard_ranking_first");

        public static int billboardRankingSecond = getDrawableRes("zzz_billboard_ranking_second");

        public static int billboardRankingThird = getDrawableRes("zzz_billboard_ranking_third");

        public static int billboardSecondFlag = getDrawableRes("zzz_billboard_second_flag");

        public static int billboardThirdFlag = getDrawableRes("zzz_billboard_third_flag");

        /**
         * Base name of three gift copy drawables; btnGiftCopyNormal and btnGiftCopyPress are the
         * states.
         */
        public static int btnGiftCopy = getDrawableRes("zzz_btn_gift_copy");

        public static int btnGiftCopyNormal = getDrawableRes("zzz_btn_gift_copy_normal");

        public static int btnGiftCopyPress = getDrawableRes("zzz_btn_gift_copy_press");

        /**
         * Green and grey buttons each have normal and press states, four lookups; the
         * float-prefixed set further down adds two names without a state suffix.
         */
        public static int buttonGreenNormal = getDrawableRes("zzz_button_green_normal");

        public static int buttonGreenPress = getDrawableRes("zzz_button_green_press");

        public static int buttonGreyNormal = getDrawableRes("zzz_button_grey_normal");

        public static int buttonGreyPress = getDrawableRes("zzz_button_grey_press");

        /**
         * Off and on are separate lookups; dialogCheckbox and their float twins are four more
         * names.
         */
        public static int checkBoxOff = getDrawableRes("zzz_check_box_off");

        public static int checkBoxOn = getDrawableRes("zzz_check_box_on");

        /**
         * Looked up under "zzz_circle_billboard_achieve_prize".
         */
        public static int circleBillboardAchievePrize = getDrawableRes("zzz_circle_billboard_achieve_prize");

        /**
         * Lowercase drawable names; the similarly named Style entries look up mixed-case
         * "zzz_CircleProgressBarMini" and "zzz_CircleProgressBarNormal".
         */
        public static int circleProgressBarMini = getDrawableRes("zzz_circle_progress_bar_mini");

        public static int circleProgressBarNormal = getDrawableRes("zzz_circle_progress_bar_normal");

        public static int circleProgressMini = getDrawableRes("zzz_circle_progress_mini");

        public static int circleProgressNormal = getDrawableRes("zzz_circle_progress_normal");

        /**
         * Pairs with closePress; dialogCloseNormal and dialogClosePress are another pair.
         */
        public static int closeNormal = getDrawableRes("zzz_close_normal");

        public static int closePress = getDrawableRes("zzz_close_press");

        /**
         * Normal and press states for the comment commit button; the separate commit drawables
         * below add a disabled state.
         */
        public static int commentCommitButtonNormal = getDrawableRes("zzz_comment_commit_button_normal");

        public static int commentCommitButtonPress = getDrawableRes("zzz_comment_commit_button_press");

        /**
         * Three commit states (disable, normal, pressed), each a separate lookup.
         */
        public static int commitDisable = getDrawableRes("zzz_commit_disable");

        public static int commitNormal = getDrawableRes("zzz_commit_normal");

        public static int commitPressed = getDrawableRes("zzz_commit_pressed");

        /**
         * Base name of the common background; the normal and pressed states follow as separate
         * lookups.
         */
        public static int commonBg = getDrawableRes("zzz_common_bg");

        public static int commonBgNormal = getDrawableRes("zzz_common_bg_normal");

        public static int commonBgPressed = getDrawableRes("zzz_common_bg_pressed");

        /**
         * First of three progress drawables used as clip and background layers, one lookup each.
         */
        public static int commonProgressRedClip = getDrawableRes("zzz_common_progress_red_clip");

        public static int commonProgressbarBackground = getDrawableRes("zzz_common_progressbar_background");

        public static int commonProgressbarProgressClip = getDrawableRes("zzz_common_progressbar_progress_clip");

        public static int commonTitleClose = getDrawableRes("zzz_common_title_close");

        /**
         * LayoutRes.costBillboard uses the same literal as a layout.
         */
        public static int costBillboard = getDrawableRes("zzz_cost_billboard");

        public static int dailyAlreadySignedBorder = getDrawableRes("zzz_daily_already_signed_border");

        /**
         * Snake-case field names start here; they follow the literals' underscores instead of
         * camel case.
         */
        public static int daily_sign = getDrawableRes("zzz_daily_sign");

        /**
         * Button base plus press and retry states follow. Other retry names near the end of this
         * class ("zzz_daily_sign_sign_retry_…") are different literals.
         */
        public static int daily_sign_btn = getDrawableRes("zzz_daily_sign_btn");

        public static int daily_sign_btn_press = getDrawableRes("zzz_daily_sign_btn_press");

        public static int daily_sign_btn_retry_normal = getDrawableRes("zzz_daily_sign_btn_retry_normal");

        public static int daily_sign_btn_retry_press = getDrawableRes("zzz_daily_sign_btn_retry_press");

        /**
         * First of 31 numbered drawables, daily_sign_day_1 to daily_sign_day_31, declared in text
         * order (1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9). With no array, picking one by day
         * number means mapping the number to the field in calling code.
         */
        public static int daily_sign_day_1 = getDrawableRes("zzz_daily_sign_day_1");

        public static int daily_sign_day_10 = getDrawableRes("zzz_daily_sign_day_10");

        public static int daily_sign_day_11 = getDrawableRes("zzz_daily_sign_day_11");

        public static int daily_sign_day_12 = getDrawableRes("zzz_daily_sign_day_12");

        public static int daily_sign_day_13 = getDrawableRes("zzz_daily_sign_day_13");

        public static int daily_sign_day_14 = getDrawableRes("zzz_daily_sign_day_14");

        public static int daily_sign_day_15 = getDrawableRes("zzz_daily_sign_day_15");

        public static int daily_sign_day_16 = getDrawableRes("zzz_daily_sign_day_16");

        public static int daily_sign_day_17 = getDrawableRes("zzz_daily_sign_day_17");

        public static int daily_sign_day_18 = getDrawableRes("zzz_daily_sign_day_18");

        public static int daily_sign_day_19 = getDrawableRes("zzz_daily_sign_day_19");

        /**
         * Day 2 falls after day 19 in this list because the fields follow text order.
         */
        public static int daily_sign_day_2 = getDrawableRes("zzz_daily_sign_day_2");

        public static int daily_sign_day_20 = getDrawableRes("zzz_daily_sign_day_20");

        public static int daily_sign_day_21 = getDrawableRes("zzz_daily_sign_day_21");

        public static int daily_sign_day_22 = getDrawableRes("zzz_daily_sign_day_22");

        public static int daily_sign_day_23 = getDrawableRes("zzz_daily_sign_day_23");

        public static int daily_sign_day_24 = getDrawableRes("zzz_daily_sign_day_24");

        public static int daily_sign_day_25 = getDrawableRes("zzz_daily_sign_day_25");

        public static int daily_sign_day_26 = getDrawableRes("zzz_daily_sign_day_26");

        public static int daily_sign_day_27 = getDrawableRes("zzz_daily_sign_day_27");

        public static int daily_sign_day_28 = getDrawableRes("zzz_daily_sign_day_28");

        public static int daily_sign_day_29 = getDrawableRes("zzz_daily_sign_day_29");

        public static int daily_sign_day_3 = getDrawableRes("zzz_daily_sign_day_3");

        public static int daily_sign_day_30 = getDrawableRes("zzz_daily_sign_day_30");

        /**
         * Highest number in the series; code indexing by day number has no field beyond 31.
         */
        public static int daily_sign_day_31 = getDrawableRes("zzz_daily_sign_day_31");

        public static int daily_sign_day_4 = getDrawableRes("zzz_daily_sign_day_4");

        public static int daily_sign_day_5 = getDrawableRes("zzz_daily_sign_day_5");

        public static int daily_sign_day_6 = getDrawableRes("zzz_daily_sign_day_6");

        public static int daily_sign_day_7 = getDrawableRes("zzz_daily_sign_day_7");

        public static int daily_sign_day_8 = getDrawableRes("zzz_daily_sign_day_8");

        /**
         * Day 9 is the last entry in declaration order, not the last day.
         */
        public static int daily_sign_day_9 = getDrawableRes("zzz_daily_sign_day_9");

        /**
         * First of three daily sign gift drawables (background, default and detail background).
         */
        public static int daily_sign_gift_background = getDrawableRes("zzz_daily_sign_gift_background");

        public static int daily_sign_gift_default = getDrawableRes("zzz_daily_sign_gift_default");

        public static int daily_sign_gift_detail_background = getDrawableRes("zzz_daily_sign_gift_detail_background");

        /**
         * Sign states are separate names: daily_sign_normal, daily_signed and daily_wait_sign.
         */
        public static int daily_sign_normal = getDrawableRes("zzz_daily_sign_normal");

        public static int daily_sign_retry_btn = getDrawableRes("zzz_daily_sign_retry_btn");

        public static int daily_signed = getDrawableRes("zzz_daily_signed");

        public static int daily_wait_sign = getDrawableRes("zzz_daily_wait_sign");

        /**
         * Looked up under "zzz_default_icon"; it is not tied to any field in this class.
         */
        public static int default_icon = getDrawableRes("zzz_default_icon");

        /**
         * Looked up under "zzz_delete_attach"; IdRes.contentDeleteAttach is the view id of the
         * same stem.
         */
        public static int deleteAttach = getDrawableRes("zzz_delete_attach");

        /**
         * First of a run of dialog drawables that ends at dialogTitleShap.
         */
        public static int dialogActivityBackground = getDrawableRes("zzz_dialog_activity_background");

        public static int dialogBackground = getDrawableRes("zzz_dialog_background");

        public static int dialogBottomWithCorner = getDrawableRes("zzz_dialog_bottom_with_corner");

        public static int dialogButtonBackground = getDrawableRes("zzz_dialog_button_background");

        /**
         * Dialog checkbox off and on are separate from checkBoxOff and checkBoxOn above.
         */
        public static int dialogCheckboxOff = getDrawableRes("zzz_dialog_checkbox_off");

        public static int dialogCheckboxOn = getDrawableRes("zzz_dialog_checkbox_on");

        public static int dialogCloseNormal = getDrawableRes("zzz_dialog_close_normal");

        public static int dialogClosePress = getDrawableRes("zzz_dialog_close_press");

        /**
         * The literal is "zzz_dialog_content_shap"; dialog_content_shape near the end of this
         * class looks up "zzz_dialog_content_shape", a different name.
         */
        public static int dialogContentShap = getDrawableRes("zzz_dialog_content_shap");

        /**
         * Negative, positive and single button backgrounds are three lookups.
         */
        public static int dialogNegativeButtonBackground = getDrawableRes("zzz_dialog_negative_button_background");

        public static int dialogPositiveButtonBackground = getDrawableRes("zzz_dialog_positive_button_background");

        public static int dialogSingleButtonBackground = getDrawableRes("zzz_dialog_single_button_background");

        public static int dialogThemeException = getDrawableRes("zzz_dialog_theme_exception");

        public static int dialogTitle = getDrawableRes("zzz_dialog_title");

        public static int dialogTitleShap = getDrawableRes("zzz_dialog_title_shap");

        /**
         * Separate from arrow and floatDoubleArrow.
         */
        public static int doubleArrow = getDrawableRes("zzz_double_arrow");

        /**
         * Normal, selected and selector are three lookups; a red set with the same three states
         * follows.
         */
        public static int downloadButtonNormal = getDrawableRes("zzz_download_button_normal");

        public static int downloadButtonSelected = getDrawableRes("zzz_download_button_selected");

        public static int downloadButtonSelector = getDrawableRes("zzz_download_button_selector");

        /**
         * Progress drawables for a download manager bar; the red variant below is a separate name.
         */
        public static int downloadManagerProgressbarProgress = getDrawableRes("zzz_download_manager_progressbar_progress");

        public static int downloadManagerRedProgress = getDrawableRes("zzz_download_manager_red_progress");

        public static int downloadRedButtonNormal = getDrawableRes("zzz_download_red_button_normal");

        public static int downloadRedButtonSelected = getDrawableRes("zzz_download_red_button_selected");

        public static int downloadRedButtonSelector = getDrawableRes("zzz_download_red_button_selector");

        /**
         * Separate from floatRealnameCursor and realnameCursor.
         */
        public static int editCursor = getDrawableRes("zzz_edit_cursor");

        /**
         * Looked up under "zzz_enter_event".
         */
        public static int enterEvent = getDrawableRes("zzz_enter_event");

        /**
         * Separate from floatError; each has its own literal.
         */
        public static int error = getDrawableRes("zzz_error");

        /**
         * "zzz_event" as a drawable; eventNormal and eventPressed below are its states.
         */
        public static int event = getDrawableRes("zzz_event");

        public static int eventItemDefault = getDrawableRes("zzz_event_item_default");

        public static int eventNormal = getDrawableRes("zzz_event_normal");

        public static int eventPressed = getDrawableRes("zzz_event_pressed");

        public static int eventProgressBackground = getDrawableRes("zzz_event_progress_background");

        public static int exceptionCorner = getDrawableRes("zzz_exception_corner");

        /**
         * First of a run of feedback drawables that ends at feedbackWorkTime.
         */
        public static int feedbackCustomBg = getDrawableRes("zzz_feedback_custom_bg");

        public static int feedbackCustomPhone = getDrawableRes("zzz_feedback_custom_phone");

        public static int feedbackCustomPhoneBg = getDrawableRes("zzz_feedback_custom_phone_bg");

        public static int feedbackCustomQq = getDrawableRes("zzz_feedback_custom_qq");

        public static int feedbackCustomTime = getDrawableRes("zzz_feedback_custom_time");

        public static int feedbackCustomWeixin = getDrawableRes("zzz_feedback_custom_weixin");

        public static int feedbackEditBg = getDrawableRes("zzz_feedback_edit_bg");

        public static int feedbackEditTextBg = getDrawableRes("zzz_feedback_edit_text_bg");

        /**
         * Base name of the FAQ drawable; normal and pressed follow as separate lookups.
         */
        public static int feedbackFaq = getDrawableRes("zzz_feedback_faq");

        public static int feedbackFaqNormal = getDrawableRes("zzz_feedback_faq_normal");

        public static int feedbackFaqPressed = getDrawableRes("zzz_feedback_faq_pressed");

        public static int feedbackHeaderTextBg = getDrawableRes("zzz_feedback_header_text_bg");

        public static int feedbackHeaderTextBgNormal = getDrawableRes("zzz_feedback_header_text_bg_normal");

        public static int feedbackHeaderTextBgPress = getDrawableRes("zzz_feedback_header_text_bg_press");

        /**
         * Cancel image base plus normal and pressed; select image follows the same three-lookup
         * pattern.
         */
        public static int feedbackImageCancel = getDrawableRes("zzz_feedback_image_cancel");

        public static int feedbackImageCancelNormal = getDrawableRes("zzz_feedback_image_cancel_normal");

        public static int feedbackImageCancelPressed = getDrawableRes("zzz_feedback_image_cancel_pressed");

        public static int feedbackSelectImage = getDrawableRes("zzz_feedback_select_image");

        public static int feedbackSelectImageNormal = getDrawableRes("zzz_feedback_select_image_normal");

        public static int feedbackSelectImagePressed = getDrawableRes("zzz_feedback_select_image_pressed");

        public static int feedbackWorkTime = getDrawableRes("zzz_feedback_work_time");

        /**
         * Looked up under "zzz_first_title_background".
         */
        public static int firstTitleBackground = getDrawableRes("zzz_first_title_background");

        /**
         * Float twin of activationCodeBannerDefault, beginning the nine float activation code
         * drawables.
         */
        public static int floatActivationCodeBannerDefault = getDrawableRes("zzz_float_activation_code_banner_default");

        public static int floatActivationCodeCopy = getDrawableRes("zzz_float_activation_code_copy");

        public static int floatActivationCodeGiftIcon = getDrawableRes("zzz_float_activation_code_gift_icon");

        public static int floatActivationCodeGotoGamehall = getDrawableRes("zzz_float_activation_code_goto_gamehall");

        public static int floatActivationCodeImmediatelyReceive = getDrawableRes("zzz_float_activation_code_immediately_receive");

        public static int floatActivationCodeOk = getDrawableRes("zzz_float_activation_code_ok");

        public static int floatActivationCodeReceiveProgress = getDrawableRes("zzz_float_activation_code_receive_progress");

        public static int floatActivationCodeRefreshRetry = getDrawableRes("zzz_float_activation_code_refresh_retry");

        public static int floatActivationCodeShowBg = getDrawableRes("zzz_float_activation_code_show_bg");

        /**
         * Float twins of the three anti-addiction drawables.
         */
        public static int floatAntiAddictionClose = getDrawableRes("zzz_float_anti_addiction_close");

        public static int floatAntiAddictionLeft = getDrawableRes("zzz_float_anti_addiction_left");

        public static int floatAntiAddictionRight = getDrawableRes("zzz_float_anti_addiction_right");

        public static int floatArrow = getDrawableRes("zzz_float_arrow");

        /**
         * Float green and grey buttons with normal and press states, plus floatButtonGrey and
         * floatButtonGreen without a state suffix, six lookups in all.
         */
        public static int floatButtonGreenNormal = getDrawableRes("zzz_float_button_green_normal");

        public static int floatButtonGreenPress = getDrawableRes("zzz_float_button_green_press");

        public static int floatButtonGreyNormal = getDrawableRes("zzz_float_button_grey_normal");
        
        /**
         * A grey button name without a state suffix; it is a separate lookup from
         * floatButtonGreyNormal and floatButtonGreyPress.
         */
        public static int floatButtonGrey = getDrawableRes("zzz_float_button_grey");
        
        /**
         * A green button name without a state suffix, separate from floatButtonGreenNormal and
         * floatButtonGreenPress.
         */
        public static int floatButtonGreen = getDrawableRes("zzz_float_button_green");

        public static int floatButtonGreyPress = getDrawableRes("zzz_float_button_grey_press");

        /**
         * Float twins of checkBoxOff and checkBoxOn.
         */
        public static int floatCheckBoxOff = getDrawableRes("zzz_float_check_box_off");

        public static int floatCheckBoxOn = getDrawableRes("zzz_float_check_box_on");

        /**
         * Float twin of dialogBottomWithCorner.
         */
        public static int floatDialogBottomWithCorner = getDrawableRes("zzz_float_dialog_bottom_with_corner");

        public static int floatDialogCheckboxOff = getDrawableRes("zzz_float_dialog_checkbox_off");

        public static int floatDialogCheckboxOn = getDrawableRes("zzz_float_dialog_checkbox_on");

        /**
         * Float twins of the dialog close normal and press drawables.
         */
        public static int floatDialogCloseNormal = getDrawableRes("zzz_float_dialog_close_normal");

        public static int floatDialogClosePress = getDrawableRes("zzz_float_dialog_close_press");

        public static int floatDoubleArrow = getDrawableRes("zzz_float_double_arrow");

        public static int floatError = getDrawableRes("zzz_float_error");

        /**
         * Event with its pressed state, float-prefixed; the non-float pair is eventNormal and
         * eventPressed.
         */
        public static int floatEvent = getDrawableRes("zzz_float_event");

        public static int floatEventPressed = getDrawableRes("zzz_float_event_pressed");

        public static int floatForum = getDrawableRes("zzz_float_forum");

        public static int floatForumPressed = getDrawableRes("zzz_float_forum_pressed");

        /**
         * First of seven floatGameFloat drawables (hide left, hide left hint, hide right, hide
         * right hint, hint, normal, pressed); the gameFloat set further down has the same seven
         * without the prefix.
         */
        public static int floatGameFloatHideLeft = getDrawableRes("zzz_float_game_float_hide_left");

        public static int floatGameFloatHideLeftHint = getDrawableRes("zzz_float_game_float_hide_left_hint");

        public static int floatGameFloatHideRight = getDrawableRes("zzz_float_game_float_hide_right");

        public static int floatGameFloatHideRightHint = getDrawableRes("zzz_float_game_float_hide_right_hint");

        public static int floatGameFloatHint = getDrawableRes("zzz_float_game_float_hint");

        public static int floatGameFloatNormal = getDrawableRes("zzz_float_game_float_normal");

        public static int floatGameFloatPressed = getDrawableRes("zzz_float_game_float_pressed");

        /**
         * Left and right popup backgrounds; gamePopupBgLeft and gamePopupBgRight are the
         * unprefixed twins.
         */
        public static int floatGamePopupBgLeft = getDrawableRes("zzz_float_game_popup_bg_left");

        public static int floatGamePopupBgRight = getDrawableRes("zzz_float_game_popup_bg_right");

        public static int floatGiftPressed = getDrawableRes("zzz_float_gift_pressed");

        public static int floatHelpPressed = getDrawableRes("zzz_float_help_pressed");

        public static int floatHint = getDrawableRes("zzz_float_hint");

        /**
         * Float twin of logo.
         */
        public static int floatLogo = getDrawableRes("zzz_float_logo");

        /**
         * First of six float lottery drawables; the unprefixed lottery set further down mirrors
         * them.
         */
        public static int floatLotteryDrawBackground = getDrawableRes("zzz_float_lottery_draw_background");

        public static int floatLotteryDrawIcon = getDrawableRes("zzz_float_lottery_draw_icon");

        public static int floatLotteryDrawImg = getDrawableRes("zzz_float_lottery_draw_img");

        public static int floatLotteryDrawViewCloseNormal = getDrawableRes("zzz_float_lottery_draw_view_close_normal");

        public static int floatLotteryDrawViewClosePress = getDrawableRes("zzz_float_lottery_draw_view_close_press");

        public static int floatLotteryViewBackground = getDrawableRes("zzz_float_lottery_view_background");

        /**
         * Mine and its pressed state, followed by mycenter and its pressed state, all
         * float-prefixed.
         */
        public static int floatMine = getDrawableRes("zzz_float_mine");

        public static int floatMinePressed = getDrawableRes("zzz_float_mine_pressed");

        public static int floatMycenter = getDrawableRes("zzz_float_mycenter");

        public static int floatMycenterPressed = getDrawableRes("zzz_float_mycenter_pressed");

        /**
         * First of seven float notice drawables; the notice set further down mirrors them without
         * the prefix.
         */
        public static int floatNoticeColumnBg = getDrawableRes("zzz_float_notice_column_bg");

        public static int floatNoticeCross = getDrawableRes("zzz_float_notice_cross");

        public static int floatNoticeCrossNormal = getDrawableRes("zzz_float_notice_cross_normal");

        public static int floatNoticeCrossPressed = getDrawableRes("zzz_float_notice_cross_pressed");

        public static int floatNoticeHead = getDrawableRes("zzz_float_notice_head");

        public static int floatNoticeListitemBgNormal = getDrawableRes("zzz_float_notice_listitem_bg_normal");

        public static int floatNoticeListitemBgPressed = getDrawableRes("zzz_float_notice_listitem_bg_pressed");

        /**
         * Float twin of payFloatingWindowDefault.
         */
        public static int floatPayFloatingWindowDefault = getDrawableRes("zzz_float_pay_floating_window_default");

        /**
         * Default and press states of the float popup lottery draw.
         */
        public static int floatPopupLotteryDrawDefault = getDrawableRes("zzz_float_popup_lottery_draw_default");

        public static int floatPopupLotteryDrawPress = getDrawableRes("zzz_float_popup_lottery_draw_press");

        /**
         * First of eleven float realname drawables, mirrored by the unprefixed realname set
         * further down.
         */
        public static int floatRealnameCloseButton = getDrawableRes("zzz_float_realname_close_button");

        public static int floatRealnameCommitAgree = getDrawableRes("zzz_float_realname_commit_agree");

        public static int floatRealnameCommitDisagree = getDrawableRes("zzz_float_realname_commit_disagree");

        public static int floatRealnameCommitInputBg = getDrawableRes("zzz_float_realname_commit_input_bg");

        public static int floatRealnameCursor = getDrawableRes("zzz_float_realname_cursor");

        public static int floatRealnameSucessTitleBg = getDrawableRes("zzz_float_realname_sucess_title_bg");

        /**
         * Auth and delay tips each have normal and pressed states, four lookups.
         */
        public static int floatRealnameTipsAuthNormal = getDrawableRes("zzz_float_realname_tips_auth_normal");

        public static int floatRealnameTipsAuthPressed = getDrawableRes("zzz_float_realname_tips_auth_pressed");

        public static int floatRealnameTipsDelayNormal = getDrawableRes("zzz_float_realname_tips_delay_normal");

        public static int floatRealnameTipsDelayPressed = getDrawableRes("zzz_float_realname_tips_delay_pressed");

        public static int floatRealnameTitleBg = getDrawableRes("zzz_float_realname_title_bg");

        /**
         * First of four float shack drawables (background, cloud, hand one, hand two), mirrored by
         * the unprefixed shack set.
         */
        public static int floatShackBackground = getDrawableRes("zzz_float_shack_background");

        public static int floatShackCloud = getDrawableRes("zzz_float_shack_cloud");

        public static int floatShackHandOne = getDrawableRes("zzz_float_shack_hand_one");

        public static int floatShackHandTwo = getDrawableRes("zzz_float_shack_hand_two");

        /**
         * Landscape and portrait start pages are separate lookups; choosing between them is left
         * to the caller.
         */
        public static int floatStartPageLandscape = getDrawableRes("zzz_float_start_page_landscape");

        public static int floatStartPagePortrait = getDrawableRes("zzz_float_start_page_portrait");

        public static int floatStrategyPressed = getDrawableRes("zzz_float_strategy_pressed");

        /**
         * Float twin of ticketBg.
         */
        public static int floatTicketBg = getDrawableRes("zzz_float_ticket_bg");

        /**
         * Float twin of upgradeBackground.
         */
        public static int floatUpgradeBackground = getDrawableRes("zzz_float_upgrade_background");

        /**
         * Welfare with its pressed state, float-prefixed.
         */
        public static int floatWelfare = getDrawableRes("zzz_float_welfare");

        public static int floatWelfarePressed = getDrawableRes("zzz_float_welfare_pressed");

        /**
         * Looked up under "zzz_footer_loading"; IdRes.footerRefreshingAnim is the view id of a
         * related stem.
         */
        public static int footerLoading = getDrawableRes("zzz_footer_loading");

        /**
         * Forum with its pressed state; the float-prefixed pair is above.
         */
        public static int forum = getDrawableRes("zzz_forum");

        public static int forumPressed = getDrawableRes("zzz_forum_pressed");

        public static int gameActivity = getDrawableRes("zzz_game_activity");

        /**
         * Unprefixed twin set of the seven floatGameFloat drawables.
         */
        public static int gameFloatHideLeft = getDrawableRes("zzz_game_float_hide_left");

        public static int gameFloatHideLeftHint = getDrawableRes("zzz_game_float_hide_left_hint");

        public static int gameFloatHideRight = getDrawableRes("zzz_game_float_hide_right");

        public static int gameFloatHideRightHint = getDrawableRes("zzz_game_float_hide_right_hint");

        public static int gameFloatHint = getDrawableRes("zzz_game_float_hint");

        public static int gameFloatNormal = getDrawableRes("zzz_game_float_normal");

        public static int gameFloatPressed = getDrawableRes("zzz_game_float_pressed");

        /**
         * "zzz_game_gift" as a drawable; StringRes and IdRes use the same literal.
         */
        public static int gameGift = getDrawableRes("zzz_game_gift");

        public static int gamePopupBgLeft = getDrawableRes("zzz_game_popup_bg_left");

        public static int gamePopupBgRight = getDrawableRes("zzz_game_popup_bg_right");

        /**
         * "zzz_game_ticket" as a drawable, followed by a background and five state drawables
         * (expired, invalid, nearly expired, used, valid), each looked up separately.
         */
        public static int gameTicket = getDrawableRes("zzz_game_ticket");

        public static int gameTicketBg = getDrawableRes("zzz_game_ticket_bg");

        public static int gameTicketExpired = getDrawableRes("zzz_game_ticket_expired");

        public static int gameTicketInvalid = getDrawableRes("zzz_game_ticket_invalid");

        public static int gameTicketNearlyExpired = getDrawableRes("zzz_game_ticket_nearly_expired");

        public static int gameTicketRuleBg = getDrawableRes("zzz_game_ticket_rule_bg");

        public static int gameTicketUsed = getDrawableRes("zzz_game_ticket_used");

        public static int gameTicketValid = getDrawableRes("zzz_game_ticket_valid");

        /**
         * "zzz_gift" as a drawable; giftNormal and giftPressed further down are its states.
         */
        public static int gift = getDrawableRes("zzz_gift");

        public static int giftContentBackground = getDrawableRes("zzz_gift_content_background");

        public static int giftCopy = getDrawableRes("zzz_gift_copy");

        public static int giftDialogGrayBox = getDrawableRes("zzz_gift_dialog_gray_box");

        /**
         * Grab state drawables (grab, disable, over, grabbed, grabbing background) are five
         * separate lookups.
         */
        public static int giftGrab = getDrawableRes("zzz_gift_grab");

        public static int giftGrabDisable = getDrawableRes("zzz_gift_grab_disable");

        public static int giftGrabOver = getDrawableRes("zzz_gift_grab_over");

        public static int giftGrabbed = getDrawableRes("zzz_gift_grabbed");

        public static int giftGrabbingBackground = getDrawableRes("zzz_gift_grabbing_background");

        /**
         * Separate from giftDialogGrayBox above.
         */
        public static int giftGrayBox = getDrawableRes("zzz_gift_gray_box");

        /**
         * First of three gift list drawables (grapped, item divider, none).
         */
        public static int giftListGrapped = getDrawableRes("zzz_gift_list_grapped");

        public static int giftListItemDivider = getDrawableRes("zzz_gift_list_item_divider");

        public static int giftListNone = getDrawableRes("zzz_gift_list_none");

        public static int giftNormal = getDrawableRes("zzz_gift_normal");

        public static int giftPressed = getDrawableRes("zzz_gift_pressed");

        /**
         * Tab background and selected tab drawable under the "gn" prefix, two lookups.
         */
        public static int gnTabBackground = getDrawableRes("zzz_gn_tab_background");

        public static int gnTabSelectedHolo = getDrawableRes("zzz_gn_tab_selected_holo");

        public static int grapGift = getDrawableRes("zzz_grap_gift");

        public static int grapTryAgainBtn = getDrawableRes("zzz_grap_try_again_btn");

        public static int greenSubmitButton = getDrawableRes("zzz_green_submit_button");

        /**
         * "zzz_help" as a drawable, followed by background, normal, pressed and three widget
         * drawables.
         */
        public static int help = getDrawableRes("zzz_help");

        public static int helpBg = getDrawableRes("zzz_help_bg");

        public static int helpNormal = getDrawableRes("zzz_help_normal");

        public static int helpPressed = getDrawableRes("zzz_help_pressed");

        public static int helpWidgetBgNormal = getDrawableRes("zzz_help_widget_bg_normal");

        public static int helpWidgetBgPressed = getDrawableRes("zzz_help_widget_bg_pressed");

        public static int helpWidgetSelector = getDrawableRes("zzz_help_widget_selector");

        public static int hint = getDrawableRes("zzz_hint");

        /**
         * First of five icon drawables (about, my coin, my game ticket, my message, my ticket).
         */
        public static int iconAbout = getDrawableRes("zzz_icon_about");

        public static int iconMyCoin = getDrawableRes("zzz_icon_my_coin");

        public static int iconMyGameTicket = getDrawableRes("zzz_icon_my_game_ticket");

        public static int iconMyMessage = getDrawableRes("zzz_icon_my_message");

        public static int iconMyTicket = getDrawableRes("zzz_icon_my_ticket");

        /**
         * Item open drawables in normal, press and src forms, three lookups.
         */
        public static int itemOpenNormal = getDrawableRes("zzz_item_open_normal");

        public static int itemOpenPress = getDrawableRes("zzz_item_open_press");

        public static int itemOpenSrc = getDrawableRes("zzz_item_open_src");

        /**
         * First of five list drawables (item background, item normal, and the round corner base
         * with normal and pressed).
         */
        public static int listItemBackground = getDrawableRes("zzz_list_item_background");

        public static int listItemNormal = getDrawableRes("zzz_list_item_normal");

        public static int listRoundCornerBg = getDrawableRes("zzz_list_round_corner_bg");

        public static int listRoundCornerBgNormal = getDrawableRes("zzz_list_round_corner_bg_normal");

        public static int listRoundCornerBgPressed = getDrawableRes("zzz_list_round_corner_bg_pressed");

        /**
         * Separate from progressBar, progressBarIndeter and spinnerLoading further down.
         */
        public static int loadingProgressBar = getDrawableRes("zzz_loading_progress_bar");

        /**
         * Unprefixed twin of floatLogo.
         */
        public static int logo = getDrawableRes("zzz_logo");

        /**
         * Unprefixed lottery set mirroring the six float lottery drawables.
         */
        public static int lotteryDrawBackground = getDrawableRes("zzz_lottery_draw_background");

        public static int lotteryDrawIcon = getDrawableRes("zzz_lottery_draw_icon");

        public static int lotteryDrawImg = getDrawableRes("zzz_lottery_draw_img");

        public static int lotteryDrawViewCloseNormal = getDrawableRes("zzz_lottery_draw_view_close_normal");

        public static int lotteryDrawViewClosePress = getDrawableRes("zzz_lottery_draw_view_close_press");

        public static int lotteryViewBackground = getDrawableRes("zzz_lottery_view_background");

        /**
         * Mine, message, pressed and service drawables, four lookups.
         */
        public static int mine = getDrawableRes("zzz_mine");

        public static int mineMessage = getDrawableRes("zzz_mine_message");

        public static int minePressed = getDrawableRes("zzz_mine_pressed");

        public static int mineService = getDrawableRes("zzz_mine_service");

        public static int myAcoinTabBg = getDrawableRes("zzz_my_acoin_tab_bg");

        public static int myFeedbackItemBg = getDrawableRes("zzz_my_feedback_item_bg");

        public static int mycenter = getDrawableRes("zzz_mycenter");

        public static int mycenterPressed = getDrawableRes("zzz_mycenter_pressed");

        public static int mygiftListItem = getDrawableRes("zzz_mygift_list_item");

        /**
         * Pressed background for the negative button; negativeButtonColor below is a separate
         * lookup.
         */
        public static int negativeButtonBackgroundPressed = getDrawableRes("zzz_negative_button_background_pressed");

        /**
         * Same literal as ColorRes.negativeButtonColor, "zzz_negative_button_color", but looked up
         * as a drawable, so the two fields can hold different ids.
         */
        public static int negativeButtonColor = getDrawableRes("zzz_negative_button_color");

        /**
         * Separate from noDataLogo below; both differ from the layout of the same stem.
         */
        public static int noData = getDrawableRes("zzz_no_data");

        public static int noDataLogo = getDrawableRes("zzz_no_data_logo");

        /**
         * Looked up under "zzz_no_network".
         */
        public static int noNetwork = getDrawableRes("zzz_no_network");

        /**
         * Unprefixed twin set of the seven float notice drawables.
         */
        public static int noticeColumnBg = getDrawableRes("zzz_notice_column_bg");

        public static int noticeCross = getDrawableRes("zzz_notice_cross");

        public static int noticeCrossNormal = getDrawableRes("zzz_notice_cross_normal");

        public static int noticeCrossPressed = getDrawableRes("zzz_notice_cross_pressed");

        public static int noticeHead = getDrawableRes("zzz_notice_head");

        public static int noticeListitemBgNormal = getDrawableRes("zzz_notice_listitem_bg_normal");

        public static int noticeListitemBgPressed = getDrawableRes("zzz_notice_listitem_bg_pressed");

        /**
         * First of three offline game drawables.
         */
        public static int offlineGameFeedBack = getDrawableRes("zzz_offline_game_feed_back");

        public static int offlineGameItemButtonShap = getDrawableRes("zzz_offline_game_item_button_shap");

        public static int offlineGameItemGreenButtonShap = getDrawableRes("zzz_offline_game_item_green_button_shap");

        /**
         * Pairs with play below; each is its own lookup.
         */
        public static int pause = getDrawableRes("zzz_pause");

        /**
         * Unprefixed twin of floatPayFloatingWindowDefault.
         */
        public static int payFloatingWindowDefault = getDrawableRes("zzz_pay_floating_window_default");

        public static int play = getDrawableRes("zzz_play");

        /**
         * Unprefixed default and press popup lottery draw drawables.
         */
        public static int popupLotteryDrawDefault = getDrawableRes("zzz_popup_lottery_draw_default");

        public static int popupLotteryDrawPress = getDrawableRes("zzz_popup_lottery_draw_press");

        /**
         * Pressed background for the positive button, the counterpart of
         * negativeButtonBackgroundPressed.
         */
        public static int positiveButtonBackgroundPressed = getDrawableRes("zzz_positive_button_background_pressed");

        /**
         * Same literal as ColorRes.positiveButtonColor, but looked up as a drawable.
         */
        public static int positiveButtonColor = getDrawableRes("zzz_positive_button_color");

        /**
         * Separate from progressBarIndeter below and loadingProgressBar above.
         */
        public static int progressBar = getDrawableRes("zzz_progress_bar");

        public static int progressBarIndeter = getDrawableRes("zzz_progress_bar_indeter");

        /**
         * Pull and release icons are two lookups; roundPullToRefreshIcon further down is a third.
         */
        public static int pullToRefreshIcon = getDrawableRes("zzz_pull_to_refresh_icon");

        public static int pullToRefreshReleaseIcon = getDrawableRes("zzz_pull_to_refresh_release_icon");

        /**
         * Looked up under "zzz_qq"; IdRes.qq uses the same literal as an id.
         */
        public static int qq = getDrawableRes("zzz_qq");

        /**
         * Unprefixed twin set of the eleven float realname drawables.
         */
        public static int realnameCloseButton = getDrawableRes("zzz_realname_close_button");

        public static int realnameCommitAgree = getDrawableRes("zzz_realname_commit_agree");

        public static int realnameCommitDisagree = getDrawableRes("zzz_realname_commit_disagree");

        public static int realnameCommitInputBg = getDrawableRes("zzz_realname_commit_input_bg");

        public static int realnameCursor = getDrawableRes("zzz_realname_cursor");

        public static int realnameSucessTitleBg = getDrawableRes("zzz_realname_sucess_title_bg");

        public static int realnameTipsAuthNormal = getDrawableRes("zzz_realname_tips_auth_normal");

        public static int realnameTipsAuthPressed = getDrawableRes("zzz_realname_tips_auth_pressed");

        public static int realnameTipsDelayNormal = getDrawableRes("zzz_realname_tips_delay_normal");

        public static int realnameTipsDelayPressed = getDrawableRes("zzz_realname_tips_delay_pressed");

        public static int realnameTitleBg = getDrawableRes("zzz_realname_title_bg");

        /**
         * Recharge with a button base, button normal and pressed, a pressed state and a selector,
         * six lookups.
         */
        public static int recharge = getDrawableRes("zzz_recharge");

        public static int rechargeButton = getDrawableRes("zzz_recharge_button");

        public static int rechargeButtonNormal = getDrawableRes("zzz_recharge_button_normal");

        public static int rechargeButtonPressed = getDrawableRes("zzz_recharge_button_pressed");

        public static int rechargePressed = getDrawableRes("zzz_recharge_pressed");

        public static int rechargeSelector = getDrawableRes("zzz_recharge_selector");

        /**
         * Recommend, selected and selector, three lookups.
         */
        public static int recommend = getDrawableRes("zzz_recommend");

        public static int recommendSelected = getDrawableRes("zzz_recommend_selected");

        public static int recommendSelector = getDrawableRes("zzz_recommend_selector");

        /**
         * Looked up under "zzz_rocket".
         */
        public static int rocket = getDrawableRes("zzz_rocket");

        /**
         * Separate from listRoundCornerBg above.
         */
        public static int roundCornerBg = getDrawableRes("zzz_round_corner_bg");

        public static int roundPullToRefreshIcon = getDrawableRes("zzz_round_pull_to_refresh_icon");

        /**
         * Looked up under "zzz_see_more_game_ticket_bg"; its width lives in DimenRes.
         */
        public static int seeMoreGameTicketBg = getDrawableRes("zzz_see_more_game_ticket_bg");

        public static int serviceAnswerLayoutBg = getDrawableRes("zzz_service_answer_layout_bg");

        public static int serviceTimeInterval = getDrawableRes("zzz_service_time_interval");

        /**
         * Unprefixed twin set of the four float shack drawables.
         */
        public static int shackBackground = getDrawableRes("zzz_shack_background");

        public static int shackCloud = getDrawableRes("zzz_shack_cloud");

        public static int shackHandOne = getDrawableRes("zzz_shack_hand_one");

        public static int shackHandTwo = getDrawableRes("zzz_shack_hand_two");

        /**
         * Looked up under "zzz_shap_corner_btn".
         */
        public static int shapCornerBtn = getDrawableRes("zzz_shap_corner_btn");

        /**
         * Pressed background for the single dialog button.
         */
        public static int singleButtonBackgroundPressed = getDrawableRes("zzz_single_button_background_pressed");

        /**
         * Single choice and its down state, two lookups.
         */
        public static int singleChoice = getDrawableRes("zzz_single_choice");

        public static int singleChoiceDown = getDrawableRes("zzz_single_choice_down");

        /**
         * First of four "single" drawables (gift, messge, my arrow, user center background), then
         * a text selector.
         */
        public static int singleGift = getDrawableRes("zzz_single_gift");

        public static int singleMessge = getDrawableRes("zzz_single_messge");

        public static int singleMyArrow = getDrawableRes("zzz_single_my_arrow");

        public static int singleUserCenterBg = getDrawableRes("zzz_single_user_center_bg");

        public static int singleUserCenterTextSelector = getDrawableRes("zzz_single_user_center_text_selector");

        /**
         * Separate from loadingProgressBar and progressBarIndeter.
         */
        public static int spinnerLoading = getDrawableRes("zzz_spinner_loading");

        /**
         * Unprefixed landscape and portrait start pages; choosing between them is left to the
         * caller.
         */
        public static int startPageLandscape = getDrawableRes("zzz_start_page_landscape");

        public static int startPagePortrait = getDrawableRes("zzz_start_page_portrait");

        /**
         * Strategy with normal and pressed states; floatStrategyPressed above is a separate float
         * drawable.
         */
        public static int strategy = getDrawableRes("zzz_strategy");

        public static int strategyNormal = getDrawableRes("zzz_strategy_normal");

        public static int strategyPressed = getDrawableRes("zzz_strategy_pressed");

        /**
         * Sub tab item background plus line and selected line, three lookups.
         */
        public static int subTabItemBg = getDrawableRes("zzz_sub_tab_item_bg");

        public static int subTabLineBg = getDrawableRes("zzz_sub_tab_line_bg");

        public static int subTabLineSelectedBg = getDrawableRes("zzz_sub_tab_line_selected_bg");

        /**
         * Tab widget background and divider; ColorRes.tabwidgetDivider uses the same literal as a
         * color.
         */
        public static int tabwidgetBg = getDrawableRes("zzz_tabwidget_bg");

        public static int tabwidgetDivider = getDrawableRes("zzz_tabwidget_divider");

        /**
         * IdRes.telephone and StringRes.telephone use the same literal under their own types.
         */
        public static int telephone = getDrawableRes("zzz_telephone");

        /**
         * Unprefixed twin of floatTicketBg.
         */
        public static int ticketBg = getDrawableRes("zzz_ticket_bg");

        /**
         * ColorRes.titleGradient uses the same literal "zzz_title_gradient" as a color.
         */
        public static int titleGradient = getDrawableRes("zzz_title_gradient");

        /**
         * Unprefixed twin of floatUpgradeBackground.
         */
        public static int upgradeBackground = getDrawableRes("zzz_upgrade_background");

        /**
         * "zzz_user_center" as a drawable, also a string and a layout under the same literal.
         */
        public static int userCenter = getDrawableRes("zzz_user_center");

        public static int userCenterHeaderBg = getDrawableRes("zzz_user_center_header_bg");

        /**
         * Bottom, middle and top user center items each have a Bg, a Normal and a Press name, nine
         * lookups in all.
         */
        public static int userCenterItemBottomBg = getDrawableRes("zzz_user_center_item_bottom_bg");

        public static int userCenterItemBottomNormal = getDrawableRes("zzz_user_center_item_bottom_normal");

        public static int userCenterItemBottomPress = getDrawableRes("zzz_user_center_item_bottom_press");

        public static int userCenterItemMiddleBg = getDrawableRes("zzz_user_center_item_middle_bg");

        public static int userCenterItemMiddleNormal = getDrawableRes("zzz_user_center_item_middle_normal");

        public static int userCenterItemMiddlePress = getDrawableRes("zzz_user_center_item_middle_press");

        public static int userCenterItemTopBg = getDrawableRes("zzz_user_center_item_top_bg");

        public static int userCenterItemTopNormal = getDrawableRes("zzz_user_center_item_top_normal");

        public static int userCenterItemTopPress = getDrawableRes("zzz_user_center_item_top_press");

        /**
         * Normal and selected user center states, separate from the user center items.
         */
        public static int userCenterNormal = getDrawableRes("zzz_user_center_normal");

        public static int userCenterSelected = getDrawableRes("zzz_user_center_selected");

        /**
         * IdRes.userIcon uses the same literal as an id.
         */
        public static int userIcon = getDrawableRes("zzz_user_icon");

        /**
         * Indicator and shape drawables for the user info item, two lookups.
         */
        public static int userInfoItemIndicate = getDrawableRes("zzz_user_info_item_indicate");

        public static int userInfoItemShape = getDrawableRes("zzz_user_info_item_shape");

        public static int vipGiftFlag = getDrawableRes("zzz_vip_gift_flag");

        /**
         * Wallet drawables for aticket, coin and gameticket; the view ids are in IdRes.
         */
        public static int walletAticket = getDrawableRes("zzz_wallet_aticket");

        public static int walletCoin = getDrawableRes("zzz_wallet_coin");

        public static int walletGameticket = getDrawableRes("zzz_wallet_gameticket");

        /**
         * Wallet recharge button normal, selected and selector, three lookups.
         */
        public static int walletRechargeButtonNormal = getDrawableRes("zzz_wallet_recharge_button_normal");

        public static int walletRechargeButtonSelected = getDrawableRes("zzz_wallet_recharge_button_selected");

        public static int walletRechargeButtonSelector = getDrawableRes("zzz_wallet_recharge_button_selector");

        public static int wechat = getDrawableRes("zzz_wechat");

        /**
         * Welfare with its pressed state, plus three welfare guide drawables in between.
         */
        public static int welfare = getDrawableRes("zzz_welfare");

        public static int welfareGuideClose = getDrawableRes("zzz_welfare_guide_close");

        public static int welfareGuideItemClose = getDrawableRes("zzz_welfare_guide_item_close");

        public static int welfareGuideItemNormal = getDrawableRes("zzz_welfare_guide_item_normal");

        public static int welfarePressed = getDrawableRes("zzz_welfare_pressed");

        /**
         * "zzz_supervise" as a drawable; StringRes.supervise shares the literal.
         */
        public static int supervise = getDrawableRes("zzz_supervise");

        /**
         * The field is named adds but the literal is "zzz_add"; search by the literal to find the
         * resource.
         */
        public static int adds = getDrawableRes("zzz_add");

        /**
         * Up and bottom feedback drawables, two snake-case fields.
         */
        public static int feedback_up = getDrawableRes("zzz_feedback_up");

        public static int feedback_bottom = getDrawableRes("zzz_feedback_bottom");

        /**
         * The literal is "zzz_dialog_content_shape", unlike dialogContentShap above, so they are
         * two lookups.
         */
        public static int dialog_content_shape = getDrawableRes("zzz_dialog_content_shape");

        /**
         * Retry drawables under "zzz_daily_sign_sign_…" and "zzz_daily_sign_retry" names, separate
         * from daily_sign_btn_retry_normal and press above.
         */
        public static int daily_sign_retry = getDrawableRes("zzz_daily_sign_retry");

        public static int daily_sign_sign_retry_press = getDrawableRes("zzz_daily_sign_sign_retry_press");

        public static int daily_sign_sign_retry_normal = getDrawableRes("zzz_daily_sign_sign_retry_normal");

        /**
         * The literal begins "zzz_dialy_", so it is not the same lookup as daily_sign_btn above.
         */
        public static int dialy_sign_btn = getDrawableRes("zzz_dialy_sign_btn");

        public static int daily_sign_sign_press = getDrawableRes("zzz_daily_sign_sign_press");

        /**
         * Last drawable lookup; DrawableRes has finished initializing once it returns.
         */
        public static int daily_sign_sign_normal = getDrawableRes("zzz_daily_sign_sign_normal");
    }

    /**
     * Dimension ids, resolved in declaration order on the first read of any field here. Each value
     * names a dimension resource, which Android may define differently per screen configuration,
     * so the size has to be read through resources at the point of use.
     */
    public static final class DimenRes {

        /**
         * Pairs in name with ticketHeight further down; each is looked up by its own literal.
         */
        public static int ticketWidth = getDimenRes("zzzticket_width");

        /**
         * First of several float dialog dimensions; the rest are grouped further down.
         */
        public static int floatDialogContentTextViewSize = getDimenRes("zzz_float_dialog_content_text_view_size");

        public static int floatDownloadBgContentMarginTop = getDimenRes("zzz_float_download_bg_content_margin_top");

        /**
         * First of a run of feedback dimensions that ends at feedbackWorkTimeMarginTop.
         */
        public static int feedbackImageSize = getDimenRes("zzz_feedback_image_size");

        public static int feedbackPaddingBottom = getDimenRes("zzz_feedback_padding_bottom");

        public static int feedbackPaddingHorizon = getDimenRes("zzz_feedback_padding_horizon");

        public static int feedbackProgressTextMarginLeft = getDimenRes("zzz_feedback_progress_text_margin_left");

        public static int feedbackSelectImageHeight = getDimenRes("zzz_feedback_select_image_height");

        public static int feedbackSubmitButtonMarginBottom = getDimenRes("zzz_feedback_submit_button_margin_bottom");

        /**
         * First of ten feedback submit dialog dimensions for paddings and text sizes, each its own
         * lookup.
         */
        public static int feedbackSubmitDialogMessagePaddingBottom = getDimenRes("zzz_feedback_submit_dialog_message_padding_bottom");

        public static int feedbackSubmitDialogMessageSize = getDimenRes("zzz_feedback_submit_dialog_message_size");

        public static int feedbackSubmitDialogPaddingBottom = getDimenRes("zzz_feedback_submit_dialog_padding_bottom");

        public static int feedbackSubmitDialogPaddingLeft = getDimenRes("zzz_feedback_submit_dialog_padding_left");

        public static int feedbackSubmitDialogPaddingTop = getDimenRes("zzz_feedback_submit_dialog_padding_top");

        public static int feedbackSubmitDialogPhonePaddingBottom = getDimenRes("zzz_feedback_submit_dialog_phone_padding_bottom");

        public static int feedbackSubmitDialogPhoneSize = getDimenRes("zzz_feedback_submit_dialog_phone_size");

        public static int feedbackSubmitDialogTipsPaddingBottom = getDimenRes("zzz_feedback_submit_dialog_tips_padding_bottom");

        public static int feedbackSubmitDialogTipsSize = getDimenRes("zzz_feedback_submit_dialog_tips_size");

        public static int feedbackSubmitHeight = getDimenRes("zzz_feedback_submit_height");

        public static int feedbackSubmitMarginTop = getDimenRes("zzz_feedback_submit_margin_top");

        public static int feedbackSubmitSize = getDimenRes("zzz_feedback_submit_size");

        public static int feedbackSubmittingSize = getDimenRes("zzz_feedback_submitting_size");

        public static int feedbackWorkTimeMarginTop = getDimenRes("zzz_feedback_work_time_margin_top");

        /**
         * First of a long run of float activation code dimensions that ends at
         * floatActivationCodeViewWidth.
         */
        public static int floatActivationCodeBannerViewHeight = getDimenRes("zzz_float_activation_code_banner_view_height");

        public static int floatActivationCodeBannerViewWidth = getDimenRes("zzz_float_activation_code_banner_view_width");

        public static int floatActivationCodeButtonHeight = getDimenRes("zzz_float_activation_code_button_height");

        public static int floatActivationCodeButtonMarginBottom = getDimenRes("zzz_float_activation_code_button_margin_bottom");

        public static int floatActivationCodeButtonWidth = getDimenRes("zzz_float_activation_code_button_width");

        public static int floatActivationCodeContentViewHeight = getDimenRes("zzz_float_activation_code_content_view_height");

        public static int floatActivationCodeCopyProgressTextMaginLeft = getDimenRes("zzz_float_activation_code_copy_progress_text_magin_left");

        public static int floatActivationCodeCopyProgressTextMaginRight = getDimenRes("zzz_float_activation_code_copy_progress_text_magin_right");

        public static int floatActivationCodeCopyTextViewHeight = getDimenRes("zzz_float_activation_code_copy_text_view_height");

        public static int floatActivationCodeCopyTextViewMagin = getDimenRes("zzz_float_activation_code_copy_text_view_magin");

        public static int floatActivationCodeCopyTextViewTextSize = getDimenRes("zzz_float_activation_code_copy_text_view_text_size");

        public static int floatActivationCodeCopyViewTv1MarginTop = getDimenRes("zzz_float_activation_code_copy_view_tv1_margin_top");

        public static int floatActivationCodeCopyViewTv2MarginTop = getDimenRes("zzz_float_activation_code_copy_view_tv2_margin_top");

        public static int floatActivationCodeCrossIconHeight = getDimenRes("zzz_float_activation_code_cross_icon_height");

        public static int floatActivationCodeCrossIconMarginRight = getDimenRes("zzz_float_activation_code_cross_icon_margin_right");

        public static int floatActivationCodeCrossIconWidth = getDimenRes("zzz_float_activation_code_cross_icon_width");

        public static int floatActivationCodeCrossMarginTop = getDimenRes("zzz_float_activation_code_cross_margin_top");

        public static int floatActivationCodeFirstTvMarginTop = getDimenRes("zzz_float_activation_code_first_tv_margin_top");

        public static int floatActivationCodeProgressHeight = getDimenRes("zzz_float_activation_code_progress_height");

        public static int floatActivationCodeProgressMarginBottom = getDimenRes("zzz_float_activation_code_progress_margin_Bottom");

        public static int floatActivationCodeProgressMarginLeft = getDimenRes("zzz_float_activation_code_progress_margin_left");

        public static int floatActivationCodeProgressWidth = getDimenRes("zzz_float_activation_code_progress_width");

        public static int floatActivationCodeSecondTvMarginTop = getDimenRes("zzz_float_activation_code_second_tv_margin_top");

        /**
         * Height and width of the whole activation code view; the banner and content views have
         * their own sizes above.
         */
        public static int floatActivationCodeViewHeight = getDimenRes("zzz_float_activation_code_view_height");

        public static int floatActivationCodeViewWidth = getDimenRes("zzz_float_activation_code_view_width");

        /**
         * First of seven float anti-addiction dimensions.
         */
        public static int floatAntiAddictionContainerMargin = getDimenRes("zzz_float_anti_addiction_container_margin");

        public static int floatAntiAddictionContentMarginTop = getDimenRes("zzz_float_anti_addiction_content_margin_top");

        public static int floatAntiAddictionContentSize = getDimenRes("zzz_float_anti_addiction_content_size");

        public static int floatAntiAddictionTipHeight = getDimenRes("zzz_float_anti_addiction_tip_height");

        public static int floatAntiAddictionTipWidth = getDimenRes("zzz_float_anti_addiction_tip_width");

        public static int floatAntiAddictionTitleMarginLeft = getDimenRes("zzz_float_anti_addiction_title_margin_left");

        public static int floatAntiAddictionTitleMarginRight = getDimenRes("zzz_float_anti_addiction_title_margin_right");

        /**
         * First of four float lottery draw view sizes (close, gift, height, width).
         */
        public static int floatClickGotoLotteryDrawViewCloseSize = getDimenRes("zzz_float_click_goto_lottery_draw_view_close_size");

        public static int floatClickGotoLotteryDrawViewGiftSize = getDimenRes("zzz_float_click_goto_lottery_draw_view_gift_size");

        public static int floatClickGotoLotteryDrawViewHeight = getDimenRes("zzz_float_click_goto_lottery_draw_view_height");

        public static int floatClickGotoLotteryDrawViewWidth = getDimenRes("zzz_float_click_goto_lottery_draw_view_width");

        /**
         * First of a run of float dialog sizes: button border, content height, and title icon and
         * text sizes.
         */
        public static int floatDialogButtonBorderSize = getDimenRes("zzz_float_dialog_button_border_size");

        public static int floatDialogContentHeight = getDimenRes("zzz_float_dialog_content_height");

        public static int floatDialogTitleIconMarginLeft = getDimenRes("zzz_float_dialog_title_icon_margin_left");

        public static int floatDialogTitleIconWidth = getDimenRes("zzz_float_dialog_title_icon_width");

        public static int floatDialogTitleTextSize = getDimenRes("zzz_float_dialog_title_text_size");

        public static int floatDialogTitleTextViewSize = getDimenRes("zzz_float_dialog_title_text_view_size");

        public static int floatDownloadDialogProgressBarMarginBottom = getDimenRes("zzz_float_download_dialog_progress_bar_margin_bottom");

        /**
         * Edge height and width, separate from the float view edge width and view width below.
         */
        public static int floatEdgeHeight = getDimenRes("zzz_float_edge_height");

        public static int floatEdgeWidth = getDimenRes("zzz_float_edge_width");

        public static int floatFloatViewEdgeWidth = getDimenRes("zzz_float_float_view_edge_width");

        public static int floatFloatViewWidth = getDimenRes("zzz_float_float_view_width");

        /**
         * First of six float lottery draw icon, image and text dimensions.
         */
        public static int floatLotteryDrawIconHeight = getDimenRes("zzz_float_lottery_draw_icon_height");

        public static int floatLotteryDrawIconWidth = getDimenRes("zzz_float_lottery_draw_icon_width");

        public static int floatLotteryDrawImgMarginLeft = getDimenRes("zzz_float_lottery_draw_img_margin_left");

        public static int floatLotteryDrawTextNumberSize = getDimenRes("zzz_float_lottery_draw_text_number_size");

        public static int floatLotteryDrawTextSize = getDimenRes("zzz_float_lottery_draw_text_size");

        public static int floatLotteryDrawViewMargin = getDimenRes("zzz_float_lottery_draw_view_margin");

        /**
         * A single float margin, separate from floatSize further down.
         */
        public static int floatMargin = getDimenRes("zzz_float_margin");

        public static int floatNoticeTitleTextMarginRight = getDimenRes("zzz_float_notice_title_text_margin_right");

        /**
         * Four float plugin dialog dimensions (button bar height, button text, message text, title
         * view height).
         */
        public static int floatPluginDialogButtonBarHeight = getDimenRes("zzz_float_plugin_dialog_button_bar_height");

        public static int floatPluginDialogButtonTextSize = getDimenRes("zzz_float_plugin_dialog_button_text_size");

        public static int floatPluginDialogMessageTextSize = getDimenRes("zzz_float_plugin_dialog_message_text_size");

        public static int floatPluginDialogTitleViewHeight = getDimenRes("zzz_float_plugin_dialog_title_view_height");

        public static int floatPopupItemFirstMargin = getDimenRes("zzz_float_popup_item_first_margin");

        /**
         * First of four quit dialog button dimensions.
         */
        public static int floatQuitDialogButtonHeight = getDimenRes("zzz_float_quit_dialog_button_height");

        public static int floatQuitDialogButtonMarginLeft = getDimenRes("zzz_float_quit_dialog_button_margin_left");

        public static int floatQuitDialogButtonMarginRight = getDimenRes("zzz_float_quit_dialog_button_margin_right");

        public static int floatQuitDialogPositiveButtonMarginLeft = getDimenRes("zzz_float_quit_dialog_positive_button_margin_left");

        /**
         * First of a long run of realname dimensions that ends at floatRealnameTipsWidth; each is
         * a separate lookup.
         */
        public static int floatRealNameCheckLoadingBarSize = getDimenRes("zzz_float_real_name_check_loading_bar_size");

        public static int floatRealNameCheckLoadingBodyHeight = getDimenRes("zzz_float_real_name_check_loading_body_height");

        public static int floatRealNameCheckLoadingTextMarginTop = getDimenRes("zzz_float_real_name_check_loading_text_margin_top");

        public static int floatRealNameDialogCheckResultMarginLeft = getDimenRes("zzz_float_real_name_dialog_check_result_margin_left");

        public static int floatRealNameDialogCheckResultMarginTop = getDimenRes("zzz_float_real_name_dialog_check_result_margin_top");

        public static int floatRealNameDialogCheckResultTextSize = getDimenRes("zzz_float_real_name_dialog_check_result_text_size");

        public static int floatRealNameDialogTitleHeight = getDimenRes("zzz_float_real_name_dialog_title_height");

        public static int floatRealNameDialogWidth = getDimenRes("zzz_float_real_name_dialog_width");

        public static int floatRealNameTitleTextSize = getDimenRes("zzz_float_real_name_title_text_size");

        public static int floatRealnameAgreeCheckboxSize = getDimenRes("zzz_float_realname_agree_checkbox_size");

        public static int floatRealnameCommitAgreeMarginCheckbox = getDimenRes("zzz_float_realname_commit_agree_margin_checkbox");

        public static int floatRealnameCommitAgreeMarginTop = getDimenRes("zzz_float_realname_commit_agree_margin_top");

        public static int floatRealnameCommitAgreeTextSize = getDimenRes("zzz_float_realname_commit_agree_text_size");

        public static int floatRealnameCommitBottomHeight = getDimenRes("zzz_float_realname_commit_bottom_height");

        public static int floatRealnameCommitButtonHeight = getDimenRes("zzz_float_realname_commit_button_height");

        public static int floatRealnameCommitButtonMarginBottom = getDimenRes("zzz_float_realname_commit_button_margin_bottom");

        public static int floatRealnameCommitButtonMarginHorizon = getDimenRes("zzz_float_realname_commit_button_margin_horizon");

        public static int floatRealnameCommitCloseIconMarginRight = getDimenRes("zzz_float_realname_commit_close_icon_margin_right");

        public static int floatRealnameCommitCloseIconSize = getDimenRes("zzz_float_realname_commit_close_icon_size");

        public static int floatRealnameCommitContentHeight = getDimenRes("zzz_float_realname_commit_content_height");

        public static int floatRealnameCommitContentMarginHorizon = getDimenRes("zzz_float_realname_commit_content_margin_horizon");

        public static int floatRealnameCommitContentMarginTop = getDimenRes("zzz_float_realname_commit_content_margin_top");

        public static int floatRealnameCommitHeight = getDimenRes("zzz_float_realname_commit_height");

        public static int floatRealnameCommitIdSize = getDimenRes("zzz_float_realname_commit_id_size");

        public static int floatRealnameCommitInputBgHeight = getDimenRes("zzz_float_realname_commit_input_bg_height");

        public static int floatRealnameCommitInputEditWidth = getDimenRes("zzz_float_realname_commit_input_edit_width");

        public static int floatRealnameCommitInputIdBgMarginTop = getDimenRes("zzz_float_realname_commit_input_id_bg_margin_top");

        public static int floatRealnameCommitInputIdEditMarginTop = getDimenRes("zzz_float_realname_commit_input_id_edit_margin_top");

        public static int floatRealnameCommitInputIdMarginLeft = getDimenRes("zzz_float_realname_commit_input_id_margin_left");

        public static int floatRealnameCommitInputIdMarginTop = getDimenRes("zzz_float_realname_commit_input_id_margin_top");

        public static int floatRealnameCommitInputIdWarnMarginTop = getDimenRes("zzz_float_realname_commit_input_id_warn_margin_top");

        public static int floatRealnameCommitInputNameMarginLeft = getDimenRes("zzz_float_realname_commit_input_name_margin_left");

        public static int floatRealnameCommitInputNameMarginTop = getDimenRes("zzz_float_realname_commit_input_name_margin_top");

        public static int floatRealnameCommitInputNameWarnMarginTop = getDimenRes("zzz_float_realname_commit_input_name_warn_margin_top");

        public static int floatRealnameCommitNameSize = getDimenRes("zzz_float_realname_commit_name_size");

        public static int floatRealnameCommitTitleHeight = getDimenRes("zzz_float_realname_commit_title_height");

        public static int floatRealnameCommitWarnTextSize = getDimenRes("zzz_float_realname_commit_warn_text_size");

        public static int floatRealnameCommitWidth = getDimenRes("zzz_float_realname_commit_width");

        public static int floatRealnameDialogCloseImgMarginRight = getDimenRes("zzz_float_realname_dialog_close_img_margin_right");

        public static int floatRealnameEdittextNameviewWidth = getDimenRes("zzz_float_realname_edittext_nameview_width");

        public static int floatRealnameIdMagintopName = getDimenRes("zzz_float_realname_id_magintop_name");

        public static int floatRealnameProgressMarginLeft = getDimenRes("zzz_float_realname_progress_margin_left");

        public static int floatRealnameResultBottomMarginBottom = getDimenRes("zzz_float_realname_result_bottom_margin_bottom");

        public static int floatRealnameResultButtonHeight = getDimenRes("zzz_float_realname_result_button_height");

        public static int floatRealnameResultButtonMarginBottom = getDimenRes("zzz_float_realname_result_button_margin_bottom");

        public static int floatRealnameResultButtonMarginHorizon = getDimenRes("zzz_float_realname_result_button_margin_horizon");

        public static int floatRealnameResultContentHeight = getDimenRes("zzz_float_realname_result_content_height");

        public static int floatRealnameResultContentMarginHorizon = getDimenRes("zzz_float_realname_result_content_margin_horizon");

        public static int floatRealnameResultContentMarginTop = getDimenRes("zzz_float_realname_result_content_margin_top");

        public static int floatRealnameResultHeight = getDimenRes("zzz_float_realname_result_height");

        public static int floatRealnameResultMsgTextSize = getDimenRes("zzz_float_realname_result_msg_text_size");

        public static int floatRealnameResultWidth = getDimenRes("zzz_float_realname_result_width");

        public static int floatRealnameTipsBottomMarginBottom = getDimenRes("zzz_float_realname_tips_bottom_margin_bottom");

        public static int floatRealnameTipsBottomMarginHorizon = getDimenRes("zzz_float_realname_tips_bottom_margin_horizon");

        public static int floatRealnameTipsButtonHeight = getDimenRes("zzz_float_realname_tips_button_height");

        public static int floatRealnameTipsButtonMarginHorizon = getDimenRes("zzz_float_realname_tips_button_margin_horizon");

        public static int floatRealnameTipsButtonTextSize = getDimenRes("zzz_float_realname_tips_button_text_size");

        public static int floatRealnameTipsButtonWidth = getDimenRes("zzz_float_realname_tips_button_width");

        public static int floatRealnameTipsButtonWidthSingle = getDimenRes("zzz_float_realname_tips_button_width_single");

        public static int floatRealnameTipsContentHeight = getDimenRes("zzz_float_realname_tips_content_height");

        public static int floatRealnameTipsContentMarginHorizon = getDimenRes("zzz_float_realname_tips_content_margin_horizon");

        public static int floatRealnameTipsContentMarginTop = getDimenRes("zzz_float_realname_tips_content_margin_top");

        public static int floatRealnameTipsHeight = getDimenRes("zzz_float_realname_tips_height");

        public static int floatRealnameTipsTitleHeight = getDimenRes("zzz_float_realname_tips_title_height");

        public static int floatRealnameTipsWidth = getDimenRes("zzz_float_realname_tips_width");

        /**
         * First of four float shack view dimensions.
         */
        public static int floatShackViewCloseBtnSize = getDimenRes("zzz_float_shack_view_close_btn_size");

        public static int floatShackViewMarginTop = getDimenRes("zzz_float_shack_view_margin_top");

        public static int floatShackViewMarginRight = getDimenRes("zzz_float_shack_view_margin_right");

        public static int floatShackViewTextSize = getDimenRes("zzz_float_shack_view_text_size");

        /**
         * Lottery view text size without the float prefix.
         */
        public static int lotteryViewTextSize = getDimenRes("zzz_lottery_view_text_size");

        /**
         * Overall float size, separate from floatFloatViewWidth above.
         */
        public static int floatSize = getDimenRes("zzz_float_size");

        /**
         * First of seven float supervise dimensions.
         */
        public static int floatSuperviseButtonMarginBottom = getDimenRes("zzz_float_supervise_button_margin_bottom");

        public static int floatSuperviseButtonMarginHorizon = getDimenRes("zzz_float_supervise_button_margin_horizon");

        public static int floatSuperviseButtonMarginTop = getDimenRes("zzz_float_supervise_button_margin_top");

        public static int floatSuperviseDialogWidth = getDimenRes("zzz_float_supervise_dialog_width");

        public static int floatSuperviseTipMarginHorizon = getDimenRes("zzz_float_supervise_tip_margin_horizon");

        public static int floatSuperviseTipMarginTop = getDimenRes("zzz_float_supervise_tip_margin_top");

        public static int floatSuperviseTipTextSize = getDimenRes("zzz_float_supervise_tip_text_size");

        /**
         * First of a run of float upgrade dimensions that ends at
         * floatUpgradeDialogContentTextSize.
         */
        public static int floatUpgradeBgCheckboxMarginTop = getDimenRes("zzz_float_upgrade_bg_checkbox_margin_top");

        public static int floatUpgradeBgCloseButtonMarginRight = getDimenRes("zzz_float_upgrade_bg_close_button_margin_right");

        public static int floatUpgradeBgCloseButtonMarginTop = getDimenRes("zzz_float_upgrade_bg_close_button_margin_top");

        public static int floatUpgradeBgCornerRadius = getDimenRes("zzz_float_upgrade_bg_corner_radius");

        public static int floatUpgradeBgHeight = getDimenRes("zzz_float_upgrade_bg_height");

        public static int floatUpgradeBgPaddingTop = getDimenRes("zzz_float_upgrade_bg_padding_top");

        public static int floatUpgradeBgTitleMarginBottom = getDimenRes("zzz_float_upgrade_bg_title_margin_bottom");

        public static int floatUpgradeBgTitleMarginTop = getDimenRes("zzz_float_upgrade_bg_title_margin_top");

        public static int floatUpgradeDialogBottomBorderHeight = getDimenRes("zzz_float_upgrade_dialog_bottom_border_height");

        public static int floatUpgradeDialogBottomBorderMarginTop = getDimenRes("zzz_float_upgrade_dialog_bottom_border_margin_top");

        public static int floatUpgradeDialogButtonTextSize = getDimenRes("zzz_float_upgrade_dialog_button_text_size");

        public static int floatUpgradeDialogCheckboxPadding = getDimenRes("zzz_float_upgrade_dialog_checkbox_padding");

        public static int floatUpgradeDialogCloseIconSize = getDimenRes("zzz_float_upgrade_dialog_close_icon_size");

        public static int floatUpgradeDialogContentMarginLeft = getDimenRes("zzz_float_upgrade_dialog_content_margin_left");

        public static int floatUpgradeDialogContentMarginRight = getDimenRes("zzz_float_upgrade_dialog_content_margin_right");

        public static int floatUpgradeDialogContentTextSize = getDimenRes("zzz_float_upgrade_dialog_content_text_size");

        /**
         * Footer image margin and footer text height, two lookups.
         */
        public static int footImgMarginRight = getDimenRes("zzz_foot_img_margin_right");

        public static int footerTextHeight = getDimenRes("zzz_footer_text_height");

        /**
         * First of eight game list dimensions.
         */
        public static int gameListButtonTextSize = getDimenRes("zzz_game_list_button_text_size");

        public static int gameListIconMarginLeft = getDimenRes("zzz_game_list_icon_margin_left");

        public static int gameListIconMarginTop = getDimenRes("zzz_game_list_icon_margin_top");

        public static int gameListIconSize = getDimenRes("zzz_game_list_icon_size");

        public static int gameListItemHeight = getDimenRes("zzz_game_list_item_height");

        public static int gameListNameMarginLeft = getDimenRes("zzz_game_list_name_margin_left");

        public static int gameListNameMarginRight = getDimenRes("zzz_game_list_name_margin_right");

        public static int gameListNameSize = getDimenRes("zzz_game_list_name_size");

        /**
         * First of a run of game ticket dimensions that ends at gameTicketValueWidth.
         */
        public static int gameTicketBodyMarginLeft = getDimenRes("zzz_game_ticket_body_margin_left");

        public static int gameTicketBodyPaddingLeft = getDimenRes("zzz_game_ticket_body_padding_left");

        public static int gameTicketDescriptionMarginTop = getDimenRes("zzz_game_ticket_description_margin_top");

        public static int gameTicketDescriptionTextSize = getDimenRes("zzz_game_ticket_description_text_size");

        public static int gameTicketHeaderPaddingLeft = getDimenRes("zzz_game_ticket_header_padding_left");

        public static int gameTicketItemContentMargin = getDimenRes("zzz_game_ticket_item_content_margin");

        public static int gameTicketItemContentMarginLeft = getDimenRes("zzz_game_ticket_item_content_margin_left");

        public static int gameTicketItemHeight = getDimenRes("zzz_game_ticket_item_height");

        public static int gameTicketRuleMarginTop = getDimenRes("zzz_game_ticket_rule_margin_top");

        public static int gameTicketRuleTextSize = getDimenRes("zzz_game_ticket_rule_text_size");

        public static int gameTicketRuleWidth = getDimenRes("zzz_game_ticket_rule_width");

        public static int gameTicketTimeMarginTop = getDimenRes("zzz_game_ticket_time_margin_top");

        public static int gameTicketTimeTextSize = getDimenRes("zzz_game_ticket_time_text_size");

        public static int gameTicketTitleMarginLeft = getDimenRes("zzz_game_ticket_title_margin_left");

        public static int gameTicketTitleMarginTop = getDimenRes("zzz_game_ticket_title_margin_top");

        public static int gameTicketTitleTextSize = getDimenRes("zzz_game_ticket_title_text_size");

        public static int gameTicketValueMarginTop = getDimenRes("zzz_game_ticket_value_margin_top");

        public static int gameTicketValueTextSize = getDimenRes("zzz_game_ticket_value_text_size");

        public static int gameTicketValueWidth = getDimenRes("zzz_game_ticket_value_width");

        /**
         * First of a long run of gift dimensions that ends at giftnamePaddingLeftright.
         */
        public static int giftActivateTextMarginTop = getDimenRes("zzz_gift_activate_text_margin_top");

        public static int giftActivateWordMarginLeft = getDimenRes("zzz_gift_activate_word_margin_left");

        public static int giftActivateWordMarginTop = getDimenRes("zzz_gift_activate_word_margin_top");

        public static int giftContentHeight = getDimenRes("zzz_gift_content_height");

        public static int giftContentLineSpace = getDimenRes("zzz_gift_content_line_space");

        public static int giftContentMarginTop = getDimenRes("zzz_gift_content_margin_top");

        public static int giftDetailActivateWordMarginLeft = getDimenRes("zzz_gift_detail_activate_word_margin_left");

        public static int giftDetailActivationKeyCopyWidth = getDimenRes("zzz_gift_detail_activation_key_copy_width");

        public static int giftItemActivatePaddingBottom = getDimenRes("zzz_gift_item_activate_padding_bottom");

        public static int giftItemActivatePaddingTop = getDimenRes("zzz_gift_item_activate_padding_top");

        public static int giftItemActivateWordHeight = getDimenRes("zzz_gift_item_activate_word_height");

        public static int giftItemActivateWordMarginLeft = getDimenRes("zzz_gift_item_activate_word_margin_left");

        public static int giftItemActivateWordMarginRight = getDimenRes("zzz_gift_item_activate_word_margin_right");

        public static int giftItemCopyMarginLeft = getDimenRes("zzz_gift_item_copy_margin_left");

        public static int giftItemCopyMarginRight = getDimenRes("zzz_gift_item_copy_margin_right");

        public static int giftItemCopyWidth = getDimenRes("zzz_gift_item_copy_width");

        public static int giftItemIconMarginLeft = getDimenRes("zzz_gift_item_icon_margin_left");

        public static int giftItemIconMarginTop = getDimenRes("zzz_gift_item_icon_margin_top");

        public static int giftItemKeyTextSize = getDimenRes("zzz_gift_item_key_text_size");

        public static int giftItemNameMarginTop = getDimenRes("zzz_gift_item_name_margin_top");

        public static int giftItemNameTextSize = getDimenRes("zzz_gift_item_name_text_size");

        public static int giftItemPaddingBottom = getDimenRes("zzz_gift_item_padding_bottom");

        public static int giftItemRemainderMarginTop = getDimenRes("zzz_gift_item_remainder_margin_top");

        public static int giftItemRemainderTextSize = getDimenRes("zzz_gift_item_remainder_text_size");

        public static int giftItemTimeTextSize = getDimenRes("zzz_gift_item_time_text_size");

        public static int giftItemTimeWordMarginTop = getDimenRes("zzz_gift_item_time_word_margin_top");

        public static int giftItemTipsMarginTop = getDimenRes("zzz_gift_item_tips_margin_top");

        public static int giftListItemActivateWordMarginLeft = getDimenRes("zzz_gift_list_item_activate_word_margin_left");

        public static int giftListItemActivateWordMarginRight = getDimenRes("zzz_gift_list_item_activate_word_margin_right");

        public static int giftListItemContentMarginBottom = getDimenRes("zzz_gift_list_item_content_margin_bottom");

        public static int giftListItemContentMarginTop = getDimenRes("zzz_gift_list_item_content_margin_top");

        public static int giftListItemContentTextSize = getDimenRes("zzz_gift_list_item_content_text_size");

        public static int giftListItemCopyMarginRight = getDimenRes("zzz_gift_list_item_copy_margin_right");

        public static int giftListItemMargin = getDimenRes("zzz_gift_list_item_margin");

        public static int giftListItemNameMarginTop = getDimenRes("zzz_gift_list_item_name_margin_top");

        public static int giftListItemNameTextSize = getDimenRes("zzz_gift_list_item_name_text_size");

        public static int giftListItemPaddingLeft = getDimenRes("zzz_gift_list_item_padding_left");

        /**
         * Separate from giftListItemPaddingRights below; the literals differ by a trailing "s", so
         * they are two resources.
         */
        public static int giftListItemPaddingRight = getDimenRes("zzz_gift_list_item_padding_right");

        public static int giftListItemPaddingRights = getDimenRes("zzz_gift_list_item_padding_rights");

        public static int giftListItemProgressMarginTop = getDimenRes("zzz_gift_list_item_progress_margin_top");

        public static int giftListItemRemainderMarginTop = getDimenRes("zzz_gift_list_item_remainder_margin_top");

        public static int giftListItemRemainderTextSize = getDimenRes("zzz_gift_list_item_remainder_text_size");

        public static int giftListItemTimeTextSize = getDimenRes("zzz_gift_list_item_time_text_size");

        public static int giftListItemTimeWordMarginBottom = getDimenRes("zzz_gift_list_item_time_word_margin_bottom");

        public static int giftListItemTimeWordMarginTop = getDimenRes("zzz_gift_list_item_time_word_margin_top");

        public static int giftListItemTipsMarginTop = getDimenRes("zzz_gift_list_item_tips_margin_top");

        public static int giftListItemTipsTextSize = getDimenRes("zzz_gift_list_item_tips_text_size");

        public static int giftListNameMarginTop = getDimenRes("zzz_gift_list_name_margin_top");

        public static int giftListPaddingHorizon = getDimenRes("zzz_gift_list_padding_horizon");

        public static int giftdetailPaddingBottom = getDimenRes("zzz_giftdetail_padding_bottom");

        public static int giftdetailPaddingLeftright = getDimenRes("zzz_giftdetail_padding_leftright");

        public static int giftdetailPaddingTop = getDimenRes("zzz_giftdetail_padding_top");

        public static int giftdetailkeyPaddingBottom = getDimenRes("zzz_giftdetailkey_padding_bottom");

        public static int giftdetailkeyPaddingLeft = getDimenRes("zzz_giftdetailkey_padding_left");

        public static int giftdetailkeyPaddingRight = getDimenRes("zzz_giftdetailkey_padding_right");

        public static int giftdetailkeyPaddingTop = getDimenRes("zzz_giftdetailkey_padding_top");

        public static int giftdetailtitlePaddingBottom = getDimenRes("zzz_giftdetailtitle_padding_bottom");

        public static int giftdetailtitlePaddingLeft = getDimenRes("zzz_giftdetailtitle_padding_left");

        public static int giftdetailtitlePaddingRight = getDimenRes("zzz_giftdetailtitle_padding_right");

        public static int giftdetailtitlePaddingTop = getDimenRes("zzz_giftdetailtitle_padding_top");

        public static int giftdialogCopyHeight = getDimenRes("zzz_giftdialog_copy_height");

        public static int giftdialogLineMargintop = getDimenRes("zzz_giftdialog_line_margintop");

        public static int giftdialogTextMargintop = getDimenRes("zzz_giftdialog_text_margintop");

        public static int giftgrapHeight = getDimenRes("zzz_giftgrap_height");

        public static int giftgrapMarginTop = getDimenRes("zzz_giftgrap_margin_top");

        public static int giftgrapWidth = getDimenRes("zzz_giftgrap_width");

        public static int gifticonWidthHeight = getDimenRes("zzz_gifticon_width_height");

        public static int giftnamePaddingLeftright = getDimenRes("zzz_giftname_padding_leftright");

        /**
         * First of four grab gift button dimensions (margin, corner, height, width).
         */
        public static int grabGiftBtnMarginRight = getDimenRes("zzz_grab_gift_btn_margin_right");

        public static int grapButtonCorner = getDimenRes("zzz_grap_button_corner");

        public static int grapGiftBtnHeight = getDimenRes("zzz_grap_gift_btn_height");

        public static int grapGiftBtnWidth = getDimenRes("zzz_grap_gift_btn_width");

        /**
         * Bottom and top header and footer paddings; the round variants further down are separate.
         */
        public static int headerFooterBottomPadding = getDimenRes("zzz_header_footer_bottom_padding");

        public static int headerFooterTopPadding = getDimenRes("zzz_header_footer_top_padding");

        public static int helpHorizentalLineMarginTop = getDimenRes("zzz_help_horizental_line_margin_top");

        public static int hintSize = getDimenRes("zzz_hint_size");

        public static int itemDividerHeight = getDimenRes("zzz_item_divider_height");

        public static int itemOpenButtonMarginRight = getDimenRes("zzz_item_open_button_margin_right");

        /**
         * Separate from listviewEmptyHeaderHeight and moneyListEmptyHeaderHeight; each empty
         * header has its own height.
         */
        public static int listEmptyHeaderHeight = getDimenRes("zzz_list_empty_header_height");

        public static int listPaddingLeft = getDimenRes("zzz_list_padding_left");

        public static int listPaddingRight = getDimenRes("zzz_list_padding_right");

        public static int listPaddingTop = getDimenRes("zzz_list_padding_top");

        public static int listSingleDividerHeight = getDimenRes("zzz_list_single_divider_height");

        public static int listviewEmptyHeaderHeight = getDimenRes("zzz_listview_empty_header_height");

        public static int loadindIconHeight = getDimenRes("zzz_loadind_icon_height");

        public static int loadindIconWidth = getDimenRes("zzz_loadind_icon_width");

        public static int loadingTextMarginTop = getDimenRes("zzz_loading_text_margin_top");

        /**
         * First of nine main tab dimensions.
         */
        public static int mainTabHeight = getDimenRes("zzz_main_tab_height");

        public static int mainTabIconHeight = getDimenRes("zzz_main_tab_icon_height");

        public static int mainTabIconMarginTop = getDimenRes("zzz_main_tab_icon_margin_top");

        public static int mainTabIconWidth = getDimenRes("zzz_main_tab_icon_width");

        public static int mainTabMarginLeft = getDimenRes("zzz_main_tab_margin_left");

        public static int mainTabMarginRight = getDimenRes("zzz_main_tab_margin_right");

        public static int mainTabPaddingBottom = getDimenRes("zzz_main_tab_padding_bottom");

        public static int mainTabTextMarginTop = getDimenRes("zzz_main_tab_text_margin_top");

        public static int mainTabTextSize = getDimenRes("zzz_main_tab_text_size");

        /**
         * First of eight message dimensions for margins, paddings and text sizes.
         */
        public static int messageContentMarginTop = getDimenRes("zzz_message_content_margin_top");

        public static int messageContentTextSize = getDimenRes("zzz_message_content_text_size");

        public static int messagePaddingLeft = getDimenRes("zzz_message_padding_left");

        public static int messagePaddingRight = getDimenRes("zzz_message_padding_right");

        public static int messageTimeStampMarginTop = getDimenRes("zzz_message_time_stamp_margin_top");

        public static int messageTimeStampTextSize = getDimenRes("zzz_message_time_stamp_text_size");

        public static int messageTitleMarginTop = getDimenRes("zzz_message_title_margin_top");

        public static int messageTitleTextSize = getDimenRes("zzz_message_title_text_size");

        /**
         * First of a run of mine dimensions that ends at mineUserInfoTextSize.
         */
        public static int mineButtonHeight = getDimenRes("zzz_mine_button_height");

        public static int mineButtonTextSize = getDimenRes("zzz_mine_button_text_size");

        public static int mineButtonWidth = getDimenRes("zzz_mine_button_width");

        public static int mineIconMarginTop = getDimenRes("zzz_mine_icon_margin_top");

        public static int mineIconSize = getDimenRes("zzz_mine_icon_size");

        public static int mineLineMarginTop = getDimenRes("zzz_mine_line_margin_top");

        public static int mineLineWidth = getDimenRes("zzz_mine_line_width");

        public static int mineRechargeMarginRight = getDimenRes("zzz_mine_recharge_margin_right");

        public static int mineRechargeSpendMarginRight = getDimenRes("zzz_mine_recharge_spend_margin_right");

        public static int mineServiceIconMarginTop = getDimenRes("zzz_mine_service_icon_margin_top");

        public static int mineServiceTextMargin = getDimenRes("zzz_mine_service_text_margin");

        public static int mineServiceTextSize = getDimenRes("zzz_mine_service_text_size");

        public static int mineServiceWidth = getDimenRes("zzz_mine_service_width");

        public static int mineUserAccountMarginTop = getDimenRes("zzz_mine_user_account_margin_top");

        public static int mineUserInfoMargin = getDimenRes("zzz_mine_user_info_margin");

        public static int mineUserInfoTextSize = getDimenRes("zzz_mine_user_info_text_size");

        /**
         * Looked up under "zzz_mini_circle_progress_size".
         */
        public static int miniCircleProgressSize = getDimenRes("zzz_mini_circle_progress_size");

        /**
         * First of a run of money dimensions that ends at moneyRechargeBtnWidth.
         */
        public static int moneyConsumeContentLineSpace = getDimenRes("zzz_money_consume_content_lineSpace");

        public static int moneyConsumeItemTextMaxWidth = getDimenRes("zzz_money_consume_item_text_max_width");

        public static int moneyInfoHeight = getDimenRes("zzz_money_info_height");

        public static int moneyInfoMarginLeft = getDimenRes("zzz_money_info_margin_left");

        public static int moneyInfoMarginRight = getDimenRes("zzz_money_info_margin_right");

        public static int moneyIntroLinkMarginTop = getDimenRes("zzz_money_intro_link_margin_top");

        public static int moneyIntroLinkTextSize = getDimenRes("zzz_money_intro_link_text_size");

        public static int moneyListEmptyHeaderHeight = getDimenRes("zzz_money_list_empty_header_height");

        public static int moneyListItemDividerHeight = getDimenRes("zzz_money_list_item_divider_height");

        public static int moneyListItemTextMaxWidth = getDimenRes("zzz_money_list_item_text_max_width");

        public static int moneyNumMarginLeft = getDimenRes("zzz_money_num_margin_left");

        public static int moneyNumMoneyMarginLeft = getDimenRes("zzz_money_num_money_margin_left");

        public static int moneyNumMoneyTextSize = getDimenRes("zzz_money_num_money_text_size");

        public static int moneyRechargeBtnHeight = getDimenRes("zzz_money_recharge_btn_height");

        public static int moneyRechargeBtnMarginRight = getDimenRes("zzz_money_recharge_btn_margin_right");

        public static int moneyRechargeBtnMarginTop = getDimenRes("zzz_money_recharge_btn_margin_top");

        public static int moneyRechargeBtnTextSize = getDimenRes("zzz_money_recharge_btn_text_size");

        public static int moneyRechargeBtnWidth = getDimenRes("zzz_money_recharge_btn_width");

        /**
         * First of three more-hot-gift dimensions.
         */
        public static int moreHotGiftMarginBottom = getDimenRes("zzz_more_hot_gift_margin_bottom");

        public static int moreHotGiftMarginTop = getDimenRes("zzz_more_hot_gift_margin_top");

        public static int moreHotGiftSize = getDimenRes("zzz_more_hot_gift_size");

        public static int moreTicketsFootViewHeight = getDimenRes("zzz_more_tickets_foot_view_height");

        public static int moreTicketsFootViewMarginTop = getDimenRes("zzz_more_tickets_foot_view_margin_top");

        /**
         * First of three my feedback dimensions.
         */
        public static int myFeedbackListDividerHeight = getDimenRes("zzz_my_feedback_list_divider_height");

        public static int myFeedbackListPaddingHorizon = getDimenRes("zzz_my_feedback_list_padding_horizon");

        public static int myFeedbackTimeTextSize = getDimenRes("zzz_my_feedback_time_text_size");

        public static int myGiftBlankHigh = getDimenRes("zzz_my_gift_blank_high");

        public static int myMoneyTabMarginTop = getDimenRes("zzz_my_money_tab_margin_top");

        /**
         * First of a run of my question dimensions that ends at myQuestionTimeTextSize.
         */
        public static int myQuestionAMarginTop = getDimenRes("zzz_my_question_a_margin_top");

        public static int myQuestionAnswerMarginRight = getDimenRes("zzz_my_question_answer_margin_right");

        public static int myQuestionItemEmptyBottomHeight = getDimenRes("zzz_my_question_item_empty_bottom_height");

        public static int myQuestionItemEmptyHeaderHeight = getDimenRes("zzz_my_question_item_empty_header_height");

        public static int myQuestionItemHeight = getDimenRes("zzz_my_question_item_height");

        public static int myQuestionLineMarginBoundary = getDimenRes("zzz_my_question_line_margin_boundary");

        public static int myQuestionLineMarginMiddle = getDimenRes("zzz_my_question_line_margin_middle");

        public static int myQuestionLineMarginTop = getDimenRes("zzz_my_question_line_margin_top");

        public static int myQuestionMarginLeft = getDimenRes("zzz_my_question_margin_left");

        public static int myQuestionMarginRight = getDimenRes("zzz_my_question_margin_right");

        public static int myQuestionMarginTop = getDimenRes("zzz_my_question_margin_top");

        public static int myQuestionQMarginLeft = getDimenRes("zzz_my_question_q_margin_left");

        public static int myQuestionQMarginTop = getDimenRes("zzz_my_question_q_margin_top");

        public static int myQuestionQuestionMarginLeft = getDimenRes("zzz_my_question_question_margin_left");

        public static int myQuestionQuestionMarginRight = getDimenRes("zzz_my_question_question_margin_right");

        public static int myQuestionTextSize = getDimenRes("zzz_my_question_text_size");

        public static int myQuestionTimeLineHeight = getDimenRes("zzz_my_question_time_line_height");

        public static int myQuestionTimeMarginRight = getDimenRes("zzz_my_question_time_margin_right");

        public static int myQuestionTimeMarginTop = getDimenRes("zzz_my_question_time_margin_top");

        public static int myQuestionTimeTextSize = getDimenRes("zzz_my_question_time_text_size");

        /**
         * First of five my wallet dimensions.
         */
        public static int myWalletContentMargin = getDimenRes("zzz_my_wallet_content_margin");

        public static int myWalletItemLine = getDimenRes("zzz_my_wallet_item_line");

        public static int myWalletItemWidth = getDimenRes("zzz_my_wallet_item_width");

        public static int myWalletPadding = getDimenRes("zzz_my_wallet_padding");

        public static int myWalletTextSize = getDimenRes("zzz_my_wallet_text_size");

        /**
         * First of six no-gift and no-question dimensions.
         */
        public static int noGiftDrawablePadding = getDimenRes("zzz_no_gift_drawable_padding");

        public static int noGiftTextSize = getDimenRes("zzz_no_gift_text_size");

        public static int noQuestionHeight = getDimenRes("zzz_no_question_height");

        public static int noQuestionTipMarginTop = getDimenRes("zzz_no_question_tip_margin_top");

        public static int noQuestionTipTextSize = getDimenRes("zzz_no_question_tip_text_size");

        public static int noQuestionWidth = getDimenRes("zzz_no_question_width");

        /**
         * First of a run of notice dimensions that ends at noticeTitleViewHeight.
         */
        public static int noticeBottomHeight = getDimenRes("zzz_notice_bottom_height");

        public static int noticeBottomTextSize = getDimenRes("zzz_notice_bottom_text_size");

        public static int noticeCheckBtnSize = getDimenRes("zzz_notice_check_btn_size");

        public static int noticeCheckboxMarginBottom = getDimenRes("zzz_notice_checkbox_margin_bottom");

        public static int noticeCheckboxMarginLeft = getDimenRes("zzz_notice_checkbox_margin_left");

        public static int noticeColumnViewHeight = getDimenRes("zzz_notice_column_view_height");

        public static int noticeColumnViewWidth = getDimenRes("zzz_notice_column_view_width");

        public static int noticeContentHeight = getDimenRes("zzz_notice_content_height");

        public static int noticeContentMarginHorizen = getDimenRes("zzz_notice_content_margin_horizen");

        public static int noticeHintTextMarginBottom = getDimenRes("zzz_notice_hint_text_margin_bottom");

        public static int noticeHintTextMarginLeft = getDimenRes("zzz_notice_hint_text_margin_left");

        public static int noticeJumpMarginBottom = getDimenRes("zzz_notice_jump_margin_bottom");

        public static int noticeJumpMarginRight = getDimenRes("zzz_notice_jump_margin_right");

        public static int noticeTitleCrossIconMarginRight = getDimenRes("zzz_notice_title_cross_icon_margin_right");

        public static int noticeTitleCrossIconSize = getDimenRes("zzz_notice_title_cross_icon_size");

        public static int noticeTitleTextMarginLeft = getDimenRes("zzz_notice_title_text_margin_left");

        public static int noticeTitleTextViewSize = getDimenRes("zzz_notice_title_text_view_size");

        public static int noticeTitleViewHeight = getDimenRes("zzz_notice_title_view_height");

        /**
         * First of a run of offline game dimensions that ends at offlineGameRemainTextSize.
         */
        public static int offlineGameItemButtonHeight = getDimenRes("zzz_offline_game_item_button_height");

        public static int offlineGameItemButtonWidth = getDimenRes("zzz_offline_game_item_button_width");

        public static int offlineGameItemTitleTextSize = getDimenRes("zzz_offline_game_item_title_text_size");

        public static int offlineGameListItemHeight = getDimenRes("zzz_offline_game_list_item_height");

        public static int offlineGameListItemHintHeight = getDimenRes("zzz_offline_game_list_item_hint_height");

        public static int offlineGameListItemHintMarginLeft = getDimenRes("zzz_offline_game_list_item_hint_margin_left");

        public static int offlineGameListItemHintTextSize = getDimenRes("zzz_offline_game_list_item_hint_text_size");

        public static int offlineGameListItemMarginLeftright = getDimenRes("zzz_offline_game_list_item_margin_leftright");

        public static int offlineGameListLineHeight = getDimenRes("zzz_offline_game_list_line_height");

        public static int offlineGameRecommendItemTitleMarginTop = getDimenRes("zzz_offline_game_recommend_item_title_margin_top");

        public static int offlineGameRemainTextSize = getDimenRes("zzz_offline_game_remain_text_size");

        /**
         * Even sizes as small as one dip or one pixel come from resources here, so the number
         * follows whatever the resource defines for the current configuration.
         */
        public static int oneDip = getDimenRes("zzz_one_dip");

        /**
         * Separate from oneDip above; the pixel and dip sizes are two resources.
         */
        public static int onePixel = getDimenRes("zzz_one_pixel");

        public static int paddingViewWidth = getDimenRes("zzz_padding_view_width");

        /**
         * First of a run of popup dimensions that ends at popupWidth.
         */
        public static int popupFirstChildLeftMarginLeft = getDimenRes("zzz_popup_first_child_left_margin_left");

        public static int popupFirstChildRightMarginLeft = getDimenRes("zzz_popup_first_child_right_margin_left");

        public static int popupHeight = getDimenRes("zzz_popup_height");

        public static int popupHintMarginRight = getDimenRes("zzz_popup_hint_margin_right");

        public static int popupHintMarginTop = getDimenRes("zzz_popup_hint_margin_top");

        public static int popupHintSize = getDimenRes("zzz_popup_hint_size");

        public static int popupIconHeight = getDimenRes("zzz_popup_icon_height");

        public static int popupIconMarginTop = getDimenRes("zzz_popup_icon_margin_top");

        public static int popupIconSize = getDimenRes("zzz_popup_icon_size");

        public static int popupItemHeight = getDimenRes("zzz_popup_item_height");

        public static int popupItemMargin = getDimenRes("zzz_popup_item_margin");

        public static int popupItemWidth = getDimenRes("zzz_popup_item_width");

        public static int popupTextsize = getDimenRes("zzz_popup_textsize");

        public static int popupWidth = getDimenRes("zzz_popup_width");

        public static int rechangeBtnParentHeight = getDimenRes("zzz_rechange_btn_parent_height");

        /**
         * First of four recharge button dimensions; rechangeBtnParentHeight above is the parent's
         * height.
         */
        public static int rechargeBtnHeight = getDimenRes("zzz_recharge_btn_height");

        public static int rechargeBtnMarginBottom = getDimenRes("zzz_recharge_btn_margin_bottom");

        public static int rechargeBtnTextSize = getDimenRes("zzz_recharge_btn_text_size");

        public static int rechargeBtnWidth = getDimenRes("zzz_recharge_btn_width");

        /**
         * First of eight record item dimensions.
         */
        public static int recordItemChannelMarginRight = getDimenRes("zzz_record_item_channel_margin_right");

        public static int recordItemChannelTextSize = getDimenRes("zzz_record_item_channel_text_size");

        public static int recordItemHeight = getDimenRes("zzz_record_item_height");

        public static int recordItemNumMarginLeft = getDimenRes("zzz_record_item_num_margin_left");

        public static int recordItemNumMarginTop = getDimenRes("zzz_record_item_num_margin_top");

        public static int recordItemNumTextSize = getDimenRes("zzz_record_item_num_text_size");

        public static int recordItemTimePaddingBottom = getDimenRes("zzz_record_item_time_padding_bottom");

        public static int recordItemTimeTextSize = getDimenRes("zzz_record_item_time_text_size");

        /**
         * Refreshing content height, followed by the round header and footer paddings.
         */
        public static int refreshingContentHeight = getDimenRes("zzz_refreshing_content_height");

        public static int roundHeaderFooterBottomPadding = getDimenRes("zzz_round_header_footer_bottom_padding");

        public static int roundHeaderFooterTopPadding = getDimenRes("zzz_round_header_footer_top_padding");

        /**
         * Back button margins on the second title, left and right, two lookups.
         */
        public static int secondTitleBackMarginLeft = getDimenRes("zzz_second_title_back_marginLeft");

        public static int secondTitleBackMarginRight = getDimenRes("zzz_second_title_back_marginRight");

        /**
         * First of five see-more dimensions.
         */
        public static int seeMoreGameTicketBgWidth = getDimenRes("zzz_see_more_game_ticket_bg_width");

        public static int seeMoreGameTicketLayoutPaddingTb = getDimenRes("zzz_see_more_game_ticket_layout_padding_tb");

        public static int seeMoreGameTicketTextSize = getDimenRes("zzz_see_more_game_ticket_text_size");

        public static int seeMoreMarginRight = getDimenRes("zzz_see_more_margin_right");

        public static int seeMoreTextsize = getDimenRes("zzz_see_more_textsize");

        /**
         * First of three select image dimensions.
         */
        public static int selectImageLayoutHeight = getDimenRes("zzz_select_image_layout_height");

        public static int selectImageLayoutMarginTop = getDimenRes("zzz_select_image_layout_margin_top");

        public static int selectImageMarginLeft = getDimenRes("zzz_select_image_margin_left");

        /**
         * Looked up under "zzz_seperate_line_height".
         */
        public static int seperateLineHeight = getDimenRes("zzz_seperate_line_height");

        /**
         * First of eight service answer dimensions.
         */
        public static int serviceAnswerContentMarginTop = getDimenRes("zzz_service_answer_content_margin_top");

        public static int serviceAnswerLayoutMarginTop = getDimenRes("zzz_service_answer_layout_margin_top");

        public static int serviceAnswerLayoutPaddingBottom = getDimenRes("zzz_service_answer_layout_padding_bottom");

        public static int serviceAnswerLayoutPaddingLeft = getDimenRes("zzz_service_answer_layout_padding_left");

        public static int serviceAnswerLayoutPaddingRight = getDimenRes("zzz_service_answer_layout_padding_right");

        public static int serviceAnswerLayoutPaddingTop = getDimenRes("zzz_service_answer_layout_padding_top");

        public static int serviceAnswerTextSize = getDimenRes("zzz_service_answer_text_size");

        public static int serviceAnswerTimeMarginTop = getDimenRes("zzz_service_answer_time_margin_top");

        public static int serviceImgSize = getDimenRes("zzz_service_img_size");

        /**
         * First of four single choice dimensions.
         */
        public static int singleChoiceButtonSize = getDimenRes("zzz_single_choice_button_size");

        public static int singleChoicePaddingLeft = getDimenRes("zzz_single_choice_padding_left");

        public static int singleChoicePaddingRight = getDimenRes("zzz_single_choice_padding_right");

        public static int singleChoicePaddingTopBottom = getDimenRes("zzz_single_choice_padding_top_bottom");

        /**
         * First of a run of single user center dimensions that ends at
         * singleUsercenterUsernameTextSize.
         */
        public static int singleUsercenterArrowMarginRight = getDimenRes("zzz_single_usercenter_arrow_margin_right");

        public static int singleUsercenterHeaderHeight = getDimenRes("zzz_single_usercenter_header_height");

        public static int singleUsercenterIconWidth = getDimenRes("zzz_single_usercenter_icon_width");

        public static int singleUsercenterItemHeight = getDimenRes("zzz_single_usercenter_item_height");

        public static int singleUsercenterItemMarginLeft = getDimenRes("zzz_single_usercenter_item_margin_left");

        public static int singleUsercenterItemMarginRight = getDimenRes("zzz_single_usercenter_item_margin_right");

        public static int singleUsercenterItemTextSize = getDimenRes("zzz_single_usercenter_item_text_size");

        public static int singleUsercenterSeparateLineHeight = getDimenRes("zzz_single_usercenter_separate_line_height");

        public static int singleUsercenterSwitchAccountMarginBottom = getDimenRes("zzz_single_usercenter_switch_account_margin_bottom");

        public static int singleUsercenterSwitchAccountTextSize = getDimenRes("zzz_single_usercenter_switch_account_text_size");

        public static int singleUsercenterUsernameMarginTop = getDimenRes("zzz_single_usercenter_username_margin_top");

        public static int singleUsercenterUsernameTextSize = getDimenRes("zzz_single_usercenter_username_text_size");

        /**
         * The value comes from the app's own dimension resource, not from the status bar the
         * system reports at run time.
         */
        public static int statusBarHeight = getDimenRes("zzz_status_bar_height");

        /**
         * First of six sub tab dimensions.
         */
        public static int subTabItemWidth = getDimenRes("zzz_sub_tab_item_width");

        public static int subTabLineHeight = getDimenRes("zzz_sub_tab_line_height");

        public static int subTabMargin = getDimenRes("zzz_sub_tab_margin");

        public static int subTabPaddingLeft = getDimenRes("zzz_sub_tab_padding_left");

        public static int subTabPaddingRight = getDimenRes("zzz_sub_tab_padding_right");

        public static int subTabTextSize = getDimenRes("zzz_sub_tab_text_size");

        /**
         * Tab height, tab line margin and divider padding, three lookups.
         */
        public static int tabHeight = getDimenRes("zzz_tab_height");

        public static int tabLineMarginTop = getDimenRes("zzz_tab_line_margin_top");

        public static int tabwidgetDividerPadding = getDimenRes("zzz_tabwidget_divider_padding");

        /**
         * Pairs in name with ticketWidth at the top of this class.
         */
        public static int ticketHeight = getDimenRes("zzz_ticket_height");

        public static int ticketNumMarginBottom = getDimenRes("zzz_ticket_num_margin_bottom");

        public static int ticketNumMarginLeft = getDimenRes("zzz_ticket_num_margin_left");

        public static int ticketNumTextSize = getDimenRes("zzz_ticket_num_text_size");

        public static int ticketSuffixMarginLeft = getDimenRes("zzz_ticket_suffix_margin_left");

        public static int ticketSuffixTextSize = getDimenRes("zzz_ticket_suffix_text_size");

        /**
         * Title gradient height, title height and title text size, three lookups.
         */
        public static int titleGradientHeight = getDimenRes("zzz_title_gradient_height");

        public static int titleHeight = getDimenRes("zzz_title_height");

        public static int titleTextsize = getDimenRes("zzz_title_textsize");

        /**
         * Two-dip width and two pixels are separate resources, like oneDip and onePixel.
         */
        public static int twoDipWidth = getDimenRes("zzz_two_dip_width");

        public static int twoPix = getDimenRes("zzz_two_pix");

        /**
         * First of four unnetwork dimensions.
         */
        public static int unnetworkIconHeight = getDimenRes("zzz_unnetwork_icon_height");

        public static int unnetworkIconWidth = getDimenRes("zzz_unnetwork_icon_width");

        public static int unnetworkMarginTop = getDimenRes("zzz_unnetwork_margin_top");

        public static int unnetworkWordSize = getDimenRes("zzz_unnetwork_word_size");

        /**
         * First of a run of user center dimensions.
         */
        public static int userCenterHeaderHeight = getDimenRes("zzz_user_center_header_height");

        public static int userCenterHintMarginTop = getDimenRes("zzz_user_center_hint_margin_top");

        public static int userCenterItemIconMarginLeft = getDimenRes("zzz_user_center_item_icon_margin_left");

        public static int userCenterItemInfoMarginRight = getDimenRes("zzz_user_center_item_info_margin_right");

        public static int userCenterItemInfoSize = getDimenRes("zzz_user_center_item_info_size");

        public static int userCenterItemNameMarginLeft = getDimenRes("zzz_user_center_item_name_margin_left");

        public static int userCenterItemNameSize = getDimenRes("zzz_user_center_item_name_size");

        public static int userCenterListMarginTop = getDimenRes("zzz_user_center_list_margin_top");

        public static int userDrawablePaddingLeft = getDimenRes("zzz_user_drawable_padding_left");

        public static int userIconMarginLeft = getDimenRes("zzz_user_icon_margin_left");

        public static int userIconSize = getDimenRes("zzz_user_icon_size");

        /**
         * First of a run of user info item dimensions that ends at userInfoItemWidth.
         */
        public static int userInfoItemArrowMarginRight = getDimenRes("zzz_user_info_item_arrow_margin_right");

        public static int userInfoItemHigh = getDimenRes("zzz_user_info_item_high");

        public static int userInfoItemLayoutMargin = getDimenRes("zzz_user_info_item_layout_margin");

        public static int userInfoItemMarginTop = getDimenRes("zzz_user_info_item_margin_top");

        public static int userInfoItemRadius = getDimenRes("zzz_user_info_item_radius");

        public static int userInfoItemTextMargin = getDimenRes("zzz_user_info_item_text_margin");

        public static int userInfoItemTitleMarginTop = getDimenRes("zzz_user_info_item_title_margin_top");

        public static int userInfoItemTitleSize = getDimenRes("zzz_user_info_item_title_size");

        public static int userInfoItemWidth = getDimenRes("zzz_user_info_item_width");

        /**
         * First of five user info dimensions.
         */
        public static int userInfoMarginHoriz = getDimenRes("zzz_user_info_margin_horiz");

        public static int userInfoMarginTop = getDimenRes("zzz_user_info_margin_top");

        public static int userInfoPadding = getDimenRes("zzz_user_info_padding");

        public static int userInfoTextSize = getDimenRes("zzz_user_info_text_size");

        public static int userInfoVipLevelTextSize = getDimenRes("zzz_user_info_vip_level_text_size");

        /**
         * First of four user name dimensions.
         */
        public static int userNameMarginLeft = getDimenRes("zzz_user_name_margin_left");

        public static int userNameMarginRight = getDimenRes("zzz_user_name_margin_right");

        public static int userNameMaxWidth = getDimenRes("zzz_user_name_max_width");

        public static int userNameTextSize = getDimenRes("zzz_user_name_text_size");

        /**
         * First of five user recharge dimensions.
         */
        public static int userRechargeBtnHeight = getDimenRes("zzz_user_recharge_btn_height");

        public static int userRechargeBtnMarginRight = getDimenRes("zzz_user_recharge_btn_margin_right");

        public static int userRechargeBtnTextSize = getDimenRes("zzz_user_recharge_btn_text_size");

        public static int userRechargeBtnWidth = getDimenRes("zzz_user_recharge_btn_width");

        public static int userRechargeExpandWidth = getDimenRes("zzz_user_recharge_expand_width");

        /**
         * Three user center item margins, separate from the userCenterItem sizes above.
         */
        public static int usercenterArrowMarginRight = getDimenRes("zzz_usercenter_arrow_margin_right");

        public static int usercenterItemMarginLeft = getDimenRes("zzz_usercenter_item_margin_left");

        public static int usercenterItemValueMarginRight = getDimenRes("zzz_usercenter_item_value_margin_right");

        /**
         * Looked up under "zzz_view_pager_tab_width".
         */
        public static int viewPagerTabWidth = getDimenRes("zzz_view_pager_tab_width");

        /**
         * First of a run of wallet dimensions. Despite their names, walletItemName and
         * walletItemValue are dimension lookups.
         */
        public static int walletItemHeight = getDimenRes("zzz_wallet_item_height");

        public static int walletItemMarginLeft = getDimenRes("zzz_wallet_item_margin_left");

        public static int walletItemName = getDimenRes("zzz_wallet_item_name");

        public static int walletItemNameMarginLeft = getDimenRes("zzz_wallet_item_name_margin_left");

        public static int walletItemSpaceHeight = getDimenRes("zzz_wallet_item_space_height");

        public static int walletItemValue = getDimenRes("zzz_wallet_item_value");

        public static int walletItemValueMarginRight = getDimenRes("zzz_wallet_item_value_margin_right");

        public static int walletItemValueNoArrow = getDimenRes("zzz_wallet_item_value_no_arrow");

        public static int walletLineMarginLeft = getDimenRes("zzz_wallet_line_margin_left");

        /**
         * First of three wanka list item dimensions.
         */
        public static int wankaListItemHeight = getDimenRes("zzz_wanka_list_item_height");

        public static int wankaListItemPaddingBottom = getDimenRes("zzz_wanka_list_item_padding_bottom");

        public static int wankaListItemTitleMarginRight = getDimenRes("zzz_wanka_list_item_title_margin_right");

        /**
         * First of a run of welfare guide dimensions that ends at welfareGuideTitleTextSize.
         */
        public static int welfareGuideCloseButtonHeight = getDimenRes("zzz_welfare_guide_close_button_height");

        public static int welfareGuideCloseButtonMarginRight = getDimenRes("zzz_welfare_guide_close_button_margin_right");

        public static int welfareGuideCloseButtonWidth = getDimenRes("zzz_welfare_guide_close_button_width");

        public static int welfareGuideDialogRlMarginTop = getDimenRes("zzz_welfare_guide_dialog_Rl_margin_top");

        public static int welfareGuideDialogHeight = getDimenRes("zzz_welfare_guide_dialog_height");

        public static int welfareGuideDialogItemPaddingHorizon = getDimenRes("zzz_welfare_guide_dialog_item_padding_horizon");

        public static int welfareGuideDialogItemTextSize = getDimenRes("zzz_welfare_guide_dialog_item_text_size");

        public static int welfareGuideDialogListHeight = getDimenRes("zzz_welfare_guide_dialog_list_height");

        public static int welfareGuideDialogTitleHeight = getDimenRes("zzz_welfare_guide_dialog_title_height");

        public static int welfareGuideDialogWidth = getDimenRes("zzz_welfare_guide_dialog_width");

        public static int welfareGuideItemButtonMarginTop = getDimenRes("zzz_welfare_guide_item_button_margin_top");

        public static int welfareGuideItemContentRlMarginTop = getDimenRes("zzz_welfare_guide_item_content_rl_margin_top");

        public static int welfareGuideItemContentSpace = getDimenRes("zzz_welfare_guide_item_content_space");

        public static int welfareGuideItemContentTextSize = getDimenRes("zzz_welfare_guide_item_content_text_size");

        public static int welfareGuideItemDetailButtonTextSize = getDimenRes("zzz_welfare_guide_item_detail_button_text_size");

        public static int welfareGuideItemIconMarginRight = getDimenRes("zzz_welfare_guide_item_icon_margin_right");

        public static int welfareGuideTitleTextSize = getDimenRes("zzz_welfare_guide_title_text_size");

        /**
         * Looked up under "zzz_yuan_text_size".
         */
        public static int yuanTextSize = getDimenRes("zzz_yuan_text_size");

        /**
         * A zero size kept as a resource; the value is whatever that resource defines.
         */
        public static int zeroPixel = getDimenRes("zzz_zero_pixel");

        /**
         * Three daily sign gift dimensions with snake-case field names.
         */
        public static int daily_sign_gift_row_margin = getDimenRes("zzz_daily_sign_gift_row_margin");

        public static int daily_sign_gift_icon_size = getDimenRes("zzz_daily_sign_gift_icon_size");

        public static int daily_sign_gift_row_first_item_margin = getDimenRes("zzz_daily_sign_gift_row_first_item_margin");

        /**
         * Billboard countdown number text size and rank size, two lookups.
         */
        public static int billboardCountDownNumberTextSize = getDimenRes("zzz_billboard_count_down_number_text_size");

        public static int billboardRankSize = getDimenRes("zzz_billboard_rank_size");

        /**
         * Looked up under "zzz_activity_width".
         */
        public static int activityWidth = getDimenRes("zzz_activity_width");

        public static int ballIconSize = getDimenRes("zzz_ball_icon_size");

        /**
         * First of a run of feedback, welfare, mine and gift dimensions.
         */
        public static int feedbackContactMarginLeft = getDimenRes("zzz_feedback_contact_margin_left");

        public static int feedbackAnswerPadding = getDimenRes("zzz_feedback_answer_padding");

        public static int feedbackAnswerTextSize = getDimenRes("zzz_feedback_answer_text_size");

        public static int feedbackQuestionTextSize = getDimenRes("zzz_feedback_question_text_size");

        public static int welfareHintSize = getDimenRes("zzz_welfare_hint_size");

        public static int mineContentMarginHorizon = getDimenRes("zzz_mine_content_margin_horizon");

        public static int feedbackQuestionContentPaddingHorizon = getDimenRes("zzz_feedback_question_content_padding_horizon");

        public static int listViewBottomBlankHeight = getDimenRes("zzz_list_view_bottom_blank_height");

        public static int myGiftLineMarginTop = getDimenRes("zzz_my_gift_line_margin_top");

        public static int giftDetailTitleTextSize = getDimenRes("zzz_gift_detail_title_text_size");

        public static int giftGrapTextSize = getDimenRes("zzz_gift_grap_text_size");

        /**
         * First of a run of daily sign dimensions that ends the class.
         */
        public static int dailySignCurrentSignDateTextSize = getDimenRes("zzz_daily_sign_current_sign_date_text_size");

        public static int dailySignCurrentNumberTextSize = getDimenRes("zzz_daily_sign_current_number_text_size");

        public static int dailySignTitleMarginTop = getDimenRes("zzz_daily_sign_title_margin_top");

        public static int dailySignLineMargin = getDimenRes("zzz_daily_sign_line_margin");

        public static int dailySignContentMargin = getDimenRes("zzz_daily_sign_content_margin");

        public static int dailyContentMarginTop = getDimenRes("zzz_daily_content_margin_top");

        public static int dailyContentInsideMargin = getDimenRes("zzz_daily_content_inside_margin");

        public static int dailySignFlowlabelMarginTop = getDimenRes("zzz_daily_sign_flowlabel_margin_top");

        public static int dailySignFlowlabelMarginBottom = getDimenRes("zzz_daily_sign_flowlabel_margin_bottom");

        public static int dailySignBtnWidth = getDimenRes("zzz_daily_sign_btn_width");

        public static int dailySignBtnHeight = getDimenRes("zzz_daily_sign_btn_height");

        public static int dailySignBtnTextSize = getDimenRes("zzz_daily_sign_btn_text_size");

        public static int dailySignCalendarMarginTop = getDimenRes("zzz_daily_sign_calendar_margin_top");

        /**
         * Last dimension lookup; DimenRes has finished initializing once it returns.
         */
        public static int dailySignCalendarMarginHorizon = getDimenRes("zzz_daily_sign_calendar_margin_horizon");

    }

    /**
     * Color resource ids, resolved in declaration order on the first read of any field here. A
     * value here is an identifier and not a packed ARGB color, so passing it straight to an API
     * that expects a color would use the id's bits as the color.
     */
    public static final class ColorRes {

        /**
         * First color lookup, run when ColorRes initializes.
         */
        public static int gameTicketInvalideRuleTextColor = getColorRes("zzz_game_ticket_invalide_rule_text_color");

        public static int addInfoItemTimeColor = getColorRes("zzz_add_info_item_time_color");

        public static int buttonBorderColor = getColorRes("zzz_button_border_color");

        /**
         * Separate from statusBarColor further down; both are color resources.
         */
        public static int chosenStatusBarColor = getColorRes("zzz_chosen_status_bar_color");

        /**
         * First of a run of common, customer service and daily sign colors.
         */
        public static int commentCommitButtonText = getColorRes("zzz_comment_commit_button_text");

        public static int commonDialogTitleColor = getColorRes("zzz_common_dialog_title_color");

        public static int commonTitleTextColor = getColorRes("zzz_common_title_text_color");

        public static int customerServiceDetailDefaultColor = getColorRes("zzz_customer_service_detail_default_color");

        public static int customerServiceDetailGreyColor = getColorRes("zzz_customer_service_detail_grey_color");

        public static int customerServiceTitleColor = getColorRes("zzz_customer_service_title_color");

        public static int dailyAlreadySignTextColor = getColorRes("zzz_daily_already_sign_text_color");

        public static int dailySignBackColor = getColorRes("zzz_daily_sign_back_color");

        public static int dailySignCountTextColor = getColorRes("zzz_daily_sign_count_text_color");

        public static int dailySignDescTextColor = getColorRes("zzz_daily_sign_desc_text_color");

        public static int dailySignGiftContentBackground = getColorRes("zzz_daily_sign_gift_content_background");

        public static int dailySignGiftTipTextColor = getColorRes("zzz_daily_sign_gift_tip_text_color");

        public static int dailySignHighLightTextColor = getColorRes("zzz_daily_sign_high_light_text_color");

        /**
         * First of three dialog colors (divider, message, viewpager tab).
         */
        public static int dialogDividerColor = getColorRes("zzz_dialog_divider_color");

        public static int dialogMessageColor = getColorRes("zzz_dialog_message_color");

        public static int dialogViewpagerTabColor = getColorRes("zzz_dialog_viewpager_tab_color");

        public static int eventActivityProgressTextColor = getColorRes("zzz_event_activity_progress_text_color");

        public static int eventContentBackground = getColorRes("zzz_event_content_background");

        /**
         * Exception description word color and exception text color, two lookups.
         */
        public static int exceptionDescriptionWordColor = getColorRes("zzz_exception_description_word_color");

        public static int exceptionTextColor = getColorRes("zzz_exception_text_color");

        /**
         * First of a run of feedback colors that ends at feedbackTips.
         */
        public static int feedbackBg = getColorRes("zzz_feedback_bg");

        public static int feedbackCustomPhone = getColorRes("zzz_feedback_custom_phone");

        public static int feedbackCustomText = getColorRes("zzz_feedback_custom_text");

        public static int feedbackEditHint = getColorRes("zzz_feedback_edit_hint");

        public static int feedbackEditTextColor = getColorRes("zzz_feedback_edit_text_color");

        public static int feedbackSelectImage = getColorRes("zzz_feedback_select_image");

        public static int feedbackSubmitDialogMessage = getColorRes("zzz_feedback_submit_dialog_message");

        public static int feedbackSubmitDialogPhone = getColorRes("zzz_feedback_submit_dialog_phone");

        public static int feedbackSubmitDialogTips = getColorRes("zzz_feedback_submit_dialog_tips");

        public static int feedbackSubmittingColor = getColorRes("zzz_feedback_submitting_color");

        public static int feedbackTips = getColorRes("zzz_feedback_tips");

        /**
         * Two activation code text colors, the shown one and its default.
         */
        public static int floatActivationCodeShowTxtColor = getColorRes("zzz_float_activation_code_show_txt_color");

        public static int floatActivationCodeShowTxtColorDefault = getColorRes("zzz_float_activation_code_show_txt_color_default");

        /**
         * Float black, paired by name with floatRed and floatTransparent further down; these are
         * all resource ids, not color values.
         */
        public static int floatBlack = getColorRes("zzz_float_black");

        public static int floatButtonBorderColor = getColorRes("zzz_float_button_border_color");

        public static int floatCheckInformationTextColor = getColorRes("zzz_float_check_information_text_color");

        public static int floatClickJoinLotteryDrawColor = getColorRes("zzz_float_click_join_lottery_draw_color");

        /**
         * First of a run of float dialog colors that ends at floatDialogTitleViewBgColor.
         */
        public static int floatDialogButtonBgHighlightColor = getColorRes("zzz_float_dialog_button_bg_highlight_color");

        public static int floatDialogButtonBgNormalColor = getColorRes("zzz_float_dialog_button_bg_normal_color");

        public static int floatDialogButtonTextHightlightColor = getColorRes("zzz_float_dialog_button_text_hightlight_color");

        public static int floatDialogContentBg = getColorRes("zzz_float_dialog_content_bg");

        public static int floatDialogContentTextGreen = getColorRes("zzz_float_dialog_content_text_green");

        public static int floatDialogContentTextGreenMain = getColorRes("zzz_float_dialog_content_text_green_main");

        public static int floatDialogContentTextOrange = getColorRes("zzz_float_dialog_content_text_orange");

        public static int floatDialogContentTextRedMain = getColorRes("zzz_float_dialog_content_text_red_main");

        public static int floatDialogTitleColor = getColorRes("zzz_float_dialog_title_color");

        public static int floatDialogTitleTextColor = getColorRes("zzz_float_dialog_title_text_color");

        public static int floatDialogTitleViewBgColor = getColorRes("zzz_float_dialog_title_view_bg_color");

        public static int floatInstallPageColor = getColorRes("zzz_float_install_page_color");

        /**
         * First of four float notice colors.
         */
        public static int floatNoticeBottomCheckboxTextColor = getColorRes("zzz_float_notice_bottom_checkbox_text_color");

        public static int floatNoticeBottomJumpTextColor = getColorRes("zzz_float_notice_bottom_jump_text_color");

        public static int floatNoticeGoldcoinNumColor = getColorRes("zzz_float_notice_goldcoin_num_color");

        public static int floatNoticeTitleViewBgColor = getColorRes("zzz_float_notice_title_view_bg_color");

        /**
         * Two float plugin colors: button border and dialog button highlight text.
         */
        public static int floatPluginButtonBorderColor = getColorRes("zzz_float_plugin_button_border_color");

        public static int floatPluginDialogButtonTextHighlightColor = getColorRes("zzz_float_plugin_dialog_button_text_highlight_color");

        public static int floatPopViewTextColor = getColorRes("zzz_float_pop_view_text_color");

        public static int floatPositiveButtonNormalColor = getColorRes("zzz_float_positive_button_normal_color");

        public static int floatPositiveButtonPressColorNew = getColorRes("zzz_float_positive_button_press_color_new");

        /**
         * First of five float realname colors.
         */
        public static int floatRealnameAgreeColor = getColorRes("zzz_float_realname_agree_color");

        public static int floatRealnameAgreementColor = getColorRes("zzz_float_realname_agreement_color");

        public static int floatRealnameEditHintTextColor = getColorRes("zzz_float_realname_edit_hint_text_color");

        public static int floatRealnameTextColor = getColorRes("zzz_float_realname_text_color");

        public static int floatRealnameWarnTextColor = getColorRes("zzz_float_realname_warn_text_color");

        public static int floatRed = getColorRes("zzz_float_red");

        public static int floatSuperviseTipTextColor = getColorRes("zzz_float_supervise_tip_text_color");

        public static int floatTransparent = getColorRes("zzz_float_transparent");

        /**
         * Footer text background and footer text colors, two lookups.
         */
        public static int footerTextBgColor = getColorRes("zzz_footer_text_bg_color");

        public static int footerTextColor = getColorRes("zzz_footer_text_color");

        public static int gameListName = getColorRes("zzz_game_list_name");

        /**
         * First of a run of game colors that ends at gameTicketTitleValidTextColor.
         */
        public static int gameNormalItemLineBackground = getColorRes("zzz_game_normal_item_line_background");

        public static int gameTicketDescriptionTextColor = getColorRes("zzz_game_ticket_description_text_color");

        public static int gameTicketTimeTextColor = getColorRes("zzz_game_ticket_time_text_color");

        public static int gameTicketTitleColor = getColorRes("zzz_game_ticket_title_color");

        public static int gameTicketTitleInvalidTextColor = getColorRes("zzz_game_ticket_title_invalid_text_color");

        public static int gameTicketTitleValidTextColor = getColorRes("zzz_game_ticket_title_valid_text_color");

        /**
         * The same literal is also looked up as a string and as an id.
         */
        public static int giftActivation = getColorRes("zzz_gift_activation");

        /**
         * DrawableRes.giftContentBackground looks up the same literal as a drawable;
         * giftContentBackgroundColor below is a third, different name.
         */
        public static int giftContentBackground = getColorRes("zzz_gift_content_background");

        public static int giftContentBackgroundColor = getColorRes("zzz_gift_content_background_color");

        public static int giftListItemNameTextColor = getColorRes("zzz_gift_list_item_name_text_color");

        public static int giftcontentTitle = getColorRes("zzz_giftcontent_title");

        /**
         * Black and gray gift text colors, two lookups.
         */
        public static int gifttextBlack = getColorRes("zzz_gifttext_black");

        public static int gifttextGray = getColorRes("zzz_gifttext_gray");

        public static int grapTryAgainTextColor = getColorRes("zzz_grap_try_again_text_color");

        public static int greenTextColor = getColorRes("zzz_green_text_color");

        public static int helpHorizentalLineColor = getColorRes("zzz_help_horizental_line_color");

        public static int helpTabwidgetBgColor = getColorRes("zzz_help_tabwidget_bg_color");

        /**
         * First of three host colors (ranking text, spend, spend text).
         */
        public static int hostRankingTextColor = getColorRes("zzz_host_ranking_text_color");

        public static int hostSpendColor = getColorRes("zzz_host_spend_color");

        public static int hostSpendTextColor = getColorRes("zzz_host_spend_text_color");

        public static int listItemPressedBackground = getColorRes("zzz_list_item_pressed_background");

        public static int loadingText = getColorRes("zzz_loading_text");

        public static int localPageBg = getColorRes("zzz_local_page_bg");

        /**
         * Main green and main red, two lookups.
         */
        public static int mainGreen = getColorRes("zzz_main_green");

        public static int mainRed = getColorRes("zzz_main_red");

        /**
         * First of five main tab colors.
         */
        public static int mainTabTextColor = getColorRes("zzz_main_tab_text_color");

        public static int mainTabTextNormalColor = getColorRes("zzz_main_tab_text_normal_color");

        public static int mainTabTextSelectedColor = getColorRes("zzz_main_tab_text_selected_color");

        public static int mainTabUnselected = getColorRes("zzz_main_tab_unselected");

        public static int mainTabUnselectedTextColor = getColorRes("zzz_main_tab_unselected_text_color");

        public static int mainTextColor = getColorRes("zzz_main_text_color");

        /**
         * First of three message colors (content, time stamp, title).
         */
        public static int messageContentColor = getColorRes("zzz_message_content_color");

        public static int messageTimeStampColor = getColorRes("zzz_message_time_stamp_color");

        public static int messageTitleColor = getColorRes("zzz_message_title_color");

        public static int mineServiceTextColor = getColorRes("zzz_mine_service_text_color");

        public static int mineUserInfoTextColor = getColorRes("zzz_mine_user_info_text_color");

        /**
         * First of a run of money colors that ends at moneyNumColor.
         */
        public static int moneyHeaderSuffixColor = getColorRes("zzz_money_header_suffix_color");

        public static int moneyInfoHighlight = getColorRes("zzz_money_info_highlight");

        public static int moneyInfoNormal = getColorRes("zzz_money_info_normal");

        public static int moneyIntroLinkColor = getColorRes("zzz_money_intro_link_color");

        public static int moneyListItemColor = getColorRes("zzz_money_list_item_color");

        public static int moneyListItemTimeColor = getColorRes("zzz_money_list_item_time_color");

        public static int moneyNumColor = getColorRes("zzz_money_num_color");

        public static int moreGameTicksColor = getColorRes("zzz_more_game_ticks_color");

        public static int moreHotGiftColor = getColorRes("zzz_more_hot_gift_color");

        public static int myFeedbackListBg = getColorRes("zzz_my_feedback_list_bg");

        public static int myQuestionText = getColorRes("zzz_my_question_text");

        public static int myQuestionTimeText = getColorRes("zzz_my_question_time_text");

        /**
         * First of six negative button colors: background normal, color, color new, normal, press,
         * and press new.
         */
        public static int negativeButtonBackgroundNormal = getColorRes("zzz_negative_button_background_normal");

        /**
         * Same literal as DrawableRes.negativeButtonColor, looked up here as a color.
         */
        public static int negativeButtonColor = getColorRes("zzz_negative_button_color");

        public static int negativeButtonColorNew = getColorRes("zzz_negative_button_color_new");

        public static int negativeButtonNormalColor = getColorRes("zzz_negative_button_normal_color");

        public static int negativeButtonPressColor = getColorRes("zzz_negative_button_press_color");

        public static int negativeButtonPressColorNew = getColorRes("zzz_negative_button_press_color_new");

        public static int noGiftDesColor = getColorRes("zzz_no_gift_des_color");

        public static int noQuestionTipColor = getColorRes("zzz_no_question_tip_color");

        public static int normalTabwidgetBg = getColorRes("zzz_normal_tabwidget_bg");

        /**
         * First of seven offline colors.
         */
        public static int offlineHintTextColor = getColorRes("zzz_offline_hint_text_color");

        public static int offlineListButtonColor = getColorRes("zzz_offline_list_button_color");

        public static int offlineListButtonPressColor = getColorRes("zzz_offline_list_button_press_color");

        public static int offlineListColor = getColorRes("zzz_offline_list_color");

        public static int offlineListGreenButtonColor = getColorRes("zzz_offline_list_green_button_color");

        public static int offlineListGreenButtonPressColor = getColorRes("zzz_offline_list_green_button_press_color");

        public static int offlineTitleTextColor = getColorRes("zzz_offline_title_text_color");

        /**
         * First of six positive button colors, mirroring the six negative ones.
         */
        public static int positiveButtonBackgroundNormal = getColorRes("zzz_positive_button_background_normal");

        /**
         * Same literal as DrawableRes.positiveButtonColor, looked up here as a color.
         */
        public static int positiveButtonColor = getColorRes("zzz_positive_button_color");

        public static int positiveButtonColorNew = getColorRes("zzz_positive_button_color_new");

        public static int positiveButtonNormalColor = getColorRes("zzz_positive_button_normal_color");

        public static int positiveButtonPressColor = getColorRes("zzz_positive_button_press_color");

        public static int positiveButtonPressColorNew = getColorRes("zzz_positive_button_press_color_new");

        /**
         * Rank name and rank spend colors, two lookups.
         */
        public static int rankNameColor = getColorRes("zzz_rank_name_color");

        public static int rankSpendColor = getColorRes("zzz_rank_spend_color");

        public static int rechargeBtnBgColor = getColorRes("zzz_recharge_btn_bg_color");

        public static int rechargeParentTopLineColor = getColorRes("zzz_recharge_parent_top_line_color");

        public static int secondaryTextColor = getColorRes("zzz_secondary_text_color");

        public static int seeMoreGameTicketTextColor = getColorRes("zzz_see_more_game_ticket_text_color");

        public static int seeMoreTextColor = getColorRes("zzz_see_more_text_color");

        public static int seperateLineColor = getColorRes("zzz_seperate_line_color");

        public static int serviceAnswerText = getColorRes("zzz_service_answer_text");

        /**
         * The field drops "item" from its literal, "zzz_share_item_press_bg_color"; search by the
         * literal.
         */
        public static int sharePressBgColor = getColorRes("zzz_share_item_press_bg_color");

        public static int singleSeperateLineColor = getColorRes("zzz_single_seperate_line_color");

        public static int singleUserCenterTextPressed = getColorRes("zzz_single_user_center_text_pressed");

        public static int singleUsercenterItemTextColor = getColorRes("zzz_single_usercenter_item_text_color");

        /**
         * Separate from chosenStatusBarColor at the top of this class.
         */
        public static int statusBarColor = getColorRes("zzz_status_bar_color");

        /**
         * First of four sub tab text colors.
         */
        public static int subTabTextColor = getColorRes("zzz_sub_tab_text_color");

        public static int submitButtonColor = getColorRes("zzz_submit_button_color");

        public static int subtabTextSelected = getColorRes("zzz_subtab_text_selected");

        public static int subtabTextUnselected = getColorRes("zzz_subtab_text_unselected");

        /**
         * Same literal as DrawableRes.tabwidgetDivider, looked up here as a color.
         */
        public static int tabwidgetDivider = getColorRes("zzz_tabwidget_divider");

        public static int timeLayoutLineColor = getColorRes("zzz_time_layout_line_color");

        public static int titleColor = getColorRes("zzz_title_color");

        /**
         * Same literal "zzz_title_gradient" as DrawableRes.titleGradient; titleGradientTransparent
         * below is a separate color.
         */
        public static int titleGradient = getColorRes("zzz_title_gradient");

        public static int titleGradientTransparent = getColorRes("zzz_title_gradient_transparent");

        public static int titleTextColor = getColorRes("zzz_title_text_color");

        public static int transparentHalf = getColorRes("zzz_transparent_half");

        public static int unnetworkWordColor = getColorRes("zzz_unnetwork_word_color");

        /**
         * First of a run of user colors that ends at userNameTextColor.
         */
        public static int userCenterItemNameColor = getColorRes("zzz_user_center_item_name_color");

        public static int userInfo = getColorRes("zzz_user_info");

        public static int userInfoColor = getColorRes("zzz_user_info_color");

        public static int userInfoTitleColor = getColorRes("zzz_user_info_title_color");

        public static int userMyWalletMoreGameTicketColor = getColorRes("zzz_user_my_wallet_more_game_ticket_color");

        public static int userNameTextColor = getColorRes("zzz_user_name_text_color");

        /**
         * Wallet line and wanka list item title colors, two lookups.
         */
        public static int walletLineColor = getColorRes("zzz_wallet_line_color");

        public static int wankaListItemTitleTextColor = getColorRes("zzz_wanka_list_item_title_text_color");

        /**
         * First of four welfare guide colors.
         */
        public static int welfareGuideItemContentTextColor = getColorRes("zzz_welfare_guide_item_content_text_color");

        public static int welfareGuideItemDetailButtonTextColor = getColorRes("zzz_welfare_guide_item_detail_button_text_color");

        public static int welfareGuideItemLineColor = getColorRes("zzz_welfare_guide_item_line_color");

        public static int welfareGuideTitleColor = getColorRes("zzz_welfare_guide_title_color");

        /**
         * Looked up under "zzz_white"; this is a resource id, not a color value.
         */
        public static int white = getColorRes("zzz_white");

        public static int feedbackGrey = getColorRes("zzz_feedback_grey");

        /**
         * A snake-case field name, unlike its neighbours.
         */
        public static int gift_activate_code_text_color = getColorRes("zzz_gift_activate_code_text_color");

        public static int dailySignBackgroundColor = getColorRes("zzz_daily_sign_background_color");

        /**
         * Last color lookup; ColorRes has finished initializing once it returns.
         */
        public static int dailySignBtnTextColor = getColorRes("zzz_daily_sign_btn_text_color");
    }

    /**
     * Array resource ids, only three of them, resolved together on the first read of any field
     * here. Each array is read with the Resources getter that matches its element kind.
     */
    public static final class ArrayRes {

        /**
         * Looked up under "zzz_daily_gift_date_corner_icons"; the number of entries is set by the
         * resource.
         */
        public static int dailyGiftDateCornerIcons = getArrayRes("zzz_daily_gift_date_corner_icons");

        /**
         * A separate array from tabNames below; nothing here ties their lengths or orders
         * together, so any pairing by index relies on the resources matching.
         */
        public static int mainTabIcons = getArrayRes("zzz_main_tab_icons");

        /**
         * Looked up under "zzz_tab_names"; the entry count is set by the resource.
         */
        public static int tabNames = getArrayRes("zzz_tab_names");
    }

    /**
     * Animation ids, five lookups run together on the first read of any field here.
     */
    public static final class AnimRes {

        /**
         * Enter and exit dialog animations are separate lookups; this is the enter one.
         */
        public static int amigoDialogEnter = getAnimRes("zzz_amigo_dialog_enter");

        /**
         * Exit counterpart of amigoDialogEnter.
         */
        public static int amigoDialogExit = getAnimRes("zzz_amigo_dialog_exit");

        /**
         * Looked up with type "anim" like the others.
         */
        public static int amigoOvershootInterpolator = getAnimRes("zzz_amigo_overshoot_interpolator");

        /**
         * Slide in right and slide out left are separate resources; using them together is up to
         * the caller.
         */
        public static int slideInRight = getAnimRes("zzz_slide_in_right");

        /**
         * Last lookup in AnimRes; the class has finished initializing once it returns.
         */
        public static int slideOutLeft = getAnimRes("zzz_slide_out_left");
    }
}
