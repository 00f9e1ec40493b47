/*
 * Status bar helpers for activities: colouring, making the bar transparent and switching its icons
 * dark or light. setStatusBarDarkMode picks a path from RomUtils.getRomType, either MIUI
 * reflection, Meizu reflection or system UI visibility flags, and the reflection paths swallow
 * every exception and report success as a boolean. Behaviour splits on API level: 21 and up use
 * the window's own status bar colour, 19 and 20 fall back to a translucent bar, and older versions
 * get no change.
 */
package app.parking.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * colorId is a colour resource id resolved through the activity's resources, not a colour
     * value; below API 19 the call does nothing.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            Window window = activity.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        } else if (version >= 19) {
            // On API 19 and 20 the bar is first made translucent so content lies beneath it, then
            // SystemBarTintManager tints it with the colour resource.
            setTransparentStatusBar(activity);

            // 创建状态栏的管理实例
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(colorId);
        }
    }

    /**
     * Replaces all system UI visibility flags rather than adding to them; dark mode sets the
     * light-status-bar flag, which asks for dark icons, and drops LAYOUT_STABLE, while light mode
     * keeps stable plus fullscreen layout.
     */
    public static void setDecorDarkIcon(Activity activity, boolean darkMode) {
        View decor = activity.getWindow().getDecorView();
        if (darkMode) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param activity 需要设置的Activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Looks up the flag constant and the meizuFlags field by name; on a system without
                // them getDeclaredField throws, the catch swallows it and the method returns
                // false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Dark sets the bit and light clears it, leaving other bits as they were;
                // setAttributes then applies the changed params.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Type 1 takes the MIUI path, 2 the Meizu path, 3 the system UI flags path, and any
            // other value changes nothing; below KitKat nothing runs.
            int type = RomUtils.getRomType();
            switch (type) {
                case 1:
                    setMiuiStatusBarDarkMode(activity, darkmode);
                    break;

                case 2:
                    setMeizuStatusBarDarkIcon(activity, darkmode);
                    break;

                case 3:
                    setDecorDarkIcon(activity, darkmode);
                    break;

                default:
                    break;
            }
        }
    }

    //沉浸式状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        // On API 21 and up the bar is made transparent and content laid out beneath it; on 19 and
        // 20 only the translucent flag is set.
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (version >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * MIUI 设置状态栏图标颜色
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        Class<? extends Window> winCls;
        if (window == null) {
            return false;
        } else {
            winCls = window.getClass();
        }

        try {
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The argument to getInt is ignored because the field is static; any lookup failure
            // falls to the outer catch and yields false.
            int extraFlags = field.getInt(layoutParams);
            Method method = winCls.getMethod("setExtraFlags", int.class,
                    int.class);

            // Dark mode passes the flag in both arguments; light mode passes 0 with the flag as
            // the second.
            if (darkmode) {
                method.invoke(window, extraFlags, extraFlags);
            } else {
                method.invoke(window, 0, extraFlags);
            }
            // Failures in this extra step are caught separately, so the method still returns true
            // once setExtraFlags has run.
            try {
                // Android 6.0 及以上的 MIUI 还需要设置 SystemUiVisibility
                int systemVersion = Build.VERSION.SDK_INT;
                if (systemVersion >= Build.VERSION_CODES.M && RomUtils.isMiui()) {
                    if (darkmode) {
                        activity.getWindow().getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
