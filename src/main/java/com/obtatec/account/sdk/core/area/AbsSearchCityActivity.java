/*
 * Adds a loader-driven full list on top of the search filtering. preInitView gets the provider,
 * asks the subclass for its adapter and starts loader 0. That loader is a CityLoader, which runs
 * the subclass's loadInAsyncLoader in the background through AsyncLoader; its result is sorted and
 * shown. Because BaseActivity.onCreate calls preInitView before postInitView, the adapter already
 * exists when it is set on the list view. An empty query restores the loaded list, and any other
 * query is left to the parent's filter.
 */
package com.obtatec.account.sdk.core.area;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.ResourceUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbsSearchCityActivity extends AbsSearchActivity {
	protected List<Map<String, String>> mLoaderData;// 加载的源数据

	protected NetWorkProvider mProvider;// 运营数据获取
	protected boolean isSearchList = false;// 是否为查询界面
	private LoaderManager.LoaderCallbacks mLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Map<String, String>>>() {

		@Override
		public Loader<List<Map<String, String>>> onCreateLoader(int id,
				Bundle args) {
			CityLoader loader = new CityLoader(mContext, new AsyncLoader());
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<List<Map<String, String>>> loader,
				List<Map<String, String>> data) {
			// Sorts the loader's list in place and keeps it, so an empty query can restore it
			// later.
			Collections.sort(data, mPinyinComparator);
			mLoaderData = data;
			mSearchAdapter.setData(mLoaderData);
		}

		@Override
		public void onLoaderReset(Loader<List<Map<String, String>>> loader) {
		}
	};

	@Override
	protected void preInitView() {
		// The parent call also starts the separate city task whose result feeds the search filter.
		super.preInitView();
		mProvider = NetWorkProvider.getInstance(mContext);
		mSearchAdapter = adapter();
		getLoaderManager().initLoader(0, null, mLoaderCallbacks);
	}

	@Override
	protected void initView() {
		super.initView();
		mEmptyView = (TextView) getViewById(ResourceUtil
				.getId("mts_service_outlets_search_layout_empty"));
		mSearchView = (SearchView) getViewById(ResourceUtil
				.getId("mts_service_outlets_city_layout_city"));
		mSearchListView = (ListView) getViewById(ResourceUtil
				.getId("mts_service_outlets_city_layout_list"));
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
	}

	@Override
	protected int contentViewId() {
		return ResourceUtil
				.getLayoutId("gn_account_sdk_service_outlets_city_layout");
	}

	@Override
	protected void queryTextChange(String result) {
		super.queryTextChange(result);
		// The parent ignores empty text, so this branch brings back the full loaded list and hides
		// the empty view.
		if (TextUtils.isEmpty(result)) {
			isSearchList = false;
			mSearchListView.setVisibility(View.VISIBLE);
			mSearchAdapter.setData(mLoaderData);
			mEmptyView.setVisibility(View.GONE);
		} else {
			isSearchList = true;
		}
	}

	/**
	 * The returned adapter shows both the loaded list and the filter results.
	 */
	abstract CityAdapter adapter();

	/**
	 * Runs on the loader's background thread. CityLoader casts the result to a list of maps, so
	 * another type fails there.
	 */
	abstract <E> E loadInAsyncLoader();

	/**
	 * Caches the last result in citys. onStartLoading delivers the cache at once and reloads only
	 * when content has changed or nothing is cached yet.
	 */
	public static class CityLoader extends AsyncTaskLoader<List<Map<String, String>>> {
		AsyncLoader loader;
		List<Map<String, String>> citys;

		public CityLoader(Context context, AsyncLoader loader) {
			super(context);
			this.loader = loader;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<Map<String, String>> loadInBackground() {
			return (List<Map<String, String>>) loader.asyncLoader();
		}

		/**
		 * Stores the data before delivering it, so a later restart can redeliver it without
		 * loading again.
		 */
		@Override
		public void deliverResult(List<Map<String, String>> data) {
			this.citys = data;
			super.deliverResult(citys);
		}

		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			if (citys != null) {
				deliverResult(citys);
			}
			if (takeContentChanged() || citys == null) {
				forceLoad();
			}
		}

		@Override
		protected void onStopLoading() {
			super.onStopLoading();
		}
	}

	/**
	 * An inner class, so it can call the activity's abstract loadInAsyncLoader for the static
	 * CityLoader.
	 */
	class AsyncLoader {
		<E> E asyncLoader() {
			return loadInAsyncLoader();
		}
	}

}
