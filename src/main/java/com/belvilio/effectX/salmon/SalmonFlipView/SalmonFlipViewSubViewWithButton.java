/*
 * Holds the front face and keeps flipViewButton above it. Normally function() appends the button,
 * and other children go in one place below the end. With addToScrollViewFlag set, children are
 * appended and the button is put inside each child.
 */
package com.belvilio.effectX.salmon.SalmonFlipView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonFlipViewSubViewWithButton extends SalmonAbsoluteLayout {
    public SalmonButton flipViewButton;
    // sub view等待被加入scrollview
    public boolean addToScrollViewFlag = false;

    public SalmonFlipViewSubViewWithButton(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        if (addToScrollViewFlag == true) {
            // sub view 加入scrollview时，还需要把button 加入到sub view,此时，sub view是一个container，可以添加
            super.addView(child);
            // If the child is not a ViewGroup the cast fails, the error is swallowed and the
            // button is not added.
            try {
                ((ViewGroup) child).addView(flipViewButton);
            } catch (Exception excep) {
                // 如果失败，应该是sub view不是一个container...
            }
        } else {
            // E.g. with 3 children the new one goes in at index 2, under the last child.
            super.addView(child, getChildCount() - 1); // 按钮必须是z序最高的
        }

    }

    @Override
    public void function() {
        // With the flag set, the button is added through addView as each child arrives instead of
        // here.
        if (addToScrollViewFlag != true) {
            if (flipViewButton != null) {
                addView(flipViewButton);
            }
        }
    }

}
