/*
 * Lists the cities of the province whose id arrives in the "proviceId" extra and, on a tap,
 * returns that city's hanzi name to the caller as the "city" result extra, then finishes.
 */
package com.obtatec.account.sdk.core.area;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * City activity,it Used to display the cities of the selected province,
 * and returns the selected city to the caller.
 *
 */
public class SDKCityActivity extends AbsSearchCityActivity {
	private String mProviceId;

	@Override
	protected void preInitView() {
		Intent intent = getIntent();
		// loadInAsyncLoader passes this id to queryCityByProviceId.
		mProviceId = intent.getStringExtra("proviceId");
		super.preInitView();
	}

	CityAdapter adapter(){
  		  return new CityAdapter(mContext);
    }
  
    @SuppressWarnings("unchecked")
	<E> E loadInAsyncLoader(){
        return ((E)mProvider.queryCityByProviceId(mProviceId));
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Map<String, String> item = (Map<String, String>)mSearchAdapter.getItem(position);
		Intent intent = new Intent();
		// Search results carry the name under CITYSHANZI, plain list rows under HANZI.
		if (isSearchList) {
			intent.putExtra("city", item.get(Utils.CityList.ProvicesCitys.CITYSHANZI));
		} else {
			intent.putExtra("city", item.get(Utils.CityList.City.HANZI));
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
