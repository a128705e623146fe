/*
 * Builds change-log dialogs and decides whether one is due by comparing the manifest version with
 * the version last stored in Preferences. readLog turns the raw change log into HTML, optionally
 * stopping at the stored version. createBuilder shows that HTML in a WebView inside a dialog that
 * cannot be cancelled, and its OK button goes to ConfirmClickListener. confirm stores the manifest
 * version, after which shouldShow returns false. The short dialog's neutral button goes to
 * ShowDialogClickListener.
 */
package com.ralsaTix.bastardchef.ui.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.bastardchef.ui.base.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Change-log dialogs read from res/raw/changelog, newest version first: a line "$ 1.0" starts a
 * version, "# text" is an item of an ordered list, "* text" one of an unordered list, any other
 * line a paragraph.
 */
public class DialogBuilder {
    // Indexed by SortOrder.ordinal().
    private static final String[] LIST_OPEN = {"", "<ol>", "<ul>"};
    private static final String[] LIST_CLOSE = {"", "</ol>", "</ul>"};

    private final Activity activity;
    private final Preferences preferences;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
        this.preferences = new Preferences(activity);
    }

    private String getStoredVersion() {
        return preferences.getVersionInfo().get("VERSION_INTO_PREFERENCES");
    }

    private String getManifestVersion() {
        return preferences.getVersionInfo().get("VERSION_INTO_MANIFEST");
    }

    public boolean shouldShow() {
        // The call is made on the manifest value, so that value must not be null. A stored version
        // that is null or different makes the result true.
        return !getManifestVersion().equals(getStoredVersion());
    }

    /**
     * The changes of the versions newer than the one last confirmed.
     */
    public AlertDialog createDialog() {
        return createBuilder(R.string.changelog_title, true)
                .setNeutralButton(R.string.changelog_show_full, new ShowDialogClickListener(this))
                .create();
    }

    public AlertDialog createFullDialog() {
        return createBuilder(R.string.changelog_full_title, false).create();
    }

    void confirm() {
        // After this call, shouldShow returns false until the manifest version changes.
        preferences.setVersionKey(getManifestVersion());
    }

    private AlertDialog.Builder createBuilder(int titleResId, boolean onlyNewVersions) {
        WebView webView = new WebView(activity);
        ViewLayers.useSoftwareLayer(webView);
        // The HTML is built in memory by readLog and loaded as UTF-8 text with no base URL.
        webView.loadDataWithBaseURL(null, readLog(onlyNewVersions), "text/html", "UTF-8", null);
        // Back cannot cancel the dialog, so it closes only through its buttons.
        return new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setView(webView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this));
    }

    private String readLog(boolean onlyNewVersions) {
        StringBuilder html = new StringBuilder("<html><body>");
        // Tracks which list is open in the HTML, so that a change of line kind closes it and opens
        // the next. NONE maps to empty tags.
        SortOrder list = SortOrder.NONE;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    activity.getResources().openRawResource(R.raw.changelog), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Example: "# Fixed crash" gives ORDERED and "* New menu" gives UNORDERED. A "$
                // 1.2" line or plain text gives NONE, so a version line also closes any open list.
                SortOrder order = line.startsWith("#") ? SortOrder.ORDERED
                        : line.startsWith("*") ? SortOrder.UNORDERED : SortOrder.NONE;
                if (order != list) {
                    // Example: going from a "*" line to a "#" line appends </ul><ol>. Going from a
                    // "#" line to a plain line appends </ol> followed by the empty opener.
                    html.append(LIST_CLOSE[list.ordinal()]).append(LIST_OPEN[order.ordinal()]);
                    list = order;
                }
                if (line.startsWith("$")) {
                    String version = line.substring(1).trim();
                    // The log is newest first, so the last confirmed version ends the new part.
                    if (onlyNewVersions && version.equals(getStoredVersion())) {
                        // The "$" line has already switched the list to NONE, so nothing is left
                        // open when the loop breaks here.
                        break;
                    }
                    html.append("<h3>").append(TextUtils.htmlEncode(version)).append("</h3>");
                } else if (order != SortOrder.NONE) {
                    // substring(1) drops the marker. htmlEncode escapes the text so characters
                    // such as < and & show as written.
                    html.append("<li>").append(TextUtils.htmlEncode(line.substring(1).trim())).append("</li>");
                } else if (line.length() > 0) {
                    html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
                }
            }
            reader.close();
        } catch (IOException e) {
            // A read failure still yields a dialog: the exception text is appended as a paragraph
            // after whatever was read.
            html.append("<p>").append(TextUtils.htmlEncode(e.toString())).append("</p>");
        }
        // Closes a list that is still open at the end of the file.
        return html.append(LIST_CLOSE[list.ordinal()]).append("</body></html>").toString();
    }
}
