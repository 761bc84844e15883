/*
 * Shows a full-screen WebView with JavaScript and zoom enabled. It loads the URL passed in the
 * extra vn.calridor.util.url, which openVisitPage fills from the manifest config.
 */
package vn.calridor.util.visit;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class VisitQplayActivity extends Activity {
	WebView webView; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
    
    		webView = new WebView(this); 
    		WebSettings webSettings = webView.getSettings();
    		webSettings.setJavaScriptEnabled(true);
    		webSettings.setSupportZoom(true);
    		webSettings.setBuiltInZoomControls(true);  
    		// The WebView itself is the whole content view; no layout resource is used.
    		setContentView(webView); 
    		
    		Bundle extras = getIntent().getExtras(); 
    		String url = null; 
    		if (extras != null) {
    			url = extras.getString("vn.calridor.util.url");
    		}
    		
    		webView.loadUrl(url); 
    }
}
