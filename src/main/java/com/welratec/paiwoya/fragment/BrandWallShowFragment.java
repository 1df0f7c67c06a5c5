/*
 * Brand wall page that shows BrandWall items in a two-column grid and opens a product or a
 * shopping list when one is tapped. Items arrive through setWalls. A pull to refresh registers
 * this fragment as the activity's BrandListListener, and onLoadComplete from that interface stops
 * the spinner.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.paiwoya.BrandShowActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.BrandWallShowAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.BrandWall;
import com.welratec.paiwoya.util.StringUtils;

import java.util.List;

/**
 * 大牌墙
 */
public class BrandWallShowFragment extends BrandShowPageFragment implements BrandShowActivity.BrandListListener{
    private static final String TAG = "BrandWallShowFragment";
    private RecyclerView recyclerView;
    private BrandWallShowAdapter wallAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.aQ, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.dl);
        // 两列、纵向
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        wallAdapter = new BrandWallShowAdapter(getActivity());
        wallAdapter.setOnBrandWallClickListener(new BrandWallShowAdapter.BrandWallClickListener() {
            @Override
            public void onBrandWallClick(BrandWall brand) {
                // A null brand is ignored. A non-empty brand link opens the product detail with
                // the slogan and large picture; otherwise the shopping list opens with the brand's
                // id and name and the remaining arguments left empty.
                if(brand != null){
                    String brandLink = brand.getBrandLink();
                    String slogan = brand.getSlogan(); // 标语
                    if(!StringUtils.isNullOrEmpty(brandLink)){
                        ActivityNavigator.startActProductDetailWithScan(getActivity(), brandLink,slogan,"",brand.getLargePicture());
                    }else{
                        ActivityNavigator.startShoppingList(getActivity(), "",brand.getId(),brand.getBrandname(),"","","","");
                    }
                }
            }
        });
        recyclerView.setAdapter(wallAdapter);
        return rootView;
    }

    /**
     * Before onCreateView the adapter is null and the walls are dropped, so callers must wait
     * until the view exists.
     */
    public void setWalls(List<BrandWall> walls){
        if(wallAdapter != null){
            wallAdapter.setBrands(walls);
         }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if(activity != null){
            // Only registration happens here; the spinner is cleared later in onLoadComplete. With
            // no activity yet, nothing is registered.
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
}
