/*
 * Text view that shows ASCII digits as Persian digits and always uses the bundled
 * fonts/iransans.ttf asset. setText routes every string through number2farsi, and setTypeface
 * discards whatever typeface it is given in favour of that asset.
 */
package com.brimevex.ar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannedString;
import android.util.AttributeSet;

import com.thebrownarrow.customfont.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

public class TextView extends CustomFontTextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence input, TextView.BufferType type) {

        // A null input clears the text; the requested buffer type is ignored and the text is always
        // stored as spannable.
        String text = input == null ? "" : number2farsi(input.toString());
        // The converted text is marked with a span over its full length, from 0 to text.length().
        SpannableString str = new SpannableString(text);
        str.setSpan(new SpannedString(text), 0, text.length(), 0);
        super.setText(str, BufferType.SPANNABLE);
    }

    @Override
    public void setTypeface(Typeface tf) {

        // The passed typeface is ignored, and the font asset is loaded again on every call.
        tf = Typeface.createFromAsset(this.getContext().getAssets(),"fonts/iransans.ttf");
        super.setTypeface(tf);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces each digit 0 to 9 with its Persian form. For example, "2024" becomes "۲۰۲۴", and
     * other characters are left unchanged.
     */
    public static String number2farsi(String num){
        Map<String,String> map=new HashMap<>();
        map.put("0","۰");
        map.put("1","۱");
        map.put("2","۲");
        map.put("3","۳");
        map.put("4","۴");
        map.put("5","۵");
        map.put("6","۶");
        map.put("7","۷");
        map.put("8","۸");
        map.put("9","۹");
        // Keys are used as regular expressions, but a single digit matches only itself. Because no
        // replacement yields an ASCII digit, the HashMap iteration order does not affect the
        // result.
        for (Map.Entry<String,String> entry :map.entrySet()){
            num=num.replaceAll(entry.getKey(),entry.getValue());
        }
        return num;
    }
}
