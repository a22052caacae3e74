/*
 * Subclasses c_2 only to change which month view it creates: the overridden factory method returns
 * a SimpleMonthView, and construction passes straight to the superclass.
 */
package app.datepicker;

import android.content.Context;

import com.wdullaer.materialdatetimepicker.date.MonthView;
import com.wdullaer.materialdatetimepicker.date.SimpleMonthView;
import com.wdullaer.materialdatetimepicker.date.a_2;
import yf.c_2;

public class CustomMonthAdapter extends c_2 {

    public CustomMonthAdapter(Context context, a_2 controller) {
        super(context, controller);
    }

    /**
     * Each call builds a new view from the inherited field c, with no value passed as the second
     * argument.
     */
    @Override
    public MonthView b(Context context) {
        return new SimpleMonthView(context, null, c);
    }
}
