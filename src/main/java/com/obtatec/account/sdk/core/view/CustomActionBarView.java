/*
 * A title bar view that inflates an action bar layout into itself, sets the title text, and
 * attaches click handlers to a back image and a prompt text. The first constructor picks one of
 * two layouts and sends both back and prompt clicks to the BackOnClickListener. The second always
 * uses the custom layout, can make the prompt visible, and has the prompt start
 * SDKAccountChangeActivity for a result.
 */
package com.obtatec.account.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

public class CustomActionBarView extends LinearLayout {

    private View mActionBarView = null;
    private TextView mActionBarTitle = null;
    private TextView mActionBarPrompt = null;


    /**
     * requestDark true selects the gn_account_sdk_light_actionbar_view layout, and false selects
     * gn_account_sdk_custom_actionbar_view.
     */
    public CustomActionBarView(final Context context, CharSequence text, final BackOnClickListener backOnClickListener,
                               boolean requestDark) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(requestDark){
        	// inflate with root this attaches the layout to this view and returns this, so the
        	// findViewById calls below search the whole bar.
        	mActionBarView = mInflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_light_actionbar_view"),this);
        }else{
        	mActionBarView = mInflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_custom_actionbar_view"),this);
        }
        mActionBarTitle = (TextView) mActionBarView.findViewById(ResourceUtil.getId("gn_action_bar_title"));
        mActionBarPrompt = (TextView) mActionBarView.findViewById(ResourceUtil.getId("gn_action_bar_prompt"));
        ImageView backImageView = (ImageView) mActionBarView.findViewById(ResourceUtil.getId("gn_action_bar_back"));

        // Both layouts must contain the title, prompt and back ids. If one is missing,
        // findViewById returns null and these calls throw.
        mActionBarTitle.setText(text);
		backImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backOnClickListener.onClick();
			}
		});
		
		
		// In this constructor a prompt click does the same thing as the back button.
		mActionBarPrompt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backOnClickListener.onClick();		
			}
		});
    }
    
    /**
     * Takes an Activity rather than a Context because a prompt click calls startActivityForResult
     * on it.
     */
    public CustomActionBarView(final Activity context, CharSequence text, final BackOnClickListener backOnClickListener,
    		boolean isShowPrompt, final String appid) {
    	super(context);
    	LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	mActionBarView = mInflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_custom_actionbar_view"),this);
    	mActionBarTitle = (TextView) mActionBarView.findViewById(ResourceUtil.getId("gn_action_bar_title"));
	    mActionBarPrompt = (TextView) mActionBarView.findViewById(ResourceUtil.getId("gn_action_bar_prompt"));
	    // Visibility is changed only when isShowPrompt is true. Otherwise the prompt keeps
	    // whatever visibility the layout declares.
	    if (isShowPrompt) {
	    	mActionBarPrompt.setVisibility(View.VISIBLE);
		}
	    ImageView backImageView = (ImageView) mActionBarView.findViewById(ResourceUtil.getId("gn_action_bar_back"));
	    
	    mActionBarTitle.setText(text);
	    backImageView.setOnClickListener(new OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		backOnClickListener.onClick();
	    	}
	    });
	    
	    mActionBarPrompt.setOnClickListener(new OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		// The result comes back to this Activity's onActivityResult with request code 1,
	    		// and appid is passed under the "app_id" extra.
	    		Intent intent = new Intent(context, SDKAccountChangeActivity.class);
	    		intent.putExtra("app_id", appid);
	    		context.startActivityForResult(intent, 1);
	    	}
	    });
    }
}
