/*
 * Shows a vertical list of featured brands and opens a page for whichever brand is tapped. Once
 * the host activity exists, the fragment registers itself with it as the brand-list listener, and
 * registers again on each refresh. The activity then pushes the loaded list into the adapter. A
 * private item decoration reserves a gap under each row and draws a divider drawable into that
 * gap.
 */
package com.welratec.paiwoya.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.paiwoya.BrandShowActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.ChosenBrandShowAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.BrandWall;
import com.welratec.paiwoya.util.StringUtils;

import java.util.List;

/**
 * 精选品牌
 * 
 */
public class ChosenBrandShowFragment extends BrandShowPageFragment implements
		BrandShowActivity.BrandListListener, BrandShowActivity.RefreshStateListener {

	private static final String TAG = "ChosenBrandShowFragment";
	/**
	 * Built in onCreateView and handed to the base class through getRecyclerView, which returns
	 * null until then.
	 */
	private RecyclerView recyclerView;
	private ChosenBrandShowAdapter adapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aQ, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.dl);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		// The decoration is given the vertical mode to match the vertical layout manager, so each
		// divider lands below its row.
		recyclerView.addItemDecoration(new DividerDecoration(getActivity(),
				DividerDecoration.VERTICAL));
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new ChosenBrandShowAdapter();
		adapter.setOnBrandClickListener(new ChosenBrandShowAdapter.ChosenBrandClickListener() {

			@Override
			public void onBrandClick(BrandWall brand) {
				// A null brand does nothing. A brand with a non-empty link opens that link with
				// its slogan and large picture. Any other brand opens the shopping list filtered
				// by its id and name, with every other argument left empty.
				if (brand != null) {
					if (!StringUtils.isNullOrEmpty(brand.getBrandLink())) {
						ActivityNavigator.startActProductDetailWithScan(getActivity(),
								brand.getBrandLink(), brand.getSlogan(), "",
								brand.getLargePicture());
					} else {
						ActivityNavigator.startShoppingList(getActivity(), "",
								brand.getId(), brand.getBrandname(), "", "", "",
								"");
					}
				}
			}
		});
		recyclerView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment must be registered here, after the activity exists, or loaded brand lists
		// never reach the adapter.
		activity.setBrandListListener(this);
	}

	public void onBrandListLoaded(List<BrandWall> brands) {
		// A list delivered before onCreateView has built the adapter is dropped rather than kept
		// for later.
		if (adapter != null) {
			adapter.setBrands(brands);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (activity != null) {
			// Registering again on every refresh lets the reloaded list reach this fragment, as
			// long as the activity is still set.
			activity.setBrandListListener(this);
		}
	}

	@Override
	public void onLoadComplete() {
		setRefreshing(false);
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/**
	 * Orientation must be HORIZONTAL (0) or VERTICAL (1); setOrientation rejects any other value
	 * with IllegalArgumentException.
	 */
	private class DividerDecoration extends RecyclerView.ItemDecoration {

		public static final int HORIZONTAL = 0;
		public static final int VERTICAL = 1;

		private Drawable divider;
		private int orientation;

		public DividerDecoration(Context context, int orientation) {
			divider = context.getResources().getDrawable(
					R.drawable.aR);
			this.setOrientation(orientation);
		}

		public void setOrientation(int orientation) {
			if (orientation != HORIZONTAL && orientation != VERTICAL) {
				throw new IllegalArgumentException("invalid orientation");
			}
			this.orientation = orientation;
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent) {
			if (orientation == VERTICAL) {
				drawVertical(c, parent);
			} else {
				drawHorizontal(c, parent);
			}
		}

		/**
		 * Only the children currently attached are drawn, and each one, the last included, gets a
		 * divider. The divider spans the parent's width inside its padding. Example: a child whose
		 * bottom is 200, with a bottom margin of 0 and a divider 2 px high, gets bounds from 200
		 * to 202.
		 */
		public void drawVertical(Canvas c, RecyclerView parent) {
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
						.getLayoutParams();
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}

		public void drawHorizontal(Canvas c, RecyclerView parent) {
			final int top = parent.getPaddingTop();
			final int bottom = parent.getHeight() - parent.getPaddingBottom();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
						.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int right = left + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}

		/**
		 * The gap reserved here is the same size as the drawable, which leaves room for the
		 * divider drawn in onDraw.
		 */
		@Override
		public void getItemOffsets(Rect outRect, int itemPosition,
				RecyclerView parent) {
			if (orientation == VERTICAL) {
				outRect.set(0, 0, 0, divider.getIntrinsicHeight());
			} else {
				outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
			}

		}
	}
}
