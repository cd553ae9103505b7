/*
 * Performs the app's blocking HTTP GET calls to the backend and turns the replies into app data.
 * login builds a hashed, time-stamped URL through getUrlByLogin and stringToMD5. On an accepted
 * JSON reply it stores the region level and region code in CLRootContext and then calls
 * provinceQuery. provinceQuery reads those two values back to choose its URL and stores the parsed
 * region tree in CLRootContext, and townQuery later links a town subtree onto that stored tree, so
 * it relies on provinceQuery having run first. contactListQuery stands apart and hands its JSON
 * body to JSonData.getUserList.
 */
package com.talbelix.contactapp;

import android.net.Uri;
import android.util.Log;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.contactapp.data.UserInfo;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;
import com.talbelix.disaster.xmlparser.ProvinceParserTest;
import com.dalvira.client.appmanager.Constants;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DataSender {
    /**
     *
     * 登陆验证，成功后保存区域级别编码和区域编号，并加载省市级数据包
     * @return true-登陆成功，false--登陆失败
     */
    public static boolean login(String name,String pwd)
    {
        try {
            // The URL carries a timestamp and a hash of the password joined with that timestamp,
            // so each call builds a different URL.
            String urlStr = DataSender.getUrlByLogin(name,pwd);
            HttpGet httpRequestGet=new HttpGet(urlStr);
            HttpResponse httpResponse;
            HttpClient httpClient=new DefaultHttpClient();
            Log.d("LoginVew" ,"LogIn URL is :" + urlStr);
            httpResponse = httpClient.execute(httpRequestGet);
            int ResponseCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 skips reading the body and ends in false.
            if(ResponseCode  == HttpStatus.SC_OK)
            {
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                // A reply without optResult, or with optResult false, also returns false; only the
                // true branch changes stored state.
                if(jsonObject.has("optResult"))
                {
                    //获取验证成功之后的返回值(区域级别编码及区域编号)
                    if(jsonObject.getBoolean("optResult")) {
                        JSONObject resultset = jsonObject.getJSONObject("resultSet");
                        JSONObject civil = resultset.getJSONObject("civilRegionalism");
                        JSONObject level = civil.getJSONObject("civilRegionalismLevel");
                        // Both values must be stored before the next call, because provinceQuery
                        // reads them to build its request.
                        CLRootContext.setLevelCode(level.getString("civilRegionalismLevelNumber"));
                        CLRootContext.setCivilRegionalismCode(civil.getString("civilRegionalismCode"));
                        // The string it returns is not checked, so login returns true once the
                        // login reply is accepted, whatever the province request yields.
                        DataSender.provinceQuery();
                        return true;
                    }
                }
            }
            else {
                Log.d("LogInView","Response Result Code is wrong");
            }
        }catch (Exception e)
        {
            // Network errors, malformed JSON and missing keys are all caught here and reported as
            // false.
            e.printStackTrace();
            Log.e("LogInView" , "Error occured" );
        }
        return false;
    }



    /**
     * 根据区域编码获取镇级数据内容，并将其链接到当前区划数据
     * @param districtCode 获取数据的区域编码
     */
    public static TalbeLixNode townQuery(String districtCode)
    {
        // The district code is appended to the base URL as is, without encoding.
        districtCode = Constants.TOWNQUERYURL + districtCode;
        HttpGet httpRequestGet=new HttpGet(districtCode);
        HttpResponse httpResponse;
        HttpClient httpClient=new DefaultHttpClient();
        Log.d("HttpConnection2" ,"URL is :" + districtCode);
        try {
            httpResponse = httpClient.execute(httpRequestGet);
            int ResponseCode = httpResponse.getStatusLine().getStatusCode();

            if(ResponseCode  == HttpStatus.SC_OK)
            {
                String result = EntityUtils.toString(httpResponse.getEntity());
                // The body comes as one quoted string with escaped quotes and literal \r\n
                // sequences; dropping the outer characters and unescaping gives the text the
                // parser reads. An empty body makes substring(1, -1) throw, which the catch turns
                // into null.
                result = result.substring(1 , result.length() - 1);
                result = result.replace("\\\"" , "\"");
                result = result.replace("\\r\\n","");
                Log.d("HttpConnection",result);
                TalbeLixNode townNode = ProvinceParserTest.parsect(result);
                // The new town subtree is attached to the tree that provinceQuery stored, and
                // chainTownToCtx's result is returned.
                quhua aquhua = CLRootContext.getAquhua();
                return CLRootContext.chainTownToCtx(aquhua,townNode);

            }
            else
            {
                Log.d("HttpConnection" , "Error Occured in province query");
            }
        }catch (Exception e)
        {
            // Any failure, including an unparsable body, ends in the null return below.
            Log.e("HttpConnection",e.getMessage());
        }
        return null;
    }


    public static List<UserInfo> contactListQuery(String code)
    {
        String CONTACTLISTURL = "http://api.example/reportDisasterService/CivilregionalXML/getDisasteruserByCivilregionalismid?civilregionalismid=";
        // The region id is appended unencoded; this base URL is kept locally rather than in
        // Constants.
        String url = CONTACTLISTURL + code;
        HttpGet httpRequestGet=new HttpGet(url);
        HttpResponse httpResponse;
        HttpClient httpClient=new DefaultHttpClient();
        Log.d("HttpConnection2" ,"URL is :" + url);
        try {
            httpResponse = httpClient.execute(httpRequestGet);
            int ResponseCode = httpResponse.getStatusLine().getStatusCode();

            if(ResponseCode  == HttpStatus.SC_OK)
            {
                String result = EntityUtils.toString(httpResponse.getEntity());
                Log.d("Http->json",result);
                // getUserList returns an empty list rather than null on bad JSON, so null from
                // this method means the request failed or gave a non-200 status.
                List<UserInfo> list = JSonData.getUserList(result);
                return list;

            }
            else
            {
                Log.d("HttpConnection" , "Error Occured in province query");
            }
        }catch (Exception e)
        {
            Log.e("HttpConnection",e.getMessage());
        }
        return null;
    }


    /**
     * 根据用户的区域级别和区域编码进行省级查询并更新电话树数据，返回处理后的查询结果；
     * 级别为0或出错时返回"EXCEPTION"
     */
    public static String provinceQuery()
    {
        HttpResponse httpResponse;
        String requestUrl;
        String level = CLRootContext.getLevelCode();
        try{
            // A null level throws here and is caught, returning EXCEPTION; level 0 never sends a
            // request, and Main2Activity fills its list from APRootContext for that level instead.
            if(level.equals("0"))
            {
                return "EXCEPTION";
            }
            else if(level.equals("1") || level.equals("2") || level.equals("3") || level.equals("5")){
                //使用区域编码的前两位（省级编码）查询
                String cm = CLRootContext.getCivilRegionalismCode().substring(0,2);
                // Levels 1, 2, 3 and 5 query by the first two digits padded with ten zeros: a code
                // starting 12 gives 120000000000. A code shorter than two characters throws and
                // yields EXCEPTION.
                requestUrl = Constants.PROVINCEQUERYURL + cm + "0000000000";
            }
            else if(level.equals("4")|| level.equals("6"))
            {
                // Levels 4 and 6 and every other level send the full region code; the two branches
                // build the same URL.
                requestUrl = Constants.PROVINCEQUERYURL + CLRootContext.getCivilRegionalismCode();
            }else
            {
                requestUrl = Constants.PROVINCEQUERYURL + CLRootContext.getCivilRegionalismCode();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            return "EXCEPTION";
        }
        HttpGet httpRequestGet=new HttpGet(requestUrl);
        HttpClient httpClient=new DefaultHttpClient();
        Log.d("HttpConnection2" ,"URL is :" + requestUrl);
        // The sentinel stays on a non-200 status, so callers get the same EXCEPTION for level 0,
        // HTTP failure and thrown errors.
        String result = "EXCEPTION";
        try {
            httpResponse = httpClient.execute(httpRequestGet);
            int ResponseCode = httpResponse.getStatusLine().getStatusCode();
            if(ResponseCode  == HttpStatus.SC_OK)
            {
                result = EntityUtils.toString(httpResponse.getEntity());
                // Same unwrapping as townQuery: outer quotes removed, escaped quotes restored,
                // literal \r\n removed.
                result = result.substring(1 , result.length() - 1);
                result = result.replace("\\\"" , "\"");
                result = result.replace("\\r\\n","");
                //将解析结果存入数据包
                quhua aquhua = ProvinceParserTest.parse(result);
                // The parsed tree replaces the stored one. On success the method returns the
                // unescaped body text, not the tree.
                CLRootContext.setAquhua(aquhua);
                /*进行一些XML解析及XML插入从而实现电话树的初始化*/
                Log.d("HttpConnection",result);
            }
            else
            {
                Log.d("HttpConnection" , "Error Occured in province query");
            }
        }catch (Exception e)
        {
            Log.e("HttpConnection",e.getMessage());
            result = "EXCEPTION";
        }
        return result;
    }


    //String-->MD5
    public static String stringToMD5(String plainText){
        // Produces the lowercase 32-character hex digest of the UTF-8 bytes, or null if MD5 or
        // UTF-8 is unavailable.
        byte[] secretBytes = null;
        try {
            //生成一个MD5计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //对字符串计算摘要
            secretBytes = md.digest(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        //把摘要转换成十六进制的字符串形式
        StringBuilder hexValue = new StringBuilder(secretBytes.length*2);
        for(byte b : secretBytes){
            // Masking turns the signed byte into 0 to 255; byte -1 becomes 255 and prints as "ff".
            int temp = b & 0xff;
            // Values under 16 print as one digit, so a leading zero keeps each byte at two
            // characters: 10 becomes "0a".
            if(temp < 0x10){
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(temp));
        }
        return hexValue.toString();
    }

    public static final String getUrlByLogin(String name, String pwd)
    {
        // One timestamp value is both hashed with the password and sent as {time}, which keeps the
        // two consistent.
        String time = String.valueOf(System.currentTimeMillis());
        pwd = pwd + time;
        pwd = stringToMD5(pwd);
        // Only the account is URI-encoded; the hex digest and the digit-only timestamp contain no
        // characters that need it.
        return (
                Constants.LOGINURL.replace("{account}", Uri.encode(name))
                .replace("{password}", pwd)
                .replace("{time}", time)

        );
    }
}
