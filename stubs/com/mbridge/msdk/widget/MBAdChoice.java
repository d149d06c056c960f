/* Stand-in for Mintegral's MBAdChoice (not served here): the small "AD" mark of a native ad, tagged with its campaign. */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {
    public MBAdChoice(Context context) {
        super(context);
        setText("AD");
    }

    public void setCampaign(Campaign campaign) {
        setTag(campaign);
    }
}
