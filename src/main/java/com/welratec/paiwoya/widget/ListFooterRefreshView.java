/*
 * A list footer that moves between idle, loading, no-more-data and retry states. startLoading or a
 * retry click sets the loading flag and then, after a delay, starts the image animation, shows the
 * loading text and calls the refresh listener. The caller must then call onRefreshComplete with a
 * result, which clears the flag and picks the final state. Until then the flag blocks any second
 * load.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.RefreshResult;
import com.welratec.paiwoya.log.Logger;

/**
 * 
 * 列表底部加载数据框
 * 
 */
public class ListFooterRefreshView extends LinearLayout {

	private static final String TAG = "ListFooterRefreshView";
	/**
	 * 底部加载数据框里的进度条
	 */
	private final ContentLoadingProgressBar progressBar;

	/**
	 * 默认显示旁边转圈的进度条，提示正在加载数据，加载失败时隐藏它并显示重试按钮，点击再次加载数据
	 */
	private Button retryButton;
	private Context context;
	private TextView statusText;
	/**
	 * 正在加载数据时旁边的转圈的进度条
	 */
	private ImageView arrowImage;
	private Animation rotateAnimation;
	/**
	 * 当前是否为正在加载数据的状态
	 */
	private boolean loading;
	/**
	 * Posts the delayed loading step; it is bound to the looper of the thread that builds the
	 * view.
	 */
	private Handler handler = new Handler();
	private LinearLayout loadingLayout;
	private OnRefreshListener listener;

	public ListFooterRefreshView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.cU, this);
		loadingLayout = (LinearLayout) findViewById(R.id.uE);
		progressBar = (ContentLoadingProgressBar) findViewById(R.id.dg);
		retryButton = (Button) findViewById(R.id.sg);
		arrowImage = (ImageView) findViewById(R.id.qB);
		statusText = (TextView) findViewById(R.id.uG);
		initView();
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		loading = false;
		arrowImage.clearAnimation();
		arrowImage.setVisibility(GONE);
		// 隐藏重试按钮
		retryButton.setVisibility(GONE);
		loadingLayout.setVisibility(VISIBLE);
		retryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Retry acts only when a listener is set, and it loads with no delay instead of
				// the usual 300 ms.
				if (listener != null) {
					// 隐藏重试按钮
					retryButton.setVisibility(GONE);
					loadingLayout.setVisibility(VISIBLE);
					showLoading(true);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		statusText.setText(context.getString(R.string.hu));
	}

	/**
	 * 如果当前不在加载中,则显示为"闲置"状态
	 */
	public void showIdle() {
		// While a load is running this does nothing, so it cannot overwrite the loading text.
		if (!loading) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(GONE);
			statusText.setText(context.getString(R.string.hu));
		}
	}

	/**
	 * 显示加载中状态
	 */
	public void startLoading() {
		showLoading(false);
	}

	private void showLoading(boolean immediately) {
		// The flag is set before the post, so repeated calls during the delay queue only one task;
		// for example, two startLoading calls 100 ms apart trigger one onRefresh.
		if (!loading) {
			loading = true;
			// 如果立即显示加载状态则delay为0，否则默认delay300毫秒后改变状态
			int delay = immediately ? 0 : 300;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 显示刷新动画
					arrowImage.setVisibility(VISIBLE);
					rotateAnimation = AnimationUtils.loadAnimation(context,
							R.anim.B);
					arrowImage.startAnimation(rotateAnimation);
					// 显示正在刷新中...
					statusText.setText(context.getString(R.string.hx));
					if (listener != null) {
						// 存在监听器时才会进行刷新操作
						listener.onRefresh();
					}
				}
			}, delay);
		}
	}

	/**
	 * 刷新完成后执行的操作
	 * 
	 * @param result
	 *            - RefreshResult SUCCESS:成功加载数据,即将状态更新为空闲状态
	 *            NO_MORE:没有更多数据则更新为"已加载完所有数据"状态，同时隐藏进度条 ERROR
	 *            :显示重试按钮，隐藏进度条，更新为空闲状态
	 */
	public void onRefreshComplete(RefreshResult result) {
		loading = false;
		arrowImage.clearAnimation();
		arrowImage.setVisibility(GONE);

		// Default idle text, which the ERROR branch keeps.
		String text = context.getString(R.string.hu);

		switch (result) {
		case SUCCESS:
			retryButton.setVisibility(GONE);
			loadingLayout.setVisibility(VISIBLE);
			progressBar.setVisibility(VISIBLE);
			text = context.getString(R.string.hu);
			break;
		case NO_MORE:
			retryButton.setVisibility(GONE);
			// NO_MORE hides the progress bar but leaves the loading row's visibility unchanged.
			progressBar.setVisibility(GONE);
			text = context.getString(R.string.iQ);
			break;
		case ERROR:
			// The loading flag was cleared above, so showIdle always takes effect here; the text
			// it sets is overwritten at the end anyway.
			showIdle();
			loadingLayout.setVisibility(GONE);
			retryButton.setVisibility(VISIBLE);
			break;
		default:
			// Any other value is logged, and the footer falls back to the idle text.
			Logger.getInstance().warn(TAG, "refreshComplete:result is invalid");
			break;
		}
		statusText.setText(text);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * 刷新监听接口，使用时请实现此方法，刷新的方式更新数据源后执行刷新方法
	 * 
	 */
	public interface OnRefreshListener {
		/**
		 * 请在此处更新数据源，更新后调用刷新方法
		 */
		void onRefresh();
	}
}
