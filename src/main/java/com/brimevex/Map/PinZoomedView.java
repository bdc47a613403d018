/*
 * Builds the enlarged map marker for one advertisement. It inflates a fixed layout, then picks a
 * background drawable and label text from the advertisement type's title, and finally attaches the
 * result as a child. Prices are shortened by abbreviation into a whole number plus a rank word.
 * Rent pins get a taller, wider two-line label.
 */
package com.brimevex.Map;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimevex.Map.Models.Advertisement;
import com.brimevex.R;

public class PinZoomedView extends RelativeLayout {
    private Context context = null;
    private LayoutInflater inflater = null;
    private final Advertisement model;
    private View view = null;
    private ImageView imgHome;

    public PinZoomedView(Context context, Advertisement model) {
        super(context);
        this.context = context;
        this.inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.model = model;
        init();
    }

    private void init() {
        // With a null parent, the XML root's layout attributes are not turned into layout params;
        // addView below gives the view default ones instead.
        view = LayoutInflater.from(getContext()).inflate(R.layout.pin_zoomed_view, null);
        RelativeLayout backgroundLayout = view.findViewById(R.id.layoutDetailBgColor);
        DetailMarkerView detailMarkerView = view.findViewById(R.id.txtDetailPin);
        String text;
        // A null title makes the string switch throw NullPointerException. A title that matches no
        // case keeps the layout's own background and gets an empty label.
        switch (model.getAdvertisementType().getTitle()) {
            case "sale":
                backgroundLayout.setBackgroundResource(R.drawable.zoomed_pin_bg_purple);
                // Requires getSale() to be non-null for sale titles; the presale and rent cases
                // below have the same precondition on their own deal objects.
                text = abbreviation(model.getSale().getTotalPrice());
                break;
            case "presale":
                backgroundLayout.setBackgroundResource(R.drawable.zoomed_pin_bg_purple);
                text = abbreviation(model.getPresale().getTotalPrice());
                break;
            case "construction_contribution":
                backgroundLayout.setBackgroundResource(R.drawable.zoomed_pin_bg_red);
                text = "مشارکت در ساخت";
                break;
            case "rent":
                backgroundLayout.setBackgroundResource(R.drawable.zoomed_pin_bg_blue);
                text = "رهن " + abbreviation(model.getRent().getMortgageFee())
                        + "\n" + "اجاره " + abbreviation(model.getRent().getRentFee());
                // The two-line rent label needs more room: 100 by 40 dp, with 8 dp side margins, 2
                // dp on top and 4 dp at the bottom.
                detailMarkerView.setHeight(dpToPixel(40));
                detailMarkerView.setWidth(dpToPixel(100));
                LayoutParams layoutParams = new LayoutParams(dpToPixel(100), dpToPixel(40));
                layoutParams.setMargins(dpToPixel(8), dpToPixel(2), dpToPixel(8), dpToPixel(4));
                layoutParams.height = dpToPixel(40);
                layoutParams.width = dpToPixel(100);
                detailMarkerView.setLayoutParams(layoutParams);
                break;
            default:
                text = "";
                break;
        }

        detailMarkerView.setText(text);


        addView(view);
    }

    private int dpToPixel(int dp) {
        // Uses the system display density and truncates the result. For example, 40 dp at density
        // 2.75 gives 110 px, and 8 dp at density 1.5 gives 12 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Scans the ranks from largest to smallest and takes the first power of a thousand that is not
     * above amount, then rounds the quotient. For example, 1,499,000 gives 1 with the second rank
     * word, and 2,600,000 gives 3. Amounts below 1000, including zero and negatives, return an
     * empty string.
     */
    private String abbreviation(double amount) {
        String[] ranks = new String[]{" هزار ", " میلیون ", " میلیارد ", "تریلیون "};

        for (int i = ranks.length - 1; i >= 0; i--) {
            double rank = Math.pow(10, (i + 1) * 3);

            if (rank <= amount) {
                double rankAmount = Math.round(amount / rank);

                // Rounding up to 1000 moves the value to the next rank
                if (rankAmount == 1000 && i < ranks.length - 1) {
                    rankAmount = 1;
                    i++;
                }

                return (int) rankAmount + ranks[i];
            }
        }

        return "";
    }
}
