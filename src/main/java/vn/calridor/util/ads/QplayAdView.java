/*
 * RelativeLayout that shows an ad in a WebView with JavaScript enabled. It starts hidden. loadAd
 * checks the network, lays out for the requested size, builds the URL with AdUrlBuilder and loads
 * it. SMALL gets a fixed banner; LARGE gets a centred 4:3 page with a close icon. From then on,
 * AdWebViewClient's WebViewHandler shows the view once the page finishes, but only while enabled,
 * and AdViewHandler hides it on dismiss or error. The layout methods write the static screenSize
 * and screenSizeIndex, which AdUrlBuilder reads, so every instance shares them.
 */
package vn.calridor.util.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import unnamed.ImageUtil;
import unnamed.ManifestConfig;
import unnamed.NetworkUtil;

public class QplayAdView extends RelativeLayout {

  private WebView webView;
  private AdCategory category;
  /**
   * Set true by loadAd and false by hide. WebViewHandler checks it so that a page that finishes
   * after hide does not show the view again.
   */
  private boolean enabled;
  private String widgetId;
  AdEventListener eventListener;
  private Context context;

  /**
   * Created on the constructing thread, normally the UI thread, so messages sent from listeners
   * and web callbacks run there.
   */
  protected Handler handler = new AdViewHandler(this);

  private String currentUrl;

  /**
   * Programmatic constructor. The widget id comes from the manifest and can be replaced later with
   * setWidgetId. The view stays GONE until a page loads.
   */
  public QplayAdView(Context context) {
    super(context);
    this.context = context;
    webView = new WebView(context);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new AdWebViewClient(this));
    webView.addJavascriptInterface(new JsBridge(this, context),
        "AndroidWebInterface");
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    // Consumes drag events so the ad page cannot be scrolled.
    webView.setOnTouchListener(new ScrollTouchListener(this));
    webView.setOnClickListener(new DismissClickListener(this));
    webView.setLongClickable(false);
    category = AdCategory.DEFAULT;
    enabled = true;
    ManifestConfig settings = new ManifestConfig(context);
    this.widgetId = settings.getAdsWidgetId();
    setVisibility(View.GONE);
  }

  /**
   * Constructor used when the view is inflated from XML; it performs the same setup as the
   * constructor above.
   */
  public QplayAdView(Context context, AttributeSet attr) {
    super(context, attr);
    this.context = context;
    webView = new WebView(context);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new AdWebViewClient(this));
    webView.addJavascriptInterface(new JsBridge(this, context),
        "AndroidWebInterface");
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setOnTouchListener(new ScrollTouchListener(this));
    webView.setOnClickListener(new DismissClickListener(this));
    webView.setLongClickable(false);
    category = AdCategory.DEFAULT;
    enabled = true;
    ManifestConfig settings = new ManifestConfig(context);
    widgetId = settings.getAdsWidgetId();
    setVisibility(View.GONE);
  }

  /**
   * Scales both close images by the given ratio. The idle state explicitly excludes the pressed
   * state (-state_pressed), so the two entries never both match and their order does not matter.
   */
  private Drawable createCloseIcon(float ratio) {
    Bitmap idleIcon =
        ImageUtil.loadScaledBitmap(getClass(), "resource/close.png",
            ratio);
    Bitmap pressIcon =
        ImageUtil.loadScaledBitmap(getClass(), "resource/close_click.png",
            ratio);
    StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[] {-android.R.attr.state_pressed},
        new BitmapDrawable(context.getResources(), idleIcon));
    drawable.addState(new int[] {android.R.attr.state_pressed},
        new BitmapDrawable(context.getResources(), pressIcon));
    return drawable;
  }

  /**
   * Removes the previous children first, so calling loadAd again does not add the WebView twice.
   * Returns false when the view has no layout params yet.
   */
  private boolean showForSize(WidgetSize size) {
    boolean result = true;
    removeAllViews();
    switch (size) {
      case SMALL:
        result = layoutFixedSize();
        break;
      case LARGE:
        result = layoutResponsive();
        break;
    }
    return result;
  }

  /**
   * Picks the bucket from the display's shorter side. For a 720x1280 display, the side is 720, the
   * index is 6, the initial scale is 720*100/320 = 225%, and the banner is 720x113.
   */
  private boolean layoutFixedSize() {
    Display display =
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay();
    screenSize = Math.min(display.getWidth(), display.getHeight());
    screenSizeIndex = AdUrlBuilder.screenSizes.length - 1;
    for (int i = AdUrlBuilder.screenSizes.length - 1; i >= 0; --i) {
      if (screenSize >= AdUrlBuilder.screenSizes[i]) {
        screenSizeIndex = i;
        break;
      }
    }
    // Integer percent scale relative to a 320px-wide page.
    webView.setInitialScale(AdUrlBuilder.screenSizes[screenSizeIndex] * 100 /
        320);
    ViewGroup.LayoutParams params = getLayoutParams();
    // Layout params are null until the view is given them, for example by a parent. Returning
    // false makes loadAd stop before building a URL.
    if (params == null) return false;
    params.width = AdUrlBuilder.widths[screenSizeIndex];
    params.height = AdUrlBuilder.heights[screenSizeIndex];
    setLayoutParams(params);
    webView.setLayoutParams(new RelativeLayout.LayoutParams(
        AdUrlBuilder.widths[screenSizeIndex],
        AdUrlBuilder.heights[screenSizeIndex]));
    addView(webView);
    return true;
  }

  /**
   * Wraps its content and sizes the WebView at 4:3. In portrait, a 720 bucket gives a width of
   * 684, a height of 684/320*240 = 513 and a scale of 213%. In landscape, a shorter side of 720
   * gives a height of 684, a width of 912 and a scale of 285%. The close icon is pinned to the
   * WebView's top-right corner.
   */
  private boolean layoutResponsive() {
    Display display =
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay();
    screenSize = Math.min(display.getWidth(), display.getHeight());
    screenSizeIndex = AdUrlBuilder.screenSizes.length - 1;
    for (int i = AdUrlBuilder.screenSizes.length - 1; i >= 0; --i) {
      if (screenSize >= AdUrlBuilder.screenSizes[i]) {
        screenSizeIndex = i;
        break;
      }
    }
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params == null) return false;
    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    setLayoutParams(params);
    RelativeLayout.LayoutParams webParams = null;
    Configuration config = context.getResources().getConfiguration();
    // the large widget keeps a 320x240 aspect ratio
    if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
      int width = (int) (AdUrlBuilder.widths[screenSizeIndex] * 0.95);
      webParams =
          new RelativeLayout.LayoutParams(width, (int) (width / 320.0f * 240.0f));
      webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      webView.setLayoutParams(webParams);
      webView.setInitialScale(webParams.width * 100 / 320);
    } else {
      int height = (int) (screenSize * 0.95);
      webParams =
          new RelativeLayout.LayoutParams(
              (int) (height / 240.0f * 320.0f), height);
      webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      webView.setLayoutParams(webParams);
      webView.setInitialScale(webParams.width * 100 / 320);
    }
    // RelativeLayout rules need a non-zero id. This random id, from 1 to 10000, lets the close
    // icon align to the WebView.
    webView.setId(new Random().nextInt(10000) + 1);
    addView(webView);
    ImageView close = new ImageView(context);
    // Close images are scaled against a 480px baseline; for example, a screen size of 720 gives
    // 1.5.
    Drawable bg = createCloseIcon(screenSize / 480.0f);
    close.setImageDrawable(bg);
    close.setOnClickListener(new CloseButtonListener(this));
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, webView.getId());
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
    close.setLayoutParams(layoutParams);
    addView(close);
    Log.w("lib", "init finish");
    return true;
  }

  protected void loadUrl(String url) {
    // A null URL is ignored.
    if (url != null) webView.loadUrl(url);
  }

  /**
   * With no network, the view is hidden and NETWORK_ERROR is posted, so the listener hears about
   * it later on the handler's thread rather than during this call.
   */
  public void loadAd(WidgetSize ratio) {
    if (!NetworkUtil.isNetworkAvailable(context)) {
      this.setVisibility(View.GONE);
      Message msg = handler.obtainMessage(AdViewHandler.NETWORK_ERROR,
          AdError.NETWORK_ERROR);
      handler.sendMessage(msg);
      return;
    }
    enabled = true;
    // If layout fails, nothing is loaded and no message is sent.
    if (!showForSize(ratio)) return;
    // Clears the cache, including disk files, so each call fetches the ad again.
    webView.clearCache(true);
    currentUrl = AdUrlBuilder.buildUrl(this.getContext(), category, ratio, widgetId);

    Log.w("lib", currentUrl);
    webView.loadUrl(currentUrl);
  }

  public boolean isAdEnabled() {
    return enabled;
  }

  /**
   * Clearing enabled stops a later LOAD_COMPLETED in WebViewHandler from making the view visible
   * again.
   */
  public void hide() {

    this.setVisibility(View.GONE);
    enabled = false;
  }

  /**
   * Called by WebViewHandler when a load error is reported.
   */
  protected void stopLoading() {
    webView.stopLoading();
  }

  public void setCategory(AdCategory category) {
    this.category = category;
  }

  public void setEventListener(AdEventListener listener) {
    this.eventListener = listener;
  }

  public void setWidgetId(String id) {
    this.widgetId = id;
  }

  /**
   * Static fields written by layoutFixedSize and layoutResponsive and read by
   * AdUrlBuilder.addParams; every instance shares them.
   */
  protected static int screenSize;
  protected static int screenSizeIndex;
}
