/*
 * Click listener that opens Main4Activity and passes districtCode in the "code" extra;
 * setParentActivity must be called before any click, since onClick builds the intent from parent.
 * Clicks on views other than the find-password button are ignored.
 */
package com.talbelix.contactapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.dalvira.client.appmanager.R;

public class FindPassBtnListener implements View.OnClickListener {
    String districtCode;
    AppCompatActivity parent;

    public void setDistrictCode(String dc)
    {
        districtCode = dc;
    }

    public void setParentActivity(AppCompatActivity ap)
    {
        parent = ap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchqh_list_findpass) {
            Log.i("AlBtnDownListener" , "Find Password button was clicked");
            try {
                Intent intent = new Intent(parent, Main4Activity.class);
                Bundle b = new Bundle();
                b.putString("code",districtCode);
                intent.putExtras(b);
                parent.startActivity(intent);
            }catch (Exception e) {
                Log.e("Button Listener" , e.getMessage());
            }
        }
    }
}
