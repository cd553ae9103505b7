/*
 * Adapter that shows AppDataHolder entries as rows from the uninstalledapplist layout, each with
 * the entry's Imagesrc icon and display name. getView inflates a row only when no recycled view is
 * passed in; otherwise it reads the holder kept in the view's tag, so the four findViewById
 * lookups run once per row view.
 */
package com.dalvira.client.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UninstalledListAdapter extends BaseAdapter {

    //首先List集合，用来存储数据。
    private List<AppDataHolder> list = new ArrayList<AppDataHolder>();
    private Context mContext;
    /**
     * The given list is kept by reference, so when it is DataContext's uninstalledList, the
     * adapter follows each updateAppList refresh.
     */
    public UninstalledListAdapter(Context context,List<AppDataHolder>appList){
        this.mContext = context;
        this.list = appList;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // A position outside 0 to getCount()-1 throws, as List.get does.
        return list.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        //取得View
        UnInstallViewHolder viewHolder = null;
        if(convertView == null){
            //初始化LayoutInflater,（用来查找在xml当中也就是，我们在数据适配器当中设置显示的那个界面的xml文件）
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //创建View
            convertView = inflater.inflate(R.layout.uninstalledapplist,null);
            viewHolder = new UninstalledListAdapter.UnInstallViewHolder();
            //取得所有的显示控件
            viewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.ll_download);
            viewHolder.appIconImageView = (ImageView)convertView.findViewById(R.id.appimage);
            viewHolder.appNameView = (TextView)convertView.findViewById(R.id.appname);
            viewHolder.appRightImageView = (ImageView)convertView.findViewById(R.id.download);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (UninstalledListAdapter.UnInstallViewHolder)convertView.getTag();
        }

        // 设置显示数据
        AppDataHolder group = (AppDataHolder)getItem(position);
        // Draws Imagesrc, the icon set for apps not yet installed, whereas InstalledListAdapter
        // draws InstallImageSrc.
        Drawable leftSrc = mContext.getResources().getDrawable(group.getImagesrc());
        viewHolder.appIconImageView.setImageDrawable(leftSrc);
        viewHolder.appNameView.setText(group.getDisplayName());

        return convertView;
    }
    // 定义内部封装类
    private class UnInstallViewHolder {
        RelativeLayout itemLayout;
        //定义控件
        public ImageView appIconImageView;
        public TextView appNameView;
        public ImageView appRightImageView;
    }
}
