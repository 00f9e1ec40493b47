/*
 * Labels the current connection as WIFI, CMNET, CMWAP or NONE. getNetworkType picks one of two
 * strategies by SDK level, and isConnectedType turns a label into a yes/no answer.
 */
package g.a.a.a.g0.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

  /**
   * Any label other than NONE counts as connected, null included.
   */
  public static boolean isConnectedType(String type) {
    return !"NONE".equals(type);
  }

  public static String getAllNetworksType(Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null == connectivityManager) {
      return "NONE";
    }
    Network[] networks = connectivityManager.getAllNetworks();
    if (null == networks) {
      return "NONE";
    }

    // Only the first network with non-null info decides the result, and its connection state is
    // never checked. A mobile network listed before Wi-Fi therefore yields a mobile label.
    for (int i = 0; i < networks.length; i++) {
      NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
      if (null != info) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
          return "WIFI";
        } else {
          // A mobile network with no extra info is labelled CMWAP. So is any network whose extra
          // info is not cmnet, ignoring case.
          if (null == info.getExtraInfo()) {
            return "CMWAP";
          }
          if ("cmnet".equals(info.getExtraInfo().toLowerCase())) {
            return "CMNET";
          } else {
            return "CMWAP";
          }
        }
      }
    }

    return "NONE";
  }

  public static String getLegacyNetworkType(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    String type = "NONE";
    if (null == cm) {
      return type;
    }
    NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // When there is no Wi-Fi info, the method returns NONE without looking at the mobile network.
    if (null == network) {
      return type;
    }
    if (network.isConnected()) {
      type = "WIFI";
    } else {
      network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      if (null != network && network.isConnected()) {
        if (null != network.getExtraInfo() && network.getExtraInfo().toLowerCase().equals("cmnet")) {
          type = "CMNET";
        } else {
          type = "CMWAP";
        }
      }
    }
    return type;
  }

  public static String getNetworkType(Context context) {
    // SDK levels above 23 use the all-networks scan. Older levels query Wi-Fi first, then mobile,
    // by type.
    if (Build.VERSION.SDK_INT > 23) {
      return getAllNetworksType(context);
    }
    return getLegacyNetworkType(context);
  }

}
