/*
 * Builds the GET URL used to request an ad. addParams fills a list in a fixed order: device
 * fields, a nickname chosen from three sources, manifest settings, widget size and type, the
 * screen size bucket, the last known location, the session and widget ids, and the category.
 * buildUrl then joins these as a query string onto a fixed base address, encoding only the values.
 * The screen size bucket is read from QplayAdView's static screenSizeIndex, so a layout pass has
 * to run before the URL is built.
 */
package vn.calridor.util.ads;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.ManifestConfig;
import vn.calridor.util.qplayhighscore.HighScoreLoginListener;

public class AdUrlBuilder {

  /**
   * Ascending display buckets. The layout code picks the largest entry that does not exceed the
   * display's shorter side. That same index also selects from the width and height tables, so
   * every table here must keep the same eleven slots.
   */
  protected static final int[] screenSizes =
      new int[] {240, 320, 480, 540, 600, 640, 720, 768, 800, 960, 1280};
  protected static final int[] widths =
      new int[] {240, 320, 480, 540, 600, 640, 720, 768, 800, 960, 1280};
  /**
   * Banner heights that pair with widths by index; for example, index 2 gives a 480x75 banner.
   */
  protected static final int[] heights =
      new int[] {38, 50, 75, 84, 94, 100, 113, 120, 125, 150, 200};
  protected static final int[] landscapeWidths =
      new int[] {240, 320, 480, 540, 600, 640, 720, 768, 800, 960, 1280};
  protected static final int[] landscapeHeights =
      new int[] {180, 240, 360, 405, 450, 480, 540, 576, 600, 720, 960};
  protected static final int[] portraitWidths =
      new int[] {240, 320, 480, 540, 600, 640, 720, 768, 800, 960, 1280};
  protected static final int[] portraitHeights =
      new int[] {180, 240, 360, 405, 450, 480, 540, 576, 600, 720, 960};

  /**
   * Joins the pairs as name=value after a leading "?". The url.length() > 1 check leaves out the
   * "&" before the first pair, because at that point url holds only "?". For example, the result
   * begins "?device_type=2&device_model=…".
   */
  protected static final String buildUrl(Context context, AdCategory category,
      WidgetSize size, String widgetId) {
    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    addParams(params, context, category, size, widgetId);
    String url = "";
    if (!params.isEmpty()) {
      url += "?";
      for (NameValuePair p : params) {
        // Only the value is encoded. A location of "105.8 21.0" is sent as "105.8%2021.0"; names
        // are sent as written.
        String entry = "" + p.getName() + "=" + Uri.encode(p.getValue());
        if (url.length() > 1) url += "&" + entry;
        else url += entry;
      }
    }
    return "http://adserver.example/index/widget-ad" + url;
  }

  /**
   * Asks for the best provider with empty criteria, including disabled providers, and reads its
   * cached fix without requesting a new one. The value is "longitude latitude", separated by a
   * space. Any exception, such as a missing permission or no provider, is swallowed, and no
   * location pair is added.
   */
  private static final void addLocation(ArrayList<NameValuePair> params,
      Context context) {
    try {
      LocationManager lm =
          (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      Criteria c = new Criteria();
      String provider = lm.getBestProvider(c, false);
      Location location = lm.getLastKnownLocation(provider);
      if (location != null) {
        params.add(new BasicNameValuePair("location", location.getLongitude()
            + " " + location.getLatitude()));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Clears the caller's list and appends every parameter in a fixed order. All settings come from
   * a fresh ManifestConfig read from the context.
   */
  private static final void addParams(ArrayList<NameValuePair> params,
      Context context, AdCategory category, WidgetSize size, String widgetId) {
    if (params == null) params = new ArrayList<NameValuePair>();
    else params.clear();
    ManifestConfig settings = new ManifestConfig(context);

    params.add(new BasicNameValuePair("device_type", "2"));
    params.add(new BasicNameValuePair("device_model", Build.MODEL));
    params.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));

    addNickname(params, settings, context);

    params.add(new BasicNameValuePair("sms_code", settings.getPaymentContent()));
    params.add(new BasicNameValuePair("sms_code_2", settings
        .getPaymentContentLevel2()));
    params.add(new BasicNameValuePair("partner_name",
        settings.getPartnerName()));
    params
        .add(new BasicNameValuePair("product_id", settings.getItemProductId()));
    params.add(new BasicNameValuePair("channel_id", settings.getChannelId()));
    // Sent as ordinal plus one: SMALL is 1 and LARGE is 2.
    params.add(new BasicNameValuePair("widget_size", ""
        + (size.ordinal() + 1)));
    params.add(new BasicNameValuePair("widget_type", "1"));
    // Relies on the static index set by QplayAdView.showForSize. loadAd calls that method just
    // before buildUrl, so the value matches the current display.
    params.add(new BasicNameValuePair("screen_size", ""
        + screenSizes[QplayAdView.screenSizeIndex]));
    addLocation(params, context);
    params.add(new BasicNameValuePair("session_id", "noId"));
    if (widgetId != null) {
      params.add(new BasicNameValuePair("widget_code", widgetId));
    }
    // A positive category in the manifest overrides the argument. Otherwise the enum ordinal is
    // sent, which is "0" for DEFAULT.
    if (settings.getAdsCategory() > 0)
      params.add(new BasicNameValuePair("category", settings.getAdsCategory()
          + ""));
    else params.add(new BasicNameValuePair("category", category.ordinal() + ""));
  }

  /**
   * Tries three sources in order and stops at the first non-null value. nick_type records which
   * source supplied it: 1 for the manifest name, 2 for the session id, 3 for the session key. If
   * all three are null, neither pair is added.
   */
  private static final void addNickname(ArrayList<NameValuePair> params,
      ManifestConfig config, Context context) {
    String nickname = config.getQplayName();
    if (nickname != null) {
      params.add(new BasicNameValuePair("nick_qplay", nickname));
      params.add(new BasicNameValuePair("nick_type", "1"));
    } else {
      nickname = HighScoreLoginListener.readSessionId(context);
      if (nickname != null) {
        params.add(new BasicNameValuePair("nick_qplay", nickname));
        params.add(new BasicNameValuePair("nick_type", "2"));
      } else {
        nickname = HighScoreLoginListener.readSessionKey(context);
        if (nickname != null) {
          params.add(new BasicNameValuePair("nick_qplay", nickname));
          params.add(new BasicNameValuePair("nick_type", "3"));
        }
      }
    }
  }
}
