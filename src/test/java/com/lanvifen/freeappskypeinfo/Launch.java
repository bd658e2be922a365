package com.lanvifen.freeappskypeinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a launcher does: each launcher entry of the manifest, or only the one
 * named with -Dscreen=, and prints its label and the page that its WebView loaded.
 * Run: mvn -q test -Dtest=Launch -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static final Intent MAIN = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** The manifest's launcher entries, or only the one of the named screen where screen isn't null. */
    static List<ResolveInfo> launcherEntries(String screen) {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> entries = context.getPackageManager()
                .queryIntentActivities(new Intent(MAIN).setPackage(context.getPackageName()), 0);
        entries.removeIf(entry -> screen != null && !entry.activityInfo.name.endsWith("." + screen));
        return entries;
    }

    static Activity start(ResolveInfo entry) throws ClassNotFoundException {
        String name = entry.activityInfo.name;
        Intent intent = new Intent(MAIN).setClassName(entry.activityInfo.packageName, name);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ResolveInfo entry : launcherEntries(System.getProperty("screen"))) {
            Activity activity = start(entry);
            ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            WebView webView = (WebView) layout.getChildAt(0);
            System.out.println(entry.loadLabel(packageManager) + " (" + entry.activityInfo.name + "): "
                    + shadowOf(webView).getLastLoadedUrl());
        }
    }
}
