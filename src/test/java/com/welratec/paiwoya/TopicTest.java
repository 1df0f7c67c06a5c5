/*
 * Drives the topic screens on a Phone under ShopRunner, resetting the server's data and the login
 * token before each test. Helpers open a detail by topic id, scroll a list to its end so it
 * fetches its next page, read adapter items and view texts, and log the seeded user in once a tap
 * has sent the app to LoginActivity. The tests cover the two tabs of hot topics, the detail's
 * paged comments, toggling a praise and writing a comment, each checked against the server's
 * seeded data.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welratec.paiwoya.adapter.FragmentListPagerAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.entity.TopicBean;
import com.welratec.paiwoya.entity.TopicCommentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.Phone;
import apphost.ShopRunner;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topics: the hot topics from the home page's entry, a topic's detail, praising and writing comments. */
@RunWith(ShopRunner.class)
public class TopicTest {

    private final Phone phone = new Phone();

    @Before
    public void freshStart() throws IOException {
        ShopServer.shared().reset();
        AppContext.isInitialized = true;   // as at each start of the app's process
        // A token left by an earlier test would let the praise and comment taps skip the login
        // screen these tests expect to meet first.
        AppContext.loginToken = null;
    }

    private void openTopic(String topicId) {
        assertTrue(phone.open(new Intent(phone.app(), TopicDetailActivity.class).putExtra("topicId", topicId))
                instanceof TopicDetailActivity);
    }

    /** Scrolls a list to its end, where it asks for its next page, and lets the answer come. */
    private BaseQuickAdapter<?, ?> scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three 100 ms steps of simulated time let the scroll and the list's request for more run;
        // settle then waits while the request is in flight, so the returned adapter already holds
        // the new page.
        phone.run(Duration.ofMillis(300));
        phone.settle();
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each item is cast to TopicBean, so this suits only topic lists; because the list is
        // scrolled first, a second page is included, as with the six titles below that come from
        // pages of five and one.
        for (Object topic : scrollToEnd(list).getData())
            out.add(((TopicBean) topic).getTitle());
        return out;
    }

    private TopicCommentBean comment(int position) {
        RecyclerView list = (RecyclerView) phone.find("rv_topic_detail_new_comment");
        return ((BaseQuickAdapter<TopicCommentBean, ?>) list.getAdapter()).getItem(position);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The login screen the app sent the user to: the seeded user logs in, back to the screen that sent them. */
    private void logIn() {
        // The app must already have opened LoginActivity; the last tap settles, so callers can
        // check where login sent them.
        assertTrue(phone.top() instanceof LoginActivity);
        assertTrue(phone.type("login_phone", "13800000001"));
        assertTrue(phone.type("login_password", "123456"));
        assertTrue(phone.tap("login_button"));
    }

    @Test
    public void hotTopicsFromTheHomePageListTheSeededTopicsInBothTabs() {
        assertTrue(phone.open(new Intent(phone.app(), MainActivity.class)) instanceof MainActivity);
        assertTrue(phone.tap("rg"));   // the home page's 话题 entry
        assertTrue(phone.top() instanceof HotTopicActivity);
        // Both tabs' lists share one id, so each is looked up inside its own tab's fragment view
        // instead of through phone.find, which returns the first match on the screen.
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) ((ViewPager) phone.find("yZ")).getAdapter();

        // under way: five a page, the sixth on the next
        assertEquals(Arrays.asList("年货清单", "厨房好物", "零食测评", "收纳心得", "早餐吃什么", "周末去哪儿"),
                titles((RecyclerView) pages.getItem(0).getView().findViewById(R.id.sP)));

        assertTrue(phone.tap("已结束"));
        // A second of simulated time lets the pager move to the second tab and its list load.
        phone.run(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) phone.find("yZ")).getCurrentItem());
        assertEquals(Arrays.asList("秋日茶事"), titles((RecyclerView) pages.getItem(1).getView().findViewById(R.id.sP)));

        // The tap finds the view whose whole text is the title between # marks.
        assertTrue(phone.tap("#秋日茶事#"));
        assertTrue(phone.top() instanceof TopicDetailActivity);
        assertEquals("秋日茶事", text("nQ"));
    }

    @Test
    public void theDetailShowsItsCommentsNewestFirstPageByPage() {
        openTopic("t1");
        assertEquals("年货清单", text("nQ"));
        assertEquals("阿梅", text("xo"));
        assertEquals("清单列好了，明天下单", text("xp"));
        RecyclerView list = (RecyclerView) phone.find("rv_topic_detail_new_comment");
        // Ten comments make the first page.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling fetches one more: the eleventh comment is alone on the second page, so index
        // 10 below is that page's only row.
        assertEquals(11, scrollToEnd(list).getItemCount());
        assertEquals("坚果礼盒必须有", comment(10).getContent());
        assertEquals("a short page is the last", 11, scrollToEnd(list).getItemCount());
    }

    @Test
    public void praisingAddsOneAndPraisingAgainTakesItBack() {
        openTopic("t2");
        assertEquals("1", text("xq"));
        assertTrue(phone.tap("sx"));   // not logged in: sent to login first
        logIn();
        assertTrue(phone.top() instanceof TopicDetailActivity);
        // The count is unchanged: the tap that led to login praised nothing.
        assertEquals("1", text("xq"));

        assertTrue(phone.tap("sx"));
        assertEquals("2", text("xq"));
        // The first row's status follows each praise, from 1 after praising to 0 after taking it
        // back.
        assertEquals("1", comment(0).getStatus());
        assertTrue(phone.tap("sx"));
        assertEquals("1", text("xq"));
        assertEquals("0", comment(0).getStatus());
    }

    @Test
    public void aWrittenCommentAppearsInTheDetail() {
        openTopic("t2");
        assertTrue(phone.tap("ll_topic_detail_edit"));   // not logged in: sent to login first
        logIn();
        assertTrue(phone.tap("ll_topic_detail_edit"));
        assertTrue(phone.top() instanceof CreateTopicCommentActivity);
        assertEquals("厨房好物", text("wv"));

        // Spaces only count as empty.
        assertTrue(phone.type("go", "   "));
        assertTrue(phone.tap("wu"));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue("an empty comment is refused", phone.top() instanceof CreateTopicCommentActivity);

        assertTrue(phone.type("go", "这口锅我用了三年"));
        // The counter shows the comment's 8 characters against a limit of 200.
        assertEquals("8/200", text("wt"));
        assertTrue(phone.tap("wu"));
        assertTrue(phone.top() instanceof TopicDetailActivity);
        assertEquals("这口锅我用了三年", comment(0).getContent());
        assertEquals("拍友0001", comment(0).getAlias());
        // The comment that was first before is pushed down to the second row.
        assertEquals("不粘锅真好用", comment(1).getContent());
    }
}
