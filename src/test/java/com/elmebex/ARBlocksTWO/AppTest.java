/*
 * Checks, under Robolectric's simulated Android runtime, that the app's manifest and packaged
 * resources agree with the generated R class. One test resolves the launcher intent, starts that
 * activity and compares its title, theme, icons and fullscreen flag. The others walk R's nested
 * classes by reflection and look each id up through the shared Resources.
 */
package com.elmebex.ARBlocksTWO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void launcherStartsTheEngineActivityWithTitleAndTheme() throws Exception {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
		assertEquals(intent.getComponent(), pm.getLeanbackLaunchIntentForPackage(context.getPackageName()).getComponent());
		// The class is loaded by name from the intent so the launcher entry decides what runs, and
		// setup() drives the activity through create, start and resume so its window flags are
		// set.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		assertEquals("ARBlocksTWO", activity.getTitle().toString());
		ActivityInfo info = pm.getActivityInfo(intent.getComponent(), 0);
		assertEquals(R.style.UnityThemeSelector, info.getThemeResource());
		assertEquals(R.drawable.app_banner, info.applicationInfo.banner);
		assertEquals(R.drawable.app_icon, info.applicationInfo.icon);
		// Only this bit is tested because other window flags may be set as well.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void everyIdInRNamesItsResource() throws Exception {
		int count = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Each R field is a static int, so it is read with a null instance.
				int id = field.getInt(null);
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
				count++;
			}
		}
		// This is the number of fields the loops above visit, so adding or removing any resource
		// fails here until it is updated.
		assertEquals(141, count);
	}

	@Test
	public void shareTextsAreFoundByNameAndAreRealTexts() throws Exception {
		for (Field field : R.string.class.getFields()) {
			String name = field.getName();
			// The text is looked up by name, as name-built lookups do, and must give the same id
			// as the compiled field.
			int id = res.getIdentifier(name, "string", context.getPackageName());
			assertEquals(field.getInt(null), id);
			String text = res.getString(id);
			// This rejects blank texts and texts that just repeat their own key.
			assertTrue(name, !text.trim().isEmpty() && !text.equals(name));
			if (name.endsWith("_client_inavailable")) {
				assertTrue(name, text.endsWith(" is not installed"));
			}
		}
		assertTrue(res.getString(R.string.ssdk_instapager_login_html).contains("<form"));
	}

	@Test
	public void shareImagesLoadWithTheColoursAsColours() throws Exception {
		for (Field field : R.drawable.class.getFields()) {
			Drawable drawable = res.getDrawable(field.getInt(null), null);
			// Names containing platfrom_cell_back must load as plain colours, and every other
			// drawable must load as a bitmap.
			Class<?> kind = field.getName().contains("platfrom_cell_back") ? ColorDrawable.class : BitmapDrawable.class;
			assertTrue(field.getName(), kind.isInstance(drawable));
		}
	}

	@Test
	public void unknownNameGivesIdZero() {
		// A missing name yields 0 rather than an exception, so callers must check for it.
		assertEquals(0, res.getIdentifier("ssdk_unknown", "string", context.getPackageName()));
	}
}
