/*
 * Runs the libGDX game inside an Android activity and connects it to ad networks, GDPR consent
 * handling, a saved timestamp and an exit dialog. onCreate starts the ad SDKs and reads a
 * serialized Date from private storage to decide whether banner and message ads are suppressed. It
 * then builds a vertical layout with an optional banner above the game view, and hands the game an
 * array of Callback actions plus the shared rewardFlags array. Consent is resolved straight away
 * outside GDPR regions, or through the consent SDK inside them, and those paths lead to
 * applyConsent. applyConsent passes the choice to each SDK, loads the ads and builds the exit
 * dialog. SaveDateAction writes the timestamp that the next launch reads.
 */
package com.zenvarix.antwars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.inmobi.sdk.InMobiSdk;
import com.internal.support.google.view.AbroadImageView;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication {
	
	protected AdRequest bannerRequest;
	/**
	 * Stays null when ads are suppressed, so every use of it is guarded by adsSuppressed.
	 */
	protected AdView bannerAd;
	/**
	 * Exit confirmation dialog. It stays null until applyConsent builds it, so onBackPressed uses
	 * the default behaviour before then.
	 */
	protected AlertDialog dialog;

	Activity activity;
	String publisherAdUnitId;
	String interstitialAdUnitId;
	String bannerAdUnitId;
	String messageAdUnitId;
	String rewardAdUnitId;

	/**
	 * True when the consent SDK places the request in the EEA or cannot tell. It chooses the
	 * consent flow and the gdpr value sent to InMobi.
	 */
	boolean gdprApplicable;

	private RewardedAd rewardedAd;
	private InterstitialAd interstitialAd;
	private AdRequest rewardedRequest;
	/**
	 * The game gets the same array instance. Index 0 is set when a rewarded ad grants its reward,
	 * and index 1 tracks whether a rewarded ad is loaded and ready.
	 */
	private boolean[] rewardFlags;

	/**
	 * Assigned before load() is called, so the form listeners can call show() on this field once
	 * loading finishes.
	 */
	private ConsentForm consentForm;

	/**
	 * True when the saved date is less than a day old. It hides the banner and the message ad but
	 * not the interstitial or rewarded ads.
	 */
	private boolean adsSuppressed;

	final String privacyPolicyUrl = "http://maker.example/privacy_policy/antwars.html";
	final String saveFileName = "save.dat";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AbroadImageView.beforeCreate(this);
		super.onCreate(savedInstanceState);

		activity = this;

		publisherAdUnitId = getString(R.string.ad_unit_id_publisher);
		interstitialAdUnitId = getString(R.string.ad_unit_id_inter);
		bannerAdUnitId = getString(R.string.ad_unit_id_banner);
		messageAdUnitId = getString(R.string.ad_unit_id_message);
		rewardAdUnitId = getString(R.string.ad_unit_id_reward);

		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AppLovinSdk.initializeSdk(this);
		InMobiSdk.init(this, getString(R.string.inmobi_account_id));
		SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.mopub_adunit_id)).build();
		MoPub.initializeSdk(this, sdkConfiguration, null);

		// Create the libGDX configuration.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		// Both flags start false, and the array is created before the game so that one instance is
		// shared with it.
		rewardFlags = new boolean[2];
		rewardFlags[0] = false;
		rewardFlags[1] = false;

		adsSuppressed = false;

		// Load save data
		FileInputStream fileIn = null;
		ObjectInputStream objectIn = null;
		Date dateLoad = null;
		// Any failure leaves dateLoad null and ads enabled, for example a missing file on first
		// launch or a file holding something other than a Date (the cast fails).
		try {
			fileIn = openFileInput(saveFileName);
			objectIn = new ObjectInputStream(fileIn);
			dateLoad = (Date) objectIn.readObject();
		} catch (Exception e) {
			// No saved date available
		} finally {
			if (objectIn != null) {
				try {
					objectIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileIn != null) {
				try {
					fileIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Suppress banner ads for one day after the saved date
		if (dateLoad != null) {
			// The calendar first captures the current time and is then moved to the saved date
			// plus one calendar day. A date saved at 10:00 keeps ads suppressed until 10:00 the
			// next day.
			GregorianCalendar calendar = new GregorianCalendar();
			Date nowDate = calendar.getTime();
			calendar.setTime(dateLoad);
			calendar.add(Calendar.DATE, 1);
			Date nextDate = calendar.getTime();
			if (nowDate.before(nextDate)) {
				adsSuppressed = true;
			}
		}

		// GDPR applicable region or not
		ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
		gdprApplicable = consentInformation.isRequestLocationInEeaOrUnknown();

		// Set density
		float density = getResources().getDisplayMetrics().density;

		// base layout
		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundColor(Color.argb(100, 220, 220, 220));
		baseLayout.setOrientation(LinearLayout.VERTICAL);

		// Add a banner Ad to the base layout
		if (!adsSuppressed) {
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.SMART_BANNER);
			bannerAd.setAdUnitId(bannerAdUnitId);
			// The minimum height is the smart-banner height in pixels plus 2 dp converted to
			// pixels; at density 3.0 that adds 6 px.
			bannerAd.setMinimumHeight(AdSize.SMART_BANNER.getHeightInPixels(this) + (int) (2.0f * density));
			LinearLayout.LayoutParams bannerAdParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			bannerAdParams.gravity = Gravity.CENTER;
			// Added before the game view, so in the vertical layout the banner sits above the
			// game.
			baseLayout.addView(bannerAd, bannerAdParams);
		}

		// Check system locale
		Locale locale = Locale.getDefault();
		// Stays null outside GDPR regions, so slot 1 of the game's callback array is null there.
		// The game also receives the default locale's language and country codes.
		Callback consentAction = null;
		if (gdprApplicable) {
			consentAction = new ShowConsentFormAction();
		}

		// Add the libGDX view to the base layout
		View gameView = initializeForView(
				new AntWarsGame(locale.getLanguage(), locale.getCountry(),
						new Callback[]{
								new ShowInterstitialAction(),
								consentAction,
								new OpenLanguageAction(),
								new ShowRateDialogAction(),
								new ShowRewardedAdAction(),
								new SaveDateAction(),
								new NoOpAction()
						}, rewardFlags),
				config);
		baseLayout.addView(gameView);

		// libGDXのviewをセットする
		setContentView(baseLayout);

		// Request the user's consent status in GDPR regions
		if (gdprApplicable) {
			// PERSONALIZED grants full consent and NON_PERSONALIZED applies non-personalized ads.
			// Any other status, such as unknown, loads the interactive form, and its listener
			// shows it once it has loaded.
			ConsentInformation.getInstance(AndroidLauncher.this)
					.requestConsentInfoUpdate(new String[]{publisherAdUnitId}, new ConsentInfoUpdateListener() {
						@Override
						public void onConsentInfoUpdated(ConsentStatus consentStatus) {
							// User's consent status successfully updated.
							switch (consentStatus) {
								case PERSONALIZED:
									onConsentGranted();
									break;
								case NON_PERSONALIZED:
									applyConsent(false);
									break;
								default:
									consentForm = createConsentForm(AndroidLauncher.this);
									consentForm.load();
									break;
							}
						}

						@Override
						public void onFailedToUpdateConsentInfo(String errorDescription) {
							// A failed status lookup falls back to non-personalized ads, so ads
							// still load.
							applyConsent(false);
						}
					});
		} else {
			// Outside GDPR regions consent is treated as granted immediately.
			onConsentGranted();
		}

		AbroadImageView.afterCreate(this);
	}

	/**
	 * Builds the interactive form used when the stored status is neither personalized nor
	 * non-personalized. Closing it with PERSONALIZED applies full consent, while any other status
	 * or a form error applies non-personalized ads. If the policy URL fails to parse, the builder
	 * receives null.
	 */
	private ConsentForm createConsentForm(Context context) {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(privacyPolicyUrl);
		} catch (MalformedURLException e) {
			// Handle exception
			e.printStackTrace();
		}
		return new ConsentForm.Builder(context, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						consentForm.show();
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Consent form was closed.
						switch (consentStatus) {
							case PERSONALIZED:
								onConsentGranted();
								break;
							case NON_PERSONALIZED:
								applyConsent(false);
								break;
							default:
								applyConsent(false);
								break;
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
						// Consent form error.
						applyConsent(false);
					}

					@Override
					public void onConsentFormOpened() {
						// Consent form opened.
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
	}

	/**
	 * Offers the same choices as createConsentForm, but its close and error callbacks do nothing.
	 * A choice made here is therefore not pushed to the ad SDKs by this code during the current
	 * session. ShowConsentFormAction opens it from the game.
	 */
	private ConsentForm createSilentConsentForm(Context context) {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(privacyPolicyUrl);
		} catch (MalformedURLException e) {
			// Handle exception
			e.printStackTrace();
		}
		return new ConsentForm.Builder(context, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						consentForm.show();
					}

					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
					}

					@Override
					public void onConsentFormError(String errorDescription) {
					}

					@Override
					public void onConsentFormOpened() {
						// Consent form opened.
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
	}

	private void onConsentGranted() {
		applyConsent(true);
	}

	/**
	 * Passes one consent decision to MoPub, AppLovin and InMobi, and to each AdMob request through
	 * the extras bundle, then loads every ad with it. It also creates the exit dialog, which does
	 * not exist before this call.
	 */
	private void applyConsent(boolean consentGranted) {
		Bundle extras = new Bundle();
		PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
		if (!consentGranted){
			// The AdMob "npa"="1" extra requests non-personalized ads. With consent the bundle
			// stays empty.
			extras.putString("npa", "1");
			personalInformationManager.revokeConsent();
		} else {
			personalInformationManager.grantConsent();
		}
		AppLovinPrivacySettings.setHasUserConsent(consentGranted, AndroidLauncher.this);

		JSONObject legalRegulation = new JSONObject();
		try {
			// InMobi gets the consent flag plus gdpr "1" or "0" from gdprApplicable. Outside GDPR
			// regions this works out to gdpr "0" with consent true.
			legalRegulation.put("gdpr_consent_available", consentGranted);
			if (gdprApplicable) {
				legalRegulation.put("gdpr", "1");
			} else {
				legalRegulation.put("gdpr", "0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		InMobiSdk.updateGDPRConsent(legalRegulation);

		// Mirrors the guard in onCreate, because bannerAd was only created when ads are not
		// suppressed.
		if (!adsSuppressed) {
			bannerRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			bannerAd.loadAd(bannerRequest);
		}

		final AdRequest request = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		interstitialAd.loadAd(request);

		// Each closed interstitial triggers a reload with the same request, so a later
		// ShowInterstitialAction can find one ready.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialAd.loadAd(request);
			}
		});

		// Kept in a field because loadRewardedAd reuses it for every reload.
		rewardedRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		loadRewardedAd();

		// Add a message Ad to the message layout
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// When ads are suppressed the layout stays empty and the dialog shows only its message and
		// buttons.
		if (!adsSuppressed) {
			TextView message = new TextView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(message, param);
			AdView mAdView = new AdView(this);
			mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
			mAdView.setAdUnitId(messageAdUnitId);
			AdRequest adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			mAdView.loadAd(adRequest);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param2.gravity = Gravity.CENTER;
			// The 30 px bottom margin separates the ad from the dialog buttons.
			param2.setMargins(0, 0, 0, 30);
			layout.addView(mAdView, param2);
		}

		// Exit confirmation dialog
		dialog = new AlertDialog.Builder(this)
				.setMessage(R.string.alert_dialog_two_buttons_title)
				.setView(layout)
				.setCancelable(false)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					// OK finishes the activity and Cancel just dismisses. setCancelable(false)
					// stops back presses and outside taps from closing the dialog.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();
	}

	/**
	 * Replaces rewardedAd with a new instance and loads it. Only a successful load sets
	 * rewardFlags[1]; a failed load leaves the flag unchanged.
	 */
	private void loadRewardedAd() {
		rewardedAd = new RewardedAd(this, rewardAdUnitId);
		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdLoaded() {
				// Ad successfully loaded.
				rewardFlags[1] = true;
			}
			@Override
			public void onRewardedAdFailedToLoad(int i) {
				// Ad failed to load.
			}
		};
		rewardedAd.loadAd(rewardedRequest, adLoadCallback);
	}

	/**
	 * Does nothing unless the current ad is loaded. Earning the reward sets rewardFlags[0] and
	 * closing clears rewardFlags[1]. Both events start a fresh load, which sets rewardFlags[1]
	 * again once it succeeds.
	 */
	private void showRewardedAd() {
		if (rewardedAd.isLoaded()) {
			RewardCallback adCallback = new RewardCallback() {
				@Override
				public void onRewardedAdClosed() {
					rewardFlags[1] = false;
					loadRewardedAd();
				}
				@Override
				public void onRewardGranted() {
					// User earned reward.
					rewardFlags[0] = true;
					loadRewardedAd();
				}
				@Override
				public void onRewardedAdOpened() {
				}
				@Override
				public void onRewardedAdFailedToShow(int errorCode) {
				}
			};
			rewardedAd.show(activity, adCallback);
		}
	}

	/**
	 * Posts an empty runnable; it fills the last slot of the game's callback array.
	 */
	class NoOpAction implements Callback {
		@Override
		public void invoke() {
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	class ShowInterstitialAction implements Callback {
		@Override
		public void invoke() {
			// Each Callback action posts its work to the activity's handler, so ad, dialog and
			// activity calls run on the thread that owns that handler rather than on the caller's
			// thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Null before consent is applied, and not loaded while a reload is pending. In
					// either case the request is dropped.
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			});
		}
	}

	class ShowRewardedAdAction implements Callback {
		@Override
		public void invoke() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showRewardedAd();
				}
			});
		}
	}

	class ShowRateDialogAction implements Callback {
		@Override
		public void invoke() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Sets thresholds of 5 days since install, 5 launches and a 2-day remind
					// interval. The library then shows the rate dialog only if its conditions are
					// met.
					AppRate.with(activity).setInstallDays(5).setLaunchTimes(5).setRemindInterval(2)
							.setShowLaterButton(true).setDebug(false)
							.setOnClickButtonListener(new OnClickButtonListener() {
						@Override
						public void onClickButton(int which) {
						}
					}).monitor();
					AppRate.showRateDialogIfMeetsConditions(activity);
				}
			});
		}
	}

	class OpenLanguageAction implements Callback {
		@Override
		public void invoke() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(AndroidLauncher.this, LanguageActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	class ShowConsentFormAction implements Callback {
		@Override
		public void invoke() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					consentForm = createSilentConsentForm(AndroidLauncher.this);
					consentForm.load();
				}
			});
		}
	}

	class SaveDateAction implements Callback {
		@Override
		public void invoke() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Stores the current time. MODE_PRIVATE replaces the previous file, and later
					// launches hide banner and message ads until one day after this moment.
					GregorianCalendar calendar = new GregorianCalendar();
					Date dateToSave = calendar.getTime();

					FileOutputStream fileOut = null;
					ObjectOutputStream objectOut = null;
					try {
						fileOut = openFileOutput(saveFileName, Context.MODE_PRIVATE);
						objectOut = new ObjectOutputStream(fileOut);
						objectOut.writeObject(dateToSave);
					} catch (Exception e) {
					} finally {
						if (objectOut != null) {
							try {
								objectOut.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (fileOut != null) {
							try {
								fileOut.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		if (dialog != null) {
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Runs before onCreate and wraps the base context with the two values from
		// LocaleUtils.loadLanguage, so the activity's resources resolve through that wrapper.
		String[] lang = LocaleUtils.loadLanguage(base);
		Context newBase = LocaleContextWrapper.wrap(base, lang[0], lang[1]);
		super.attachBaseContext(newBase);
	}
}
