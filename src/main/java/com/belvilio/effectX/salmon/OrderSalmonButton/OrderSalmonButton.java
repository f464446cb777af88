/*
 * A SalmonButton subclass that adds nothing and only passes the context to SalmonButton.
 */
package com.belvilio.effectX.salmon.OrderSalmonButton;

import android.content.Context;

import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;

public class OrderSalmonButton extends SalmonButton
{
	public OrderSalmonButton(Context context)
	{
		super(context);
	}
}
