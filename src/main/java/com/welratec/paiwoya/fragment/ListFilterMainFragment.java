/*
 * Main filter screen where the user picks a category, a brand and a price range. The category and
 * brand labels come from AppPrefs, or show a default text. Tapping either row starts
 * ListFilterActivity again with pageType 2 or 1, and onActivityResult stores the returned id and
 * label by result code. Search, or the host's submit action, validates the prices, multiplies them
 * by 100, and returns them with the brand and category ids under result code 2 before finishing.
 * Reset restores the default labels, clears the saved preferences and the fields, and sets the ids
 * to empty strings.
 */
package com.welratec.paiwoya.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.ListFilterActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.FilterGridAdapter;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.FilterCondition;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: ListFilterMainFragment 
 * @Description: 筛选主页面，选择分类、品牌和价格区间
 *
 */
@NBSInstrumented
public class ListFilterMainFragment extends BaseFragment implements View.OnClickListener, ListFilterActivity.FilterListener
{
    private static final String TAG = "ListFilterMainFragment";

    private ListFilterActivity filterActivity;

    private TextView categoryText;

    private TextView brandText;

    private RelativeLayout brand;

    private RelativeLayout category;

    private Button search;

    private Button reset;

    private EditText minPriceEdit;

    private EditText maxPriceEdit;

    /**
     * Result codes: 1 matches FilterCategoryListFragment's CATEGORY_RESULT, 0 is handled as the
     * brand result, and 2 is what this screen returns itself.
     */
    private static final int RESULT_CATEGORY = 1;

    private static final int RESULT_PRICE = 2;

    private static final int RESULT_BRAND = 0;

    /**
     * False when there are no arguments at all, but true when arguments exist without the
     * "showCategory" key.
     */
    private boolean showCategory;

    private GridView gridView;

    private List<FilterCondition> gridItems;

    private FilterGridAdapter gridAdapter;

    /**
     * Read from the grid once it has laid out its children; getRowCount divides by it.
     */
    private int columnCount;

    /**
     * Null until a result or a reset sets them; submitPriceFilter sends whatever values they hold.
     */
    private String categoryId, brandId, minPrice, maxPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null)
        {
            showCategory = bundle.getBoolean("showCategory", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cT, null);
        categoryText = (TextView) view.findViewById(R.id.cU);
        brandText = (TextView) view.findViewById(R.id.bi);
        // Shows the saved category name unless it is empty or equals the default text that reset
        // stores.
        if (!getString(R.string.fq).equals(AppPrefs.getFilter(getActivity(), "category"))
            && !"".equals(AppPrefs.getFilter(getActivity(), "category"))) {
            categoryText.setText(AppPrefs.getFilter(getActivity(), "category"));
        } else {
            categoryText.setText(getString(R.string.fq));
        }
        if (!getString(R.string.fq).equals(AppPrefs.getFilter(getActivity(), "brand"))
                && !"".equals(AppPrefs.getFilter(getActivity(), "brand"))) {
            brandText.setText(AppPrefs.getFilter(getActivity(), "brand"));
        } else {
            brandText.setText(getString(R.string.fq));
        }
        brand = (RelativeLayout) view.findViewById(R.id.bj);
        category = (RelativeLayout) view.findViewById(R.id.cV);

        search = (Button) view.findViewById(R.id.eg);
        minPriceEdit = (EditText) view.findViewById(R.id.gW);
        maxPriceEdit = (EditText) view.findViewById(R.id.gV);
        reset = (Button) view.findViewById(R.id.dC);
        // When hidden, the category row cannot start the category picker.
        category.setVisibility(showCategory ? View.VISIBLE : View.GONE);
        brand.setOnClickListener(this);
        category.setOnClickListener(this);
        search.setOnClickListener(this);
        reset.setOnClickListener(this);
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
            filterActivity.setFilterText(getString(R.string.fp), true);
        }
    }

    private void bindViews()
    {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridItems = new ArrayList<FilterCondition>();
        // Fills the grid with six items that all have the same value.
        for (int idx = 0; idx < 6; idx++)
        {
            FilterCondition item = new FilterCondition();
            item.setValue("示例商城发货");
            gridItems.add(item);
        }

        gridAdapter = new FilterGridAdapter(getActivity(), gridItems);
        gridView.setAdapter(gridAdapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @TargetApi (Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout()
            {
                // Waits until the grid has children so that a row height can be measured, then
                // removes itself so the resize runs once.
                if(gridView.getChildCount() > 0)
                {
                    columnCount = gridView.getNumColumns();
                    View firstRow = gridView.getChildAt(0);
                    int rowSpace = gridView.getVerticalSpacing();
                    int rows = getRowCount();
                    // For example, 6 items in 4 columns make 2 rows; with 50px rows and 10px
                    // spacing that is 50*2 + 10*1 = 110px, plus the top and bottom padding.
                    gridView.getLayoutParams().height = firstRow.getHeight() * rows + rowSpace * (rows - 1)
                        + gridView.getPaddingTop() + gridView.getPaddingBottom();
                    // Marks the first item as selected once the grid has been sized.
                    gridAdapter.setSelectedPosition(0);
                    gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                gridAdapter.toggleItem(position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private int getRowCount()
    {
        if(gridItems != null)
        {
            int count = gridItems.size();
            int remainder = count % columnCount;
            // Ceiling division: 6 items in 4 columns give 1 + 1 = 2 rows, and 8 items give exactly
            // 2 rows.
            return (count / columnCount) + (remainder == 0 ? 0 : 1);
        } else
        {
            return 0;
        }
    }

    @Override
    public void onCancel()
    {
        getActivity().finish();
    }

    @Override
    public void onSubmit()
    {
        submitPriceFilter();
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
        // Request codes 9 and 8 are not checked in onActivityResult, which goes by result code
        // only.
        case R.id.cV:
            Intent intentTofilter = new Intent(getActivity(), ListFilterActivity.class);
            intentTofilter.putExtra("pageType", 2);
            startActivityForResult(intentTofilter, 9);
            break;
        case R.id.bj:
            Intent intentToBrandFilter = new Intent(getActivity(), ListFilterActivity.class);
            intentToBrandFilter.putExtra("pageType", 1);
            startActivityForResult(intentToBrandFilter, 8);
            break;
        case R.id.eg:
            submitPriceFilter();
            break;
        // Resets the stored category, brand and "keys" preferences as well as the on-screen
        // fields, and sets the ids to "" rather than null.
        case R.id.dC:
            categoryText.setText(getString(R.string.fq));
            brandText.setText(getString(R.string.fq));
            AppPrefs.saveFilter(getActivity(), "category", getString(R.string.fq));
            AppPrefs.saveFilter(getActivity(), "brand", getString(R.string.fq));
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
            AppPrefs.saveFilter(getActivity(), "keys", "");
            brandId = "";
            categoryId = "";
            minPrice = "";
            maxPrice = "";
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitPriceFilter()
    {
        minPrice = minPriceEdit.getText().toString().trim();
        maxPrice = maxPriceEdit.getText().toString().trim();
        // Both bounds are required; one empty field shows the toast and returns nothing.
        if(minPrice == null || "".equals(minPrice) || maxPrice == null || "".equals(maxPrice))
        {
            MessageHelper.showToast(getActivity(), "请输入完整的价格区间");
        } else
        {
            try
            {
                // Parsed only to reject non-integer text; values outside the int range also throw
                // NumberFormatException here.
                Integer.parseInt(minPrice);
                Integer.parseInt(maxPrice);
            } catch (NumberFormatException e)
            {
                MessageHelper.showToast(getActivity(), "请输入完整的价格区间");
                return;
            }
            // A minimum above the maximum is rejected; equal bounds are accepted.
            if(Integer.valueOf(minPrice) - Integer.valueOf(maxPrice) > 0)
            {
                MessageHelper.showToast(getActivity(), "请输入筛选价格从低到高");
            } else
            {
                if(!TextUtils.isEmpty(maxPrice) && !TextUtils.isEmpty(minPrice)){
                    int maxPriceInt = Integer.parseInt(maxPrice);
                    int minPriceInt = Integer.parseInt(minPrice);
                    // Scales each bound by 100 as a string, so "150" becomes "15000".
                    maxPrice = maxPriceInt * 100 +"";
                    minPrice = minPriceInt * 100 +"";
                }
            
                Intent intent = new Intent();
                intent.putExtra("bdId", brandId);
                intent.putExtra("cyId", categoryId);
                intent.putExtra("pricel", minPrice);
                intent.putExtra("priceh", maxPrice);
                // Result code 2 (RESULT_PRICE) carries the brand id, category id and both scaled
                // prices.
                getActivity().setResult(RESULT_PRICE, intent);
                getActivity().finish();
            }
        }
    }

    /** 
     * 接收activity回传结果
     * @return: void
     * @see com.welratec.paiwoya.fragment.BaseFragment#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, and the result code alone picks the branch.
        if(data != null)
        {
            switch (resultCode)
            {
            case RESULT_CATEGORY:
                // No preference is written here; FilterCategoryListFragment has already saved the
                // name before returning.
                categoryId = data.getStringExtra("cyid");
                categoryText.setText(data.getStringExtra("cyname"));
                break;
            case RESULT_BRAND:
                brandId = data.getStringExtra("brandid");
                // An empty brand id shows the default text; any other id, including null, shows
                // the "brands" extra.
                if("".equals(brandId))
                {
                    brandText.setText(getString(R.string.fq));
                } else
                {
                    brandText.setText(data.getStringExtra("brands"));
                }
                break;
            default:
                break;
            }
        }
    }
}
