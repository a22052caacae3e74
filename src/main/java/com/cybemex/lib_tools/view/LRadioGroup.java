/*
 * Makes a RelativeLayout act as a radio group for its RadioButton children, so buttons can be
 * placed with relative-layout rules while only one stays checked. Adding a child goes through
 * checkInitialButton, and then the hierarchy wrapper gives the button an id if needed and attaches
 * the shared checked-change listener. When a button turns on, that listener unchecks the previous
 * one while the checking flag is set, records the new id and tells the user listener. checkedId
 * and checking are the state every path reads and writes.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

public class LRadioGroup extends RelativeLayout {
    /**
     * NO_ID means no button is checked.
     */
    public int checkedId = View.NO_ID;
    /**
     * True while the group itself unchecks a button, so the internal listener ignores that change
     * instead of treating it as a selection.
     */
    public boolean checking = false;

    public OnCheckedIdChangeListener userCheckedListener;
    public CompoundButton.OnCheckedChangeListener internalCheckedListener;
    public HierarchyChangeWrapper hierarchyChangeListener;

    public LRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public interface OnCheckedIdChangeListener {
        void onCheckedChanged2(LRadioGroup group, @IdRes int checkedId);
    }

    /**
     * 组件切换
     */
    public class CheckedChangeWrapper implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (checking) return;
            // Unchecking a button that is not the current one is ignored; unchecking the current
            // one clears the selection and notifies the user listener.
            if (!isChecked) {
                if (button.getId() == checkedId) setCheckedId(View.NO_ID);
                return;
            }
            checking = true;
            if (checkedId != NO_ID) setButtonChecked(checkedId, false);
            checking = false;

            int id = button.getId();
            setCheckedId(id);
        }
    }
    //组件嵌套监听
    public class HierarchyChangeWrapper implements OnHierarchyChangeListener {
        public OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == LRadioGroup.this && child instanceof RadioButton) {
                //如果没有指定id，为RadioButton创建一个id
                if (child.getId() == View.NO_ID) {
                    // The generated id lets checkedId and findViewById refer to a button that had
                    // none.
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(internalCheckedListener);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == LRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * 初始切换的监听器管理
     */
    public final void initListeners() {
        internalCheckedListener = new CheckedChangeWrapper();
        hierarchyChangeListener = new HierarchyChangeWrapper();
        // Installed through super so the overridden setter, which only stores a delegate, cannot
        // replace it.
        super.setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before the child is attached so a button already checked in XML is recorded. If two
        // are checked, the earlier one is unchecked and the later one wins, so A then B leaves B.
        checkInitialButton(child);
        super.addView(child, index, params);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof RelativeLayout.LayoutParams;
    }

    public void check(@IdRes int id) {
        // Checking the current id again does nothing, but NO_ID passes this test so clearCheck
        // still notifies.
        if (id != View.NO_ID && id == checkedId) return;
        checking = true;
        if (checkedId != View.NO_ID) setButtonChecked(checkedId, false);
        checking = false;
        // Checking the new id also runs the internal listener, so the user listener may be called
        // more than once per check.
        if (id != View.NO_ID) setButtonChecked(id, true);
        // checkedId becomes id even when no RadioButton with that id is found, since
        // setButtonChecked then does nothing.
        setCheckedId(id);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported as RadioGroup so accessibility services describe it as one.
        return RadioGroup.class.getName();
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    @Override
    public RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the group in both directions.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public final void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    private void setCheckedId(@IdRes int id) {
        checkedId = id;
        if (userCheckedListener != null) {
            userCheckedListener.onCheckedChanged2(this, checkedId);
        }
    }

    public final void checkInitialButton(View child) {
        if (child instanceof RadioButton) {// 如果在xml中，指定了初始选中的按钮,要取消一下。
            RadioButton initialCheckedButton = (RadioButton) child;
            if(initialCheckedButton.isChecked()){
                if (initialCheckedButton.getId() == View.NO_ID) {
                    initialCheckedButton.setId(View.generateViewId());
                }
                checking = true;
                if (checkedId != View.NO_ID)
                    setButtonChecked(checkedId, false);
                checking = false;
                setCheckedId(initialCheckedButton.getId());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Applies the checked state found during inflation again with checking set, so this call
        // notifies the user listener and the internal listener does not.
        if (checkedId != View.NO_ID) {
            checking = true;
            setButtonChecked(checkedId, true);
            checking = false;
            setCheckedId(checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedIdChangeListener onCheckedChangeListener) {
        this.userCheckedListener = onCheckedChangeListener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener onHierarchyChangeListener) {
        // The given listener becomes the delegate, called after the internal wiring, so
        // radio-button handling keeps working.
        hierarchyChangeListener.delegate = onHierarchyChangeListener;
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RelativeLayout.LayoutParams(getContext(), attrs);
    }

    public LRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }
}
