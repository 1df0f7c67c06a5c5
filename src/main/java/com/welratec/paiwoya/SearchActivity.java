package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.welratec.paiwoya.adapter.HotSearchWordAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.KeyboardUtils;
import com.welratec.paiwoya.common.CacheLoader;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.entity.HotWords;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    EditText searchInput;

    private GridView hotWordGrid;
    private HotSearchWordAdapter hotWordAdapter;

    private ImageView clearView;

    List<String> hotWords;

    private void fillHotWords(HotWords hotWords) {
        this.hotWords.clear();
        if (hotWords != null) {
            String[] hots = hotWords.getResultInfo().split("，");
            for (String hot : hots) {
                this.hotWords.add(hot);
            }
        }
        hotWordAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        hotWords = new ArrayList<String>();
        hotWordAdapter = new HotSearchWordAdapter(this, hotWords);
        hotWordGrid.setAdapter(hotWordAdapter);
        hotWordGrid.setOnItemClickListener(new HotWordItemClickListener(this));
    }

    private void requestHotWords() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi()
                    .getHotWords(this, new HotWordsCallback(this, HotWords.class));
        } else {
            // offline: fall back to the cached hot words
            HotWords hotWords = CacheLoader
                    .get(this,
                            "HotWord",
                            false)
                    .load("http://m.shop.example/readContentFromGet.jsp",
                            HotWords.class);
            fillHotWords(hotWords);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_iv_btn:
                finish();
                break;

            case R.id.iv_clear: {
                onClearClick(view);

            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);

        searchInput = (EditText) findViewById(R.id.search_input);
        hotWordGrid = (GridView) findViewById(R.id.grid_hot_word);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);

        setupTopBar(2131623954,
                2131623957,
                2131623952, 2131623955);


        setupAdapter();

        KeyboardUtils.showSoftInput(this, searchInput);

        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));


        requestHotWords();
    }
}
