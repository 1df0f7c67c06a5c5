/*
 * Builds the category page from a JSON string resource, turning each category into a group of
 * items inside ClassifyGroupView. A tap on an item opens ShoppingListActivity with that item's
 * catalog id and name. When a group expands, the scroll view moves just far enough to show the
 * group's bottom. Touching the search field opens the search screen rather than taking typed
 * input.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.ShoppingListActivity;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.UIHelper;
import com.welratec.paiwoya.entity.CatalogInfo;
import com.welratec.paiwoya.entity.Category;
import com.welratec.paiwoya.entity.CategoryChild;
import com.welratec.paiwoya.entity.ClassifyGroup;
import com.welratec.paiwoya.entity.ClassifyItem;
import com.welratec.paiwoya.entity.FilterCategoryList;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.widget.ClassifyGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页面
 * 
 */
public class ClassifyFragment extends BaseFragment implements
		ClassifyGroupView.GroupItemClickListener, ClassifyGroupView.ExpandChangeListener {

	private static final String TAG = "ClassifyFragment";
	private EditText searchEdit;
	private ClassifyGroupView groupView;
	private ScrollView scrollView;
	private LinearLayout container;
	/**
	 * Filled once per onCreateView, and indexed by group and then item position in onItemClick.
	 */
	private List<ClassifyGroup> groups;
	private List<CatalogInfo> catalogs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aS, null);
		searchEdit = (EditText) view.findViewById(R.id.tu);
		groupView = (ClassifyGroupView) view.findViewById(R.id.dB);
		scrollView = (ScrollView) view.findViewById(R.id.tj);
		this.container = (LinearLayout) view.findViewById(R.id.dx);
		UIHelper.addClearIcon(getActivity(), searchEdit);
		searchEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for every event keeps the field from handling touches itself;
				// only the finger lifting opens search.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ActivityNavigator.startSearch(getActivity(), null);
				}
				return true;
			}
		});
		// Must be created before bindViews, because buildGroups appends to it.
		groups = new ArrayList<ClassifyGroup>();
		bindViews();
		return view;
	}

	private void bindViews() {
		// A parse or build failure is only logged. If it happens partway, setData is never reached
		// and the group view gets no data.
		try {
			String categoryJson = getString(R.string.ct);
			FilterCategoryList categories = JSON.parseObject(categoryJson.trim(),
					FilterCategoryList.class);

			showCategories(categories);

		} catch (Exception ex) {
			Logger.getInstance().logException(TAG, ex);
		}
	}

	private void showCategories(FilterCategoryList categoryList) {
		if (categoryList != null && categoryList.getResultInfo() != null)
			buildGroups(categoryList.getResultInfo());
	}

	/**
	 * Copies the name and id of each category and of each of its children into groups and items,
	 * in source order. The expand listener is attached before the data and the item listener after
	 * it.
	 */
	private void buildGroups(List<Category> categories) {
		groupView.setOnItemExpandChangeListener(this);
		List<CategoryChild> children=new ArrayList<CategoryChild>();
		for (int i = 0; i < categories.size(); i++) {
			children.clear();
			children = categories.get(i).getChildlist();
			List<ClassifyItem> classifyList = new ArrayList<ClassifyItem>();
			for (int j = 0; j < children.size(); j++) {
				ClassifyItem classifyItem = new ClassifyItem();

				classifyItem.setName(children.get(j).getName());
				classifyItem.setId(children.get(j).getId());
				classifyList.add(classifyItem);
			}
			ClassifyGroup classifyGroup = new ClassifyGroup();
			classifyGroup.setClassifyList(classifyList);
			classifyGroup.setName(categories.get(i).getName());
			classifyGroup.setId(categories.get(i).getId());
			groups.add(classifyGroup);
		}
		groupView.setData(groups);
		groupView.setOnClassifyItemClickListener(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleAndIcons(getString(R.string.cF), -1, -1);
	}

	@Override
	public void onExpandChanged(View view) {
		//展开列表显示的过程中,能自动滚动到可见界面
		if (view
				.getBottom() > (scrollView.getHeight() + scrollView.getScrollY() - container
				.getPaddingBottom())) {
			// Example: a scroll view 800 high, scrolled to 100, inside a container with 20 bottom
			// padding, shows up to 880; a group ending at 1000 scrolls by 120.
			scrollView
					.scrollBy(
							0,
							view.getBottom()
									- (scrollView.getHeight()
									+ scrollView.getScrollY() - container
									.getPaddingBottom()));
		}
	}

	@Override
	public void onItemClick(int groupPosition, int itemPosition) {
		// 跳转到商品列表页面

		String catalogId = "", catalogName = "";
		// If groups is empty, the activity still opens, with an empty id and name.
		if (groups !=null && !groups.isEmpty()) {
			catalogId = groups.get(groupPosition).getClassifyList()
					.get(itemPosition).getId();
			catalogName = groups.get(groupPosition).getClassifyList()
					.get(itemPosition).getName();
		}

		Intent intent = new Intent();
		intent.setClass(getActivity(), ShoppingListActivity.class);
		intent.putExtra("catalogId", catalogId);
		intent.putExtra("catalogName", catalogName);
		startActivity(intent);
	}
}
