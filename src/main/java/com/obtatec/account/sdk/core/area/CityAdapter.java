/*
 * Backs a list of province or city rows, each a map from Utils column keys to strings, showing the
 * hanzi name in each row and an optional icon. Sections are the distinct first letters of each
 * row's pinyin, in the order they first appear. The two lookup methods map between a section and a
 * list position, and each call recomputes that section list from mData. setData swaps in the rows
 * and refreshes the view; until it is called the adapter reports no rows.
 */
package com.obtatec.account.sdk.core.area;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is a BaseAdapter class,it Used to display province and city data,
 * and it implements the SectionIndexer interface to index the list by the
 * first letter of each entry's pinyin.
 *
 */
public class CityAdapter<E extends Utils.CityList.City> extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	/**
	 * Rows supplied by setData and held as given; may be null, which getCount treats as an empty
	 * list.
	 */
	private List<Map<String, String>> mData;
	/**
	 * When false, each row's icon is made invisible, so it still takes its layout space.
	 */
	private boolean mHasIcon = false;
	
	CityAdapter(Context context){
        this.mContext = context;
    }
	
	CityAdapter(Context context,boolean hasIcon){
        this.mContext = context;
        this.mHasIcon=hasIcon;
    }

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Map<String, String> getItem(int position) {
		return mData != null ? mData.get(position) : null; 
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A new row is inflated only when there is no recycled view to reuse.
			view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId("gn_account_sdk_service_outlets_city_item"), null);
		}
		// findView caches its lookups on the row, so a recycled row skips findViewById.
		TextView textView = findView(view, ResourceUtil.getId("mts_service_outlets_city_item_tv"));
		ImageView iconView = findView(view, ResourceUtil.getId("mts_service_outlets_city_item_icon"));
		if(!mHasIcon){
			iconView.setVisibility(View.INVISIBLE);
		}
		textView.setText(mData.get(position).get(Utils.CityList.City.HANZI));
		return view;
	}

	@Override
	public Object[] getSections() {
		List<String> sections = new ArrayList<String>();
		if (mData != null && mData.size() > 0) {
			for (Map<String, String> city : mData) {
				String pinyin = city.get(Utils.CityList.City.PINYIN);
				// Empty or missing pinyin is grouped under "#".
				if (TextUtils.isEmpty(pinyin)) {
					pinyin = "#";
				}
				String firstLetter = pinyin.substring(0, 1);
				boolean isExist = false;
				for (String str : sections) {
					// Letters are compared ignoring case, so "Beijing" and "baoding" share one
					// section. Example: rows with pinyin beijing, Baoding, chongqing and an empty
					// one give the sections b, c, #.
					if (str.equalsIgnoreCase(firstLetter)) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					sections.add(firstLetter);
				}
			}
		} 
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// An index past the last section returns -1.
		if(getSections().length <= sectionIndex){
			return -1;
		}
		
		String sectionStr = (String) getSections()[sectionIndex];
		int resultIndex = 0;
		// Returns the index of the first row whose first letter matches the section; with the rows
		// above, section 1 ("c") gives position 2.
		for (Map<String, String> city : mData) {
			String pinyin = city.get(Utils.CityList.City.PINYIN);
			if (TextUtils.isEmpty(pinyin)) {
				pinyin = "#";
			}
			String firstLetter = pinyin.substring(0, 1);
			if (sectionStr.equalsIgnoreCase(firstLetter)) {
				LogUtil.d("sectionIndex=" + sectionIndex + ";getPositionForSection=" + resultIndex);
				return resultIndex;
			}
			resultIndex++;
		}
		return 1;
	}

	@Override
	public int getSectionForPosition(int position) {
		if(mData == null){
			return -1;
		}
		// A position past the end returns -1, as a null list does.
		if(getCount() <= position){
			return -1;
		}
		
		String pinyin = mData.get(position).get(Utils.CityList.City.PINYIN);
		if (TextUtils.isEmpty(pinyin)) {
			pinyin = "#";
		}
		String firstLetter = pinyin.substring(0, 1);
		int sectionCount = getSections().length;
		// With the rows above, position 3 has empty pinyin, so it maps to "#", which is section 2.
		for (int i=0;i<sectionCount;i++) {
			String sectionStr = (String) getSections()[i];
			if (sectionStr.equalsIgnoreCase(firstLetter)) {
				LogUtil.d("position=" + position + ";getSectionForPosition=" + i);
				return i;
			}
		}
		return -1;
	}
	
	public void setData(List<Map<String, String>> data) {
		mData = data;
		// Tells the attached list view to rebuild its rows from the new list.
		notifyDataSetChanged();
	}
	
	@SuppressWarnings("unchecked")
	<T extends View> T findView(View view, int id) {
		// The row's tag holds a SparseArray from view id to child view, created on first use, so
		// the tag must not be used for anything else.
		SparseArray<View> views = (SparseArray<View>) view.getTag();
		if (views == null) {
			views = new SparseArray<View>();
		}
		View childView = views.get(id);
		if (childView == null) {
			// On a miss the child is looked up once and stored, so later calls for that id on the
			// same row return the cached view.
			childView = view.findViewById(id);
			views.put(id, childView);
			view.setTag(views);
		}
		return (T) childView;
	}
}
