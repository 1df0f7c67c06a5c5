/*
 * Shows a list of categories parsed from a JSON string resource and returns the tapped one to the
 * calling activity. onCreateView attaches the adapter through bindViews before loadCategories
 * fills it. showCategories keeps categoryChildren and categoryNames in the same order, so a
 * clicked row position picks the matching id and name. A tap saves the name under the "category"
 * preference key, sets result code 1 with the id and name as extras, and finishes the activity.
 * The host ListFilterActivity gets its header text in onActivityCreated, and its cancel action
 * finishes the activity.
 */
package com.welratec.paiwoya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.ListFilterActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.FilterCategoryAdapter;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.Category;
import com.welratec.paiwoya.entity.CategoryChild;
import com.welratec.paiwoya.entity.FilterCategoryList;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: FilterCategoryListFragment 
 * @Description: 筛选页的分类列表，选中分类后回传给上一页
 *
 */
public class FilterCategoryListFragment extends BaseFragment implements ListFilterActivity.FilterListener
{
    private static final String TAG = "FilterCategoryListFragment";

    /**
     * Result code sent back on a tap; it equals RESULT_CATEGORY, which
     * ListFilterMainFragment.onActivityResult switches on.
     */
    private static final int CATEGORY_RESULT = 1;

    private ListFilterActivity filterActivity;

    private ListView categoryListView;

    private FilterCategoryAdapter adapter;

    /**
     * Height of the list's parent as measured in the latest layout pass; it caps the list height.
     */
    private int parentHeight;

    /**
     * Display names handed to the adapter, in the same order as categoryChildren.
     */
    private List<String> categoryNames;

    /**
     * Id and name for each row, indexed by the clicked position.
     */
    private List<CategoryChild> categoryChildren;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.bN, null);
        categoryListView = (ListView) view.findViewById(R.id.cT);

        // Runs before loadCategories so that the adapter filled with names is the one already
        // attached to the list.
        bindViews();

        loadCategories();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if(activity instanceof ListFilterActivity)
        {
            filterActivity = (ListFilterActivity) activity;
            filterActivity.setFilterText(getString(R.string.cE), false);
        }
    }

    private void bindViews()
    {
        adapter = new FilterCategoryAdapter(getActivity());
        categoryListView.setAdapter(adapter);

        // The listener stays registered, so the height is recomputed on every layout pass,
        // including after the data changes.
        categoryListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                if(adapter.getCount() > 0)
                {
                    // Uses the first row's height for every row. For example, 8 rows of 60px give
                    // 480px; with a 400px parent the list becomes 400px tall, and with 3 rows it
                    // becomes 180px.
                    int childHeight = categoryListView.getChildAt(0).getHeight();
                    android.view.ViewGroup.LayoutParams params = categoryListView.getLayoutParams();
                    parentHeight = ((ViewGroup) categoryListView.getParent()).getHeight();
                    int viewHeight = adapter.getCount() * childHeight;

                    // Set only when the height changes, or each pass would ask for another.
                    int height = viewHeight >= parentHeight ? parentHeight : viewHeight;
                    if(params.height != height)
                    {
                        params.height = height;
                        categoryListView.setLayoutParams(params);
                    }
                }
            }
        });

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Guards taps that arrive before any category was parsed.
                if(!ObjectHelper.isEmptyList(categoryChildren))
                {
                    String categoryId = categoryChildren.get(position).getId();
                    String categoryName = categoryChildren.get(position).getName();
                    // The saved name is what ListFilterMainFragment shows as the current category
                    // the next time it builds its view.
                    AppPrefs.saveFilter(getActivity(), "category", categoryName);
                    Intent intent = new Intent();
                    intent.putExtra("cyname", categoryName);
                    intent.putExtra("cyid", categoryId);
                    // The "cyname" and "cyid" extras are read back by
                    // ListFilterMainFragment.onActivityResult.
                    getActivity().setResult(CATEGORY_RESULT, intent);
                    getActivity().finish();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void onCancel()
    {
        getActivity().finish();
    }

    @Override
    public void onSubmit()
    {
    }

    private void loadCategories()
    {
        try
        {
            // Any parse or display failure is only logged, and the list stays empty.
            FilterCategoryList categoryList = JSON.parseObject(getString(R.string.ct), FilterCategoryList.class);
            showCategories(categoryList);
        } catch (Exception e)
        {
            Logger.getInstance().d(TAG, e.getMessage());
        }

    }

    /** 
     * @Title: showCategories 
     * @Description: 显示分类
     * @param @param categoryList
     * @return void
     */
    private void showCategories(FilterCategoryList categoryList)
    {
        // Fresh lists on every call, so a repeated load replaces the rows rather than appending to
        // them. A null result leaves both lists empty.
        categoryNames = new ArrayList<String>();
        categoryChildren = new ArrayList<CategoryChild>();
        if(categoryList != null)
        {

            CategoryChild categoryChild;
            List<Category> categories = categoryList.getResultInfo();
            if(categories != null && !categories.isEmpty())
            {
                // Creates an adapter if none exists; such an adapter would not be attached to the
                // list view.
                if(adapter == null)
                {
                    adapter = new FilterCategoryAdapter(getActivity());
                }
                for (int i = 0; i < categories.size(); i++)
                {
                    categoryChild = new CategoryChild();
                    categoryChild.setId(categories.get(i).getId());
                    categoryChild.setName(categories.get(i).getName());
                    categoryChildren.add(categoryChild);
                    categoryNames.add(categories.get(i).getName());
                }
                // Only names go to the adapter; ids stay in categoryChildren for the click
                // handler.
                adapter.setCategoryList(categoryNames);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
