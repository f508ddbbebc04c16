/*
 * Maps an action-style key string to a freshly created Fragment, building a new instance on every
 * call. The switch matches whole strings exactly, so a key that differs in spelling or case, or is
 * not listed, returns null. Callers must check for null before using the result.
 */
package com.obtatec.gamesdk.business;

import android.app.Fragment;

import com.obtatec.gamesdk.business.help.CustomerServiceFragment;
import com.obtatec.gamesdk.business.message.MyMessageFragment;
import com.obtatec.gamesdk.business.usercenter.MineFragment;
import com.obtatec.gamesdk.business.wallet.acoin.MyAcoinDetailFragment;
import com.obtatec.gamesdk.business.welfare.WelfareFragment;
import com.obtatec.gamesdk.business.welfare.event.EventFragment;
import com.obtatec.gamesdk.business.welfare.gameticket.GameTicketsFragment;
import com.obtatec.gamesdk.business.welfare.gameticket.GrabGameTicketFragment;
import com.obtatec.gamesdk.business.welfare.gameticket.MoreGameTicketFragment;
import com.obtatec.gamesdk.business.welfare.gift.GiftDetailFragment;
import com.obtatec.gamesdk.business.welfare.gift.GiftFragment;
import com.obtatec.gamesdk.business.welfareguide.WelfareGuideFragment;

public final class FragmentFactory {

    /**
     * A null fragmentName makes the string switch throw NullPointerException rather than return
     * null.
     */
    public static Fragment createFragment(final String fragmentName) {
        Fragment fragment = null;
        switch (fragmentName) {
        	// The keys use two different prefixes. Each must be copied exactly, because callers
        	// also reuse the key as the fragment tag.
        	case "amigoplay.intent.action.EVENT_LIST":
        		fragment = new EventFragment();
   					break; 
        	case "amigoplay.intent.action.WELFARE_GUIDE":
        		fragment = new WelfareGuideFragment();
				break;
            case "com.obtatec.pay.ic.WELFARE":
            	fragment = new WelfareFragment();
                break;
            case "amigoplay.intent.action.MY_CENTER":
            	fragment = new MineFragment();
            	break;
            case "amigoplay.intent.action.MY_ACOIN_DETAIL":
            	fragment = new MyAcoinDetailFragment();
            	break;
            case "amigoplay.intent.action.GIFT":
            	fragment = new GiftFragment();
            	break;
            case "amigoplay.intent.action.GIFT_DETAIL":
            	fragment = new GiftDetailFragment();
            	break;
            case "com.obtatec.pay.ic.MORE_GAME_TICKET":
            	fragment = new MoreGameTicketFragment();
            	break;
            case "com.obtatec.pay.ic.GAME_TICKETS":
            	fragment = new GameTicketsFragment();
            	break;
            case "com.obtatec.pay.ic.GRAB_GAME_TICKET":
            	fragment = new GrabGameTicketFragment();
            	break;
            // SdkHoldingActivity looks this fragment up by this exact string as its tag when
            // forwarding picked-file results, so renaming this key breaks that lookup.
            case "com.obtatec.pay.ic.CUSTOMER_SERVICE":
            	fragment = new CustomerServiceFragment();
            	break;
            case "com.obtatec.pay.ic.MESSAGE":
            	fragment = new MyMessageFragment();
            	break;
        }
        // Still null here when no case matched.
        return fragment;
    } 
}
