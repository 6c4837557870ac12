/*
 * Renders a JSON array of strings as rows of small 12sp text views appended to this layout.
 * setData clears the old children and passes each entry to appendLine, which strips a bracketed
 * colour, splits off one braced segment shown with phone-number auto-linking, and adds either a
 * single TextView or a horizontal row of three. An entry that cannot be read, or whose colour
 * cannot be parsed, is logged and skipped, so the remaining entries are still shown.
 */
package com.tencent.mobileqq.thirdpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class BottomView extends LinearLayout {
    private Context context;

    public BottomView(Context context) {
        super(context);
        this.context = context;
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // A "[color]" part sets the text colour; a "{text}" part is shown as an auto-linked view.
    private void appendLine(String content) {
        int color = Color.BLACK;
        // Only the first bracket group sets the colour, but replaceAll strips every bracket group
        // from the text. Color.parseColor throws IllegalArgumentException for an unknown colour,
        // and setData catches it. For example, "[#FF0000]Call {95017} now" becomes red text "Call
        // {95017} now".
        Matcher colorMatcher = Pattern.compile("\\[(.*?)\\]").matcher(content);
        if (colorMatcher.find()) {
            color = Color.parseColor(colorMatcher.group(1));
            content = content.replaceAll("\\[(.*?)\\]", "");
        }
        Matcher linkMatcher = Pattern.compile("\\{(.*?)\\}").matcher(content);
        if (linkMatcher.find()) {
            String link = linkMatcher.group(1);
            // The split uses the first '{' and the first '}', so only one braced segment becomes a
            // link and any later braces stay in the trailing text. "Call {95017} now" gives before
            // "Call ", link "95017" and after " now".
            int linkStart = content.indexOf("{");
            int linkEnd = content.indexOf("}");
            String before = content.substring(0, linkStart);
            String after = content.substring(linkEnd + 1);
            LinearLayout linear = new LinearLayout(this.context);
            linear.setOrientation(LinearLayout.HORIZONTAL);
            // This single wrap-content params object is set on all three text views and on the
            // row.
            LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            TextView beforeView = new TextView(this.context);
            beforeView.setLayoutParams(linearLayoutParams);
            beforeView.setText(before);
            beforeView.setTextColor(color);
            beforeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

            TextView afterView = new TextView(this.context);
            afterView.setLayoutParams(linearLayoutParams);
            afterView.setText(after);
            afterView.setTextColor(color);
            afterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

            TextView linkView = new TextView(this.context);
            linkView.setText(link);
            // Only phone numbers are linked; this middle view keeps the default colour.
            linkView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            linkView.setMovementMethod(new ScrollingMovementMethod());
            linkView.setLayoutParams(linearLayoutParams);

            linear.setLayoutParams(linearLayoutParams);
            linear.addView(beforeView);
            linear.addView(linkView);
            linear.addView(afterView);
            addView(linear);
        } else {
            // With no braces, the whole line becomes one view in the chosen colour, or black if no
            // colour was given.
            TextView text = new TextView(this.context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            text.setText(content);
            text.setTextColor(color);
            text.setLayoutParams(params);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            addView(text);
        }
    }

    public void setData(JSONArray array) {
        // A null or empty array returns early without calling removeAllViews, so the previously
        // shown lines stay in place.
        if (array != null && array.length() > 0) {
            removeAllViews();
            if (QLog.isColorLevel()) {
                QLog.d("BottomView", 2, "setData, " + array.toString());
            }
            int count = array.length();
            for (int i = 0; i < count; i++) {
                try {
                    appendLine(array.getString(i));
                } catch (JSONException | IllegalArgumentException e) {
                    if (QLog.isColorLevel()) {
                        QLog.e("BottomView", 2, "", e);
                    }
                }
            }
        }
    }
}
