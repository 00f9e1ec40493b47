/*
 * Loads remote images and local files into image views through Glide, optionally with a
 * placeholder resource. Once setBaseUrl has run, each remote request also carries the stored base
 * URL as a Referer header; until then, URLs load with no extra headers.
 */
package g.a.a.a.g0.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

  /**
   * Stays null until setBaseUrl runs. The URL loaders test it on every call to choose the header
   * path.
   */
  public static String baseUrl;

  public static void setBaseUrl() {
    baseUrl = "http://img.example/";
  }

  public static void loadImage(Context context, ImageView imageView, String url) {
    if (baseUrl != null) {
      // the base URL is sent as Referer header with every image request
      GlideUrl glideUrl = new GlideUrl(url, () -> {
        // The lambda reads baseUrl when Glide asks for the headers, not when the GlideUrl is
        // built.
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", baseUrl);
        return headers;
      });
      Glide.with(context).load(glideUrl).into(imageView);
    } else {
      Glide.with(context).load(url).into(imageView);
    }
  }

  /**
   * Local files never get the header, whatever baseUrl holds.
   */
  public static void loadFile(Context context, ImageView imageView, File file) {
    Glide.with(context).load(file).into(imageView);
  }

  public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderRes) {
    if (baseUrl != null) {
      GlideUrl glideUrl = new GlideUrl(url, () -> {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", baseUrl);
        return headers;
      });
      Glide.with(context).load(glideUrl).placeholder(placeholderRes).into(imageView);
    } else {
      Glide.with(context).load(url).placeholder(placeholderRes).into(imageView);
    }
  }

  public static void loadFileWithPlaceholder(Context context, ImageView imageView, File file, int placeholderRes) {
    Glide.with(context).load(file).placeholder(placeholderRes).into(imageView);
  }

}
