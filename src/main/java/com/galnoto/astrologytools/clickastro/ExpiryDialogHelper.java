/*
 * Shows licence and usage-expiry messages. Each entry point first stores the caller's context in a
 * static field, which the dialog builders and the dialog button listeners read later.
 * showExpiryMessage turns the daily quota into whole minutes, maps the expiry type to a case and
 * shows a subscribe dialog, a free-time offer backed by a rewarded ad, or the no-internet screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;

public final class ExpiryDialogHelper {

    /**
     * Shared by this class, ShowAdClickListener and ExpiredMessageDialog; it holds the context of
     * the last showMessage or showExpiryMessage call.
     */
    static Context context;
    static Double minutesValue;
    static int minutes = 0;

    public static void showMessage(Context context, String message) {
        ExpiryDialogHelper.context = context;
        showSubscribeDialog(message);
    }

    public static void showExpiryMessage(Context context, int expiryType) {
        ExpiryDialogHelper.context = context;

        // Converts the daily quota from seconds to minutes, e.g. 900 seconds gives 15, which
        // appears in the messages as "15 mins per day".
        minutesValue = (double) (AppInfo.dailyQuotaSeconds / 60);
        minutes = minutesValue.intValue();

        final ExpiredMessageDialog dialog = new ExpiredMessageDialog(context);

        String message = "";

        // expiryType is one-based: it picks the switchMap entry at expiryType - 1, so 0 or a value
        // past the map's length throws ArrayIndexOutOfBoundsException.
        switch (ExpiryTypeMap.switchMap[expiryType - 1]) {
            case 1:
                message = "15 Day trial has expired. Usage now limited to " + minutes + " mins per day.";
                showSubscribeDialog(message);
                break;
            case 2:
                message = "30 Days subscription has expired. Usage now limited to " + minutes + " mins per day.";
                showSubscribeDialog(message);
                break;
            case 3:
                message = "15 Day trial has expired. Usage now limited to " + minutes + " mins per day. Share us on FB and get additional 5 days";
                showSubscribeDialog(message);
                break;

            case 4:
                message = "30 Days subscription has expired. Usage now limited to " + minutes + " mins per day. Share us on FB and get additional 5 days";
                showSubscribeDialog(message);
                break;

            case 5:
                message = minutes + " min daily usage has expired, switching to limited feature mode.";
                showSubscribeDialog(message);
                break;
            case 6:
            // The free-time offer appears only when the shared rewarded ad has finished loading;
            // otherwise the user gets the plain subscribe message.
            if (SCMainActivity.rewardedAd.isLoaded()) {
                message = minutes + " Minutes daily usage time has expired";
                new AlertDialog.Builder(ExpiryDialogHelper.context).setMessage(message)
                        .setPositiveButton("Give Me Some Free Time", new ShowAdClickListener())
                        .setNegativeButton("Subscribe", new FreeTimeSubscribeListener())
                        .show();
            } else {
                message = minutes + " Minutes daily usage time has expired, Please SUBSCRIBE or UPGRADE to continue";
                showSubscribeDialog(message);
            }
            break;
            case 7:
                message = minutes + " min Limited feature mode expired. Please SUBSCRIBE or UPGRADE to continue";
                showSubscribeDialog(message);
                break;
            case 8:
                // Cases 8, 9 and 10 all show the same no-internet screen and no message text.
                showNoInternetDialog();
                break;
            case 9:
                showNoInternetDialog();
                break;
            case 10:
                showNoInternetDialog();
                break;
            default:
                break;
        }
    }

    private static void showNoInternetDialog() {
        final NoInternetDialog dialog = new NoInternetDialog(context);
        dialog.show();
    }

    /**
     * Builds the common two-button dialog, with Subscribe as the positive button and Buy Full
     * Version as the negative one, on the stored static context.
     */
    private static void showSubscribeDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(ExpiryDialogHelper.context).setMessage(message)
                .setPositiveButton("Subscribe", new SubscribeListener())
                .setNegativeButton("Buy Full Version", new BuyFullVersionListener()).create();
        alertDialog.show();

    }
}
