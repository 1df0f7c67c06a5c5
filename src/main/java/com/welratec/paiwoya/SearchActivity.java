/*
 * Shows a search screen with a search box and a grid of hot search words. On create it wires the
 * views and builds the adapter over the hotWords list, then loads hot words from the API, or from
 * the response cache when offline. fillHotWords refills that same list in place, whether from the
 * network callback or the cache. Tapping a word or submitting the keyboard action goes through
 * search, which opens ShoppingListActivity with the word as the "keyWord" extra.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.HotSearchWordAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.util.SoftInputHelper;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.entity.HotWords;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    EditText searchInput;

    private GridView hotWordGrid;
    private HotSearchWordAdapter hotWordAdapter;

    private ImageView clearView;

    /**
     * The adapter holds this exact list instance, so fillHotWords must mutate it rather than
     * replace it, or the grid would keep showing the old list.
     */
    List<String> hotWords;

    /**
     * Clears first, so a null argument (for example an empty offline cache) leaves the grid empty
     * rather than stale.
     */
    private void fillHotWords(HotWords hotWords) {
        this.hotWords.clear();
        if (hotWords != null) {
            // Words are separated by the full-width comma, so "a，b，c" yields three entries; ASCII
            // commas are not split.
            String[] hots = hotWords.getResultInfo().split("，");
            for (String hot : hots) {
                this.hotWords.add(hot);
            }
        }
        // Needed because the list was changed behind the adapter's back.
        hotWordAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before requestHotWords, because fillHotWords uses both hotWords and hotWordAdapter.
     */
    private void setupAdapter() {
        hotWords = new ArrayList<String>();
        hotWordAdapter = new HotSearchWordAdapter(this, hotWords);
        hotWordGrid.setAdapter(hotWordAdapter);
        hotWordGrid.setOnItemClickListener(new HotWordItemClickListener(this));
    }

    private void requestHotWords() {
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi()
                    .getHotWords(this, new HotWordsCallback(this, HotWords.class));
        } else {
            // offline: fall back to the cached hot words
            HotWords hotWords = ResponseCache
                    .getInstance(this,
                            "HotWord",
                            false)
                    .getObject("http://m.shop.example/readContentFromGet.jsp",
                            HotWords.class);
            // The cache may return null, which fillHotWords treats as no words.
            fillHotWords(hotWords);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_iv_btn:
                finish();
                break;

            // Only the clear icon and the layout_iv_btn id are handled; any other click falls to
            // default and does nothing.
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

        setupTopBar(R.id.top_bar_back,
                R.id.top_bar_clear,
                R.id.top_bar_right, R.id.top_bar_search);


        // Runs before requestHotWords so the offline branch, which fills the grid at once, finds
        // the adapter ready.
        setupAdapter();

        SoftInputHelper.showSoftInputDelayed(this, searchInput);

        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));


        requestHotWords();
    }

    private void onClearClick(View view) {
        searchInput.setText("");
    }

    /** Opens the product list for a word. */
    void search(String word) {
        // Null or empty input does nothing, so an empty search box opens no list.
        if (TextUtils.isEmpty(word))
            return;
        Intent intent = new Intent(this, ShoppingListActivity.class);
        intent.putExtra("keyWord", word);
        startActivity(intent);
    }

    static class HotWordsCallback extends FastJsonTextHttpResponse<HotWords> {
        private final SearchActivity activity;

        HotWordsCallback(SearchActivity activity, Class<HotWords> type) {
            super(type);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, HotWords hotWords) {
            // Only a result of "0" with non-null resultInfo fills the grid; any other answer
            // leaves it as it was, which after setup is empty.
            if (hotWords != null && "0".equals(hotWords.getResult()) && hotWords.getResultInfo() != null)
                activity.fillHotWords(hotWords);
        }
    }

    static class HotWordItemClickListener implements AdapterView.OnItemClickListener {
        private final SearchActivity activity;

        HotWordItemClickListener(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes the same list the adapter draws, so the tapped cell and the
            // searched word match.
            activity.search(activity.hotWords.get(position));
        }
    }

    static class SearchEditorActionListener implements TextView.OnEditorActionListener {
        private final SearchActivity activity;

        SearchEditorActionListener(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME search or done arrive with a null event; a hardware Enter arrives with an event,
            // which is why it is null-checked first.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Trimmed, so input of only spaces becomes empty and search ignores it.
                activity.search(v.getText().toString().trim());
                return true;
            }
            return false;
        }
    }
}
