/*
 * Holds a row's view references so getView can take them from the row's tag instead of searching
 * again. CLAdapterThree fills userStatus and CLAdapterTwo fills findPassword, and neither sets
 * textSpacerNoButtons.
 */
package com.talbelix.contactapp;

import android.widget.Button;
import android.widget.TextView;

public class CLViewHolder 
{
	public TextView name;
	public TextView code;
	public Button userStatus;
	public Button downloadStatus;
	public Button findPassword;
	public TextView textSpacerNoButtons;

}
