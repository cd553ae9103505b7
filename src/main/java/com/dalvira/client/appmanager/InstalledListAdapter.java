/*
 * Adapter that shows a list of AppDataHolder entries as icon-and-name cells, using each entry's
 * InstallImageSrc icon. getView inflates a cell only when no recycled view is offered; otherwise
 * it reuses the holder stored in the view's tag.
 */
package com.dalvira.client.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InstalledListAdapter extends BaseAdapter {

    //首先List集合，用来存储数据。
    private List<AppDataHolder> list = new ArrayList<AppDataHolder>();
    private Context mContext;

    /**
     * Keeps the caller's list itself rather than a copy, so if it is DataContext's installedList,
     * each updateAppList refresh changes what this adapter reports.
     */
    public InstalledListAdapter(Context context,List<AppDataHolder>appList){
        this.mContext = context;
        this.list = appList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        //取得View
        InstalledListAdapter.InstallViewHolder viewHolder = null;
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //创建View
            convertView = inflater.inflate(R.layout.gv_item,null);
            viewHolder = new InstalledListAdapter.InstallViewHolder();
            //取得所有的显示控件
            viewHolder.appIconImageView = (ImageView)convertView.findViewById(R.id.gv_icon);
            viewHolder.appNameView = (TextView)convertView.findViewById(R.id.gv_text);
            // Storing the holder on the view lets a recycled cell skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (InstalledListAdapter.InstallViewHolder)convertView.getTag();
        }

        // 设置显示数据
        AppDataHolder group = (AppDataHolder)getItem(position);
        // Uses InstallImageSrc, the icon set for installed apps, rather than Imagesrc.
        Drawable leftSrc = mContext.getResources().getDrawable(group.getInstallImageSrc());
        viewHolder.appIconImageView.setImageDrawable(leftSrc);
        viewHolder.appNameView.setText(group.getDisplayName());

        return convertView;
    }
    // 定义内部封装类
    private class InstallViewHolder {
        //定义控件
        public ImageView appIconImageView;
        public TextView appNameView;
    }
}
