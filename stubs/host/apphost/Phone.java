/*
 * Stand-in for the phone (the device and its activity manager) under Robolectric: it starts the
 * activities the app asks for, keeps their back stack, finishes them, runs the services the app
 * starts, runs the main looper while the stand-in server answers, makes the surfaces of the screen
 * on top, and takes touches, keys and pictures held before its camera. It knows nothing of any
 * screen. WeChat on it is PhoneWeChat.
 */
package apphost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity started for a result: the activity that asked, and its request code. */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    /** How many of the toasts shown so far have been read. */
    private int toastsRead;
    /** The running services, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The intents for other apps (browser, installer, WeChat), which this phone doesn't run. */
    private final List<Intent> forOtherApps = new ArrayList<>();
    /** The notifications read so far. */
    private final Set<Notification> notificationsRead = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The surfaces made so far. */
    private final Set<SurfaceHolder> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    /** For each page view, the address it last loaded that has been fetched. */
    private final java.util.Map<WebView, String> pagesFetched = new java.util.WeakHashMap<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity and lets the app run until it settles. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(intent);
        settle();
        return top();
    }

    /** Starts an activity as another app or the system would, and lets the app run. */
    public Activity open(Intent intent) {
        start(intent);
        settle();
        return top();
    }

    /** A broadcast as the system or a service in the app's process sends it; then the app runs. */
    public Activity broadcast(Intent intent) {
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        pump();
        settle();
        return top();
    }

    private List<Notification> notificationsShown() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT);
    }

    /** The notifications (title: text) posted or changed since the last call. */
    public List<String> notifications() {
        List<String> texts = new ArrayList<>();
        for (Notification n : notificationsShown())
            if (notificationsRead.add(n))
                texts.add(text(n));
        return texts;
    }

    /** A tap on the notification whose title or text holds the given words: its intent runs. */
    public boolean openNotification(String words) {
        for (Notification n : notificationsShown())
            if (text(n).contains(words) && n.contentIntent != null) {
                try {
                    n.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    return false;
                }
                settle();
                return true;
            }
        return false;
    }

    /** The intents the app sent to other apps so far. */
    public List<Intent> forOtherApps() {
        return forOtherApps;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog on top of the screen, if one shows. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The popup window on top of the screen, if one shows. */
    public PopupWindow popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null ? p : null;
    }

    /** The window on top: a popup, a dialog, or the activity's own. */
    public View screen() {
        PopupWindow p = popup();
        if (p != null)
            return p.getContentView().getRootView();
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The texts of the toasts shown since the last call. */
    public List<String> toasts() {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsRead < shown.size(); toastsRead++)
            texts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toastsRead)), "text"));
        return texts;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty())
                    destroy(stack.remove(stack.size() - 1));
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // The activities above an instance of the class close; a single-top or
                // single-task instance then takes the intent, a standard one starts again.
                boolean reuse = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(intent) != ActivityInfo.LAUNCH_MULTIPLE;
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == cls) {
                        while (stack.size() > i + 1)
                            destroy(stack.remove(stack.size() - 1));
                        ActivityController<? extends Activity> c = stack.get(i);
                        if (reuse && !c.get().isFinishing()) {
                            c.newIntent(intent);
                            return;
                        }
                        destroy(stack.remove(i));
                        break;
                    }
                }
            }
            Activity caller = top();
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r; caller != null
                    && (r = shadowOf(caller).getNextStartedActivityForResult()) != null; )
                if (r.intent == intent || r.intent.filterEquals(intent)) {
                    requestCode = r.requestCode;
                    break;
                }
            if (!stack.isEmpty() && !top().isFinishing())
                stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (requestCode >= 0)
                resultTo.put(top(), new Object[] {caller, requestCode});
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private int launchMode(Intent intent) {
        try {
            return app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (Exception e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private void destroy(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        if (!a.isDestroyed()) {
            if (!a.isFinishing())
                a.finish();
            c.pause().stop().destroy();
        }
    }

    /** Starts what the app asked for, closes what it finished, and resumes the new top. */
    private boolean pump() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                forOtherApps.add(next);   // an outside app (browser, market, WeChat): nothing to start here
                next = PhoneWeChat.answer(next);   // but WeChat answers a sign-in request
                if (next == null)
                    continue;
            }
            start(next);
            changed = true;
        }
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                startService(next);
                changed = true;
            }
        }
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values()))
            if (shadowOf(c.get()).isStoppedBySelf()) {
                services.values().remove(c);
                c.destroy();
            }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                destroy(c);
                // The result goes back to the activity that asked for it, before it resumes.
                Object[] to = resultTo.remove(c.get());
                if (to != null && !((Activity) to[0]).isDestroyed())
                    shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1],
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.restart().resume();
                }
                changed = true;
            }
        }
        if (top() != null)
            followRedirects(top().getWindow().getDecorView());
        return changed;
    }

    /** A started service: made on its first start, then handed each start's intent. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top shows: the surfaces of its surface views are made and sized. */
    private void makeSurfaces(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof SurfaceView && ((SurfaceView) v).getHolder() instanceof ShadowSurfaceView.FakeSurfaceHolder) {
            ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) v).getHolder();
            if (surfaces.add(holder))
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.OPAQUE, v.getWidth(), v.getHeight());
                }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                makeSurfaces(((ViewGroup) v).getChildAt(i));
    }

    /**
     * A picture held before the phone: the camera the app has open, if it previews, takes it as
     * its next preview frame, fitted into its preview size on white, in NV21 (the luminance of
     * each pixel, then neutral colour). False when no camera previews.
     */
    public boolean showToCamera(BufferedImage picture) {
        Camera camera = PhoneCamera.lastOpened;
        ShadowCamera shadow = camera == null ? null : (ShadowCamera) Shadow.extract(camera);
        if (shadow == null || shadow.isReleased() || !shadow.isPreviewing())
            return false;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        double scale = Math.min((double) w / picture.getWidth(), (double) h / picture.getHeight());
        int left = (int) (w - picture.getWidth() * scale) / 2, top = (int) (h - picture.getHeight() * scale) / 2;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int px = (int) ((x - left) / scale), py = (int) ((y - top) / scale);
                int rgb = x < left || y < top || px >= picture.getWidth() || py >= picture.getHeight()
                        ? 0xFFFFFF : picture.getRGB(px, py);
                frame[y * w + x] = (byte) ((299 * (rgb >> 16 & 255) + 587 * (rgb >> 8 & 255) + 114 * (rgb & 255)) / 1000);
            }
        shadow.invokePreviewCallback(frame);
        settle();
        return true;
    }

    /**
     * A page that a server of this machine answers with a redirect goes on to the address it
     * names, as a browser does: the page view's client may take the new address, else the view
     * loads it and tells the client the page started. (Robolectric's page view fetches nothing itself.)
     */
    private void followRedirects(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url == null || !url.startsWith("http://127.0.0.1") || url.equals(pagesFetched.put(web, url)))
                return;
            String to = redirectOf(url);
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (to != null && (client == null || !client.shouldOverrideUrlLoading(web, to))) {
                web.loadUrl(to);
                if (client != null)
                    client.onPageStarted(web, to, null);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                followRedirects(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The address a page of this machine redirects to, or null when it answers otherwise or not at all. */
    static String redirectOf(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            String to = c.getResponseCode() / 100 == 3 ? c.getHeaderField("Location") : null;
            c.disconnect();
            return to;
        } catch (IOException e) {
            return null;
        }
    }

    /** Runs the main looper, in simulated time, for the given span, pumping activities and drawing frames. */
    public void run(Duration span) {
        long steps = Math.max(1, span.toMillis() / 100);
        for (long i = 0; i < steps && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
            waitForServer();
            if (top() != null) {
                makeSurfaces(top().getWindow().getDecorView());
                frame(top().getWindow().getDecorView());
            }
        }
    }

    /** A drawn frame, as far as scrolling goes: running scrolls move on. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                frame(((ViewGroup) v).getChildAt(i));
    }

    /**
     * Lets callbacks from the server's answers (async-http posts them back) run: for a while, and
     * on while a request is still on its way (up to 10 s).
     */
    public void settle() {
        for (int i = 0; (i < 20 || i < 400 && requestsInFlight()) && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pump();
            if (top() != null)
                makeSurfaces(top().getWindow().getDecorView());
            waitForServer();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while a request of the app's network library (android-async-http) is on its way. */
    private static boolean requestsInFlight() {
        for (StackTraceElement[] frames : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : frames)
                if (frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest"))
                    return true;
        return false;
    }

    private static void waitForServer() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public View find(String idOrText) {
        return find(screen(), idOrText);
    }

    private View find(View v, String idOrText) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (idOrText.equals(idName(v)) || (v instanceof TextView && idOrText.contentEquals(((TextView) v).getText()))
                || (v instanceof EditText && ((EditText) v).length() == 0 && idOrText.equals(String.valueOf(((EditText) v).getHint()))))
            return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = shownFrom(g); i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idOrText);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** A tap: a touch down and up on the view itself, or on the list row or tab holding it. */
    public boolean tap(String idOrText) {
        View v = find(idOrText);
        if (v == null)
            return false;
        View clickable = under(v, v.getWidth() / 2f, v.getHeight() / 2f);
        while (clickable != null && !clickable.isClickable() && !(clickable.getParent() instanceof AdapterView)
                && clickable.getParent() instanceof View)
            clickable = (View) clickable.getParent();
        if (v.getParent() instanceof TabHost) {
            // Robolectric's TabHost keeps each tab's indicator as its own child, after the
            // layout holding the tab bar, instead of in the tab bar: a tap there picks that tab.
            TabHost host = (TabHost) v.getParent();
            int bar = 0;
            while (bar < host.getChildCount() && !contains(host.getChildAt(bar), host.getTabWidget()))
                bar++;
            host.setCurrentTab(host.indexOfChild(v) - bar - 1);
        } else if (clickable != null && clickable.getParent() instanceof AdapterView && !clickable.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) clickable.getParent();
            int position = list.getPositionForView(clickable);
            list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
        } else {
            touch(clickable != null && clickable.isClickable() ? clickable : v);
        }
        settle();
        return true;
    }

    /** Where a finger at (x, y) of a view lands: the deepest clickable view shown there, else the view. */
    private static View under(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
                if (c.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
                    View hit = under(c, cx, cy);
                    if (hit.isClickable())
                        return hit;
                }
            }
        }
        return v;
    }

    /** A finger down and, a moment later, up at the middle of the view. */
    private static void touch(View v) {
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(press);
        v.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }

    /** A swipe across the first page strip on the screen: to the next page, or back. */
    public boolean swipe(boolean toNext) {
        ViewPager pager = pager(screen());
        if (pager == null || pager.getAdapter() == null)
            return false;
        int page = pager.getCurrentItem() + (toNext ? 1 : -1);
        if (page < 0 || page >= pager.getAdapter().getCount())
            return false;
        pager.setCurrentItem(page, false);
        settle();
        return true;
    }

    private ViewPager pager(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof ViewPager)
            return (ViewPager) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager found = pager(g.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static boolean contains(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v == outer)
                return true;
        return false;
    }

    public boolean type(String idOrText, String text) {
        View v = find(idOrText);
        if (!(v instanceof EditText))
            return false;
        ((EditText) v).setText(text);
        settle();
        return true;
    }

    /**
     * The keyboard's action key on a field, as a user ends typing: the field's action (search,
     * go, send...), or for a field that names none, next when another field follows, else done.
     */
    public boolean enter(String idOrText) {
        View v = find(idOrText);
        if (!(v instanceof EditText))
            return false;
        int action = ((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED)
            action = v.focusSearch(View.FOCUS_DOWN) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
        ((EditText) v).onEditorAction(action);
        settle();
        return true;
    }

    public void back() {
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null)
            p.dismiss();
        else if (d != null)
            d.onBackPressed();
        else if (top() != null) {
            // The back key: the screen's onKeyDown sees it first, and onBackPressed runs on its release.
            Activity a = top();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    public String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0)
            return null;
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The screen as a tree of the views that show: class, id name, text (an empty field's hint), a page view's address. */
    public String tree() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no screen)" : top().getClass().getSimpleName());
        if (popup() != null)
            out.append(" + popup");
        else if (dialog() != null)
            out.append(" + dialog");
        out.append('\n');
        if (top() != null)
            tree(screen(), 0, out);
        return out.toString();
    }

    private void tree(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof EditText && text.length() == 0 ? ((EditText) v).getHint() : null;
        String page = v instanceof WebView ? page((WebView) v) : null;
        boolean worth = id != null || (text != null && text.length() > 0) || (hint != null && hint.length() > 0) || page != null;
        if (worth) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null)
                out.append(" #").append(id);
            if (text != null && text.length() > 0)
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            if (hint != null && hint.length() > 0)
                out.append(" (hint: ").append(hint).append(')');
            if (page != null)
                out.append(" (page: ").append(page).append(')');
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = shownFrom(g); i < g.getChildCount(); i++)
                tree(g.getChildAt(i), worth ? depth + 1 : depth, out);
        }
    }

    /**
     * The first child of a group that shows: the children drawn before one that covers the whole
     * group with an opaque background (a full-screen gallery over a product) are hidden by it.
     */
    private static int shownFrom(ViewGroup g) {
        for (int i = g.getChildCount() - 1; i > 0; i--) {
            View c = g.getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && c.getBackground() != null && c.getBackground().getOpacity() == PixelFormat.OPAQUE
                    && g.getWidth() > 0 && c.getLeft() - g.getScrollX() <= 0 && c.getTop() - g.getScrollY() <= 0
                    && c.getRight() - g.getScrollX() >= g.getWidth() && c.getBottom() - g.getScrollY() >= g.getHeight())
                return i;
        }
        return 0;
    }

    /** The address a page view last loaded, or the start of the page it was handed as text (html ...). */
    private static String page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url != null)
            return url;
        String html = shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL().data
                : shadowOf(web).getLastLoadData() != null ? shadowOf(web).getLastLoadData().data : null;
        if (html == null)
            return null;
        html = html.replaceAll("\\s+", " ").trim();
        return "html " + (html.length() > 120 ? html.substring(0, 120) + "..." : html);
    }

    /** Draws the screen into a PNG where Robolectric's native graphics runs; false where it can't. */
    public boolean png(String path) {
        try {
            View root = screen();
            if (root.getWidth() == 0 || root.getHeight() == 0)
                return false;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            return false;
        }
    }
}
