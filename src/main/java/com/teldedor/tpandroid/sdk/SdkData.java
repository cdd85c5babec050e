/*
 * Builds the app's SDK settings from two bundled assets and a server check. The info asset
 * supplies a server address, a name, a launch screen and splash image names. The conf asset is
 * parsed into a DataInfoBean tree and handed to the parent Data through setBean. loadData then
 * hashes the app's signing certificate and sends it, with the name, asynchronously to the server's
 * cycle endpoint, recording a code, a message and a requested flag that callers poll. getInstance
 * caches one instance on SystemApplication and fixes the order loadInfo then loadData; setup
 * failures set code to 0 with a short message instead of throwing.
 */
package com.teldedor.tpandroid.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.util.Log;

import com.teldedor.tpandroid.SystemApplication;
import com.teldedor.tpandroid.net.Client;
import com.teldedor.tpandroid.utils.Md5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the splash hooks of Data so that bundled splash names resolve to asset URLs instead of
 * going through the parent lookup.
 */
public class SdkData extends Data{
    /**
     * Used for assets, the package manager and the HTTPS client; it stays null when built from a
     * DataInfoBean, so loadInfo, loadData and getSign need the Context constructor.
     */
    private Context context;
    /**
     * Read from the "url" key of info.json; loadData keeps only its scheme, host and port.
     */
    private String url;
    private String name;
    private String luncheName;
    /**
     * Read from "showTime" with optInt, so a missing key gives 0 rather than null.
     */
    private Integer stime;
    /**
     * Null until some step sets it: 0 for local setup failures, 200 when the server answers 2000
     * or the callback fails, otherwise the server's own code.
     */
    private Integer code;
    private String message;
    /**
     * Filled from the "splash" array of info.json and read by isgshow, getGIcons and
     * getResourceUrl.
     */
    private List<String> splashImageNames = new ArrayList<>();
    /**
     * Set to true by either callback on an OkHttp thread; it stays false if loadData returns early
     * or fails before sending.
     */
    private boolean requested = false;

    public SdkData(Context context){
        this.context = context;
    }

    /**
     * Takes its data from an existing bean through Data; no context is kept, so the asset and
     * network methods can't run on this instance.
     */
    public SdkData(DataInfoBean bean){
        super(bean);
    }

    /**
     * info.json is read first because initInfo fills url and name, which loadData needs; if
     * opening info.json fails, conf.json is never opened.
     */
    public void loadInfo(){
        AssetManager assetManager = context.getAssets();
        try {
            InputStream infoStream = assetManager.open("info.json");
            initInfo(infoStream);
            InputStream confStream = assetManager.open("conf.json");
            initConf(confStream);
        } catch (IOException e) {
            e.printStackTrace();
            code = 0;
            message = "init assets error";
        }
    }

    /**
     * 初始化config数据
     * @param stream
     */
    private void initConf(InputStream stream){
        // readText returns "" both for an empty file and for a read error, so this check covers
        // both cases.
        final String json = readText(stream);
        if(StringUtils.isEmpty(json))
        {
            code=0;
            message="init conf err0";
        }
        DataInfoBean bean = new DataInfoBean();
        // loadDataBean parses only when the bean passed in has neither message nor data; on a JSON
        // parse error it returns that same bean.
        final DataInfoBean beanX = loadDataBean(bean, json);
        setBean(beanX);
    }

    /**
     * Sends nothing unless getSign yields a non-empty hash, so code and requested stay untouched
     * in that case.
     */
    private void loadData() {
        final String sign = getSign();
        // Captured so that the anonymous callbacks write the fields of this instance.
        final SdkData data = this ;
        if(sign==null || sign.length() ==0) return;
        try{
            final URL openUrl = new URL(this.url);
            int p= 0;
            if("https".equals(openUrl.getProtocol().toLowerCase())) {
                if(openUrl.getPort() == 443)
                    p = 0;
                else
                    p = openUrl.getPort();
            }else{
                if(openUrl.getPort() == 80)
                    p = 0;
                else
                    p = openUrl.getPort();

            }

            //https://host.example:port
            final String baseUrl = openUrl.getProtocol() +

                    "://" +openUrl.getHost() + (p ==0|| p==-1?"" :":" + p);

            //https://host.example:port/api/cycle
            final String fullUrl = baseUrl +"/api/cycle" ;
            // The client is built by Client from a bundled certificate file name; how it validates
            // connections is decided there.
            final OkHttpClient httpclient = Client.getHttpsClient(context,"feixiangvps.com.crt","");

            // The name from info.json is sent as the token, next to the certificate hash.
            final String token = this.name;
            Client.get(httpclient,token, fullUrl,sign,new Callback(){

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once; string() consumes it and it is then logged
                    // twice.
                    String x = response.body().string();
                    Log.e("okhttp.response",x);
                    Log.e("request",x);
                    try{
                        final JSONObject json = new JSONObject(x);
                        // optInt gives 0 when "code" is missing, so a reply without a code is
                        // stored as failure code 0.
                        final int code = json.optInt("code");
                        if(code!=2000){
                            data.code =code;
                            data.message = "loads:"+ json.optString("message");
                        }
                        else{
                            // Success is stored as 200, not as the server's 2000.
                            data.code=200;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        data.code=200;
                        data.message = "loade:" +e.getMessage();
                    }finally {
                        // The finally block sets requested whatever the parse outcome, so callers
                        // polling isRequested stop waiting.
                        data.requested =true;
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("OKHTTP","error",e);
                    data.requested =true;
                    data.code = 200;
                    data.message="loaded erreq" + e.getMessage();
                }

            });
        }catch (Exception e){
            // Catches a malformed address such as the empty string optString gives for a missing
            // "url"; no request is sent, so requested stays false.
            e.printStackTrace();
            code =0;
            message = "load errent:"+ e.getMessage();
        }
    }

    /**
     * Missing keys fall back through the opt calls to "", 0 or false; without a "data" object the
     * DataBean keeps only its defaults.
     */
    private DataInfoBean loadDataBean(DataInfoBean databean,String json){

        if(databean==null || (databean.getMessage()==null && databean.getData()==null)) {
            try {
                JSONObject object = new JSONObject(json);
                // The parameter is replaced only after the JSON parses, so a parse failure returns
                // the original bean.
                databean = new DataInfoBean();
                databean.setCode(object.optInt("code"));
                DataInfoBean.DataBean dataBean = new DataInfoBean.DataBean();
                databean.setData(dataBean);
                databean.setMessage(object.optString("message"));
                final JSONObject obj = object.optJSONObject("data");
                if (obj != null) {
                    dataBean.setId(obj.optString("id"));
                    dataBean.setBaseURL(obj.optString("baseURL"));
                    dataBean.setTime(obj.optString("time"));
                    dataBean.setTimePattern(obj.optString("timePattern"));
                    dataBean.setApplicationName(obj.optString("applicationName"));
                    dataBean.setWebsiteConnection(obj.optString("websiteConnection"));
                    dataBean.setDeviceType(obj.optString("deviceType"));
                    dataBean.setApplicationIcon(obj.optString("applicationIcon"));
                    dataBean.setStartupImage(obj.optString("startupImage"));
                    dataBean.setStartupImageShowTime(obj.optInt("startupImageShowTime"));
                    dataBean.setVersionCode(obj.optString("versionCode"));
                    dataBean.setScreenOrientation(obj.optInt("screenOrientation"));
                    dataBean.setPackageName(obj.optString("packageName"));
                    // Both plug beans are attached even when their JSON objects are missing, so
                    // readers get default-filled beans rather than null.
                    DataInfoBean.DataBean.BasicPlugsBean basicPlugsBean = new DataInfoBean.DataBean.BasicPlugsBean();
                    DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugsBean = new DataInfoBean.DataBean.AdvancedPlugsBean();
                    dataBean.setBasicPlugs(basicPlugsBean);
                    dataBean.setAdvancedPlugs(advancedPlugsBean);
                    final JSONObject basic = obj.optJSONObject("basicPlugs");
                    if (basic != null) {
                        basicPlugsBean.setLoadAnimationtop(basic.optString("loadAnimationtop"));
                        basicPlugsBean.setLoadAnimationtopColor(basic.optString("loadAnimationtopColor"));
                        basicPlugsBean.setClearCache(basic.optBoolean("clearCache"));
                        basicPlugsBean.setAndroidBrowserKernel(basic.optString("androidBrowserKernel"));
                        basicPlugsBean.setExitPrompt(basic.optString("exitPrompt"));
                        basicPlugsBean.setDropDownRefresh(basic.optBoolean("dropDownRefresh"));
                    }
                    final JSONObject advanced = obj.optJSONObject("advancedPlugs");
                    if (advanced != null) {
                        // These sub-beans are created and attached only when "advancedPlugs"
                        // exists; otherwise AdvancedPlugsBean has none of them set.
                        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBarBean = new DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean();
                        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean navigationBarBean = new DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean();
                        DataInfoBean.DataBean.AdvancedPlugsBean.ShareBean shareBean = new DataInfoBean.DataBean.AdvancedPlugsBean.ShareBean();
                        DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean guidePageBean = new DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean();
                        DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean sidebarBean = new DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean();

                        advancedPlugsBean.setStatusTitleBar(statusTitleBarBean);
                        advancedPlugsBean.setNavigationBar(navigationBarBean);
                        advancedPlugsBean.setShare(shareBean);
                        advancedPlugsBean.setIdentifyQR(advanced.optBoolean("identifyQR"));
                        advancedPlugsBean.setLongPressPicture(advanced.optBoolean("longPressPicture"));
                        advancedPlugsBean.setGuidePage(guidePageBean);
                        advancedPlugsBean.setCustomProtocol(advanced.optBoolean("customProtocol"));
                        advancedPlugsBean.setSidebar(sidebarBean);
                        advancedPlugsBean.setZoom(advanced.optBoolean("zoom"));
                        advancedPlugsBean.setUserAgent(advanced.optString("userAgent"));
                        final JSONObject tbar = advanced.optJSONObject("statusTitleBar");
                        if (tbar != null) {
                            statusTitleBarBean.setStatusBar(tbar.optBoolean("statusBar"));
                            statusTitleBarBean.setBackgroundColor(tbar.optString("backgroundColor"));
                            statusTitleBarBean.setFontColor(tbar.optBoolean("fontColor"));
                            statusTitleBarBean.setTitle(tbar.optString("title"));
                            statusTitleBarBean.setTitleBar(tbar.optBoolean("titleBar"));
                            statusTitleBarBean.setTitleBackgroundColor(tbar.optString("titleBackgroundColor"));
                            statusTitleBarBean.setIconColor(tbar.optString("iconColor"));
                            statusTitleBarBean.setLeftFunctions(optFunctions(tbar.optJSONArray("leftFunctions")));
                            statusTitleBarBean.setRightFunctions(optFunctions(tbar.optJSONArray("rightFunctions")));
                        }
                        final JSONObject nbar = advanced.optJSONObject("navigationBar");
                        if (nbar != null) {

                            navigationBarBean.setBackgroundColor(nbar.optString("backgroundColor"));
                            navigationBarBean.setDefaultFontColor(nbar.optString("defaultFontColor"));
                            navigationBarBean.setSelectedFontColor(nbar.optString("selectedFontColor"));
                            navigationBarBean.setShow(nbar.optString("show"));
                            navigationBarBean.setNavigations(optNNavigations(nbar.optJSONArray("navigations")));
                        }
                        final JSONObject sbar = advanced.optJSONObject("share");
                        if (sbar != null) {

                            shareBean.setTitle(sbar.optString("title"));
                            shareBean.setUrl(sbar.optString("url"));

                        }
                        final JSONObject gpage = advanced.optJSONObject("guidePage");
                        if (gpage != null) {

                            guidePageBean.setFontColor(gpage.optString("fontColor"));
                            guidePageBean.setShow(gpage.optBoolean("show"));
                            guidePageBean.setIcons(
                                    optIcons(gpage.optJSONArray("icons")));
                        }
                        final JSONObject sbar2 = advanced.optJSONObject("sidebar");
                        if (sbar2 != null) {

                            sidebarBean.setBackgroundColor(sbar2.optString("backgroundColor"));
                            sidebarBean.setIconColor(sbar2.optString("iconColor"));
                            sidebarBean.setAppShow(sbar2.optBoolean("appShow"));
                            sidebarBean.setNavigations(
                                    optSNavigations(sbar2.optJSONArray("navigations"))
                            );

                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only new JSONObject(json) can throw here, for example on the "" that readText
                // returns after a failed read.
                code =0;
                message = "load errson:"+ e.getMessage();
            }
        }
        return databean;
    }

    /**
     * Entries that aren't JSON objects are skipped, so [{...}, "x", {...}] yields two beans; a
     * null array yields an empty list.
     */
    private List<DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX> optSNavigations(JSONArray navigations) {
        final List<DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX> ret = new ArrayList<>();
        if(navigations == null) return ret;
        for(int i = 0,n = navigations.length();i<n;i++){
            final DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX bean = new DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX();
            final JSONObject opo = navigations.optJSONObject(i);
            if(opo==null) continue;
            bean.setFunction(opo.optString("function"));
            bean.setIcon(opo.optString("icon"));
            bean.setName(opo.optString("name"));
            bean.setUrl(opo.optString("url"));
            ret.add(bean);
        }

        return ret;
    }

    @Deprecated
    private List<String> optIcons(JSONArray icons) {
        final List<String> ret = new ArrayList<>();
        if(icons == null) return ret;
        for(int i = 0,n = icons.length();i<n;i++){
            ret.add(icons.optString(i));
        }

        return ret ;
    }

    /**
     * Same pattern as optSNavigations: non-object entries are skipped and a null array gives an
     * empty list.
     */
    private List<DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean> optNNavigations(JSONArray navigations){
        final List<DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean> ret = new ArrayList<>();
        if(navigations == null) return ret;
        for(int i = 0,n = navigations.length();i<n;i++){
            final DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean bean = new DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean();
            final JSONObject opo = navigations.optJSONObject(i);
            if(opo==null) continue;
            bean.setFunction(opo.optString("function"));
            bean.setName(opo.optString("name"));
            bean.setIcon(opo.optString("icon"));
            bean.setUrl(opo.optString("url"));
            ret.add(bean);
        }

        return ret ;
    }

    /**
     * Keeps every element in order as a string, so the list has exactly the array's length.
     */
    private List<String> optFunctions(JSONArray functions){
        final List<String> ret = new ArrayList<>();
        if(functions == null) return ret;
        for(int i = 0,n = functions.length();i<n;i++){
            ret.add(functions.optString(i));
        }

        return ret ;
    }


    /**
     * Missing keys give "" for the strings and 0 for showTime; if parsing fails, url, name and the
     * others stay null.
     */
    private void initInfo(InputStream stream){
        final String json = readText(stream);
        if(json== null || json.length() ==0) {
            this.code=0;
            this.message = "init info error";
        }
        try {

            // An empty string throws JSONException here, which sets the "init json error" message.
            final JSONObject obj = new JSONObject(json);
            this.url = obj.optString("url");
            this.name = obj.optString("name");
            this.luncheName = obj.optString("launch");
            this.stime = obj.optInt("showTime");
            final JSONArray isplashImageNames = obj.optJSONArray("splash");
            if (isplashImageNames != null) {
                for (int i = 0, j = isplashImageNames.length(); i < j; i++) {
                    // Names are appended, not replaced, so calling this twice would repeat every
                    // splash entry.
                    splashImageNames.add(isplashImageNames.optString(i));
                }
            }
        } catch (JSONException e) {
            this.code=0;
            this.message = "init json error";
        }
    }

    /**
     * Joins the lines without line breaks, which keeps JSON valid; any read error leaves the
     * result as "".
     */
    private String readText(InputStream stream){
        String ret = "";
        try( InputStreamReader reader = new InputStreamReader(stream,"utf-8")) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer();
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                buffer.append(lineTxt);
            }
            ret = buffer.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {

            try {
                // The reader's try-with-resources already closes the stream; this close also
                // covers the case where building the reader fails.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;

    }

    /**
     * Returns the digest from Md5.getMessageDigest of the only signing certificate, or "" in every
     * other case.
     */
    private String getSign(){
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            final Signature[] signatures = packageInfo.signatures;
            if(signatures == null) return "";
            if(signatures.length <= 0) return "" ;
            // More than one signer also yields "", which makes loadData skip the request.
            if(signatures.length != 1) return "";
            return Md5.getMessageDigest(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            code=0;
            message ="load package info error";
        }
        return "";
    }

    /**
     * Creates, loads and caches the instance only on the first call; loadData only starts the
     * async request, so the returned instance may still report requested as false.
     */
    public static final SdkData getInstance(SystemApplication application){
        if(application.getSdkData() ==null) {
            final SdkData sdkData = new SdkData(application);
            sdkData.loadInfo();
            sdkData.loadData();
            application.setSdkData(sdkData);
        }
        return application.getSdkData();
    }

    public static final SdkData getInstance(Application application){
        // Throws ClassCastException if the application isn't a SystemApplication, and returns null
        // if the other getInstance has never run.
        final SystemApplication application1 = (SystemApplication)application;
        return application1.getSdkData();
    }


    public String getLuncheName() {
        return luncheName;
    }

    /**
     * Null if info.json could not be parsed, 0 if it lacked "showTime".
     */
    public  Integer getLuncheShowTime(){
        return stime ;
    }

    /**
     * Callers poll this until it is true before trusting getCode and getMessage from the server
     * check.
     */
    public boolean isRequested(){
        return requested;
    }

    public Integer getCode( ){
        return code;
    }

    public String getMessage(){
        return message;
    }

    @Override
    public boolean isgshow() {
        // True when info.json listed at least one splash name.
        return splashImageNames.size()==0?false:true;
    }

    @Override
    public List<String> getGIcons() {
        // Returns the live list, not a copy, so changes made by callers show up here.
        return splashImageNames;
    }

    @Override
    public String getResourceUrl(String innerUrl) {
        if(splashImageNames.contains(innerUrl)){
            return "file:///android_asset/i/" + innerUrl;
        }
        else return super.getResourceUrl(innerUrl);
    }
}
