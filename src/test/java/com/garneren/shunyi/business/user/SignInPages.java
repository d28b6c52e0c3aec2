package com.garneren.shunyi.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.business.user.PascUserManager;
import com.pingan.smt.Screens;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser's part on the stand-in's sign-in pages, which Robolectric's WebView doesn't load: it
 * fills and submits the page's form over HTTP, and gives the page's redirect to the web screen as
 * the WebView would.
 */
public final class SignInPages {

    private SignInPages() {
    }

    /** The web screen that the app started next (waiting for it), shown. */
    public static PascWebviewActivity nextPage() throws Exception {
        Intent intent = RouterTestSupport.nextStartedActivity();
        assertNotNull("no web page opened", intent);
        assertEquals(PascWebviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PascWebviewActivity.class, intent).setup().get();
    }

    public static String loadedUrl(PascWebviewActivity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    /** Submits the page's form with its hidden fields and these; returns the redirect's address. */
    public static String submit(String pageUrl, String... fields) throws IOException {
        String html = read((HttpURLConnection) new URL(pageUrl).openConnection());
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(html);
        assertEquals("no form on " + pageUrl + ": " + html, true, form.find());
        Map<String, String> values = new LinkedHashMap<>();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(html);
        while (hidden.find()) {
            values.put(hidden.group(1), hidden.group(2).replace("&quot;", "\"").replace("&amp;", "&"));
        }
        for (int i = 0; i < fields.length; i += 2) {
            values.put(fields[i], fields[i + 1]);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> value : values.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(value.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value.getValue(), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(pageUrl), form.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (post.getResponseCode() != 302) {
            throw new AssertionError("the page didn't redirect: " + read(post));
        }
        return post.getHeaderField("Location");
    }

    /** The page navigates to url, as its WebView would tell the web screen. */
    public static boolean navigate(PascWebviewActivity page, String url) {
        WebView webView = webView(page);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Logs the user in from the user manager's toLogin, through the login page. */
    public static void logIn(String mobile) throws Exception {
        PascUserManager.getInstance().toLogin(null);
        PascWebviewActivity page = nextPage();
        navigate(page, submit(loadedUrl(page), "mobile", mobile));
        Screens.settle(() -> UserManagerImpl.getInstance().isLogin());
    }

    private static WebView webView(PascWebviewActivity page) {
        return (WebView) ((ViewGroup) page.getWebView()).getChildAt(0);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (in != null && (n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
