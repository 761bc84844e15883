/*
 * Opens a full-screen WebView with JavaScript and zoom controls enabled. It loads the URL that the
 * starting intent carries in its extras under "vn.calridor.util.url".
 */
package vn.calridor.util.qplayhighscore;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class QplayShowHighScoreActivity extends Activity
{
	WebView webView;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	// The WebView is built in code, not taken from a layout, so its settings are applied
    	// before it becomes the content view.
    	this.webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        this.setContentView(webView);
        
        // Lấy url cần mở từ intent.
        Bundle extras = this.getIntent().getExtras();
        String url = null;
        // Without extras, url stays null and is passed to loadUrl unchanged.
        if (extras != null)
        {
        	url = extras.getString("vn.calridor.util.url");
        }
        
        webView.loadUrl(url);
    }
}
