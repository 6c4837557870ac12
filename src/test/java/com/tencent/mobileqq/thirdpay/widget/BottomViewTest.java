/*
 * Feeds BottomView a JSON array of text lines and checks how each line becomes a child row. It
 * then checks that later empty or null data leaves the existing rows in place.
 */
package com.tencent.mobileqq.thirdpay.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomViewTest {
    @Test
    public void linesFollowTheColourAndLinkRules() {
        BottomView view = new BottomView(RuntimeEnvironment.getApplication());
        // Four lines go in: one with a colour prefix, one with a braced number, one with a bracket
        // holding no valid colour, and one of plain text.
        view.setData(new JSONArray(Arrays.asList("[#FF0000]red line", "Call {4008001234} now", "[nocolour]bad", "plain")));

        // The line whose bracket holds no valid colour is dropped, so four lines give three rows.
        assertEquals(3, view.getChildCount());
        TextView red = (TextView) view.getChildAt(0);
        assertEquals("red line", red.getText().toString());
        assertEquals(Color.RED, red.getCurrentTextColor());

        // Braces split a line into a horizontal row of three texts, and only the braced part is
        // linked as a phone number.
        LinearLayout link = (LinearLayout) view.getChildAt(1);
        assertEquals("Call ", ((TextView) link.getChildAt(0)).getText().toString());
        assertEquals("4008001234", ((TextView) link.getChildAt(1)).getText().toString());
        assertEquals(Linkify.PHONE_NUMBERS, ((TextView) link.getChildAt(1)).getAutoLinkMask());
        assertEquals(" now", ((TextView) link.getChildAt(2)).getText().toString());

        TextView plain = (TextView) view.getChildAt(2);
        assertEquals("plain", plain.getText().toString());
        assertEquals(Color.BLACK, plain.getCurrentTextColor());

        view.setData(new JSONArray());
        view.setData(null);
        assertEquals(3, view.getChildCount());
    }
}
