/*
 * Opens GriverH5NavigationActivity under Robolectric with a container context registered under a
 * generated key and passed in the intent, then plays the page's side of the JS bridge. After
 * onPageFinished, the script that the container injects holds a token inside a console.log call.
 * Each test sends a console message made of that token followed by a JSON call, and reads the
 * bridge's reply from the last URL loaded into the WebView. The tests cover two device-backed APIs
 * and the error replies for an unknown function and a missing parameter.
 */
package com.alipay.iapminiprogram.griverh5ng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGWebContainerSetting;
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerApp;
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext;
import com.alipay.iapminiprogram.griverh5ng.render.H5WebContainerContextManager;
import com.alipay.miniprogram.common.MiniProgramEnv;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The mini-program container from the host's side: open a page in the container and hand JS API calls to its bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GriverH5NavigationActivityTest {
    /**
     * The container's WebView, found by walking the activity's decor view; its shadow records the
     * loaded URLs and the evaluated scripts.
     */
    private WebView webView;
    /**
     * The prefix that marks a console message as a bridge call, taken from the injected script in
     * openContainer.
     */
    private String token;

    @Before
    public void openContainer() {
        Application app = RuntimeEnvironment.getApplication();
        MiniProgramEnv.setApplication(app);
        GriverH5NGWebContainerContext ctx = new GriverH5NGWebContainerContext(
                new GriverH5NGWebContainerApp("https://page.example.test/index.html"), app,
                new GriverH5NGWebContainerSetting(), null, null);
        // The context is stored under the key before the activity is built and started; the key
        // itself travels in the KEY extra.
        String key = H5WebContainerContextManager.INSTANCE.keyBuild();
        H5WebContainerContextManager.INSTANCE.put(key, ctx);
        GriverH5NavigationActivity activity = Robolectric.buildActivity(GriverH5NavigationActivity.class,
                new Intent(app, GriverH5NavigationActivity.class).putExtra("KEY", key)).setup().get();
        // Runs work posted to the main thread, so the page load has been issued before the URL is
        // checked.
        ShadowLooper.idleMainLooper();
        webView = findWebView(activity.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://page.example.test/index.html", shadow.getLastLoadedUrl());
        // the page has loaded: the container injects its JS bridge
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        // Captures the quoted literal right after console.log( in the injected script, up to its
        // closing quote.
        Matcher m = Pattern.compile("console\\.log\\('([^']*)'").matcher(shadow.getLastEvaluatedJavascript());
        assertTrue(m.find());
        token = m.group(1);
    }

    /**
     * Depth-first search over the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The page calls AlipayJSBridge.call(func, param); returns the param of the bridge's answer. */
    private JSONObject call(String func, JSONObject param) {
        JSONObject msg = new JSONObject();
        // The reply must echo this clientId, which call checks below.
        msg.put("clientId", "c1");
        msg.put("func", func);
        msg.put("param", param);
        // Sent as a LOG-level console message of token plus JSON; the test requires the chrome
        // client to report that it handled it.
        boolean handled = shadowOf(webView).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage(token + msg.toJSONString(), "", 1, ConsoleMessage.MessageLevel.LOG));
        assertTrue(handled);
        // The reply arrives as a loaded javascript URL of the form ..._invokeJS(<arg>)}. The +10
        // skips the 10 characters of _invokeJS(. The argument is a JSON string literal that wraps
        // the reply's JSON, so it is parsed twice: first to the string, then to the object.
        String js = shadowOf(webView).getLastLoadedUrl();
        String arg = js.substring(js.indexOf("_invokeJS(") + 10, js.lastIndexOf(")}"));
        JSONObject answer = JSON.parseObject(JSON.parseObject(arg, String.class));
        assertEquals("c1", answer.getString("clientId"));
        assertEquals("callback", answer.getString("msgType"));
        return answer.getJSONObject("param");
    }

    @Test
    public void systemInfoIsComputedFromTheDevice() {
        // An empty param object is enough for getSystemInfo.
        JSONObject info = call("getSystemInfo", new JSONObject());
        assertTrue(info.getBooleanValue("success"));
        assertEquals("Android", info.getString("platform"));
        // model joins the manufacturer and the model with one space, and screenWidth must equal
        // the display's widthPixels.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("system"));
        assertEquals(webView.getResources().getDisplayMetrics().widthPixels, info.getIntValue("screenWidth"));
        // fontSizeSetting must be exactly 16, with zero tolerance.
        assertEquals(16f, info.getFloatValue("fontSizeSetting"), 0f);
    }

    @Test
    public void clipboardRoundTripsThroughTheDevice() {
        JSONObject p = new JSONObject();
        p.put("text", "hello");
        assertTrue(call("setClipboard", p).getBooleanValue("success"));
        // Checks that the text reached the system clipboard, not just the bridge, before reading
        // it back through getClipboard.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("hello", call("getClipboard", new JSONObject()).getString("text"));
    }

    @Test
    public void unknownApiNameFails() {
        // An unknown func name must get success false and errorCode 1.
        JSONObject r = call("noSuchApi", new JSONObject());
        assertFalse(r.getBooleanValue("success"));
        assertEquals(1, r.getIntValue("errorCode"));
    }

    @Test
    public void missingParameterFails() {
        // setClipboard without its text field must get errorCode 2 and this errorMessage.
        JSONObject r = call("setClipboard", new JSONObject());
        assertFalse(r.getBooleanValue("success"));
        assertEquals(2, r.getIntValue("errorCode"));
        assertEquals("Invalid parameters", r.getString("errorMessage"));
    }
}
