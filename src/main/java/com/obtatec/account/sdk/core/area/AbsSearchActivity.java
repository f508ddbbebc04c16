/*
 * Base for a searchable city list. preInitView starts a background task that builds one flat list
 * of city maps from all provinces and stores it in mValues when done. On each change of the query
 * text, the first call snapshots mValues into mOriginalValues. It then keeps the maps where any
 * value contains the lowercased query, sorts them by the first letter of "shortpinyin", hands them
 * to mSearchAdapter and toggles the empty view. Subclasses must assign mSearchView,
 * mSearchListView, mSearchAdapter and mEmptyView before postInitView, which wires them together.
 */
package com.obtatec.account.sdk.core.area;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbsSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final int MSG_ALPHABET = 100;

	protected SearchView mSearchView;
	protected ListView mSearchListView;// 列表
	protected CityAdapter mSearchAdapter;
	protected TextView mEmptyView;
	private final Object mLock = new Object();
	/**
	 * Taken once and never reset. If the user types before the city task finishes, mValues is
	 * still null, so no snapshot is taken and the filter runs over an empty list, which shows the
	 * empty view.
	 */
	private List<Map<String, String>> mOriginalValues;// 复制的源数据
	private List<Map<String, String>> mValues;// 源数据
	static final PinyinComparator mPinyinComparator = new PinyinComparator();

	@Override
	protected void initView() {
	}

	@Override
	protected void preInitView() {
		super.preInitView();
		// Runs asynchronously, so mValues stays null until onPostExecute delivers the list on the
		// main thread.
		new AsyncCityTask(this).execute(new Object[] {});
	}

	@Override
	protected void postInitView() {
		super.postInitView();
		setSearchView();
		// Exceptions from filtering are only logged, so a bad entry cannot crash typing. Returning
		// false leaves the SearchView's default handling in place.
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				try {
					queryTextChange(newText);
				} catch (Exception e) {
					LogUtil.e(e);
				}
				return false;
			}
		});
		mSearchListView.setAdapter(mSearchAdapter);
		mSearchListView.setOnItemClickListener(this);
		repositionScrollbar();
	}

	/**
	 * If the field is absent on a platform version, the exception only prints a stack trace and
	 * startup continues.
	 */
	private void setSearchView() {
		try {
			if (mSearchView != null) {
				Field textViewField = mSearchView.getClass()
						.getDeclaredField("mQueryTextView");
				textViewField.setAccessible(true);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	// 查询输入框的内容发生变化
	protected void queryTextChange(String result) {
		if (mOriginalValues == null && mValues != null) {
			synchronized (mLock) {
				mOriginalValues = new ArrayList<Map<String, String>>(mValues);
			}
		}
		if (!TextUtils.isEmpty(result)) {
			// Matching is a case-insensitive substring test against every value in each map. For
			// example, the query "Ab" becomes "ab" and matches a value "xaby".
			final String prefixString = result.toString().toLowerCase();
			final List<Map<String, String>> values;
			synchronized (mLock) {
				// clone对象，NOTE：setData需要设置一个新的对象
				values = mOriginalValues == null ? new ArrayList<Map<String, String>>()
						: new ArrayList<Map<String, String>>(mOriginalValues);
			}

			final int count = values.size();
			final List<Map<String, String>> newValues = new ArrayList<Map<String, String>>();

			for (int i = 0; i < count; i++) {
				final Map<String, String> value = values.get(i);
				boolean isContain = false;
				Iterator<String> iterator = value.values().iterator();

				while (iterator.hasNext()) {
					String valueText = iterator.next();
					if (valueText != null) {
						if (!TextUtils.isEmpty(valueText)) {
							if (valueText.toLowerCase().contains(prefixString)) {
								isContain = true;
								break;
							} 
						}
					}
				}
				if (isContain) {
					newValues.add(value);
				}
			}
			// Collections.sort is stable and the comparator looks only at the first character, so
			// entries with the same initial keep their original order.
			Collections.sort(newValues, mPinyinComparator);
			mSearchAdapter.setData(newValues);
			// The not-found message comes from a string resource id. An empty query does nothing
			// here, so a subclass must restore the full list itself.
			if (newValues.size() == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
				mEmptyView
						.setText(ResourceUtil
								.getStringId("gn_account_string_serviceoutlets_not_find"));
				mSearchListView.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.GONE);
				mSearchListView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void repositionScrollbar() {
	}

	AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * For each province, queries its cities and builds one map per city. The "hanzi" value joins
	 * the city and province names as "city-province", so a search can match either name.
	 */
	class AsyncCityTask extends AsyncTask<Object, Object, List<Map<String, String>>> {
		NetWorkProvider provider;

		AsyncCityTask(Context context) {
			provider = NetWorkProvider.getInstance(context);
		}

		@Override
		protected List<Map<String, String>> doInBackground(Object... params) {
			ArrayList<Map<String, String>> provices = provider.queryprovices();
			ArrayList<Map<String, String>> citys = new ArrayList<Map<String, String>>(200);
			ArrayList<Map<String, String>> tmp;
			for (Map<String, String> pro : provices) {
				tmp = provider.queryCityByProviceId(pro.get("proviceid"));
				for (Map<String, String> map : tmp) {
					Map<String, String> cit = new HashMap<String, String>();
					cit.put("hanzi", (String) map.get("hanzi") + "-" + (String) pro.get("hanzi"));
					// Uses the province's short pinyin rather than the city's, so the sort groups
					// cities by the initial of their province.
					cit.put("shortpinyin", pro.get("shortpinyin"));
					cit.put("proviceshanzi", pro.get("hanzi"));
					cit.put("provicesshortpinyin", pro.get("shortpinyin"));
					cit.put("cityshanzi", map.get("hanzi"));
					cit.put("citysshortpinyin", map.get("shortpinyin"));
					citys.add(cit);
				}
				tmp.size();
			}
			return citys;
		}

		@Override
		protected void onPostExecute(List<Map<String, String>> result) {
			super.onPostExecute(result);
			mValues = result;
		}
	}

	/**
	 * A missing or empty "shortpinyin" counts as "#", which sorts before letters. Only the first
	 * character is compared: "bj" against "sh" compares 'b' with 's' and returns a negative value.
	 */
	static class PinyinComparator implements Serializable,
			Comparator<Map<String, String>> {

		@Override
		public int compare(Map<String, String> lhs, Map<String, String> rhs) {
			String a = lhs.get("shortpinyin");
			String b = rhs.get("shortpinyin");
			a = TextUtils.isEmpty(a) ? "#" : a;
			b = TextUtils.isEmpty(b) ? "#" : b;
			int c = a.substring(0, 1).compareTo(b.substring(0, 1));
			return c;
		}
	}

}
