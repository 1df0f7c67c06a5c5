/*
 * Shows auctions as three RecyclerView pages (now, next and past) in a ViewPager, with a tab bar
 * that follows the pager and a pager that follows the tabs. A loaded AuctionList goes to the three
 * adapters by mode. scheduleTimers collects the future begin, end and slot times and the server
 * time, and startTimer then runs RefreshTask each second. Each tick advances the server clock,
 * passes it to the now and next adapters, and reloads once the earliest collected time is reached.
 * serverTimeMillis is shared between the timer thread and the UI thread under the activity's lock.
 * Offline, the content is hidden and a secondary panel offers a retry.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.welratec.paiwoya.adapter.AuctionPagerAdapter;
import com.welratec.paiwoya.adapter.AuctionGroundAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.entity.AuctionList;
import com.welratec.paiwoya.widget.StatusTabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

public class AuctionGroundActivity extends BaseActivity implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener{
	StatusTabLayout selectedTab;
    private LinearLayout tabBar;
	private RecyclerView nowList,nextList,pastList;
	private AuctionPagerAdapter pagerAdapter;
	View rootView;
	ViewPager viewPager;
	AuctionGroundAdapter nowAdapter,nextAdapter;
	private AuctionGroundAdapter pastAdapter;
	/**
	 * Always read and written while holding the activity's monitor, since RefreshTask advances it
	 * on the timer thread.
	 */
	long serverTimeMillis;
	Timer timer;
	CoordinatorLayout coordinatorLayout;
	/**
	 * Sorted, so first() is the earliest time; equal times are stored once.
	 */
	TreeSet<Long> scheduleTimes;
	/**
	 * Set in onDestroy so that a response arriving later cannot start a new timer.
	 */
	private boolean destroyed;
	/**
	 * A null result leaves the pages and the timer as they are. Each load rebuilds the schedule
	 * and restarts the timer.
	 */
	private void showAuctions(AuctionList auctionList){
		if(auctionList!=null){
			nowAdapter.setItemsWithMode(auctionList.getActNowList(), 0);
			nextAdapter.setItemsWithMode(auctionList.getActNextList(), 1);
			pastAdapter.setItemsWithMode(auctionList.getActPastList(), 2);
			scheduleTimers(auctionList.getActNowList(),auctionList.getActNextList());
			startTimer();
		}
	}

	/**
	 * When both lists are empty the set is only cleared, serverTimeMillis keeps its value, and
	 * startTimer then does nothing. Items are skipped when the id is empty, a date fails to parse,
	 * begin is after end, or the server time is after end. Example: server time 10:00, begin
	 * 09:00, end 12:00 adds 12:00 and not the begin time.
	 */
	private void scheduleTimers(List<ActUntilInfo> nowList,List<ActUntilInfo> nextList){
		if(scheduleTimes!=null)
			scheduleTimes.clear();
		if((nowList!=null&&nowList.size()!=0)||(nextList!=null&&nextList.size()!=0)){
			if(scheduleTimes!=null){
				scheduleTimes.clear();
			}else{
				scheduleTimes=new TreeSet<>();
			}
			if(nowList!=null)
			for (ActUntilInfo item : nowList) {
				if(!TextUtils.isEmpty(item.getId())){
					Date serverDate=DateUtil.parseDateTime(item.getServerdate());
					Date beginDate=DateUtil.parseDateTime(item.getBegindate());
					Date endDate=DateUtil.parseDateTime(item.getEnddate());
					if(serverDate!=null&&beginDate!=null&&endDate!=null&&!beginDate.after(endDate)&&!serverDate.after(endDate)){
						if(serverDate.before(beginDate))
							scheduleTimes.add(beginDate.getTime());
						if(serverDate.before(endDate))
							scheduleTimes.add(endDate.getTime());
						String[] times=item.getAuctionArray();
						if(times!=null){
							for (String time : times) {
								// '|' is escaped because split takes a regex. Entries that do not
								// split into exactly two parts are ignored, and only the part
								// before '|' is used as a time.
								String[] parts=time.split("\\|");
								if(parts!=null&&parts.length==2){
									Date date=DateUtil.parseTime(parts[0]);
									// The slot's time is joined with beginDate by combineDateTime
									// and kept only if it is still ahead of the server time.
									Date scheduleTime=DateUtil.combineDateTime(date, beginDate);
									if(scheduleTime!=null&&serverDate.before(scheduleTime)){
										scheduleTimes.add(scheduleTime.getTime());
									}
								}
							}
						}
						// Each valid item overwrites the value, so the server time of the last
						// valid item wins.
						synchronized(this){serverTimeMillis=serverDate.getTime();}
					}
				}
			}
			// Next items contribute only their begin and end times; their slot times are not
			// scheduled.
			if(nextList!=null)
			for (ActUntilInfo item : nextList) {
				if(!TextUtils.isEmpty(item.getId())){
					Date serverDate=DateUtil.parseDateTime(item.getServerdate());
					Date beginDate=DateUtil.parseDateTime(item.getBegindate());
					Date endDate=DateUtil.parseDateTime(item.getEnddate());
					if(serverDate!=null&&beginDate!=null&&endDate!=null&&!beginDate.after(endDate)&&!serverDate.after(endDate)){
						if(serverDate.before(beginDate))
							scheduleTimes.add(beginDate.getTime());
						if(serverDate.before(endDate))
							scheduleTimes.add(endDate.getTime());
						synchronized(this){serverTimeMillis=serverDate.getTime();}
					}
				}
			}
		}
	}

	private void selectTab(StatusTabLayout tabLayout){
		if(selectedTab!=tabLayout){
			if(selectedTab!=null)
				selectedTab.setSelectStatus(false);
			if(tabLayout!=null)
				tabLayout.setSelectStatus(true);
			selectedTab=tabLayout;
		}
	}

	/**
	 * Tab children are in the same order as the pages, so a page position is also a tab index.
	 */
	private void selectTabAt(int position){
		selectTab((StatusTabLayout) tabBar.getChildAt(position));
	}

	private RecyclerView createRecycler(int type){
		RecyclerView recyclerView=new RecyclerView(this);
		// 11.3 dp of vertical padding. With clipToPadding off, items scroll through the padding
		// area.
		int paddingVertical =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.3f, getResources().getDisplayMetrics());
        recyclerView.setPadding(0, paddingVertical, 0, paddingVertical);
		recyclerView.setClipToPadding(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The adapter is kept in the field for its type (0 now, 1 next, 2 past). showAuctions and
		// RefreshTask need these fields, so initPager must run before any load.
		AuctionGroundAdapter adapter=new AuctionGroundAdapter(this,type);
		switch (type){
			case 0:
				nowAdapter=adapter;
				break;
			case 1:
				nextAdapter=adapter;
				break;
			case 2:
				pastAdapter=adapter;
				break;
		}
		recyclerView.setAdapter(adapter);
		return recyclerView;
	}

	private void initTabs(){
		tabBar=(LinearLayout) findViewById(R.id.tab_header);
		StatusTabLayout nowTabLayout=(StatusTabLayout)findViewById(R.id.tab_now_act);
		StatusTabLayout nextTabLayout=(StatusTabLayout)findViewById(R.id.tab_next_act);
		StatusTabLayout pastTabLayout=(StatusTabLayout)findViewById(R.id.tab_past_act);
		GroundTabClickListener listener=new GroundTabClickListener(this);
		nowTabLayout.setOnClickListener(listener);
		nextTabLayout.setOnClickListener(listener);
		pastTabLayout.setOnClickListener(listener);
		// The "now" tab starts checked to match page 0.
		selectTab(nowTabLayout);
	}
	private void initPager(){
		List<View>views=new ArrayList<>();
		nowList=createRecycler(0);
		nextList=createRecycler(1);
		pastList=createRecycler(2);
		views.add(nowList);
		views.add(nextList);
		views.add(pastList);
		pagerAdapter=new AuctionPagerAdapter(this,views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new PagerChangeListener(this));
	}
	/**
	 * A tapped tab is checked and its page shown.
	 */
	private static class GroundTabClickListener implements View.OnClickListener{
		private final AuctionGroundActivity activity;
		public GroundTabClickListener(AuctionGroundActivity activity){
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			activity.selectTab((StatusTabLayout) v);
			// The page index is the tab's position in the bar. The page change calls
			// onPageSelected, which reselects the same tab and so changes nothing.
			activity.viewPager.setCurrentItem(activity.tabBar.indexOfChild(v));
		}
	}
	/**
	 * The tabs follow the page the pager settles on.
	 */
	private static class PagerChangeListener implements ViewPager.OnPageChangeListener{
		private final AuctionGroundActivity activity;
		public PagerChangeListener(AuctionGroundActivity activity){
			this.activity=activity;
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			activity.selectTabAt(position);
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	/**
	 * The offline panel's button hides the panel and loads again.
	 */
	private static class ContentClickListener implements View.OnClickListener{
		private final AuctionGroundActivity activity;
		public ContentClickListener(AuctionGroundActivity activity){
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			activity.setSecondaryVisible(activity.rootView, false);
			activity.coordinatorLayout.setVisibility(View.VISIBLE);
			activity.loadAuctions();
		}
	}
	/**
	 * Runs once a second on the timer's thread: the server clock moves on by a second, the lists
	 * redraw their countdowns, and once the earliest scheduled time is reached the timer stops and
	 * the auctions are loaded again.
	 */
	private static class RefreshTask extends TimerTask{
		private final AuctionGroundActivity activity;
		public RefreshTask(AuctionGroundActivity activity){
			this.activity=activity;
		}
		@Override
		public void run() {
			final long now;
			// The value is read and then advanced under one lock, so each tick uses the clock as
			// it stood before the tick. The first tick runs at once with the server time from the
			// response.
			synchronized(activity){
				now=activity.serverTimeMillis;
				activity.serverTimeMillis+=1000;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.nowAdapter.setServerTime(now);
					activity.nextAdapter.setServerTime(now);
					activity.nowAdapter.notifyDataSetChanged();
					activity.nextAdapter.notifyDataSetChanged();
					// Example: clock 10:00:00 with 10:00:05 the earliest time. Ticks carry
					// 10:00:00, 10:00:01 and so on, and the sixth tick, about five seconds in,
					// stops the timer and reloads.
					if(activity.scheduleTimes!=null&&!activity.scheduleTimes.isEmpty()&&activity.scheduleTimes.first()<=now){
						activity.stopTimer();
						activity.loadAuctions();
					}
				}
			});
		}
	}
	/**
	 * The loading overlay is cleared in onFinished, which covers both success and failure. A
	 * failure does not show the offline panel.
	 */
	private static class AuctionGroundCallback extends ExtAsyncCallback<AuctionList>{

		AuctionGroundActivity auctionGroundActivity;
		public AuctionGroundCallback(AuctionGroundActivity activity,Class<AuctionList> clazz) {
			super(clazz,activity);
			this.auctionGroundActivity=activity;
		}

		@Override
		public void onLoading(String message, long total, long current) {
			super.onLoading(message, total, current);
			auctionGroundActivity.setLoadingVisible(auctionGroundActivity.rootView, true);
		}

		@Override
		public void onSuccess(AuctionList result, String responseBody) {
			super.onSuccess(result, responseBody);
			auctionGroundActivity.showAuctions(result);
		}
		@Override
		public void onFinished() {
			super.onFinished();
			auctionGroundActivity.setLoadingVisible(auctionGroundActivity.rootView, false);
		}
	}

	/**
	 * Offline, the loading overlay and the content are hidden, and the secondary panel is shown so
	 * ContentClickListener can retry.
	 */
	final void loadAuctions(){
		if(DeviceInfo.isNetworkAvailable(this)){
			final AppContext appContext=AppContext.getInstance();
			appContext.getApi().getAuctionList(this,new AuctionGroundCallback(this, AuctionList.class));
		}else{
			setLoadingVisible(rootView, false);
			coordinatorLayout.setVisibility(View.GONE);
			setSecondaryVisible(rootView, true);
		}
	}
	@Override
	public void onRefresh() {
		loadAuctions();
	}

	private void startTimer(){
		// No timer starts after destroy or with nothing scheduled. Any earlier timer is replaced.
		if(!destroyed&&scheduleTimes!=null&&scheduleTimes.size()!=0){
			if(timer==null)
				timer=new Timer();
			else{
				// a cancelled Timer cannot be rescheduled
				timer.cancel();
				timer=new Timer();
			}
			// Fixed rate with no delay: the first tick runs immediately, then one runs every 1000
			// ms.
			timer.scheduleAtFixedRate(new RefreshTask(this),0,1000);

		}
	}
	/**
	 * Cancels and clears the timer so that startTimer creates a fresh one next time.
	 */
	final void stopTimer(){
		if(timer!=null)
			timer.cancel();
		timer=null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_ground);
		setTitleBar(getString(R.string.title_activity_auction), R.drawable.back, -1, true);
		rootView=findViewById(android.R.id.content);
		coordinatorLayout=(CoordinatorLayout)findViewById(R.id.cl_container);
		viewPager=(ViewPager)findViewById(R.id.vp_container);
		setSecondaryClickListener(rootView, new ContentClickListener(this));
		initTabs();
		initPager();
		loadAuctions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy, so a later response's showAuctions skips startTimer.
		destroyed=true;
		stopTimer();
	}
}
