/*
 * Lists provinces with icons and opens SDKCityActivity for the tapped province. It hands the city
 * chosen there, or one tapped in search results, to the listener that CommonUIManager.ChoiceCity
 * stored under CHOICECITY.
 */
package com.obtatec.account.sdk.core.area;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * The activity of province,it Used to display province data,
 * opens the city list of the selected province and passes the selected
 * city to the registered listener.
 *
 */
public class SDKProviceActivity extends AbsSearchCityActivity {
	private static final int REQUEST_SELECT_CITY = 100;
	
  	  CityAdapter adapter(){
  		  return new CityAdapter(mContext,true);
    }
  
  	  @SuppressWarnings("unchecked")
	<E> E loadInAsyncLoader(){
        return ((E)mProvider.queryprovices());
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Map<String, String> item = (Map<String, String>)mSearchAdapter.getItem(position);
		Intent intent = new Intent();
		
		if (isSearchList) {
			// A search hit is already a city, so it goes straight to the listener without opening
			// the city list.
			CommonListener cityListener = CommonUIManager.mGioneeAccountBaseListenerMap.get(CommonUIManager.CHOICECITY);
			cityListener.onCompleted(item.get(Utils.CityList.ProvicesCitys.CITYSHANZI));
			finish();
		} else {
			intent.setClass(mContext, SDKCityActivity.class);
			intent.putExtra("proviceId", item.get(Utils.CityList.City.PROVICEID));
			// The request code lets onActivityResult tell this result apart.
			startActivityForResult(intent, REQUEST_SELECT_CITY);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		CommonListener cityListener = CommonUIManager.mGioneeAccountBaseListenerMap.get(CommonUIManager.CHOICECITY);
		// A cancelled city choice leaves this activity open on the province list.
		if (requestCode == REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK && cityListener != null) {
			cityListener.onCompleted(intent.getStringExtra("city"));
			finish();
		}
	}
}
