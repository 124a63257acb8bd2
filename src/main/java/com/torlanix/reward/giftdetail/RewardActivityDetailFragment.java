/*
 * Shows the details of one reward activity from values passed in the fragment arguments.
 * onCreateView finds the text views. onActivityCreated then reads the arguments, fills the views
 * and joins the store names into a bulleted list. onStart and onResume report the screen to
 * analytics, using the activity id read from the arguments.
 */
package com.torlanix.reward.giftdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.data.model.reward.RewardPointStoreList;

import java.util.ArrayList;

public class RewardActivityDetailFragment extends ActionBarFragment {

	/**
	 * Set only by readArguments, so each of these fields is empty until onActivityCreated has run.
	 */
	public int activityId;
	public String activityName;
	public String activityDetail;
	public String activityDate; 
	public String exchangeDate;
	public ArrayList<RewardPointStoreList> storeList;
	public String activityNote;
	
	/**
	 * Assigned in onCreateView, which runs before onActivityCreated, so the views exist by the
	 * time they are filled.
	 */
	public TextView nameView;
	public TextView detailView;			
	public TextView activityDateView;    
	public TextView exchangeDateView;  
	public TextView noteView;            
	public TextView storeListView;       
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.setActionBarTitleRes(R.string.reward_gift_detail_top_text);
		
		// Must come before the setText calls below, because they read the fields this fills.
		readArguments();
		nameView.setText(activityName);
		detailView.setText(activityDetail);
		activityDateView.setText(activityDate);
		exchangeDateView.setText(exchangeDate);
		noteView.setText(activityNote);
		
		// Each store becomes a bullet line. For stores "A" and "B" the text is "• A\n• B". An
		// empty list leaves the view blank.
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<storeList.size();i++) {
			sb.append("\u2022 ");
			sb.append(storeList.get(i).getLocationName());
			// A line break goes only between entries, so the text never ends with a newline.
			if (i != storeList.size() -1)
				sb.append("\n");
		}
		storeListView.setText(sb.toString());
		
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reward_activity_detail_layout, container, false);
		
		nameView = (TextView) view.findViewById(R.id.activity_name);
		detailView = (TextView) view.findViewById(R.id.activity_detail);			
		activityDateView  = (TextView) view.findViewById(R.id.activity_time_text);    
		exchangeDateView  = (TextView) view.findViewById(R.id.exchange_time_text);  
		noteView = (TextView) view.findViewById(R.id.reward_note_text);            
		storeListView = (TextView) view.findViewById(R.id.reward_store_list);       
		
		return view;
	}
	
	private void readArguments() {
		Bundle arg = this.getArguments();
		activityId = arg.getInt("reward.activity.id");
		activityName = arg.getString("reward.activity.name");
		activityDetail = arg.getString("reward.activity.detail");
		activityDate = arg.getString("reward.activity.date");
		exchangeDate = arg.getString("reward.exchange.date");
		storeList = arg.getParcelableArrayList("reward.store.list");
		activityNote = arg.getString("reward.activity.note");
		
	}

	@Override
	public void onStart() {
		super.onStart();
		this.trackScreenName(getString(com.torlanix.module.base.R.string.ga_screen_name_reward_detail));
	}

	@Override
	public void onResume() {
		super.onResume();
		// activityId is sent as a string. It is 0 when the arguments had no id, because
		// Bundle.getInt falls back to 0.
		AnalyticsManager.requireInstance().trackPageView(this.getString(com.torlanix.module.base.R.string.fa_location_point_gift_detail), this.getString(R.string.reward_gift_detail_top_text), String.valueOf(activityId));
	}
}
