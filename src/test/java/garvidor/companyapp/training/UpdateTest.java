/*
 * Tests the new-version prompt in both build kinds. The store build offers only the store link,
 * which needs the store package installed. Other builds ask for a permission and offer a direct
 * download and a browser link. A download reaches the installer only when its archive has the same
 * signatures as the installed app; otherwise it is deleted. The flavor is switched per test
 * through the static Global.cafebazaar, which is why the @After step restores it.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Component.Global;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends Screens {

    /**
     * Restores the build's flavor and empties FileProvider's static sCache by reflection. The
     * cache outlives a test, while each test gets new app folders, so a kept root would point at a
     * folder the next test doesn't use.
     */
    @After
    public void buildsFlavor() throws ReflectiveOperationException {
        Global.cafebazaar = BuildConfig.FLAVOR;
        // FileProvider keeps the folders of the first test that installs; the next tests have their own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The update prompt as the main screen opens it, after the splash has stored the settings. */
    private Dialog_NewVersion prompt(String link, String type) {
        // The splash runs first so the settings it stores exist when the prompt reads them. The
        // intent it starts is consumed and ignored.
        nextStarted(splash(new Intent()));
        return start(Dialog_NewVersion.class, new Intent().putExtra("link_app", link).putExtra("version_app", "13").putExtra("type", type));
    }

    @Test
    public void theStoreBuildOffersTheStoreWhichMustBeInstalled() {
        Dialog_NewVersion prompt = prompt(backend.url() + "files/app.apk", "");
        assertEquals("وەشانی نوێ ئامادەیە: چاکسازی و تایبەتمەندیی نوێ", prompt.tvUpdate.getText().toString());
        assertEquals(View.VISIBLE, prompt.tvGetAppCafebazaar.getVisibility());
        assertEquals(View.GONE, prompt.tvGetApp.getVisibility());
        assertEquals(View.GONE, prompt.tvGetAppExplorer.getVisibility());

        // Before the store package exists the click only toasts. Once it is installed, the same
        // click starts a details intent limited to that package.
        assertEquals("بۆ دامەزراندنی ئەپەکە پێویستی بە دامەزراندنی کافه\u200cبازار هەیە.", toastOf(() -> prompt.tvGetAppCafebazaar.performClick()));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.farsitel.bazaar";
        shadowOf(prompt.getPackageManager()).installPackage(store);
        prompt.tvGetAppCafebazaar.performClick();
        Intent open = nextStarted(prompt);
        assertEquals("bazaar://details?id=garvidor.companyapp.karabapro", open.getDataString());
        assertEquals("com.farsitel.bazaar", open.getPackage());
    }

    @Test
    public void aDownloadThatIsNotSignedLikeTheAppIsDeletedAndNotInstalled() {
        Global.cafebazaar = "";
        Dialog_NewVersion prompt = prompt(backend.url() + "files/app.apk", "");
        assertEquals(View.VISIBLE, prompt.tvGetApp.getVisibility());
        assertEquals(View.GONE, prompt.tvGetAppCafebazaar.getVisibility());
        // A non-store build requests permissions as soon as the prompt opens, seen as its first
        // started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(prompt).getNextStartedActivity().getAction());

        prompt.tvGetApp.performClick();
        // Waiting for both the file request and the progress dialog closing means the download and
        // its signature check have both finished.
        waitFor(() -> !backend.received("app.apk").isEmpty() && !Dialog_NewVersion.getProgressDialog(prompt).isShowing());
        File apk = new File(Global.getProviderFindFile(prompt).getPathEnviroment(prompt), "karabapro.apk");
        // No signatures are set for the app here, so the downloaded archive can't match and is
        // removed.
        assertFalse(apk.exists());
        assertNull(shadowOf(prompt).getNextStartedActivity());
    }

    @Test
    public void aDownloadSignedLikeTheAppOpensTheInstallerOnce() {
        Global.cafebazaar = "";
        Dialog_NewVersion prompt = prompt(backend.url() + "files/app.apk", "");
        // Drains the permission request, so the next started activity is the installer.
        shadowOf(prompt).getNextStartedActivity(); // the permissions' request
        Signature[] signers = {new Signature("0102")};
        // Gives the installed app and the archive at the download path the same signature, so the
        // check passes.
        shadowOf(prompt.getPackageManager()).getInternalMutablePackageInfo(prompt.getPackageName()).signatures = signers;
        PackageInfo archive = new PackageInfo();
        archive.signatures = signers;
        File apk = new File(Global.getProviderFindFile(prompt).getPathEnviroment(prompt), "karabapro.apk");
        shadowOf(prompt.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        prompt.tvGetApp.performClick();
        Intent install = nextStarted(prompt);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Idling the main looper runs any delayed work. Still no second intent follows, so the
        // installer is started once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertTrue(apk.exists());
    }

    @Test
    public void theBrowserOpensTheLinkWithAWebSchemeAdded() {
        Global.cafebazaar = "";
        Dialog_NewVersion prompt = prompt("panel.example/app.apk", "");
        prompt.tvGetAppExplorer.performClick();
        Intent browser = nextStarted(prompt);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://panel.example/app.apk", browser.getDataString());
    }

    @Test
    public void notNowClosesThePrompt() {
        // Even with an empty link and the "force" type, "not now" finishes the prompt.
        Dialog_NewVersion prompt = prompt("", "force");
        prompt.findViewById(R.id.tvNotdl).performClick();
        assertTrue(prompt.isFinishing());
    }
}
