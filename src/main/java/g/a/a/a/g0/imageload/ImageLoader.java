package g.a.a.a.g0.imageload;

import android.content.Context;
import android.widget.ImageView;

import d.c.a.b_2;
import d.c.a.o.p.g_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

  /**
   * Stays null until setBaseUrl runs; while null, loads are sent without a Referer header.
   */
  public static String baseUrl;

  public static void setBaseUrl() {
    baseUrl = "http://img.example/";
  }

  public static void loadImage(Context context, ImageView imageView, String url) {
    if (baseUrl != null) {
      // the base URL is sent as Referer header with every image request
      g_2 glideUrl = new g_2(url, () -> {
        // The lambda reads the static field when it runs, so it uses the current baseUrl value.
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", baseUrl);
        return headers;
      });
      b_2.d(context).a(glideUrl).a(imageView);
    } else {
      b_2.d(context).a(url).a(imageView);
    }
  }

  public static void loadFile(Context context, ImageView imageView, File file) {
    b_2.d(context).a(file).a(imageView);
  }

  /**
   * Same Referer rule as loadImage; placeholderRes is applied on both branches.
   */
  public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderRes) {
    if (baseUrl != null) {
      g_2 glideUrl = new g_2(url, () -> {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", baseUrl);
        return headers;
      });
      b_2.d(context).a(glideUrl).b(placeholderRes).a(imageView);
    } else {
      b_2.d(context).a(url).b(placeholderRes).a(imageView);
    }
  }

  public static void loadFileWithPlaceholder(Context context, ImageView imageView, File file, int placeholderRes) {
    b_2.d(context).a(file).b(placeholderRes).a(imageView);
  }

}
