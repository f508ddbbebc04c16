/*
 * Fills a shared map from Chinese statistic labels to English key names. The map is the one
 * StatisConfig.getKeyMap returns when this class loads, so the entries added here go into that
 * object. A label is added at most once: the first mapping wins, and a repeat is only logged.
 */
package com.obtatec.gamesdk.floatwindow.statistic;

import com.obtatec.gameservice.utils.GameSdkLog;

import java.util.Map;

public class StatisKeys {
	private static Map<String, String> keyMap = com.obtatec.gameservice.statis.StatisConfig.getKeyMap();

	private static void putKey(final String mind, final String key) {
		// Duplicates are checked by label, not by key name, so two labels may share one key name.
		// A repeated label keeps its earlier key, and the new one is discarded without an error.
		if (keyMap.containsKey(mind)) {
			GameSdkLog.logDebug("OnlineStatisConst", "repeat key name: " + mind);
			return;
		}
		keyMap.put(mind, key);
	}

	/**
	 * Calling this a second time leaves the contents unchanged: every label is already present, so
	 * each put is skipped and logged as a repeat.
	 */
	public static void registerAllKeys() {
		// 通用
		putKey("闪屏时长", "flashDuration");
		// Entries are grouped only by the comments. Their order matters only when a label repeats,
		// and then the earlier line wins.
		putKey("安装游戏大厅成功", "installGamehallSuccess");
		putKey("关闭个人中心", "closeUserCenter");

		// 个人中心
		putKey("点击头像", "clickUserIcon");
		putKey("点击游戏券", "clickGameTicket");
		putKey("点击客服", "clickCustomerService");
		putKey("点击我的A币", "clickACoin");
		putKey("点击我的A券", "clickATicket");
		putKey("显示礼包列表", "showGiftList");
		putKey("显示礼包详情", "showGiftDetail");
		putKey("显示我的礼包列表", "showMyGiftList");
		putKey("抢礼包结果", "grabGiftResult");
		putKey("显示攻略列表", "showStrategyList");
		putKey("点击常见问题", "clickFQA");
		putKey("玩咖", "wanka");
		putKey("点击每日签到", "clickDailySign");
		putKey("点击我的钱包", "clickMyWallet");
		putKey("点击积分商城", "clickPointMall");
		putKey("点击积分抽奖", "clickPointPrize");
		putKey("点击个人账户", "clickUserAccount");
		putKey("点击签到礼物", "clickDailySignGift");
		putKey("访问签到页面", "visitDailySign");
		putKey("点击签到", "clickSign");
		putKey("签到成功", "signSuccess");
		putKey("访问我的A币", "visitACoin");
		putKey("点击更多游戏券", "clickMoreGameTicket");
		// Labels here name values such as the version and the app name rather than clicks, and
		// they enter the same map the same way.
		putKey("版本号", "versionCode");
		putKey("版本名称", "versionName");
		putKey("应用名称", "appName");

		// 洗包
		putKey("洗包扫描", "washscan");
		putKey("洗包扫描成功", "washscansuccess");
		putKey("洗包静默安装", "washSlientInstall");
		putKey("时间戳", "timeStamp");
		
		// 福利界面相关
		putKey("点击更多热门游戏礼包", "gotoGameHallMoreGift");
		putKey("点击消费榜单", "clickCostBillboard");
		putKey("访问消费榜单", "visitCostBillboard");
		putKey("进入抢游戏券列表", "showGrabGameTicketList");
		putKey("访问单游戏论坛", "visitForumFid");
		putKey("访问论坛主页", "visitForumHome");
		putKey("关闭福利礼包", "closeWealfareGift");
		putKey("从抢游戏券列表返回", "clickBackGrabGameTicketList");
		putKey("关闭抢游戏券列表", "closeGrabGameTicketList");
		putKey("抢游戏券成功", "grabGameTicketSuc");
		putKey("重试抢游戏券", "retryGrabGameTicket");
		putKey("抢游戏券", "grabGameTicket");
		putKey("点击福利活动", "clickWealfareEvent");
		putKey("点击福利礼包", "clickWealfareGift");
		putKey("点击福利游戏券", "clickWealfareGameTicket");
		putKey("关闭福利", "closeWealfare");
		
		putKey("访问福利指引", "showWealfareGuide");
		putKey("关闭福利指引", "closeWealfareGuide");
		putKey("展开福利指引", "expandWealfareGuideItem");
		putKey("福利指引详情", "showWealfareDetail");

		putKey("点击不再显示", "clickNoMoreShow");
		putKey("点击全部活动", "clickAllActivity");
		putKey("弹出公告框", "showNotice");
		putKey("个人中心", "myCenter");
		putKey("攻略", "strategy");
		putKey("帮助", "help");
		putKey("立即领取界面", "visitReceiveCodePage");
		putKey("点击立即领取按钮", "clickReceiveCodeBtn");
		putKey("VIP等级不足提示", "vipNotEnoughTip");
		putKey("库存不足提示", "codeNotEnoughTip");
		putKey("领取成功提示", "receiveSuccessTip");
		putKey("点击复制激活码按钮", "clickCopyCodeBtn");

		// 游戏升级
		putKey("取消下载游戏大厅", "cancelDownloadGameHall");
		putKey("更新游戏", "updateGame");
		putKey("取消更新游戏", "cancelUpdateGame");
		putKey("普通升级下点击暂不更新", "notUpdateOnNormalUpgrade");
		putKey("普通升级下点击立即更新", "updateOnNormalUpgrade");
		putKey("强制更新下点击关闭", "clickCloseOnForceUpgrade");
		putKey("强制更新下点击立即更新", "updateOnForceUpgrade");
		putKey("点击重试", "clickRetryDownload");
		putKey("点击暂停", "clickPauseDownload");
		putKey("点击立即安装", "clickInstall");
		putKey("在数据链接下继续更新", "continueUpdateOnMobileNet");
		putKey("在数据链接下返回更新", "quitUpdateOnMobileNet");
		putKey("在更新中点击退出更新", "quitUpdateOnDownloading");
		putKey("退出更新框中退出更新", "quitUpdateOnQuitDialog");
		putKey("退出更新框中继续更新", "updateOnQuitDialog");
		
		putKey("点击我的", "clickMine");
		putKey("点击福利", "clickWelfare");
		putKey("点击论坛", "clickForum");
		
		// This is the last entry. A label appended after it is checked against every line above,
		// and if it repeats one of them it is logged and dropped.
		putKey("点击访问礼包列表详情", "clickVisitGifDetail");

	}
}
