/*
 * Shows the horoscope screen and runs its paid-report and ad flows. In free mode onCreate inflates
 * the buy list and posts a SectionLoader. In paid mode it goes straight to checkPurchase, which
 * opens either an email prompt or the PurchaseDialog. processOnlineHoroscope then reports the
 * order to the server and sets purchased. Facebook and AdMob interstitials are created in initAds,
 * and the Facebook one is rebuilt after each dismissal or click. The static flags isFreeVersion
 * and purchaseInProgress are shared with other screens and decide which layout, back-press dialog
 * and interstitials appear.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.galnoto.astrologytools.clickastro.tel.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("static-access")
public class HoroscopeView extends AvActivity implements
		com.facebook.ads.InterstitialAdListener {
	/**
	 * Static, so it holds for every instance. It picks the layout in onCreate, gates the
	 * back-press ad dialog and decides whether resetAfterAd finishes the screen.
	 */
	public static boolean isFreeVersion = true;
	/**
	 * Set to true while a purchase prompt is open, so that showInterstitial and
	 * showSecondInterstitial hold back their ads; resetAfterAd sets it back to false.
	 */
	public static boolean purchaseInProgress = false;
	/**
	 * formatHtml reads its first three characters, so it must be at least three characters long,
	 * or substring throws.
	 */
	protected static String language = "English";
    ViewGroup topAdContainer, bottomAdContainer, middleAdContainer,
            footerAdContainer, headerAdContainer, sideAdContainer;
    SharedPreferences prefs;
    private PurchaseDialog purchaseDialog;
    AdChoicesView adChoicesView;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Set by processOnlineHoroscope before the server call; once true, checkPurchase only toasts
     * and back presses skip the ad dialog.
     */
    boolean purchased = false;
    View.OnClickListener clickListener = new SampleBuyClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isFreeVersion) {
			setContentView(R.layout.free_horo_display_screen);
            // Must be set before the SectionLoader runs, because addPredictions and
            // addSectionPanels inflate through this field.
            inflater = this.getLayoutInflater();
			predictionList = (LinearLayout) findViewById(R.id.pred_buy_list);

			findViewById(R.id.ad_view_space).setBackgroundColor(
					Color.WHITE);
			// Posting on the handler defers section loading until at least 50 ms after onCreate
			// has returned.
			handler.postDelayed(new SectionLoader(this, predictionList), 50);
            AstroCore.trackScreen("/HoroscopeView", this);
		}
		prefs = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        // Created after the free-mode branch but before checkPurchase, which shows this dialog in
        // its fallback branch.
        purchaseDialog = new PurchaseDialog(this);
		if (!isFreeVersion) {
			checkPurchase();
		}
	}

	/**
	 * The first Facebook load uses the facebook_inter_horo_short placement; loadFacebookAd
	 * switches later loads to the long placement.
	 */
	final void initAds() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this,
                this.getString(R.string.facebook_inter_horo_short));
        fbInterstitial.setAdListener(this);
        fbInterstitial.loadAd();
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(
				this);
		adMobInterstitial
				.setAdUnitId(this
						.getString(R.string.admob_ad_interstitial_id));
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		adMobInterstitial.loadAd(adRequest);

		adMobInterstitial.setAdListener(new HoroscopeAdListener(this));
	}

    private void loadFacebookAd() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this,
                this.getString(R.string.facebook_inter_horo_long));
        fbInterstitial.setAdListener(this);
        fbInterstitial.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The ad dialog replaces the normal back action only when nothing was bought, the build is
        // free and AppInfo is not in trial.
        if (!purchased && isFreeVersion && !AppInfo.isTrial) {
            BannerAdDialog dialog = new BannerAdDialog(this, this);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onInterstitialDismissed() {
        loadFacebookAd();
    }

    @Override
    public final void onError(com.facebook.ads.AdError adError) {
        Log.e("FANI", adError.getErrorCode() + ":" + adError.getErrorMessage());
    }

    @Override
    public final void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public final void onAdClicked(com.facebook.ads.Ad ad) {
        loadFacebookAd();
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Returns 0 when the code followed by a colon appears in the fixed list, else 2. For example,
	 * "S4A" matches "S4A:" and gives 0, while "S5" looks for "S5:", which is absent ("S51:"
	 * differs), and gives 2.
	 */
	public static int getSubscriptionCode(String subscriptionCode) {
		return "{S3A:0,S4A:0,S4B:0,S4C:0,S4D:0,S4E:0,S4F:0,S51:0,S52:0,S53:0,S54:0,S55:0,S56:0,S57:0,S58:0,S59:0,S6A:0,S7:0,S8B:0,S9:0}"
				.indexOf(subscriptionCode + ":") >= 0 ? 0 : 2;
	}

	final void checkPurchase() {
		if (!purchased) {
			try {
                // isConnected is checked first; without a connection the server checks are skipped
                // and a toast is shown instead.
                if (NetworkUtils.isConnected(this)) {
                    // checkPremiumExists does a blocking HTTP fetch on the calling thread and
                    // returns true only when the reply contains "TRUE".
                    if (In_app_Purchase_Activity.checkPremiumExists(this)) {
                        purchaseInProgress = true;
                        View view = LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null);
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        AlertDialog dialog = alert.create();
                        dialog.setTitle("Full Horoscope");
                        dialog.setView(view);
                        // A null listener is set here and the real one is attached after show(),
                        // because getButton returns null before the dialog is shown.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continue", (android.content.DialogInterface.OnClickListener) null);

                        dialog.setOnCancelListener(new DialogCancelListener(this));
                        dialog.show();
                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new EmailSubmitListener(this, dialog));
                    } else {
                        purchaseInProgress = true;
                        // The payload prefix tags this purchase as the full-horoscope product for
                        // the PurchaseDialog flow.
                        purchaseDialog.setPayloadPrefix("scme_fh");
                        purchaseDialog.show();
                    }
                } else {
                    com.selvilia.components.Toaster.show(getBaseContext(), "Network Connection Failed");
                }
            } catch (Exception e) {
                // Any exception from the network check or the dialogs ends up as a toast of its
                // message.
                com.selvilia.components.Toaster.show(this, e.getMessage());
            }
		} else {
			com.selvilia.components.Toaster.show(this, ("You have already purchased this report"));
		}
	}

	public static String decodeHtmlEntities(String text) {
		// "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<". Replacing it first
		// would decode twice.
		return text.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
	}

	private LayoutInflater inflater;
	LinearLayout predictionList = null;
	Handler handler = new Handler();
	/**
	 * Set to 2 by showSecondInterstitial once the AdMob ad is shown.
	 */
	int adState = 0;
    com.selvilia.components.ExpandListener adListener = new StepClickListener(this);

	/**
	 * Depth flag for addPredictions: true while rows of a nested child list are being built.
	 */
	private boolean inNestedValue = false;

	/**
	 * Inflates one row per PredictionItem and recurses into each item's child data, which
	 * SectionParser parses by the "item" tag. An exception stops the loop, so rows added before it
	 * stay in place.
	 */
	void addPredictions(LinearLayout parentList, ArrayList list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				com.selvilia.components.PredictionItem item = (com.selvilia.components.PredictionItem) list
						.get(i);
				View section = inflater.inflate(R.layout.prediction_item_tpl,
						null);
				((TextView) section.findViewById(R.id.txt_sec_id))
						.setText(item.getTitle());
				// nested entries are indented
				if (inNestedValue) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) section
							.findViewById(R.id.expand).getLayoutParams();
					// Nested rows get a left margin of 20 pixels on the expand view; requestLayout
					// makes the change take effect.
					params.leftMargin = 20;
					View arrow = section
							.findViewById(R.id.expand);
					arrow.requestLayout();
				}

				if (!item.getChildData().equals("")) {
					// The previous depth is saved and restored, so later siblings at this level
					// are not indented as nested rows.
					boolean wasNested = inNestedValue;
					inNestedValue = true;
					ArrayList children = com.selvilia.components.SectionParser.parse(item
							.getChildData(), "item");
					LinearLayout childList = (LinearLayout) section
							.findViewById(R.id.value);
					addPredictions(childList, children);
					inNestedValue = wasNested;

				}
				parentList.addView(section);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseDialog.iabHelper != null
                && !purchaseDialog.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static String getThirdPart(String payload) {
        return payload.split("-")[2];
    }

    public static String getFirstPart(String orderId) {
        return orderId.split("-")[0];
    }

    public static String getFourthPart(String orderId) {
        return orderId.split("-")[3];
    }

    public final void processOnlineHoroscope(String orderId, String purchaseJson,
                                             int isPremiumPrice) {
        // Set before the server call, so a failed request still counts as purchased for back-press
        // and checkPurchase.
        purchased = true;
        String purchaseData;
        try {
            // On an encoding failure an empty purchaseData is sent. orderId and email go into the
            // URL without encoding.
            purchaseData = URLEncoder.encode(purchaseJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            purchaseData = "";
        }
        Log.i("scme", "processOnlineHoroscope 1");
        String preUrl = SCMainActivity.buildServerUrl()
                + SCMainActivity.getReportUrlPath() + "?t=PROCESS&oid=" + orderId
                + "&device_id=" + AppInfo.deviceId + "&em=" + PurchaseDialog.email
                + "&isPr=" + isPremiumPrice + "&purchaseData=" + purchaseData;

        Log.i("scme", "processOnlineHoroscope 2");
        // Blocking fetch on the calling thread; any reply lacking "SUCCESS" is treated as a
        // network failure.
        String result = HttpHelper.fetch(preUrl, this);
        if (!result.contains("SUCCESS"))
            com.selvilia.components.Toaster.show(this,
                    ("Unable to reach the server. Check your internet."));
        else {
            Log.i("scme", "processOnlineHoroscope 3");
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            AlertDialog dialog = alert.create();
            dialog.setTitle("Full Horoscope");
            dialog
                    .setMessage("Thanks for the payment.\nYour horoscope report will be sent to your provided email id in PDF format.For any further details please contact customer support\n\nReference Id :"
                            + orderId);
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new ThanksOkListener(this));
            dialog.show();
        }
    }

    public final void resetAfterAd() {
        // In paid mode the screen closes here. The flag reset and ad reload still run afterwards.
        if (!HoroscopeView.isFreeVersion) {
            finish();
        }
        HoroscopeView.purchaseInProgress = false;

        initAds();
    }

    void showSecondInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            if (!purchaseInProgress) {
                adMobInterstitial.show();
                adState = 2;
            }
        } else {
            System.out.println("srry.. Google ad not loaded second.......");
        }
    }

    void savePaymentHistory(String entry) throws JSONException {
        SharedPreferences.Editor editor = prefs.edit();
        // The history is a JSON array kept as a string under "payHistory", starting from "[]" when
        // absent. The entry is appended as a string element, and commit writes synchronously.
        JSONArray history = new JSONArray(prefs.getString("payHistory", "[]"));
        history.put(entry);
        editor.putString("payHistory", history.toString());
        editor.commit();
    }

    void showPredictions(LinearLayout parentList, ArrayList list) {
        // An empty list is a no-op; otherwise the binding runs on the UI thread, so this may be
        // called from a worker thread.
        if (list.size() > 0) {
            runOnUiThread(new SectionPanelBinder(this, parentList, list));
        }
    }

    // One panel a section, its id in txt_sec_id for SectionPanelBinder to read.
    void addSectionPanels(LinearLayout parentList, ArrayList sections) {
        for (int i = 0; i < sections.size(); i++) {
            View panel = inflater.inflate(R.layout.prediction_item_tpl, parentList, false);
            ((TextView) panel.findViewById(R.id.txt_sec_id))
                    .setText(((com.selvilia.components.Section) sections.get(i)).getId());
            parentList.addView(panel);
        }
    }

    static String getProbInCircle(String html) {
        return html;
    }

    String getHoroscopeData() {
        return getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getString("horoData", "");
    }

    // Adds the doctype, the font for the current language and the charset to the report page.
    static String formatHtml(String html) {
        // Each replace acts on every occurrence. With language "English" the body font becomes
        // 'av-web-eng'. A page without "</style>" gets no font rule.
        return html.replace("<html>", "<!DOCTYPE html>\n<html>")
                .replace("</style>",
                "body{ font-family:'av-web-" + language.substring(0, 3).toLowerCase(Locale.ENGLISH)
                + "';color:#333; }</style>")
                .replace("<head>",
                "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\" />\n<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/avfont.css\" />\n");
    }

    void showInterstitial() {
        // The ad is shown only when loaded and no purchase prompt is open.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            if (!purchaseInProgress && !purchaseInProgress) {
                adMobInterstitial.show();
            }
        } else {
            System.out.println("srry.. Google ad not loaded.......");
            if (adMobInterstitial != null && adMobInterstitial.isLoaded() && !purchaseInProgress) {
                adMobInterstitial.show();
            }
        }
    }

    void loadNativeAd(ViewGroup container, int placementResId) {
        try {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, getString(placementResId));
            // The listener gets the container and the ad so it can fill the container once loading
            // finishes.
            nativeAd.setAdListener(new FacebookNativeAdListener(this, container, nativeAd));
            nativeAd.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
