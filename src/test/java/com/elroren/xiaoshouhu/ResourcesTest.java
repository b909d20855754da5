/*
 * Checks under Robolectric that the app's generated R ids and its packaged resources agree. Every
 * id declared in R must map back to its own type and name, selected strings, integers and colors
 * must read back with the expected values, and the application info must carry the expected label,
 * icons and theme. All tests share one application context and its Resources. themeColor builds a
 * new theme on each call, so a style applied in one check does not carry over to another.
 */
package com.elroren.xiaoshouhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdOfRResolvesToItsTypeAndName() throws Exception {
    int count = 0;
    // Reflects over each nested class of R; its simple name must equal the type part of the
    // resource name, as in string/app_name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        assertEquals("com.elroren.xiaoshouhu:" + type.getSimpleName() + "/" + field.getName(),
            resources.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // Counts fields across all nested classes, so adding or removing any resource changes the
    // total and fails this check.
    assertEquals(51, count);
  }

  @Test
  public void valuesAreReadById() {
    assertEquals("xiaoshouhu", resources.getString(R.string.app_name));
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(0xff023c69, resources.getColor(R.color.colorPrimary, null));
    assertEquals(0xffffffff, resources.getColor(R.color.colorPrimaryDark, null));
    assertEquals(0xffffffff, resources.getColor(R.color.iconBackground, null));
    assertEquals(0xffffffff, resources.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void appLoadsWithItsLabelIconsAndThemes() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("xiaoshouhu", context.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals(0xff023c69, themeColor(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(0xffffffff, themeColor(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  @Test
  public void anIdThatRDoesNotNameIsNotFound() {
    assertThrows(Resources.NotFoundException.class, () -> resources.getResourceName(0x7f060000));
  }

  private int themeColor(int style, int attr) {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    // With a one-element attribute array the value sits at index 0; getColor returns the default 0
    // if the style leaves the attribute unset.
    TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
    try {
      return values.getColor(0, 0);
    } finally {
      // Recycling in finally releases the TypedArray even when getColor throws.
      values.recycle();
    }
  }
}
