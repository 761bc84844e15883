/*
 * Activity shown before a target activity. onCreate reads the manifest settings, then buildLayout
 * creates the ad view and its layout, and only after that does loadAd start. That order matters
 * because the ad view needs layout params before loadAd can lay it out. The screen is a black
 * RelativeLayout holding an optional full-screen image, a button when the widget size is SMALL,
 * and the ad. Ad dismissal, ad error, Back, a button press or a tap on the background each lead to
 * startTargetAndFinish, which opens the class named in the manifest and closes this activity.
 */
package vn.calridor.util.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ManifestConfig;

public class AdsLauncher extends Activity implements AdEventListener {
  /**
   * Null until onCreate; buildLayout reads the alignment codes from it.
   */
  protected ManifestConfig settings = null;
  /**
   * Fully qualified class name passed to Class.forName.
   */
  protected String targetClassName = "";

  protected String imagePath = null;
  private QplayAdView adView;
  protected String normalButtonImage = null;
  protected String pressedButtonImage = null;

  /**
   * Shown as the button label only when neither button image can be loaded.
   */
  protected String buttonText = "Vào game";
  private Button button;
  /**
   * Alignment codes from the manifest: 1, 2 or 3. Any other value falls back to a default in each
   * switch.
   */
  private int adHorizontalAlign, adVerticalAlign;
  private int buttonHorizontalAlign, buttonVerticalAlign;
  WidgetSize adSize;

  /**
   * Opens the path from the app's assets. Returns null for a null path, a missing asset or data
   * that cannot be decoded. The stream is closed in finally, and errors on close are ignored.
   */
  private Drawable loadDrawable(String filePath) {
    Drawable drawable = null;
    if (filePath != null) {
      InputStream inputStream = null;
      try {
        inputStream = getAssets().open(filePath);
        drawable = Drawable.createFromStream(inputStream, null);
      } catch (IOException e) {
      } finally {
        try {
          if (inputStream != null) {
            inputStream.close();
          }
        } catch (IOException e) {
        }
      }
    }
    return drawable;
  }

  /**
   * Returns null when both images are missing, which makes createButton use a text label. The
   * pressed state is added first because StateListDrawable uses the first matching entry; the
   * empty state set matches every state, so adding it first would hide the pressed image.
   */
  private StateListDrawable createButtonBackground(Drawable normal,
      Drawable pressed) {
    if (normal == null && pressed == null) return null;
    StateListDrawable drawable = new StateListDrawable();
    if (pressed != null) {
      drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
    }
    if (normal != null) {
      drawable.addState(new int[] {}, normal);
    }
    return drawable;
  }

  /**
   * Places the button by the alignment codes with 10px margins. Unknown codes place it
   * bottom-right; for example, codes 0 and 0 give ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM.
   */
  private Button createButton(Drawable background) {
    Button btn = new Button(this);
    if (background != null) {
      btn.setBackgroundDrawable(background);
    } else {
      btn.setText(buttonText);
    }
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(10, 10, 10, 10);
    // 1 = left, 2 = center, 3 = right
    switch (buttonHorizontalAlign) {
      case 1:
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case 2:
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        break;
      case 3:
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      default:
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    // 1 = top, 2 = center, 3 = bottom
    switch (buttonVerticalAlign) {
      case 1:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        break;
      case 2:
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        break;
      case 3:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        break;
      default:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
    btn.setLayoutParams(params);
    btn.setOnClickListener(new LauncherButtonListener(this));
    return btn;
  }

  /**
   * Children are added in drawing order: background image, then button, then the ad, which is
   * drawn on top.
   */
  private void buildLayout() {
    RelativeLayout layout = new RelativeLayout(this);
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    layout.setBackgroundColor(Color.BLACK);
    // A blank or whitespace-only path skips the image, and so does one that fails to load.
    if (imagePath != null && !"".equals(imagePath.trim())) {
      Drawable bg = loadDrawable(imagePath);
      if (bg != null) {
        ImageView image = new ImageView(this);
        image.setImageDrawable(bg);
        image.setLayoutParams(new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
        layout.addView(image);
      }
    }
    // These must be read before createAdView and createButton, which switch on them.
    adHorizontalAlign = settings.getAdsXPosition();
    adVerticalAlign = settings.getAdsYPosition();
    buttonHorizontalAlign = settings.getAdsButtonXPosition();
    buttonVerticalAlign = settings.getAdsButtonYPosition();
    adView = createAdView();
    adView.setEventListener(this);
    // The button is built only for SMALL; the LARGE layout in QplayAdView adds its own close icon.
    if (adSize == WidgetSize.SMALL) {
      Drawable btnNormal = loadDrawable(normalButtonImage);
      Drawable btnPressed = loadDrawable(pressedButtonImage);
      Drawable btnBg = createButtonBackground(btnNormal, btnPressed);
      button = createButton(btnBg);
      layout.addView(button);
    }
    layout.addView(adView);
    // Taps that reach the root layout, that is, outside children that handle clicks, also leave
    // the ad screen.
    layout.setOnClickListener(new LauncherCloseListener(this));
    setContentView(layout);
  }

  /**
   * Wraps its content and is positioned by the ad alignment codes. Unknown codes centre it
   * horizontally at the top.
   */
  private QplayAdView createAdView() {
    QplayAdView view = new QplayAdView(this);
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // 1 = left, 2 = center, 3 = right
    switch (adHorizontalAlign) {
      case 1:
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case 2:
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        break;
      case 3:
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      default:
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }
    // 1 = top, 2 = center, 3 = bottom
    switch (adVerticalAlign) {
      case 1:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        break;
      case 2:
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        break;
      case 3:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        break;
      default:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }
    view.setLayoutParams(params);
    return view;
  }

  /**
   * If the class cannot be found, no activity is started, but this activity still finishes.
   */
  final void startTargetAndFinish() {
    try {
      Class<?> targetClass = Class.forName(targetClassName);
      startActivity(new Intent(this, targetClass));
    } catch (ClassNotFoundException e) {
    }
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settings = new ManifestConfig(this);
    targetClassName = settings.getAdsClassLauncher();
    imagePath = settings.getAdsBackground();
    normalButtonImage =
        settings.getMetaString("vn.calridor.util.AdsLauncher.ButtonNormal");
    pressedButtonImage =
        settings.getMetaString("vn.calridor.util.AdsLauncher.ButtonPress");
    try {
      // The manifest integer is used as an ordinal: 0 is SMALL and 1 is LARGE. Other values, such
      // as 2 or -1, throw ArrayIndexOutOfBoundsException, which is a subclass of the caught type,
      // and the size falls back to SMALL.
      adSize =
          WidgetSize.values()[settings
              .getMetaInt("vn.calridor.util.AdsLauncher.WidgetSize")];
    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
      adSize = WidgetSize.SMALL;
    }

    buildLayout();
    // Must follow buildLayout. The ad view needs the layout params set in createAdView; without
    // them showForSize returns false and nothing loads.
    adView.loadAd(adSize);
  }

  @Override
  public void onBackPressed() {
    // Starts the target before the default Back handling finishes the activity.
    startTargetAndFinish();
    super.onBackPressed();
  }

  @Override
  public void onAdDismissed() {
    startTargetAndFinish();
  }

  @Override
  public void onAdError(AdError error) {
    startTargetAndFinish();
  }
}
