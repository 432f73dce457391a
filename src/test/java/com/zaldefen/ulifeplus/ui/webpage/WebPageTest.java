/*
 * Checks the app's web pages. The FAQ and feedback pages open from Me after logging in, with their
 * titles, loaded URLs and, for feedback, the login token set as a cookie. The privacy policy opens
 * from the sign-up screen's agreement text. When that page's load fails or returns an error page,
 * the screen loads the HTML file that ships in the app's assets instead. The title() and web()
 * helpers read the shared page layout that every test uses.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import static com.zaldefen.ulifeplus.AppDriver.PASSWORD;
import static com.zaldefen.ulifeplus.AppDriver.USER;
import static com.zaldefen.ulifeplus.AppDriver.eachTestOnAFirstRun;
import static com.zaldefen.ulifeplus.AppDriver.login;
import static com.zaldefen.ulifeplus.AppDriver.next;
import static com.zaldefen.ulifeplus.ui.AccountScreens.loginScreen;
import static com.zaldefen.ulifeplus.ui.AccountScreens.openFromMine;
import static com.zaldefen.ulifeplus.ui.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.misc.Prefs;

/** The web pages: FAQ and feedback from Me, the agreements from Sign up, and the local page they fall back to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WebPageTest {

    @Rule
    public final TestRule firstRunRule = eachTestOnAFirstRun();

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.text_title)).getText().toString();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.webpage_webview);
    }

    /** FAQ and feedback open from Me with their titles and addresses; the feedback portal gets the login token as a cookie. */
    @Test
    public void faqAndFeedbackFromMe() {
        Activity main = login(USER, PASSWORD);
        Activity faq = openFromMine(main, R.id.mine_miv_FAQ);
        assertEquals("FAQ", title(faq));
        // The FAQ page loads the English FAQ address from resources.
        assertEquals(faq.getString(R.string.faq_url_en), shadowOf(web(faq)).getLastLoadedUrl());

        Activity feedback = openFromMine(main, R.id.mine_miv_feedback);
        assertEquals("Feedback", title(feedback));
        String url = shadowOf(web(feedback)).getLastLoadedUrl();
        assertEquals("http://css.camvendor.example/api/portal/portal-service/feedback/feedback-list", url);
        // The cookie must be set for the portal's host and hold the token saved under "loginToken"
        // at login.
        assertEquals("token=" + Prefs.getString("loginToken", ""), CookieManager.getInstance().getCookie("http://css.camvendor.example"));
    }

    /**
     * Sign up's privacy policy link opens the agreement page; when it fails to load, or loads an
     * error page, the local page that ships with the app shows instead.
     */
    @Test
    public void agreementFallsBackToTheLocalPage() throws Exception {
        tap(loginScreen(), R.id.btn_signUp);
        Activity signUp = next();
        Spanned text = (Spanned) ((TextView) signUp.findViewById(R.id.tv_readAgreement)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds exactly two links, and index 1 is the one that opens the
        // privacy policy.
        assertEquals(2, links.length);
        links[1].onClick(signUp.findViewById(R.id.tv_readAgreement));
        Activity page = next();
        assertEquals("Privacy Policy", title(page));
        WebView web = web(page);
        assertEquals(page.getString(R.string.user_agreement_url), shadowOf(web).getLastLoadedUrl());

        String local = "file:///android_asset/user_agreement.html";
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; reporting it for the page's own URL makes the
        // screen load the local file.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host not found", shadowOf(web).getLastLoadedUrl());
        assertEquals(local, shadowOf(web).getLastLoadedUrl());
        // The page is loaded again so the second case starts from the remote URL. A load whose
        // title is "404 Not Found" also counts as an error page and switches to the local file.
        web.loadUrl(page.getString(R.string.user_agreement_url));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertEquals(local, shadowOf(web).getLastLoadedUrl());
        // Reading the asset proves the fallback points to a real file in the app's assets that
        // holds the agreement heading.
        try (InputStream in = page.getAssets().open("user_agreement.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>User Agreement</h1>"));
        }
    }
}
