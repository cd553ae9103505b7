/*
 * Login screen that collects account and password and runs DataSender.login on a background
 * AsyncTask. On success it saves the credentials through SPUtil, opens Main2Activity and finishes
 * itself; on failure it shows a toast and moves focus to the password field. When both a saved
 * name and a saved password exist, onCreate fills the fields and starts the same login path at
 * once. The two text links open Main4Activity and Main3Activity.
 */
package com.talbelix.contactapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talbelix.disaster.xmlparser.ProvinceParserTest;
import com.talbelix.util.SPUtil;
import com.dalvira.client.appmanager.Constants;
import com.dalvira.client.appmanager.R;

/**
 * A login screen that offers login via user name/password.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the task from the latest login call; onPostExecute clears it.
     */
    private UserLoginTask mAuthTask = null;

    // UIs
    private Button mBtn_register;
    private EditText mEt_name;
    private EditText mEt_password;
    private TextView mLL_forget, mLL_search;
    private int civilRegionalismLevelNumber;
    private String civilRegionalismName, code;

    private boolean isRight,isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ActionBar AB = getSupportActionBar();
        if (AB != null) {
            AB.hide();
        }

        mEt_name = (EditText) findViewById(R.id.et_main_name);
        mEt_password = (EditText) findViewById(R.id.et_password);
        mBtn_register = (Button) findViewById(R.id.btn_register);
        mLL_search = (TextView) findViewById(R.id.ll_search);
        mLL_forget = (TextView) findViewById(R.id.ll_forget);

        //监听

        mLL_forget.setOnClickListener(this);
        mLL_search.setOnClickListener(this);
        mBtn_register.setOnClickListener(this);

        // 已保存用户名和密码时自动登陆
        String name = SPUtil.getInstance(this).getLoginName();
        String pw = SPUtil.getInstance(this).getLoginPw();
        mEt_name.setText(name);
        mEt_password.setText(pw);
        // Auto-login needs both values; clearing only the password, as Main2Activity's log-off
        // does, prefills the name but waits for input.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pw))
        {
            // Going through onClick reuses its empty-field checks and the normal login path.
            onClick(mBtn_register);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                String name = mEt_name.getText().toString();
                String pwd = mEt_password.getText().toString();
                // An empty name is reported before an empty password; a request starts only when
                // both are present.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, Constants.INPUTUSERNAME, Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(this, Constants.INPUTUSERPWD, Toast.LENGTH_LONG).show();
                    }else {
                    //登陆
                    login(name, pwd);
                }
                break;
            case R.id.ll_forget:
                Intent i = new Intent(this, Main4Activity.class);
                startActivity(i);
                break;
            case R.id.ll_search:
                Intent i2 = new Intent(this, Main3Activity.class);
                startActivity(i2);
                break;
            default:
                break;
        }
    }
    private void login(String name, String pwd) {
        mAuthTask = new UserLoginTask(name,pwd);
        // la is set before execute so the task has it both when doInBackground registers it with
        // ProvinceParserTest and when onPostExecute shows the failure toast.
        mAuthTask.la = this;
        mAuthTask.execute((Void)null);
        Log.d("LogInView","Login Function have been called，" + name);
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        private final String mPassword;
        public LoginActivity la;

        private ProgressDialog pd;

        UserLoginTask(String email, String password) {
            mEmail = email;
            mPassword = password;
            // Created here with the activity as context; shown in onPreExecute and dismissed in
            // onPostExecute or onCancelled.
            pd = new ProgressDialog(LoginActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Log.d("LoginView","try to access internet for login , " + mEmail);
                // Runs on the worker thread because DataSender.login blocks on the network.
                boolean ret = DataSender.login(mEmail,mPassword);
                if(ret == true) {
                    // Credentials are saved only after a successful login, so a failed attempt
                    // keeps whatever was saved before.
                    SPUtil.getInstance(LoginActivity.this).setLoginName(mEmail);
                    SPUtil.getInstance(LoginActivity.this).setLoginPw(mPassword);
                    ProvinceParserTest.setLoginActivity(la);
                    return true;
                }

            } catch (Exception e) {
                Log.e("LogInView" , e.toString());
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            Log.d("LogInView","onPostExecute was called, set mAuthTask to null");
            try {
                // Any exception from dismiss is ignored so the result handling below still runs.
                pd.dismiss();
            }catch (Exception e)
            {
                //empty catcher
            }
            mAuthTask = null;
            if (success) {
                Log.d("LoginView","try to start new Main2 activity");
                Intent intent = new Intent(LoginActivity.this, Main2Activity.class);
                LoginActivity.this.startActivity(intent);
                // Finishing removes the login screen, so Back from Main2Activity does not return
                // to it.
                finish();
            } else {
                Toast.makeText(la, "用户名或密码错误请查看", Toast.LENGTH_LONG).show();
                // Rejected credentials, network errors and parse failures all reach this branch,
                // because DataSender.login returns false for each of them.
                mEt_password.requestFocus();
            }
        }

        @Override
        protected void onCancelled() {
            try {
                pd.dismiss();
            }catch (Exception e)
            {
                //empty catcher
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd.setMessage(Constants.INTERNETCONNECTING);
                // Not cancelable, so the user cannot dismiss the dialog while the request runs.
                pd.setCancelable(false);
                pd.show();
            }catch (Exception e)
            {
                //empty catcher
            }
        }

    }


}
