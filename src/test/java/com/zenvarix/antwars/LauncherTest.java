/*
 * Covers what AndroidLauncher does when it starts and when Back is pressed. The helpers write the
 * files the launcher reads: a reward Date in save.dat and a consent status in shared preferences.
 * They also read back what it built: the banner placed as the first child of the content layout,
 * the exit dialog's ad view, and the npa extra on the interstitial's request. The default
 * configuration lies outside the consent region, so consent is granted there without asking. The
 * fr-rFR and de-rDE qualifiers place the device inside the region, where a stored status decides
 * consent, or an unknown status shows a form first.
 */
package com.zenvarix.antwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.sdk.InMobiSdk;
import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectOutputStream;
import java.util.Date;

/** J1 Start and J2 Back: the ad SDKs, the ad-free day, consent and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static void saveDate(long ageMillis) throws Exception {
        // save.dat holds one serialized Date, set ageMillis before now.
        try (ObjectOutputStream out = new ObjectOutputStream(
                RuntimeEnvironment.getApplication().openFileOutput("save.dat", Context.MODE_PRIVATE))) {
            out.writeObject(new Date(System.currentTimeMillis() - ageMillis));
        }
    }

    private static void storeConsent(String status) {
        // commit writes synchronously, so the launcher sees the status as soon as it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).edit().putString("status", status).commit();
    }

    private static boolean hasBanner(AndroidLauncher activity) {
        // The banner counts as present when the first child of the content view's first child is
        // an AdView.
        ViewGroup base = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return base.getChildAt(0) instanceof AdView;
    }

    private static boolean exitDialogHasAd(AndroidLauncher activity) {
        ViewGroup layout = (ViewGroup) shadowOf(activity.dialog).getView();
        // An exit dialog with an ad has exactly two children, and the second is an AdView.
        return layout.getChildCount() == 2 && layout.getChildAt(1) instanceof AdView;
    }

    private static String npa(AndroidLauncher activity) {
        // The interstitial is a private field; its request's AdMob extras carry npa only when
        // non-personalised ads are requested.
        AdRequest request = ReflectionHelpers.<InterstitialAd>getField(activity, "interstitialAd").getRequest();
        return request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void startInitialisesTheAdSdksAndGrantsConsentOutsideTheRegion() {
        GameDriver driver = new GameDriver();
        assertTrue(MobileAds.isInitialized() && AppLovinSdk.isInitialized() && InMobiSdk.isInitialized()
                && MoPub.isSdkInitialized());
        assertTrue(hasBanner(driver.activity));
        assertNotNull(driver.activity.bannerAd.getRequest());
        assertTrue(exitDialogHasAd(driver.activity));
        // Outside the region no npa extra is set, each SDK is given consent, and InMobi's gdpr
        // flag is 0.
        assertNull(npa(driver.activity));
        assertTrue(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(driver.activity));
        assertEquals("0", InMobiSdk.getGDPRConsent().optString("gdpr"));
        // The game itself still reaches the title, hosted by BattleScreen2.
        assertTrue(driver.game().getScreen() instanceof BattleScreen2);
    }

    @Test
    public void aDateSavedUnderADayAgoSuppressesTheBannerAndTheDialogAd() throws Exception {
        // 23 hours is under a day, so both the banner and the exit dialog's ad are left out while
        // the interstitial is still created.
        saveDate(23L * 60 * 60 * 1000);
        GameDriver driver = new GameDriver();
        assertFalse(hasBanner(driver.activity));
        assertFalse(exitDialogHasAd(driver.activity));
        assertNotNull(ReflectionHelpers.getField(driver.activity, "interstitialAd"));
    }

    @Test
    public void aDateSavedOverADayAgoShowsAdsAgain() throws Exception {
        // 25 hours is over a day, so both ads return.
        saveDate(25L * 60 * 60 * 1000);
        GameDriver driver = new GameDriver();
        assertTrue(hasBanner(driver.activity));
        assertTrue(exitDialogHasAd(driver.activity));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void inTheRegionAStoredPersonalisedConsentGrantsConsent() {
        storeConsent("PERSONALIZED");
        GameDriver driver = new GameDriver();
        // A stored status means no consent form is shown.
        assertNull("no form", ShadowAlertDialog.getLatestAlertDialog());
        assertNull(npa(driver.activity));
        // In the region InMobi's gdpr flag becomes 1, and a personalised status marks consent as
        // available.
        assertEquals("1", InMobiSdk.getGDPRConsent().optString("gdpr"));
        assertTrue(InMobiSdk.getGDPRConsent().optBoolean("gdpr_consent_available"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void inTheRegionAStoredNonPersonalisedConsentRequestsAdsWithNpa() {
        storeConsent("NON_PERSONALIZED");
        GameDriver driver = new GameDriver();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A non-personalised status puts npa=1 on both the interstitial and the banner request and
        // stops MoPub from collecting personal information.
        assertEquals("1", npa(driver.activity));
        assertEquals("1", driver.activity.bannerRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertFalse(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void inTheRegionAnUnknownConsentShowsTheFormAndItsAnswerDecides() {
        GameDriver driver = new GameDriver();
        // With no stored status the exit dialog is not built until the form is answered.
        assertNull("ads wait for the answer", driver.activity.dialog);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative answer counts as non-personalised: once the main looper runs, npa is 1 and
        // the exit dialog exists.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        driver.run(0.1f);
        assertEquals("1", npa(driver.activity));
        assertNotNull(driver.activity.dialog);
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelKeepsAndOkFinishes() {
        GameDriver driver = new GameDriver();
        driver.activity.onBackPressed();
        // Back reuses the same dialog each time, so the one captured here is tapped again after
        // the second Back.
        AlertDialog dialog = driver.activity.dialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        driver.run(0.1f);
        assertFalse(driver.activity.isFinishing());
        driver.activity.onBackPressed();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(0.1f);
        assertTrue(driver.activity.isFinishing());
    }
}
