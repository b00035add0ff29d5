/*
 * The styled product name shown as the title of the login and about screens.
 */
package com.midenix.smartlifelibrary.utils;

import android.content.Context;
import android.text.Html;

import com.midenix.smartlifelibrary.R;

public class MTextUtil {
    public static CharSequence imagicHomeHtmlText(Context context) {
        return Html.fromHtml(context.getString(R.string.imagichome_html_title));
    }
}
