/*
 * Drives the personal-centre screen. It decides from stored user info whether someone is logged
 * in, then shows either a logged-out panel with zeroed counters or a logged-in panel filled from a
 * UserResultInfo. When online, loadPersonInfo requests fresh data; the callback stores it in
 * AppPrefs and renders it. Offline, the cached copy is rendered instead. One Handler carries the
 * downloaded avatar, the delayed sign-in hint and the push-alias retry, and onDestroyView empties
 * it. A receiver registered in onActivityCreated reloads after login.
 */
package com.welratec.paiwoya.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.BannerAdapter2;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.BannerInfo;
import com.welratec.paiwoya.entity.GetUserInfo;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.entity.UserResultInfo;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.ValidationUtil;
import com.welratec.paiwoya.widget.BannerView;
import com.welratec.paiwoya.widget.CircleImageViews;
import com.welratec.paiwoya.widget.LoadingDialog;
import com.welratec.paiwoya.widget.MenuPopUpWindow;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Set;

/**
 * 个人中心
 */
public class PersonFragment extends BaseFragment implements MenuPopUpWindow.OnMenuItemSelectedListener {
	/**
	 * Log tag used by the push-alias callbacks.
	 */
	private static final String TAG = "PersonFragment";
	/**
	 * Request code passed when the logged-out panel is tapped; the login button passes -1 instead.
	 */
	public static int loginRequestCode = 30;
	
	
	/**
	 * Bound fields are assigned by PersonFragment$$ViewBinder, so they stay package-visible. They
	 * are null before onCreateView and after onDestroyView.
	 */
	@Bind(R.id.du)
	CircleImageViews ivHead;
	@Bind(R.id.ym)
	TextView tvUserName;
	@Bind(R.id.yl)
	TextView tvIsReward;
	
	@Bind(R.id.lw)
	LinearLayout llSucLogin;
	@Bind(R.id.bP)
	Button btnLogin;
	@Bind(R.id.lx)
	LinearLayout llNotLogin;
	@Bind(R.id.xJ)
	TextView tvNotPayNumber;
	@Bind(R.id.ld)
	LinearLayout llNotPay;
	@Bind(R.id.xH)
	TextView tvMycoupoNumber;
	@Bind(R.id.lb)
	LinearLayout llMyCoupo;
	@Bind(R.id.xI)
	TextView tvMypbNumber;
	@Bind(R.id.lc)
	LinearLayout llMyPb;
	@Bind(R.id.wS)
	TextView tvSignDay;
	
	//天数标题
	@Bind(R.id.kM)
    LinearLayout llTitle;
	@Bind(R.id.wT)
	TextView tvTitleNeverSign;
	//断签
	@Bind(R.id.kL)
	LinearLayout llTitleNotSign;

	@Bind(R.id.sv)
	RelativeLayout rlSignDayHint;
	
	
	
	/**
	 * One listener shared by every list row and counter panel; it dispatches on the clicked view's
	 * id.
	 */
	private ClickHandler clickHandler;
	
	@Bind(R.id.pP)
	BannerView bvBanner;
	@Bind(R.id.lm)
	LinearLayout llBanner;
	
	//订单按钮
	@Bind(R.id.kS)
	LinearLayout llListMyorder;
	//优惠卷
	@Bind(R.id.kR)
	LinearLayout llListMyCoupon;
	//获取赛币
	@Bind(R.id.sA)
	RelativeLayout rlListGainPb;
	//地址管理
	@Bind(R.id.kQ)
	LinearLayout llListAddress;
	//绑定手机号
	@Bind(R.id.wj)
	TextView tvListBindphone;
	@Bind(R.id.sy)
	RelativeLayout rlListBindPhone;
	//修改登录密码
	@Bind(R.id.pQ)
	TextView tvPwdHint;
	@Bind(R.id.sz)
	RelativeLayout rlListChangePwd;
	//设置支付密码
	@Bind(R.id.yi)
	TextView tvSetPayHint;
	@Bind(R.id.sB)
	RelativeLayout rlListPayPwd;
	//已经签到天数
	@Bind(R.id.wU)
	TextView tvHintNotday;
	//头布局
	@Bind(R.id.ln)
	LinearLayout llPersonHead;
	@Bind(R.id.jX)
	ImageView ivRedpoint;
	
	/**
	 * Created on the first non-empty banner list, then reused; see setBanners.
	 */
	private BannerAdapter2 bannerAdapter;
	
	/**
	 * Replaced with a fresh empty object at the start of each loadPersonInfo. It is then filled
	 * from the cache (offline or failed request) or from a successful response.
	 */
	private UserResultInfo userResult;
	/**
	 * Set only when the result carries a binding mobile. Otherwise it keeps its earlier value,
	 * which is read only when a binding mobile is present.
	 */
	private String maskedPhone = "";
	/**
	 * userInfo and isLoggedIn are written together by checkLoginState; showLoggedInState reads
	 * userInfo without a null check, so checkLoginState has to run first.
	 */
	private UserInfo userInfo;
	private boolean isLoggedIn;
	private String userId;
	
	/**
	 * Written by the download thread in loadHeadImage and read on the handler's thread when
	 * message 0 arrives.
	 */
	private Bitmap headBitmap;
	/**
	 * Created by LoginReceiver, dismissed by either request callback, and set to null in onStop so
	 * the next login broadcast creates a new one.
	 */
	private LoadingDialog loadingDialog;
	private String userName ="";
	
	private View rootView3;
	/**
	 * Held so LoginReceiver can call hideLoading. The cast in onCreateView means the host must be
	 * a BaseActivity.
	 */
	private BaseActivity hostActivity;
	
	/**
	 * Message 0 means headBitmap has been decoded and can be put into the avatar view; one that
	 * comes after ButterKnife.unbind has cleared the view is dropped.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (ivHead != null) {
						ivHead.setImageBitmap(headBitmap);
					}
					break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_ attributes are not resolved against the
		// container.
		View rootView = inflater.inflate(R.layout.ex, null);
		// Must come before bindClickListeners, which calls setOnClickListener on the fields bound
		// here.
		ButterKnife.bind(this, rootView);
		
		//初始化控件
        bindClickListeners(rootView);
        rootView3 = rootView;
        hostActivity =(BaseActivity)getActivity();
		return rootView;
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * Only refreshes the login state; loadPersonInfo relies on it to set isLoggedIn before
	 * branching.
	 */
	private void bindViews() {
		checkLoginState();
	}
	
	/**
	 * 按钮监听
	 * @param rootView
	 */
	 private void bindClickListeners(View rootView) {
        clickHandler = new ClickHandler();
        //其他定位控件
        llListMyorder.setOnClickListener(clickHandler);
        llListMyCoupon.setOnClickListener(clickHandler);
        rlListGainPb.setOnClickListener(clickHandler);
        llListAddress.setOnClickListener(clickHandler);
        rlListBindPhone.setOnClickListener(clickHandler);
        rlListChangePwd.setOnClickListener(clickHandler);
        rlListPayPwd.setOnClickListener(clickHandler);
        
        rlSignDayHint.setOnClickListener(clickHandler);
        
        //个人信息控件
        
        llNotPay.setOnClickListener(clickHandler);
        llMyCoupo.setOnClickListener(clickHandler);
        llMyPb.setOnClickListener(clickHandler);
        tvIsReward.setOnClickListener(clickHandler);
        

        // Tapping the logged-out panel starts login with loginRequestCode, while the login button
        // below uses -1.
        llNotLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every click handler brackets its work between this enter call and
				// onClickEventExit.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				ActivityNavigator.startLoginForResult(getActivity(), loginRequestCode);
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
        
        btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				ActivityNavigator.startLoginForResult(getActivity(), -1);
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
    }
	 
	 /**
	  * Shows the red dot unless the stored red-point value equals today's formatted date. If the
	  * preference holds today's string, the dot is hidden. Any other value, including one never
	  * saved, leaves it visible.
	  */
	 private void updateRedPoint() {
			if (!DateUtil.formatToday().equals(
					AppPrefs.getRedPoint(getActivity()))) {
				ivRedpoint.setVisibility(View.VISIBLE);
			} else {
				ivRedpoint.setVisibility(View.GONE);
			}

		}
	 
	 
	 
	 
	 @Override
	public void onRefresh() {
		loadPersonInfo();
		
	}
	 /**
	  * Every refresh comes through here: onRefresh, onResume, onHiddenChanged(false) and the login broadcast. Login state is
	  * read first because the branch depends on isLoggedIn; offline, the cached result is shown
	  * without a request.
	  */
	 private void loadPersonInfo() {
		 bindViews();
		// Reset before the branch, so while a request is in flight, userResult is an empty object
		// rather than the previous user's data.
		userResult = new UserResultInfo();
		if (isLoggedIn) {
			if (DeviceInfo.isNetworkAvailable(getActivity())){
				fetchUserInfo();
			} else {
				// The cache may be null; showLoggedInState then does nothing and the views keep
				// whatever they showed before.
				userResult = AppPrefs.getUserResultInfo(getActivity());
				showLoggedInState();
			}
		} else {
			showLoggedOutState();
		}
	 }
	 
	 /**
	  * Hides the logged-in panel, the three hint texts and the banner strip, and zeroes the order,
	  * coupon and coin counters.
	  */
	 private void showLoggedOutState() {
			llSucLogin.setVisibility(View.GONE);
			llNotLogin.setVisibility(View.VISIBLE);

			tvListBindphone.setVisibility(View.GONE);
			tvPwdHint.setVisibility(View.GONE);
			tvSetPayHint.setVisibility(View.GONE);

			llBanner.setVisibility(View.GONE);
			tvNotPayNumber.setText("0");
			tvMycoupoNumber.setText("0");
			tvMypbNumber.setText("0");
	 }
	 
	 /**
	  * maskedPhone and userName are set before setUserName and bindUserViews, which read them. The
	  * visibility changes mirror showLoggedOutState.
	  */
	 private void showLoggedInState() {
			if (userResult != null) {
					userId = userInfo.getUserId();
					if (!StringUtils.isNullOrEmpty(userResult.getBindingMobile()))
						maskedPhone = StringUtils.maskPhone(userResult.getBindingMobile());
					userName = userResult.getUserName();
					llNotLogin.setVisibility(View.GONE);
					llSucLogin.setVisibility(View.VISIBLE);
					llBanner.setVisibility(View.VISIBLE);
					tvListBindphone.setVisibility(View.VISIBLE);
					tvPwdHint.setVisibility(View.VISIBLE);
					tvSetPayHint.setVisibility(View.VISIBLE);

					setBannerTouchListener();
					setUserName();

					bindUserViews();
			}
	 }
	 
	 /**
	  * If the name is a phone number, it is replaced by its masked form, and the field keeps the
	  * masked value afterwards.
	  */
	 private void setUserName() {
			if (StringUtils.isPhoneNumber(userName)) {
				userName = StringUtils.maskPhone(userName);
				tvUserName.setText(userName);
			} else {
				tvUserName.setText(userName);
			}

		}

	/**
	 * Logged in means a stored UserInfo with a non-empty user id; null info or an empty id both
	 * count as logged out.
	 */
	private void checkLoginState() {
		userInfo = AppPrefs.getUserInfo(getActivity());
		isLoggedIn = false;
		if (userInfo != null
				&& !TextUtils.isEmpty(userInfo.getUserId())) {
			isLoggedIn = true;
		}
	}

	/**
	 * Re-checks login from preferences via isLoggedIn() instead of the cached field. Each counter
	 * falls back to "0" on a null or empty value. For example, orderNum "3" shows "3", and a null
	 * orderNum shows "0".
	 */
	private void bindUserViews() {
		if (userResult != null) {
			if(isLoggedIn()){
				// The reward label is shown only for the exact flag "y"; any other value, null
				// included, hides it.
				if ("y".equals(userResult.getIsUnactivatedReward())) {
					tvIsReward.setVisibility(View.VISIBLE);
				} else {
					tvIsReward.setVisibility(View.GONE);
				}
				//加载头像
				loadHeadImage();
				if (!StringUtils.isNullOrEmpty(userResult.getOrderNum())) {
					tvNotPayNumber.setText(userResult.getOrderNum());
				} else {
					tvNotPayNumber.setText("0");
				}
				
				updatePayPwdHint();
				
				showSignHintDelayed();
				
				if (!StringUtils.isNullOrEmpty(userResult.getCardNum())) {
					tvMycoupoNumber.setText(userResult.getCardNum());
				} else {
					tvMycoupoNumber.setText("0");
				}
				if (!StringUtils.isNullOrEmpty(userResult.getCoinNum())) {
					tvMypbNumber.setText(userResult.getCoinNum());
				} else {
					tvMypbNumber.setText("0");
				}
				
				if (!StringUtils.isNullOrEmpty(userResult.getBindingMobile())) {
					// Shows the lu string followed by the masked number computed in
					// showLoggedInState.
					tvListBindphone.setText(getString(R.string.lu) + maskedPhone);
				} else {
					tvListBindphone.setText(getString(R.string.lp));
				}
				
				//广告文件
				showAdvertisements();
				
			}
			
		}
	}
	
	//加载用户头像
	private void loadHeadImage() {
		if (!StringUtils.isNullOrEmpty(userResult.getHeadUrl())) {
			// A new thread per call downloads and decodes the avatar off the main thread. The
			// result goes through headBitmap and message 0, because views may only be touched on
			// the handler's thread.
			new Thread(){
				@Override
		        public void run() {
					try {
						URL url = new URL(userResult.getHeadUrl());
						InputStream is = url.openStream();
						headBitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					} catch (MalformedURLException e) {
						// On a bad URL or a read error, nothing is posted and the avatar keeps its
						// previous image.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		        }
			}.start();
			
		} else {
			// With no head URL, the avatar is handed to ImageLoader with options built from a
			// bundled mipmap resource.
			ImageLoader.getInstance().displayImage("", ivHead, ImageOptions.optionsForResource(R.mipmap.bL));
		}
	}
	
	//广告文件
	private void showAdvertisements() {
		// A null or empty advertisement list hides the banner; otherwise the list goes to
		// setBanners.
		if (userResult.getAdvertisementList() !=null && userResult.getAdvertisementList().size() != 0) {
			bvBanner.setVisibility(View.VISIBLE);
			setBanners(userResult.getAdvertisementList());
		} else {
			bvBanner.setVisibility(View.GONE);
		}

	}
	
	//是否设置支付密码展示
	private void updatePayPwdHint() {
		// Only "y" selects the lh text; "n", any other value, null or empty all fall to li.
		if (!StringUtils.isNullOrEmpty(userResult.getIsHasPayPwd())) {
			if ("y".equals(userResult.getIsHasPayPwd())) {
				tvSetPayHint.setText(getString(R.string.lh));
			} else {
				tvSetPayHint.setText(getString(R.string.li));
			}
		} else {
			tvSetPayHint.setText(getString(R.string.li));
		}

	}
	
	//签到提示
	private void showSignHintDelayed() {
		if (isLoggedIn) {
            // After 100 ms, shows the hint only if the stored EverydayOpenMain value is not
            // "false", and writes "false" first. Until some other code changes that preference,
            // later refreshes skip the hint.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	if(!"false".equals(AppPrefs.getEverydayOpenMain(getActivity()))){
                		AppPrefs.saveEverydayOpenMain(getActivity(), "false");
                		rlSignDayHint.setVisibility(View.VISIBLE);
                		showSignDayStatus();
                		 // Hides the hint again 3000 ms after it appeared.
                		 handler.postDelayed(hideHintRunnable, 3000);
                	} 
                }
            }, 100);
        }
	}
	
	//相应状态控件展示
	private void showSignDayStatus() {
		tvTitleNeverSign.setVisibility(View.GONE);
		llTitle.setVisibility(View.GONE);
		llTitleNotSign.setVisibility(View.GONE);
		if (!StringUtils.isNullOrEmpty(userResult.getDayNum())) {
			if("0".equals(userResult.getDayNum())){
				tvTitleNeverSign.setVisibility(View.VISIBLE);
			} else {
				if("y".equals(userResult.getIsSerialScan())){
					llTitle.setVisibility(View.VISIBLE);
					tvSignDay.setText(userResult.getDayNum());
				} else {
					llTitleNotSign.setVisibility(View.VISIBLE);
					tvHintNotday.setText(userResult.getDayNum());
				}
			}
		}
		
	}
	
    Runnable hideHintRunnable = new Runnable() {

        @Override
        public void run() {
        	// The view may already be unbound if this runs late.
        	if (rlSignDayHint != null) {
        		rlSignDayHint.setVisibility(View.GONE);
			}
            
            // Removes any further queued copies of this runnable.
            handler.removeCallbacks(this);
        }
    };
	 /**
	  * Returns false for every event, so touches are never consumed and the banner's own paging
	  * still works. A new listener is set on each showLoggedInState.
	  */
	 private void setBannerTouchListener() {
			bvBanner.setOnPageTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						break;
					case MotionEvent.ACTION_UP:
						break;
					}
					return false;

				}
			});
		}
	 
	 
	    @Override
	    public void onPause() {
	        super.onPause();
	        // Stops the auto-scroll started in onResume and onHiddenChanged(false).
	        bvBanner.stopAutoScroll();
	    }
	 
	 
	    private void refreshBanners(List<BannerInfo> advertisementList) {
	    }
	    
	 /**
	  * The adapter and its click listener are created once; later calls only swap the list.
	  * setAdapter and notifyDataSetChanged run in both cases.
	  */
	 private void setBanners(List<BannerInfo> advertisementList) {
			if (bannerAdapter == null) {
				bannerAdapter = new BannerAdapter2(getActivity(), advertisementList);
				bannerAdapter.setOnBannerClickListener(new BannerAdapter2.BannerClickListener() {
					@Override
					public void onBannerClick(BannerInfo bi) {
						if (bi != null) {
							// Opens the banner's link path in the web screen, titled with the ak
							// string.
							ActivityNavigator.startWebForResult(getActivity(), bi.getAdvlinkpath(), getActivity().getResources().getString(R.string.ak) ,"","");
							Log.i("onBannerclick", bi.getAdvlinkpath());
						}
					}
				});
			} else {
				bannerAdapter.setBanners(advertisementList);
			}
			bvBanner.setAdapter(bannerAdapter);
			bannerAdapter.notifyDataSetChanged();
		}
	 
	 /**
	  * Same rule as checkLoginState, but it reads preferences afresh and changes no fields. Click
	  * handling and bindUserViews use it to see the current stored state.
	  */
	 private boolean isLoggedIn() {
			UserInfo userInfo = AppPrefs.getUserInfo(getActivity());
			if (userInfo != null
					&& !TextUtils.isEmpty(userInfo.getUserId())) {
				return true;
			} else {
				return false;
			}
	 }

	 @Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleAndIcons(getString(R.string.iz), -1, R.mipmap.bO);
		// Registered at most once per instance; onDestroy unregisters it.
		if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            BroadcastHelper.registerUserReceiver(getActivity(), loginReceiver);
        }
	}
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		default:
			break;
		}
	}
	 
    private LoginReceiver loginReceiver;
    
    @Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		ActivityNavigator.startMore(getActivity());
	}
	@Override
	public void onItemSelected(int id) {
		switch (id) {
		case R.id.mq:
			ActivityNavigator.startMore(getActivity());
			break;
		default:
		}

	}
    @Override
    public void onResume() {
        super.onResume();
		// Reloads data, restarts banner auto-scroll with 3000 as its argument, and re-evaluates
		// the red dot each time the fragment resumes.
		loadPersonInfo();
		bvBanner.scheduleScroll(3000);
		updateRedPoint();
    }

	 @Override
     public void onStop() {
         super.onStop();
         // Dropping the reference lets the next login broadcast create and show a new dialog.
         loadingDialog = null;

     }

     @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload happens only on becoming visible; hiding just stops auto-scroll.
        if(!hidden){
        	loadPersonInfo();
        }
        if (hidden) {
            bvBanner.stopAutoScroll();
        } else {
            bvBanner.scheduleScroll(3000);
        }
    }
 
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Replaces the host's loading indicator with this fragment's dialog, created only if
        	// none is held. The request callbacks dismiss it.
        	hostActivity.hideLoading();
        	if (loadingDialog == null) {
        		loadingDialog = new LoadingDialog(getActivity());
        		loadingDialog.show();
			}
            loadPersonInfo();
            // Registers the push alias for the user id now in preferences.
            setJPushAlias(AppPrefs.getUserId(getActivity()));
        }
    }
    

    @NBSInstrumented
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	NBSEventTraceEngine.onClickEventEnter(v, this);
            if (!isLoggedIn()) {
                ActivityNavigator.startLoginForResult(getActivity(), -1);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            switch (v.getId()) {
            // 订单
            case R.id.kS:
                ActivityNavigator.startMyOrder(getActivity(), 0, false);
                break;
            // 优惠券
            case R.id.kR:
                ActivityNavigator.startCouponList(getActivity());
                break;
            // 赛币
            case R.id.sA:
                ActivityNavigator.startGainPb(getActivity());
                break;
            // 地址管理
            case R.id.kQ:
                ActivityNavigator.startAddressForResult(getActivity(), false);
                break;
            case R.id.yl:
                ActivityNavigator.startMyTranscript(getActivity());
                break;
            // 绑定手机号
            case R.id.sy:
                // The bind-phone row is accepted but opens nothing.
                break;
            // 修改登录密码
            case R.id.sz:
            	ActivityNavigator.startRetrievePassword(getActivity());
                break;
            // 设置支付密码
            case R.id.sB:
                ActivityNavigator.startSetPayPasswordForResult(getActivity(), 1);
                break;
            //立即签到
            case R.id.sv:
           	 ActivityNavigator.startScanRecord(getActivity());
                break;
            // The pending-payment, coupon and coin panels open the same screens as the order,
            // coupon and coin rows.
            case R.id.ld:
                ActivityNavigator.startMyOrder(getActivity(), 0, false);
                break;
            case R.id.lb:
                ActivityNavigator.startCouponList(getActivity());
                break;
            case R.id.lc:
                ActivityNavigator.startGainPb(getActivity());
                break;
            default:
                Logger.getInstance().d("PersonFragment", "invalid view id");
                break;
            

            }
            NBSEventTraceEngine.onClickEventExit();

        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onActivityCreated.
		if (loginReceiver != null) {
            BroadcastHelper.unregisterReceiver(getActivity(), loginReceiver);
        }
	}
	
	@Override
	public void onDestroyView() {
		// Cleared before unbinding so no queued hint or alias runnable runs against views about to
		// be nulled. A bitmap message sent later by the download thread is still caught by the
		// null check in handleMessage.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
		// 释放资源
		ButterKnife.unbind(this);
	}
	public void setJPushAlias(String userId) {
		
    	// The parameter only gates the call; the alias actually sent is the user id read from
    	// preferences.
    	if(null != userId && ValidationUtil.isValidAlias(userId)){
        		JPushInterface.setAlias(getActivity(), AppPrefs.getUserId(getActivity()), new TagAliasCallback() {
    				@Override
    				public void gotResult(int code, final String alias, Set<String> tags) {
    					switch (code) {
    					case 0:
    						Log.i(TAG, "Set alias:"+alias+" success");
    						// Code 0 is success; the returned alias is stored in preferences.
    						AppPrefs.saveAliasUserId(getActivity(), alias);
    						break;
    					// Code 6002 is a timeout. If the network is available, it retries after
    					// 1000 * 60 = 60000 ms with the returned alias; otherwise it only logs.
    					case 6002:
    						Log.i(TAG, "Failed to set alias:"+alias+" due to timeout. Try again after 60s");
    						if (DeviceInfo.isNetworkAvailable(getActivity().getApplicationContext())) {
    							handler.postDelayed(new Runnable() {
    								
    								@Override
    								public void run() {
    									setJPushAlias(alias);
    								}
    							}, 1000 * 60);
    						} else {
    							Log.i(TAG, "No network");
    						}
    						break;
    					default:
    						Log.d(TAG, "Failed with errorCode = " + code);
    					} 
    				}
    			});
    	}

	}
	

	/**
	 * Requests the stored user's info. Success with result "0" stores and renders the data.
	 * Failure renders the cached copy if there is one. Both paths stop the refresh indicator and
	 * dismiss the dialog.
	 */
	private void fetchUserInfo() {
		final String userIdValue = AppPrefs.getUserId(getActivity());
		AppContext.getInstance().getPolicy().getUserInfo(getActivity(), userIdValue, new FastJsonTextHttpResponse<GetUserInfo>(GetUserInfo.class) {

			// Routes success through onParsed so both entry points share the same handling.
			public void handleSuccess(int statusCode, GetUserInfo info) {
				onParsed(statusCode, info);
			}


			// Handles the result first, then hands it on to super.onParsed.
			@Override
			public void onParsed(int statusCode, GetUserInfo info) {
				setRefreshing(false);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (null != info) {
					// Any result other than "0", or a null body, leaves the views as they were
					// apart from stopping the refresh indicator.
					if ("0".equals(info.getResult())) {
						onUserInfoLoaded(info.getResultInfo());
					} 
				}
				super.onParsed(statusCode, info);
			}
			

			@Override
			public void handleFailure(int statusCode, Throwable e) {
				userResult = AppPrefs.getUserResultInfo(getActivity());
				setRefreshing(false);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (userResult != null) {
					showLoggedInState();
				}
				Logger.getInstance().d("PersonCenter", e.toString());
				super.handleFailure(statusCode, e);
			}
		});

	}
	
	/**
	 * Persists the pay-password flag and the full result first, so later offline loads and failed
	 * requests can show this data. Only then does it render.
	 */
	private void onUserInfoLoaded(UserResultInfo userResultInfo) {
		AppPrefs.savePayPwdFlag(getActivity(), userResultInfo.getIsHasPayPwd());
		AppPrefs.saveUserResultInfo(getActivity(), userResultInfo);
		userResult = userResultInfo;
		showLoggedInState();
	}

}
