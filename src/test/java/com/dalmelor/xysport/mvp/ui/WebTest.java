/*
 * Robolectric tests for the web screens: the Health tab on MainActivity, the points pages opened
 * from the My tab, and the rule and policy pages. A page is played by calling the screen's
 * registered JavaScript bridge through reflection with a type and base64 JSON, and by invoking the
 * WebViewClient and WebChromeClient the screen installed on its web view. Results are read from
 * the shadow's last loaded URL, last evaluated JavaScript, started intents and toasts. The checks
 * for links to other sites, picture picking and back history are written once and run against each
 * screen by view id.
 */
package com.dalmelor.xysport.mvp.ui;

import static com.dalmelor.xysport.mvp.ui.StepTest.recordWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;

import com.dalmelor.xysport.AppTest;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.utils.MD5Utils;
import com.dalmelor.xysport.utils.XUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The web pages: the Health tab and its bridge to the native screens, the points pages of the My
 * tab, and a share started from a page.
 */
public class WebTest extends AppTest {
    /**
     * Used to rebuild the expected signcode in page URLs.
     */
    private String mobile;

    @Before
    public void loggedIn() throws Exception {
        mobile = newMobile();
        login(mobile);
    }

    /** The platform's web view: the X5 view's, or the page's own on a plain WebView screen. */
    private static android.webkit.WebView view(Activity activity, int id) {
        // Held as Object because the id may hold an X5 view or a platform WebView.
        Object view = activity.findViewById(id);
        return (android.webkit.WebView) (view instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) view).getView() : view);
    }

    private static ShadowWebView web(Activity activity, int id) {
        // The shadow exposes the installed clients, the loaded URLs, the evaluated JavaScript and
        // the history.
        return shadowOf(view(activity, id));
    }

    /** The user taps a link in the page: true when the app takes the loading over. */
    private static boolean tap(Activity activity, int id, String url) {
        // Calls the client the screen installed, as the web engine would on a tap.
        return web(activity, id).getWebViewClient().shouldOverrideUrlLoading(view(activity, id), url);
    }

    /** A link to another site opens in the browser, not in the web view that holds the bridge. */
    private static void opensOtherSitesInTheBrowser(Activity activity, int id) {
        String elsewhere = "https://example.org/offer";
        assertTrue(tap(activity, id, elsewhere));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(elsewhere, browser.getDataString());
        // The web view itself must not have loaded the outside address.
        assertNotEquals(elsewhere, web(activity, id).getLastLoadedUrl());
    }

    /** The page asks for a picture and the user picks one: the page's callback gets the answer. */
    private static void uploads(Activity activity, int id) {
        // The page's callback: each answer it is given is added here.
        List<Uri[]> answers = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // True means the screen took the request and will answer the callback later.
        assertTrue(web(activity, id).getWebChromeClient().onShowFileChooser(view(activity, id), answers::add,
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    // Whatever intent the screen starts is compared against this one.
                    public Intent createIntent() { return pick; }
                }));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pick, chooser);
        // Feeds the picker's result back to the activity as if the user had chosen an image.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        settle();
        // Robolectric has no WebView engine to read the picked file's address: the answer is empty.
        assertEquals(1, answers.size());
    }

    /** What a page does: calls the app's bridge with a type and base64 JSON. */
    private static void bridge(ShadowWebView web, String type, String json) throws Exception {
        // The bridge is found by the name the screen registered it under and called by reflection.
        Object bridge = web.getJavascriptInterface("PCNWebInteration");
        Method call = bridge.getClass().getMethod("jsTunedupNativeWithTypeParamSign", String.class, String.class, String.class);
        // NO_WRAP keeps the payload on one line; the third argument is left empty.
        call.invoke(bridge, type, Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "");
        // Lets the work the bridge posts, such as starting activities or evaluating JavaScript,
        // run before the check.
        settle();
    }

    @Test
    public void theHealthTabLoadsItsPageAndTheBridgeOpensTheScreensItNames() throws Exception {
        // X5Init writes this when the X5 set-up finishes, which the TBS SDK reports once a process.
        XUtils.setSP("X5", "1");
        // The step count that bridge type 1011 hands back to the page.
        XUtils.setSP("userstep", "1234");
        MainActivity main = launch(MainActivity.class);
        ShadowWebView health = web(main, R.id.webview_health);
        // The Health URL carries the token and a signcode that is StringToBase64 applied twice to
        // the mobile.
        assertEquals(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "?token=" + XUtils.getToken() + "&signcode="
                + MD5Utils.StringToBase64(MD5Utils.StringToBase64(mobile)), health.getLastLoadedUrl());

        // Type 1038 opens the screen its page number names: 6 gives ContactUsActivity and 1 gives
        // SignInActivity.
        bridge(health, "1038", "{\"page\":\"6\"}");
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bridge(health, "1038", "{\"page\":\"1\"}");
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Type 1011 answers through callBackStepCount with the stored userstep.
        bridge(health, "1011", "{}");
        assertEquals("javascript:callBackStepCount('{\"runStep\":\"1234\"}')", health.getLastEvaluatedJavascript());
        // Type 1042 answers through nativeVersion with the app version.
        bridge(health, "1042", "{}");
        assertEquals("javascript:nativeVersion('{\"versionCode\":\"2.3.0\"}')", health.getLastEvaluatedJavascript());

        // A link on the app's own server is taken over too, but loaded in the same web view.
        String help = AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/help";
        assertTrue(tap(main, R.id.webview_health, help));
        assertEquals(help, health.getLastLoadedUrl());
        opensOtherSitesInTheBrowser(main, R.id.webview_health);
        // The Home tab asked for its permissions as it started, and the user allows them.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED for every permission asked.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        uploads(main, R.id.webview_health);
    }

    @Test
    public void thePointsPagesOpenWithTheTokenAndExchangeOnlyWhenSwitchedOn() throws Exception {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_jifen).performClick();
        Intent exchange = shadowOf(main).getNextStartedActivity();
        // The exchange page gets the token in its address.
        assertEquals(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/exchange/?token=" + XUtils.getToken(), exchange.getStringExtra("img_url"));
        // Set before the launch, since the screen reads it as it starts.
        XUtils.setSP("X5", "1");
        WebViewDalmelorActivity page = launch(WebViewDalmelorActivity.class, exchange);
        // The screen adds the signcode to the address it was given.
        assertEquals(exchange.getStringExtra("img_url") + "?signcode=" + MD5Utils.StringToBase64(MD5Utils.StringToBase64(mobile)),
                web(page, R.id.webview_dalmelor).getLastLoadedUrl());
        bridge(web(page, R.id.webview_dalmelor), "1042", "{}");
        assertEquals("javascript:nativeVersion('{\"versionCode\":\"2.3.0\"}')", web(page, R.id.webview_dalmelor).getLastEvaluatedJavascript());
        opensOtherSitesInTheBrowser(page, R.id.webview_dalmelor);
        uploads(page, R.id.webview_dalmelor);

        settle();
        main.findViewById(R.id.rl_list).performClick();
        // The record and share items open their own pages, each with the token.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("img_url").contains("#/record/?token="));
        settle();
        main.findViewById(R.id.rl_share).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("img_url").contains("#/share/?token="));

        // Switches the points market off on the server; put back in finally so later tests see it
        // on.
        SERVER.config.marketSwitch = "0";
        try {
            MainActivity closed = launch(MainActivity.class);
            closed.findViewById(R.id.rl_jifen).performClick();
            assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
            // Drains every started intent: none may name a component, so no screen of the app was
            // opened.
            for (Intent started = shadowOf(closed).getNextStartedActivity(); started != null; started = shadowOf(closed).getNextStartedActivity()) {
                assertNull(started.getComponent());
            }
        } finally {
            SERVER.config.marketSwitch = "1";
        }
    }

    @Test
    public void aPageSharesALinkToWeChat() throws Exception {
        Intent rule = new Intent().putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/rule").putExtra("title_name", "规则说明");
        WebviewActivity page = launch(WebviewActivity.class, rule);
        assertEquals(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/rule", web(page, R.id.web_view).getLastLoadedUrl());
        List<Object> sent = recordWeChat();
        // Type 1016 shares a link: shareChannel 2 goes to a chat session, with shareTitle as the
        // title and shareUrl as the page.
        bridge(web(page, R.id.web_view), "1016", "{\"shareUrl\":\"" + AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW
                + "\",\"shareChannel\":\"2\",\"shareSource\":\"1001\",\"shareTitle\":\"一起走\",\"shareDes\":\"每天一万步\"}");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("一起走", req.message.title);
        assertEquals(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** The user follows a link: back goes back to the page; other keys leave the screen open. */
    private static void backGoesBackInThePage(Activity page, int id) {
        // Two history entries, so there is exactly one step to go back.
        web(page, id).pushEntryToHistory(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW);
        web(page, id).pushEntryToHistory(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/help");
        // A key other than back must leave the screen open.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        // With history the first back goes back in the page; the second, with none left, finishes
        // the screen.
        pressBack(page);
        assertEquals(1, web(page, id).getGoBackInvocations());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    private static void pressBack(Activity page) {
        // Both down and up are sent, since an activity's default back handling runs on the up that
        // follows a tracked down.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theRuleAndPolicyPagesGoBackInTheirHistory() throws Exception {
        Intent rule = new Intent().putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/rule");
        WebviewActivity page = launch(WebviewActivity.class, rule);
        opensOtherSitesInTheBrowser(page, R.id.web_view);
        uploads(page, R.id.web_view);
        backGoesBackInThePage(page, R.id.web_view);

        // The policy page is checked only for its back handling.
        WebviewPuActivity policy = launch(WebviewPuActivity.class, new Intent().putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/privacy"));
        backGoesBackInThePage(policy, R.id.web_view);
    }
}
