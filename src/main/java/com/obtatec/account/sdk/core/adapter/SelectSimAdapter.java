/*
 * Lists SIM entries from a caller-supplied list of maps, one row per map, each showing a name and
 * an icon. The name is read from the "simName" key. If that lookup fails, the row falls back to a
 * localized SIM-card label followed by the 1-based position. The icon under "simIcon" may be a
 * drawable resource id or a Bitmap.
 */
package com.obtatec.account.sdk.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectSimAdapter extends BaseAdapter{
	
	private Context mContext;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so later changes to
     * that list appear after notifyDataSetChanged.
     */
    List<Map<String,?>> mEntries = new ArrayList<Map<String,?>>();
    private static final String SIM_NAME = "simName";

    public SelectSimAdapter(Context context, List<Map<String,?>> entries){
        mContext = context;
        mEntries = entries;
    }

	@Override
	public int getCount() {
		return mEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_select_sim"), null);
			holder = new ViewHolder();
			holder.ivmark = (ImageView)convertView.findViewById(ResourceUtil.getId("select_sim_imageview"));
			holder.tvName = (TextView)convertView.findViewById(ResourceUtil.getId("select_sim_textview"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			// A missing key yields null, and toString then throws NullPointerException, which the
			// catch below handles. For example, position 1 falls back to the label followed by
			// "2".
			String simName = mEntries.get(position).get(SIM_NAME).toString();
			holder.tvName.setText(simName);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("SelectSimAdapter", e);
			String simName = mContext.getString(ResourceUtil.getStringId("gn_account_sim_card")) + (position + 1);
			LogUtil.e("SelectSimAdapter", simName);
			holder.tvName.setText(simName);
		}
		
	
		// An Integer is used as a drawable resource id and a Bitmap is wrapped in a
		// BitmapDrawable. Null or any other type sets nothing, so a recycled row keeps its
		// previous background.
		Object icon =mEntries.get(position).get("simIcon");
		try {
			if (icon instanceof Integer) {
				holder.ivmark.setBackgroundResource((Integer) icon);
			} else if (icon instanceof Bitmap) {
				Drawable drawable = new BitmapDrawable((Bitmap) icon);
				holder.ivmark.setBackgroundDrawable(drawable);
			}
		} catch (Exception e) {
			LogUtil.e("注册时显示双sim卡获取图片异常");
		}
		return convertView;
	}

    public final static class ViewHolder {
    	public ImageView ivmark;
    	public TextView tvName;
    }

}
