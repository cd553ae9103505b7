/*
 * Plain holder of ten text views and two buttons for a user detail layout, with public fields and
 * no logic.
 */
package com.talbelix.contactapp;

import android.widget.Button;
import android.widget.TextView;

public class UIDetailViewHolder {
    public TextView title;

    public TextView name;

    public TextView age;

    public TextView education;

    public TextView workyears;

    public TextView zhicheng;

    public TextView work;

    public TextView phone;

    public TextView company;

    public TextView officephone;

    public Button userCall;

    public Button contactDetail;

}
