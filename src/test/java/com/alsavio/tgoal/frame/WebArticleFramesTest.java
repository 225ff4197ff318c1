/*
 * Opens the help and agreement screens with the intents their entry points build, takes the URL
 * each one loaded, then checks that URL and fetches the page body straight from the local server.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 51: the help and agreement pages load from the replacement server that tgoal.web.host names. */
@RunWith(RobolectricTestRunner.class)
public class WebArticleFramesTest extends ScreenTestSupport {

    /**
     * Fetches a page over plain HTTP and fails the test unless the status is 200; the body is
     * decoded as UTF-8, and try-with-resources closes the stream.
     */
    private static String page(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void helpAndAgreementPagesComeFromTheServer() throws Exception {
        // The expected prefix is the loopback address plus the inherited server's port, so the
        // assertions below compare whole URLs.
        String host = "http://127.0.0.1:" + server.getPort();
        // as the settings' about screen and the register tab's terms link open them
        Intent help = new Intent(app, UseHelpArticleFrame.class);
        help.setPackage(app.getPackageName());
        help.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent terms = new Intent(app, WebArticleFrame.class);
        terms.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        terms.setPackage(app.getPackageName());

        String helpUrl = loadedUrl(open(UseHelpArticleFrame.class, help));
        String termsUrl = loadedUrl(open(WebArticleFrame.class, terms));

        // Both are English pages under /web-page/, and each body must contain a heading word, so
        // an empty or wrong page fails.
        assertEquals(host + "/web-page/help_en.html", helpUrl);
        assertTrue(page(helpUrl).contains("Help"));
        assertEquals(host + "/web-page/xy_en.html", termsUrl);
        assertTrue(page(termsUrl).contains("User agreement"));
    }
}
