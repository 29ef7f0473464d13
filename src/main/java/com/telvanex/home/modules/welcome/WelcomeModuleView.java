/*
 * Home module card with no behaviour of its own; the three constructors only pass their arguments
 * to RelativeLayout so it can be built in code or from layout XML.
 */
package com.telvanex.home.modules.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telvanex.home.contract.HomeModule;

public class WelcomeModuleView extends RelativeLayout implements HomeModule {

    public WelcomeModuleView(Context context) {
        super(context);
    }

    public WelcomeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
