/*
 * Shows the user center dialog with avatar, VIP level, account id and coin balance, plus rows that
 * open the account, spending, ticket, message, customer service and rebinding pages. initView
 * builds the views, creates the event listener and only then registers it for events 4 and 7,
 * which refresh the balance text and the avatar; onDestroy unregisters the same listener. The
 * recharge and spending entries start hidden and are shown only after a pay config request on a
 * pool thread answers with visible set to true.
 */
package com.obtatec.gamesdk.business.usercenter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.action.ActionReporter;
import com.obtatec.gamesdk.business.wallet.MoneyInfoManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户中心
 */
public class MineFragment extends DialogThemeBaseFragment {

  /**
   * Kept as a field so the event 7 handler can replace the avatar bitmap after setup.
   */
  private ImageView avatarView;
  /**
   * Created in initEventListener and held so onDestroy can unregister the very instance that was
   * registered.
   */
  private EventListener eventListener;

  /**
   * One listener serves all profile rows. The avatar, name and VIP level views share the account
   * center branch, and the spending row is the only branch without a stat report.
   */
  private OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      int viewId = v.getId();
      if (viewId == ResourceIds.IdRes.userIcon || viewId == ResourceIds.IdRes.userName
          || viewId == ResourceIds.IdRes.userVipLevel) {
        StatReporter.getInstance().report("个人中心", "点击头像");
        ActionReporter.openAccountCenter(activity);
      } else if(viewId == ResourceIds.IdRes.rechargeSpend){
        ActionReporter.openSpendRecord();
      } else if (viewId == ResourceIds.IdRes.mineGameTicket) {
        StatReporter.getInstance().report("个人中心", "点击游戏券");
        ActionReporter.openGameTickets();
      } else if (viewId == ResourceIds.IdRes.mineMessage) {
        StatReporter.getInstance().report("个人中心", "点击我的消息");
        ActionReporter.openMessages();
      } else if (viewId == ResourceIds.IdRes.customerService) {
        StatReporter.getInstance().report("个人中心", "点击客服");
        ActionReporter.openCustomerService();
      } else if (viewId == ResourceIds.IdRes.modifyCellphone) {
        StatReporter.getInstance().report("个人中心", "点击修改绑定账号");
        ActionReporter.openUrl(activity, "https://account.example/members/changebind#/",
            ResIds.StringRes.changeBindTitle);
      }
    }
  };

  @Override
  protected void onClose() {
    StatReporter.getInstance().report("个人中心", "关闭个人中心");
  }

  @Override
  protected void initView(View container, Bundle bundle) {
    StatReporter.getInstance().report("个人中心", "显示个人中心");
    showTitle(GameUtils.getStringRes(ResourceIds.StringRes.mine));
    initTitleBar();
    initViews();
    // Must run before registerEventListener, otherwise eventListener is still null when it is
    // passed to EventCenter.register.
    initEventListener();
    registerEventListener();
  }

  @Override
  protected int getLayoutId() {
    return ResourceIds.LayoutRes.mineActivity;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Asks for fresh wallet data on every resume, so the balance is not read only once at setup.
    refreshBalance();
  }

  protected void refreshBalance() {
    MoneyInfoManager.fetchWalletInfo();
  }

  protected void registerEventListener() {
    EventCenter.register(eventListener, new int[] {4, 7});
  }

  private void initButtons() {
    Button rechargeButton = (Button) rootView.findViewById(ResourceIds.IdRes.recharge);
    rechargeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        StatReporter.getInstance().report("我的A币", "点击充值");
        ActionReporter.openRecharge(activity);
      }
    });
    // Both entries stay hidden until loadPayConfigVisibility gets an answer, so a failed request
    // leaves them hidden.
    rechargeButton.setVisibility(View.GONE);

    View rechargeSpendButton =  rootView.findViewById(ResourceIds.IdRes.rechargeSpend);
    rechargeSpendButton.setOnClickListener(clickListener);
    rechargeSpendButton.setVisibility(View.GONE);

    loadPayConfigVisibility();
  }


  private void loadPayConfigVisibility() {
    ThreadPoolUtils.execute2(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameId", AppConfig.getGameId());

        // Stays false unless the response parses; any exception, including a missing data object
        // or visible key, skips the UI update and is only logged.
        boolean yesOrNo = false;

        try {
          String result = HttpUtils.post("http://service.example/api/sdk_payconfig/getconfig", params);
          JSONObject jsonObject = new JSONObject(result);
          yesOrNo = jsonObject.getJSONObject("data").getBoolean("visible");
          final boolean finalYesOrNo = yesOrNo;
          // The view changes are handed to GameSdkManager.post instead of being made on this pool
          // thread.
          GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
              updateRechargeVisibility(finalYesOrNo);
            }
          });
        } catch (Exception e) {
          GameSdkLog.logInfo("MineFragment", GameSdkLog.getCallerTrace() + ", e =" + e.toString());
        }
      }
    });
  }

  private void updateRechargeVisibility(boolean visble) {
    Button rechargeButton = (Button) rootView.findViewById(ResourceIds.IdRes.recharge);
    // Recharge also needs gold recharge to be available. For example, visible true with gold
    // recharge unavailable shows the spending entry but hides recharge.
    rechargeButton.setVisibility(visble && GameUtils.isGoldRechargeAvailable(activity) ? View.VISIBLE : View.GONE);
    rootView.findViewById(ResourceIds.IdRes.rechargeSpend).setVisibility(visble ? View.VISIBLE : View.GONE);
  }

  private void initViews() {
    avatarView = (ImageView) rootView.findViewById(ResourceIds.IdRes.userIcon);
    avatarView.setImageBitmap(AccountManager.getAvatar());
    TextView vipView = (TextView) rootView.findViewById(ResourceIds.IdRes.userVipLevel);
    vipView.setText(GameUtils.getFormattedString(ResourceIds.StringRes.userVipLevel,
        new Object[]{AccountManager.getVipLevel()}));
    TextView userNameView = (TextView) rootView.findViewById(ResourceIds.IdRes.userName);
    userNameView.setText(GameUtils.getFormattedString(ResourceIds.StringRes.userAccount,
        new Object[]{AccountManager.getAccountUid()}));
    TextView aCoinCountView = (TextView) rootView.findViewById(ResourceIds.IdRes.userACoinCount);
    // Shows 0 until an event 4 supplies a balance.
    aCoinCountView.setText(GameUtils.getFormattedString(ResourceIds.StringRes.pointWalletACoin, new Object[]{"0"}));
    View gameTicketView = rootView.findViewById(ResourceIds.IdRes.mineGameTicket);
    View messageTicketView = rootView.findViewById(ResourceIds.IdRes.mineMessage);
    View customTicketView = rootView.findViewById(ResourceIds.IdRes.customerService);
    View modifyTicketView = rootView.findViewById(ResourceIds.IdRes.modifyCellphone);


    avatarView.setOnClickListener(clickListener);
    vipView.setOnClickListener(clickListener);
    userNameView.setOnClickListener(clickListener);
    gameTicketView.setOnClickListener(clickListener);
    messageTicketView.setOnClickListener(clickListener);
    customTicketView.setOnClickListener(clickListener);
    modifyTicketView.setOnClickListener(clickListener);

    initButtons();
  }

  private void initEventListener() {
    eventListener = new EventListener() {
      @Override
      public void onEvent(final int eventCode, Object... data) {
        // Both event branches touch views, so they run through GameSdkManager.post rather than on
        // the thread that dispatched the event.
        GameSdkManager.getInstance().post(new Runnable() {
          @Override
          public void run() {
            switch (eventCode) {
                case 4:
                    updateBalanceText();
                    break;
                case 7:
                    avatarView.setImageBitmap(AccountManager.getAvatar());
                    break;
            }
          }

            private void updateBalanceText() {
                TextView aCoinCountView = (TextView) rootView.findViewById(ResourceIds.IdRes.userACoinCount);
                String balance = MoneyInfoManager.getACoinBalance();
                // An empty balance string is shown as 0 rather than as a blank amount.
                if (balance.equals("")) {
                    aCoinCountView.setText(GameUtils.getFormattedString(ResourceIds.StringRes.pointWalletACoin,
                        new Object[]{"0"}));
                } else {
                    aCoinCountView.setText(GameUtils.getFormattedString(ResourceIds.StringRes.pointWalletACoin,
                        new Object[]{balance}));
                }
            }
        });
      }
    };
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removing the listener stops later balance or avatar events from reaching this fragment's
    // views.
    EventCenter.unregister(eventListener);
  }
}
