/*
 * Builds implicit intents for mail, the store and sharing, and sends every one through start(),
 * which turns a missing handler into a toast instead of an ActivityNotFoundException. The app's
 * visible label, read from the package manager, goes into the mail subject and the shared text.
 * The store URIs are built from the package name. All methods are static and use the caller's
 * context.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Store, feedback and share links for the main screen.
 */
public class AppLinks {
    /**
     * Web address prefix, followed by the package name in the shared text; the other store links
     * use the market: scheme instead.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    /** Starts a feedback mail to the given address. */
    public static void sendFeedback(Context context, String email) {
        // With ACTION_SENDTO and a mailto: URI only apps handling that scheme match; when none is
        // installed, start() shows the toast.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName(context) + " Feedback");
        start(context, intent, "Please install a mail app");
    }

    /** Opens the maker's other apps in the store. */
    public static void openMoreApps(Context context) {
        openStore(context, "market://search?q=pub:Ralbelix");
    }

    /** Opens this app's store page. */
    public static void rateApp(Context context) {
        openStore(context, "market://details?id=" + context.getPackageName());
    }

    /** Shares a text with this app's store link. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName(context));
        intent.putExtra(Intent.EXTRA_TEXT, "Try " + appName(context) + ": " + STORE_LINK + context.getPackageName());
        // The chooser wrapper makes the system ask for a target every time instead of using a
        // default share app.
        start(context, Intent.createChooser(intent, "Share via"), "Please install market app");
    }

    private static void openStore(Context context, String uri) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), "Please install market app");
    }

    /**
     * Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
     * caller.
     */
    private static void start(Context context, Intent intent, String missingAppMessage) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, missingAppMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private static String appName(Context context) {
        // loadLabel resolves the label's string resource when it has one, so the name follows the
        // device language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
