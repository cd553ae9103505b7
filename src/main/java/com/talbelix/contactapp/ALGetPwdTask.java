/*
 * Requests a password for a user in the background through ALDataSender.getPassword and shows the
 * outcome as a long Toast on activity la. onPostExecute maps the reply codes 00001 to 00005 to
 * their messages. A null reply, or any other reply including "ERROR", shows the network-failure
 * message.
 */
package com.talbelix.contactapp;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

public class ALGetPwdTask extends AsyncTask<Void, Void, String> {

	String userid;
	String name;
	String phone;
	public AppCompatActivity la;
	
	public ALGetPwdTask(AppCompatActivity la, String puserid, String pname, String pphone)
	{
		this.la = la;
		userid = puserid;
		name = pname;
		phone = pphone;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		
		String successStr = null;
		
		try {
			// getPassword returns "ERROR" instead of throwing in its own failure cases, so
			// successStr stays null only if the call throws anyway.
			successStr = ALDataSender.getPassword(userid, name, phone);
			Log.d("getPWDView", "have execute a internet request");
		} catch (Exception e) {
			Log.e("getPWDView", e.getMessage());
		}
		
		return successStr;
	}
	
	@Override
	protected void onPostExecute(String retStr) {
		
		String showStr ="连接网络失败";
		if (retStr != null)
		{
			if (retStr.equals("00001"))
			{
				showStr = "密码已经成功发送！";
			}else if (retStr.equals("00002"))
			{
				showStr = "服务器端异常，请核对信息后重试！";
			}else if (retStr.equals("00003"))
			{
				showStr = "用户不存在";
			}else if (retStr.equals("00004"))
			{
				showStr = "用户不存在，请核对信息后重试！";
			}else if (retStr.equals("00005"))
			{
				showStr = "用户名或手机号码不正确，请核对信息后重试！";
			}else 
				showStr ="连接网络失败";
		}
		
		Toast.makeText(la, showStr, Toast.LENGTH_LONG).show();
		Log.d("ALTownQueryTask", "Finished , notify the Adapter");
	}
	
	@Override
	protected void onCancelled() {
	}
	
}
