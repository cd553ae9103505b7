/*
 * Caches the name and phone views and the call and detail buttons of one user row.
 */
package com.talbelix.contactapp;

import android.widget.Button;
import android.widget.TextView;

public class UIListViewHolder {

    public TextView name;

    public TextView phone;

    public Button userCall;

    public Button contactDetail;

}
