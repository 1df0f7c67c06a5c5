/*
 * Tests the browsing screens over the shared ShopServer's catalog: the category tab, search,
 * sorting, brand filtering, paging and the empty state of the product list, and brand show.
 * Helpers read the list back in two ways: products walks the visible view tree collecting hA
 * texts, and loadedProducts asks the ShoppingListAdapter for its count. scrollToEnd feeds the
 * list's own scroll listener a scroll that comes to rest at the bottom, so the list decides
 * whether to fetch the next page. Each test resets the server first, and the paging tests replace
 * its products JSON with generated snacks before opening the list.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.ShoppingListAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: the category tab, search, the product list with its sort and filter, brand show. */
@RunWith(ShopRunner.class)
public class BrowseTest {

    private final Phone phone = new Phone();

    @Before
    public void freshStart() throws IOException {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
    }

    /** The main screen on its category tab, as ActivityNavigator.startMainPage(context, 1) opens it. */
    private void categoryTab() {
        // Extra page 1 must select tab 1 of the static MainActivity.tabHost; the assertion checks
        // that before any tap.
        phone.open(new Intent(phone.app(), MainActivity.class).putExtra("page", 1));
        assertEquals(1, MainActivity.tabHost.getCurrentTab());
    }

    private void openCategory(String group, String category) {
        categoryTab();
        assertTrue(phone.tap(group));
        assertTrue(phone.tap(category));
        assertTrue(phone.top() instanceof ShoppingListActivity);
    }

    /** A finger on the category tab's search box: it opens the search screen. */
    private void touchSearchBox() {
        assertTrue(phone.tap("tu"));
        assertTrue(phone.top() instanceof SearchActivity);
    }

    /** Types into the search box and presses the keyboard's search key. */
    private void search(String text) {
        assertTrue(phone.type("search_input", text));
        ((EditText) phone.find("search_input")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle();
    }

    /** The product names the list shows, in order. */
    private List<String> products() {
        List<String> names = new ArrayList<>();
        collect(phone.screen(), names);
        return names;
    }

    private void collect(View v, List<String> names) {
        // An invisible or gone view is skipped with all its children, so rows or panels hidden by
        // the screen add no names.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if ("hA".equals(phone.idName(v)))
            names.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), names);
    }

    private ListView productList() {
        return (ListView) phone.find("ub");
    }

    private int loadedProducts() {
        // When the list has headers or footers, ListView wraps its adapter in a
        // HeaderViewListAdapter; unwrapping reaches the ShoppingListAdapter that counts the
        // products loaded.
        Object adapter = productList().getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return ((ShoppingListAdapter) adapter).getProductCount();
    }

    /** A scroll of the list to its end, coming to rest there. */
    private void scrollToEnd() {
        ListView list = productList();
        int total = list.getCount();
        // Selecting the last row moves the list, but the listener is then called directly with the
        // visible window and an idle state.
        list.setSelection(total - 1);
        phone.settle();
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        // The window is the last three rows, with first clamped to 0 for shorter lists; for
        // example, with 21 rows the listener sees first 18, visible 3, total 21.
        int first = Math.max(0, total - 3);
        listener.onScroll(list, first, total - first, total);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        phone.settle();
    }

    @Test
    public void aCategoryListsItsProducts() {
        openCategory("食品饮料", "休闲零食");
        assertEquals(Arrays.asList("山野坚果礼盒", "山野手撕牛肉干"), products());
        // The price is found as shown text, 89.00 here.
        assertNotNull(phone.find("89.00"));
    }

    @Test
    public void aHotWordAndATypedWordListMatchingProducts() {
        categoryTab();
        touchSearchBox();
        // Hot words come from the server and must be on screen before one is tapped.
        assertNotNull("hot words from the server", phone.find("面膜"));

        assertTrue(phone.tap("龙井"));
        assertTrue(phone.top() instanceof ShoppingListActivity);
        // A tapped hot word opens the list with that word as the search box text.
        assertEquals("龙井", ((EditText) phone.find("search_input")).getText().toString());
        assertEquals(Arrays.asList("清泉西湖龙井"), products());

        phone.back();
        assertTrue(phone.top() instanceof SearchActivity);
        search("山野");
        assertTrue(phone.top() instanceof ShoppingListActivity);
        assertEquals(Arrays.asList("山野坚果礼盒", "山野手撕牛肉干", "山野竹制砧板"), products());
    }

    @Test
    public void sortByPriceOrdersTheList() {
        categoryTab();
        touchSearchBox();
        search("山野");

        // The first tap on 价格 sorts from cheapest to dearest: 砧板, then 牛肉干, then 礼盒.
        assertTrue(phone.tap("价格"));
        assertEquals(Arrays.asList("山野竹制砧板", "山野手撕牛肉干", "山野坚果礼盒"), products());

        // A second tap reverses the order, and the tab label gains ↓.
        assertTrue(phone.tap("价格"));
        assertNotNull("the tab shows the order", phone.find("价格↓"));
        assertEquals(Arrays.asList("山野坚果礼盒", "山野手撕牛肉干", "山野竹制砧板"), products());
    }

    @Test
    public void aBrandFilterNarrowsTheList() {
        openCategory("家居生活", "厨房用品");
        assertEquals(Arrays.asList("暖居不粘炒锅", "山野竹制砧板"), products());

        assertTrue(phone.tap("筛选"));
        assertTrue(phone.top() instanceof ListFilterActivity);
        // bj opens the brand choice; after 确定 the chosen brand shows in bi, and gW and gV take the
        // price range 0 to 1000 before 搜索 returns to the narrowed list.
        assertTrue(phone.tap("bj"));
        assertTrue(phone.tap("暖居"));
        assertTrue(phone.tap("确定"));
        assertEquals("暖居", ((TextView) phone.find("bi")).getText().toString());
        assertTrue(phone.type("gW", "0"));
        assertTrue(phone.type("gV", "1000"));
        assertTrue(phone.tap("搜索"));

        assertTrue(phone.top() instanceof ShoppingListActivity);
        assertEquals(Arrays.asList("暖居不粘炒锅"), products());
    }

    @Test
    public void brandShowOpensABrandsProducts() {
        categoryTab();
        ActivityNavigator.startBrandShow(phone.top());
        phone.settle();
        assertTrue(phone.top() instanceof BrandShowActivity);
        assertNull("清泉 is not a chosen brand", phone.find("清泉"));

        assertTrue(phone.tap("暖居"));
        assertTrue(phone.top() instanceof ShoppingListActivity);
        // The brand goes into the search box as its hint, not its text, and the list holds all
        // three 暖居 products.
        assertEquals("暖居", ((EditText) phone.find("search_input")).getHint().toString());
        assertEquals(Arrays.asList("暖居氨基酸洗发水", "暖居不粘炒锅", "暖居纯棉四件套"), products());
    }

    @Test
    public void anEmptyResultShowsTheEmptyState() {
        categoryTab();
        touchSearchBox();
        search("不存在的商品");
        assertTrue(phone.top() instanceof ShoppingListActivity);
        assertTrue(products().isEmpty());
        assertNotNull(phone.find("抱歉，没有找到相关商品"));

        // Searching again from the list clears the empty state once the new word matches.
        search("面膜");
        assertNull(phone.find("抱歉，没有找到相关商品"));
        assertEquals(Arrays.asList("清泉补水面膜"), products());
    }

    /** count snacks in category 休闲零食, priced 1.00 up. */
    private static String snacks(int count) {
        // Item i gets id 5000+i, name 零食i, price i.00 and sales i, all in category 101 and brand
        // 1; for example, snacks(2) gives 5001 at 1.00 and 5002 at 2.00.
        StringBuilder products = new StringBuilder("[");
        for (int i = 1; i <= count; i++)
            products.append(i > 1 ? "," : "").append("{\"id\":\"").append(5000 + i).append("\",\"name\":\"零食")
                    .append(i).append("\",\"price\":\"").append(i).append(".00\",\"marketPrice\":\"99.00\",")
                    .append("\"categoryId\":\"101\",\"brandId\":\"1\",\"sales\":").append(i).append("}");
        return products.append("]").toString();
    }

    @Test
    public void pagingStopsAtTheLastPage() throws IOException {
        ShopServer.shared().putJson("products", snacks(25));
        openCategory("食品饮料", "休闲零食");
        // With 25 products, the first load holds 20, and wb reads 2 at that point.
        assertEquals(20, loadedProducts());
        assertEquals("2", ((TextView) phone.find("wb")).getText().toString());

        scrollToEnd();
        // The scroll to the end loads the remaining 5, giving 25 in all.
        assertEquals(25, loadedProducts());

        // The list knows it has all 25: it asks for no further page, even one the server now has.
        ShopServer.shared().putJson("products", snacks(50));
        scrollToEnd();
        assertEquals(25, loadedProducts());
    }

    @Test
    public void aWordSearchedAfterALaterPageListsItsFirstPage() throws IOException {
        ShopServer.shared().putJson("products", snacks(25));
        openCategory("食品饮料", "休闲零食");
        scrollToEnd();
        assertEquals(25, loadedProducts());

        // A new word searched from the list after page 2 has loaded must start again from page 1.
        assertTrue(phone.type("search_input", "零食1"));
        assertTrue(phone.enter("search_input"));

        // All 11 matches fit in one page of 20, so a count of 11 shows page 1 of the new word was
        // loaded rather than a later page.
        assertEquals(11, loadedProducts());   // 零食1 and 零食10 to 零食19
    }

    @Test
    public void anEmptySearchBoxDoesNotSearch() {
        categoryTab();
        touchSearchBox();
        // Both an empty word and a whitespace-only word leave SearchActivity on top, so neither
        // opens a list.
        search("");
        assertTrue(phone.top() instanceof SearchActivity);
        search("   ");
        assertTrue(phone.top() instanceof SearchActivity);
    }
}
