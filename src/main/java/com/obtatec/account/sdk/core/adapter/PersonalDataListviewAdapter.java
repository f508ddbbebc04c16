/*
 * Backs a seven-row profile list in which each row pairs a fixed prompt label with one content
 * slot that holds either text or an image. The constructor fills slot 0 with a local portrait
 * bitmap, slot 2 with a masked display name and every other slot with a "not filled" string.
 * updateContent and updateList each replace one slot, but only updateContent refreshes the view;
 * updateMd writes several profile fields through updateList and refreshes once at the end. getView
 * shows the text or the image widgets depending on the runtime type of the slot.
 */
package com.obtatec.account.sdk.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GetPhotoUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.vo.Md;

import java.util.ArrayList;

public class PersonalDataListviewAdapter extends BaseAdapter{
	/**
	 * Resolved while the object is being constructed, through the application singleton, so that
	 * instance must already have a context. The order fixes the slot indices used by updateMd: 1
	 * nickname, 3 birth date, 4 gender, 5 area, 6 profession.
	 */
	private String[] prompts = {
			getString(ResourceUtil.getStringId("gn_account_portrait")),
			getString(ResourceUtil.getStringId("gn_account_nickname")), 
			getString(ResourceUtil.getStringId("gn_account_amigo_account")),
			getString(ResourceUtil.getStringId("gn_account_date_of_birth")),
			getString(ResourceUtil.getStringId("gn_account_gender")), 
			getString(ResourceUtil.getStringId("gn_account_area")),
			getString(ResourceUtil.getStringId("gn_account_profession"))
	};
	private ArrayList<Object> mContentList = new ArrayList<Object>();
	private Context mContext = null;
	
	private String getString(int strId){
		return GNAccountSDKApplication.getInstance().getContext().getString(strId);
	}

	/**
	 * Adds exactly seven entries, one per prompt, because getCount reports prompts.length and
	 * getView reads mContentList at every position up to it.
	 */
	public PersonalDataListviewAdapter(Context context) {
		mContext = context;
		mContentList.clear();
		Bitmap defaultBitmap = GetPhotoUtil.getPriorityLocalPortrait();
		mContentList.add(defaultBitmap);
		mContentList.add(getString(ResourceUtil.getStringId("gn_account_not_filled")));
		String displayAccount = CommonUtil.getMaskedName(GNAccountSDKApplication.getInstance().getUrPriDisplayName());
		mContentList.add(displayAccount);
		mContentList.add(getString(ResourceUtil.getStringId("gn_account_not_filled")));
		mContentList.add(getString(ResourceUtil.getStringId("gn_account_not_filled")));
		mContentList.add(getString(ResourceUtil.getStringId("gn_account_not_filled")));
		mContentList.add(getString(ResourceUtil.getStringId("gn_account_not_filled")));
	}
	
	/**
	 * Removing and then inserting at the same index keeps the list size at seven; a position
	 * outside 0..6 throws IndexOutOfBoundsException.
	 */
	public void updateContent(int position, Object obj){
		mContentList.remove(position);
		mContentList.add(position, obj);
		notifyDataSetChanged();
	}
	
	/**
	 * Same replacement without notifyDataSetChanged, so callers must refresh the view themselves,
	 * as updateMd does after its batch of writes.
	 */
	public void updateList(int position, Object obj){
		mContentList.remove(position);
		mContentList.add(position, obj);
	}

	/**
	 * The row count comes from the prompts, not from mContentList, so the two must stay the same
	 * length.
	 */
	public int getCount() {
		return prompts.length;
	}

	public Object getItem(int position) {
		return mContentList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHodler holder = null;
		if (convertView == null) {
			holder = new ListViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId("gn_account_sdk_personal_data_listview_item"), null);
			holder.mContent = (TextView) convertView.findViewById(ResourceUtil.getId("content"));
			holder.mPrompt = (TextView) convertView.findViewById(ResourceUtil.getId("prompt"));
			holder.mImageView = (ImageView) convertView.findViewById(ResourceUtil.getId("image"));
			holder.mRightArrow = (ImageView) convertView.findViewById(ResourceUtil.getId("arrows_right"));
			holder.mBackgroudImageView = (ImageView) convertView.findViewById(ResourceUtil.getId("image_backgroud"));
			convertView.setTag(holder);
		} else {
			holder = (ListViewHodler) convertView.getTag();
		}
		holder.mPrompt.setText(prompts[position]);
		// Row 2, the account-name row, hides its right arrow.
		if (position == 2) {
			holder.mRightArrow.setVisibility(View.INVISIBLE);
		}

		// A String slot shows the text and hides both image views. Anything else, Bitmap or
		// Drawable, shows the image and its background and hides the text.
		if (mContentList.get(position) instanceof String) {
			if (mContentList.get(position) != null) {
				holder.mContent.setText((String)mContentList.get(position));
			}
			holder.mContent.setVisibility(View.VISIBLE);
			holder.mImageView.setVisibility(View.GONE);
			holder.mBackgroudImageView.setVisibility(View.GONE);
		} else {
			if (mContentList.get(position) != null) {
				if (mContentList.get(position) instanceof Drawable) {
					holder.mImageView.setImageDrawable((Drawable) mContentList.get(position));
				} else if (mContentList.get(position) instanceof Bitmap) {
					holder.mImageView.setImageBitmap((Bitmap) mContentList.get(position));
				}
			}
			holder.mImageView.setVisibility(View.VISIBLE);
			holder.mBackgroudImageView.setVisibility(View.VISIBLE);
			holder.mContent.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Cached in the row view's tag, so recycled rows skip the findViewById lookups.
	 */
	public final static class ListViewHodler {
		public TextView mPrompt;// 项目提示名字
		public TextView mContent;

		public ImageView mImageView;// 内容
		public ImageView mRightArrow;// 右箭头
		
		public ImageView mBackgroudImageView;// 背景
	}

	/**
	 * Empty text fields leave their slot unchanged. Gender is always written: null or 0 or 1 gives
	 * the male label and any other value gives female, so getGnd() of 2 shows female.
	 */
	public void updateMd(Md md) {
		if (!TextUtils.isEmpty(md.getNim())) {
			updateList(1, md.getNim());
		}
		if (!TextUtils.isEmpty(md.getBid())) {
			updateList(3, md.getBid());
		}
		if (md.getGnd() == null) {
			updateList(4, mContext.getString(ResourceUtil.getStringId("gn_account_male")));
		} else {
			String gender =(md.getGnd() == 0 || md.getGnd() == 1) 
					? mContext.getString(ResourceUtil.getStringId("gn_account_male")) : mContext.getString(ResourceUtil.getStringId("gn_account_female"));
			updateList(4, gender);
		}
		if (!TextUtils.isEmpty(md.getLoc())) {
			updateList(5, md.getLoc());
		}
		if (!TextUtils.isEmpty(md.getJob())) {
			updateList(6, md.getJob());
		}
		notifyDataSetChanged();
	}
}
