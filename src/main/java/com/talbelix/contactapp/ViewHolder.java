/*
 * Holds a title and info text view, an image view and one button; no logic.
 */
package com.talbelix.contactapp;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView title;

    public TextView info;

    public ImageView img;

    public Button viewBtn;

}
