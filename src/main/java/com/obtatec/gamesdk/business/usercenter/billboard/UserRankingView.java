/*
 * Shows a leaderboard made of a panel for the current user, a podium for the first three entries,
 * a list for the rest, and an action button whose behaviour depends on the user's state. The
 * constructor inflates the layout into this view, and onFinishInflate looks up the child views
 * that every update method uses. updateRanking fills the host panel, podium and list from one host
 * entry and an ordered ranking list. updateUserInfo stores the id, state, rank and extra value
 * that the button's click handler reads later. One image loader serves the host avatar and another
 * the podium avatars; both are reset on each ranking update and released by clearRanking.
 */
package com.obtatec.gamesdk.business.usercenter.billboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.core.ui.RankingPrimaryDialog;
import com.obtatec.gamesdk.business.core.ui.RankingSecondaryDialog;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.List;

public class UserRankingView extends LinearLayout {

    /**
     * 第一、第二、第三的排名布局
     */
    private View topThreePanel;

    private ImageView firstAvatar;
    private ImageView secondAvatar;
    private ImageView thirdAvatar;

    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;

    private TextView firstScore;
    private TextView secondScore;
    private TextView thirdScore;

    /**
     * 宿主(当前用户)的排名布局
     */
    private View hostPanel;

    private ImageView hostAvatar;

    private TextView hostRank;
    private TextView hostName;

    /**
     * 排名列表
     */
    private LinearLayout rankingList;

    /**
     * Fill colour for the circular badge behind each list row's rank. It is set through
     * setRankingItemRoundBackgroundColor and stays 0 until then, so set it before updateRanking
     * binds rows.
     */
    private int itemBackgroundColor;

    private int userId;
    /**
     * Picks the button's click behaviour. States 1 and 4 open a dialog, 2 and 3 report an action,
     * and any other value makes the click do nothing.
     */
    private int userState;
    private int userRank;
    private String userExtra;

    /**
     * The two loaders are kept separate so the host avatar and the podium avatars are reset and
     * released independently.
     */
    private ImageLoader hostImageLoader;
    private ImageLoader rankImageLoader;

    private TextView actionButton;

    /**
     * <pre>
     *      排名列表项的视图缓存
     * </pre>
     *
     */
    public static class RankingItemHolder {
        public TextView rank;
        public TextView userName;
        public TextView spend;
        public ImageView rankBackground;
        public View rankingParent;
    }

    /**
     * <pre>
     *      排名对象，同一用于当前用户及获奖用户的展示
     * </pre>
     *
     */
    public static class RankingEntry {
        public int rank;
        public String name;
        public String score;
        public String avatarUrl;
    }

    public UserRankingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The loaders exist before the children are inflated here. The lookups in onFinishInflate
        // then find these children.
        hostImageLoader = new RankingImageCallback();
        rankImageLoader = new RankingImageCallback();
        inflate(context, ResourceIds.LayoutRes.userRankingContent, this);
    }

    public UserRankingView(Context context) {
        this(context, null);
    }

    public UserRankingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every later update dereferences the fields filled here. initActionButton also attaches
        // the click listener that reads the state stored by updateUserInfo.
        findTopViews();
        findHostViews();
        findFirstViews();
        findSecondViews();
        findThirdViews();
        initActionButton();
    }

    /**
     * <pre>
     *      查找排名列表，以及topThreePanel、hostPanel
     * </pre>
     *
     */
    private void findTopViews() {
        rankingList = (LinearLayout) findViewById(ResourceIds.IdRes.content);
        topThreePanel = findViewById(ResourceIds.IdRes.rankTopThreeView);
        hostPanel = findViewById(ResourceIds.IdRes.hostViewGroup);
    }

    /**
     * <pre>
     *      查找第三名的布局
     * </pre>
     *
     */
    private void findThirdViews() {
        thirdAvatar = (ImageView) findViewById(ResourceIds.IdRes.rankThird);
        thirdName = (TextView) findViewById(ResourceIds.IdRes.rankThirdSpend);
        thirdScore = (TextView) findViewById(ResourceIds.IdRes.rankThirdName);
    }

    /**
     * <pre>
     *      查找第二名的布局
     * </pre>
     *
     */
    private void findSecondViews() {
        secondAvatar = (ImageView) findViewById(ResourceIds.IdRes.rankSecond);
        secondName = (TextView) findViewById(ResourceIds.IdRes.rankSecondSpend);
        secondScore = (TextView) findViewById(ResourceIds.IdRes.rankSecondName);
    }

    /**
     * <pre>
     *      查找第一名的布局
     * </pre>
     *
     */
    private void findFirstViews() {
        firstAvatar = (ImageView) findViewById(ResourceIds.IdRes.rankFirst);
        firstName = (TextView) findViewById(ResourceIds.IdRes.rankFirstSpend);
        firstScore = (TextView) findViewById(ResourceIds.IdRes.rankFirstName);
    }

    /**
     * <pre>
     *      查找当前宿主(当前用户)的UI布局
     * </pre>
     *
     */
    private void findHostViews() {
        hostAvatar = (ImageView) findViewById(ResourceIds.IdRes.userIcon);
        hostRank = (TextView) findViewById(ResourceIds.IdRes.hostRanking);
        hostName = (TextView) findViewById(ResourceIds.IdRes.hostSpend);
    }

    /**
     * <pre>
     *      领取奖品/查看按钮
     * </pre>
     *
     */
    private void initActionButton() {
        actionButton = (TextView) findViewById(ResourceIds.IdRes.receivePrize);
        actionButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dialogs and reports use the SDK's current activity, not this view's context.
                // When there is none, the click is ignored.
                Activity activity = GameSdkManager.getInstance().getCurrentActivity();
                if (activity == null) {
                    return;
                }
                switch (userState) {
                    case 1: {
                        showPrimaryDialog(activity);
                    }
                        break;
                    case 2: {
                        ActionReporter.reportDefault();
                    }
                        break;
                    case 3: {
                        // The stored rank is passed as text, together with the app id and the
                        // extra value given to updateUserInfo.
                        ActionReporter.report(activity, String.valueOf(userRank), AppConfig.getAppId(),
                                userExtra, "");
                    }
                        break;
                    case 4: {
                        showSecondaryDialog(activity);
                    }
                        break;
                }
            }
        });
    }

    private void showSecondaryDialog(final Activity activity) {
        // runOnUiThread runs the dialog creation on the activity's UI thread, and runs it at once
        // if already on that thread. The dialog gets the user id stored by updateUserInfo.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new RankingSecondaryDialog(activity, userId).show();
            }
        });
    }

    private void showPrimaryDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new RankingPrimaryDialog(activity, userId).show();
            }
        });
    }

    /**
     * <pre>
     *      更新当前用户的信息
     * </pre>
     */
    public void updateUserInfo(int id, int state, String name, int rank, String extra) {
        userId = id;
        userState = state;
        userRank = rank;
        userExtra = extra;
        // updateRanking hides the button again, so it only stays visible if updateUserInfo is
        // called after updateRanking.
        actionButton.setVisibility(View.VISIBLE);
        // States 1 and 4, the two that open a dialog on click, get the prize label. State 2, state
        // 3 and any other value get the view label.
        if (state == 1 || state == 4) {
            actionButton.setText(ResourceIds.StringRes.getPrize);
        } else {
            actionButton.setText(ResourceIds.StringRes.checkOut);
        }

        // This replaces the coloured text that setHostView put into the same TextView.
        hostName.setText(GameUtils.getFormattedString(ResourceIds.StringRes.congratulationAchieve,
                name));
    }

    /**
     * <pre>
     *      更新当前用户及排行榜的排名
     * </pre>
     */
    public void updateRanking(RankingEntry host, List<RankingEntry> ranking) {
        hostImageLoader.reset();
        rankImageLoader.reset();
        // The button stays hidden until the next updateUserInfo call.
        actionButton.setVisibility(View.GONE);
        setHostView(host);
        // With fewer than three entries the podium is hidden and the list is cleared. With three
        // entries setListItems clears the list. With n entries above three, indices 0–2 fill the
        // podium and n − 3 rows follow; for example, 10 entries give 7 rows.
        if (ranking.size() < 3) {
            topThreePanel.setVisibility(View.GONE);
            rankingList.removeAllViews();
            return;
        }
        setTopThreeViews(ranking.get(0), ranking.get(1), ranking.get(2));
        topThreePanel.setVisibility(View.VISIBLE);
        setListItems(ranking);
    }

    /**
     * <pre>
     *      更新宿主(当前用户)的排名
     * </pre>
     */
    private void setHostView(RankingEntry host) {
        // 排名为999时不显示当前用户
        if (host == null || 999 == host.rank) {
            hostPanel.setVisibility(View.GONE);
        } else {
            setAlphaSeventyPercent(hostPanel);
            hostPanel.setVisibility(View.VISIBLE);

            // Ranks above 30 show a not-on-board text instead of a number. For example, rank 31
            // shows that text and rank 30 shows the formatted rank. Rank 999 never reaches this
            // point.
            if (host.rank > 30) {
                hostRank.setText(ResourceIds.StringRes.notInBillboard);
            } else {
                hostRank.setText(GameUtils.getFormattedString(ResourceIds.StringRes.hostRanking,
                        host.rank));
            }

            String text = GameUtils.getFormattedString(ResourceIds.StringRes.hostSpend, host.name);
            // Only the tail of the formatted text is coloured, from text.length() − name.length()
            // to the end. That span is the name when the format string ends with it. For example,
            // a 12-character text with a 4-character name colours characters 8 to 12.
            hostName.setText(GameUtils.buildColoredText(text, text.length() - host.name.length(),
                    text.length(), ResourceIds.ColorRes.hostSpendTextColor));

            // The host avatar is loaded with id 0 on its own loader. The podium slots use ids 1 to
            // 3 on the other loader.
            hostImageLoader.loadImage(0, host.avatarUrl, hostAvatar, ResourceIds.DrawableRes.userIcon);
        }
    }

    /**
     * <pre>
     *      设置第一、第二、第三名的用户信息
     * </pre>
     */
    private void setTopThreeViews(RankingEntry first, RankingEntry second, RankingEntry third) {
        setFirstView(first);
        setSecondView(second);
        setThirdView(third);
    }

    /**
     * <pre>
     *      设置第一名的用户信息
     * </pre>
     */
    private void setFirstView(RankingEntry first) {
        // The 70% background goes on the avatar's parent, so the whole podium slot is tinted.
        setAlphaSeventyPercent((ViewGroup) firstAvatar.getParent());
        rankImageLoader.loadImage(1, first.avatarUrl, firstAvatar,
                ResourceIds.DrawableRes.billboardRankingFirst);
        firstName.setText(first.name);
        firstScore.setText(first.score);
    }

    /**
     * <pre>
     *      设置第二名的用户信息
     * </pre>
     */
    private void setSecondView(RankingEntry second) {
        setAlphaSeventyPercent((ViewGroup) secondAvatar.getParent());
        rankImageLoader.loadImage(2, second.avatarUrl, secondAvatar,
                ResourceIds.DrawableRes.billboardRankingSecond);
        secondName.setText(second.name);
        secondScore.setText(second.score);
    }

    /**
     * <pre>
     *      设置第三名的用户信息
     * </pre>
     */
    private void setThirdView(RankingEntry third) {
        setAlphaSeventyPercent((ViewGroup) thirdAvatar.getParent());
        rankImageLoader.loadImage(3, third.avatarUrl, thirdAvatar,
                ResourceIds.DrawableRes.billboardRankingThird);
        thirdName.setText(third.name);
        thirdScore.setText(third.score);
    }

    /**
     * Backgrounds come from GameUtils.getAlphaColor: 0.7 for the host panel, the podium slots and
     * odd list rows, and 0.5 for even rows.
     */
    private void setAlphaSeventyPercent(View background) {
        int alpha = GameUtils.getAlphaColor(0.7f);
        background.setBackgroundColor(alpha);
    }

    private void setAlphaFiftyPercent(View background) {
        int alpha = GameUtils.getAlphaColor(0.5f);
        background.setBackgroundColor(alpha);
    }

    /**
     * <pre>
     *      设置排名列表的内容
     * </pre>
     */
    private void setListItems(List<RankingEntry> beans) {
        // Exactly three entries all go to the podium, so no rows remain. Fewer than three never
        // get here, because updateRanking returns first.
        if (beans.size() == 3) {
            rankingList.removeAllViews();
            return;
        }
        int beanSize = prepareItemViews(beans);
        bindListItems(beans, beanSize);
    }

    /**
     * <pre>
     *      循环绑定数据
     * </pre>
     */
    private void bindListItems(List<RankingEntry> beans, int beanSize) {
        // Row i shows entry i + 3, because the first three entries sit on the podium. For example,
        // row 0 shows the fourth entry.
        for (int i = 0; i < beanSize; i++) {
            View item = rankingList.getChildAt(i);
            Object holder = item.getTag();
            // Rows are reused across updates. A row without a holder gets one built and stored as
            // its tag the first time it is bound.
            if (null != holder && holder instanceof RankingItemHolder) {
                bindItemView((RankingItemHolder) holder, beans.get(i + 3), i);
            } else {
                initItemHolder(item);
                bindItemView((RankingItemHolder) item.getTag(), beans.get(i + 3), i);
            }
        }
    }

    /**
     * <pre>
     *      按列表内容的数量准备列表项视图，并返回该数量
     * </pre>
     */
    private int prepareItemViews(List<RankingEntry> beans) {
        // Rows are rebuilt only when their count changes; otherwise the existing rows are kept and
        // rebound. For example, 8 entries need 5 rows, and if 5 already exist nothing is inflated.
        int beanSize = beans.size() - 3;
        if (rankingList.getChildCount() != beanSize) {
            rankingList.removeAllViews();
            for (int i = 0; i < beanSize; i++) {
                LayoutInflater factory = GameUtils.getLayoutInflater();
                // Inflating with rankingList as the root attaches each new row to the list
                // directly.
                factory.inflate(ResourceIds.LayoutRes.billboardItem, rankingList);
            }
        }
        return beanSize;
    }

    /**
     * <pre>
     *      是否偶数项: 根据偶数项与奇数项的背景透明度不同，实现斑马线背景
     * </pre>
     */
    private boolean isEvenPosition(int position) {
        // Position 0 counts as even, so the first row gets the 50% background and the second row
        // gets 70%.
        return position % 2 == 0;
    }

    /**
     * <pre>
     *      缓存排名列表的视图，减少资源的反复查找
     * </pre>
     */
    private void initItemHolder(View item) {
        RankingItemHolder viewHolder = new RankingItemHolder();
        viewHolder.rank = (TextView) item.findViewById(ResourceIds.IdRes.billboardRank);
        viewHolder.userName = (TextView) item.findViewById(ResourceIds.IdRes.billboardUserName);
        viewHolder.spend = (TextView) item.findViewById(ResourceIds.IdRes.billboardSpend);
        viewHolder.rankBackground = (ImageView) item
                .findViewById(ResourceIds.IdRes.billboardRankBackground);
        viewHolder.rankingParent = item.findViewById(ResourceIds.IdRes.billboardRankingParent);
        item.setTag(viewHolder);
    }

    /**
     * <pre>
     *      排名列表项的数据绑定
     * </pre>
     */
    private void bindItemView(RankingItemHolder viewHolder, RankingEntry bean, int position) {
        viewHolder.spend.setText(bean.name);
        viewHolder.userName.setText(bean.score);
        viewHolder.rank.setText(String.valueOf(bean.rank));
        // On every bind a new square bitmap is made from the rank dimension, filled with
        // itemBackgroundColor and cropped to a circle. This gives the round badge behind the rank
        // number.
        Bitmap bitmap = Bitmap.createBitmap(
                GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.billboardRankSize),
                GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.billboardRankSize),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(itemBackgroundColor);
        viewHolder.rankBackground.setImageBitmap(BitmapManager.toCircleWithoutBorder(bitmap));

        if (isEvenPosition(position)) {
            setAlphaFiftyPercent(viewHolder.rankingParent);
        } else {
            setAlphaSeventyPercent(viewHolder.rankingParent);
        }
    }

    public void setRankingItemRoundBackgroundColor(int color) {
        itemBackgroundColor = color;
    }

    /**
     * <pre>
     *      清空所有排名的UI组件
     * </pre>
     */
    public void clearRanking() {
        // Removes the list rows and releases both loaders. The podium and the host panel keep
        // their current content.
        rankingList.removeAllViews();
        rankImageLoader.release();
        hostImageLoader.release();
    }

    /**
     * 圆形图像Loader：加载完成后将位图裁剪为圆形并设置到对应的ImageView
     */
    private static class RankingImageCallback extends ImageLoader {

        @Override
        public boolean onImageLoaded(int id, View v, final Bitmap bitmap) {
            // Without a target view nothing is drawn, but the method still returns true, as it
            // does on the normal path.
            if (null == v) {
                return true;
            }
            // The bitmap is cropped to a circle and set inside a Runnable posted through
            // GameSdkManager, not applied directly in this callback.
            GameSdkManager.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    ((ImageView) v).setImageBitmap(BitmapManager.toCircleWithoutBorder(bitmap));
                }
            });
            return true;
        }

    }
}
