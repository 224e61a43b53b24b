/*
 * Launches MainActivity under Robolectric and checks that its React root runs the "Selmeto" module
 * on the application's own host, and that pressing back finishes it. Before launch, the
 * application info is pointed at a temporary library folder and APK file so that native library
 * loading can find both paths.
 */
package jp.selmeto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launchStartsSelmetoOnTheApplicationsHostAndBackFinishes() throws Exception {
      MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
      // What a device's installed APK gives SoLoader: a library folder and an (empty) zip.
      ApplicationInfo info = application.getApplicationInfo();
      // Each temporary folder and file is removed by the rule after the test, so runs do not share
      // state.
      info.nativeLibraryDir = folder.newFolder("lib").getPath();
      File apk = folder.newFile("app.apk");
      Files.write(apk.toPath(), Arrays.copyOf(new byte[] {'P', 'K', 5, 6}, 22));
      info.sourceDir = apk.getPath();

      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

      ViewGroup content = activity.findViewById(android.R.id.content);
      ReactRootView root = (ReactRootView) content.getChildAt(0);
      // getJSModuleName is looked up as a declared method and made accessible before invoking, so
      // its value can be read from the root view.
      Method moduleName = ReactRootView.class.getDeclaredMethod("getJSModuleName");
      moduleName.setAccessible(true);
      assertEquals("Selmeto", moduleName.invoke(root));
      // assertSame checks identity, proving the activity reuses the application's single instance
      // manager rather than an equal copy.
      assertSame(application.getReactNativeHost().getReactInstanceManager(), root.getReactInstanceManager());

      // The activity must be finishing afterwards, so back is not absorbed by the React view.
      activity.onBackPressed();
      assertTrue(activity.isFinishing());
    }
}
