/*
 * Connects the game's FitfunPay hooks to the Whale/Extend login, payment and reporting SDK and to
 * the GsdSdkPlatform forum entry. initialize must run first: it sets the SDKUtils context, creates
 * the forum platform, registers the init and login listeners and starts Whale, and the lifecycle
 * hooks then forward to Whale. fitfunSetAny turns string commands from the game into role reports,
 * popups, forum launches and phone binding. Login success stores the account and player, which the
 * binding popup later reads. ShowPay saves the pay code so its async callback can report it back
 * through OnPayResult.
 */
package com.sdk.fitfun;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fitfun.utils.SDKUtils;
import com.fitfun.utils.Utils;
import com.fitfun.view.dataManager;
import com.fitfun.widget.PopupWindowCDKEY;
import com.fitfun.widget.PopupWindowCustomerBinding;
import com.idsky.single.pack.Extend;
import com.idsky.single.pack.Whale;
import com.idsky.single.pack.entity.PayResult;
import com.idsky.single.pack.notifier.PayResultListener;
import com.idsky.single.pack.notifier.ReportListener;
import com.pubsky.android.noui.bean.Account;
import com.pubsky.android.noui.bean.Player;
import com.uu.gsd.sdk.GsdSdkPlatform;

import java.util.Arrays;
import java.util.HashMap;

public class FitfunDragon extends FitfunPay
{

    /**
     * Selects the popup that ShowPopupWindowTask opens: 1 for customer binding, 2 for CDKEY. It is
     * set just before each execute and read later in onPostExecute.
     */
    private int type;
    private String phone2;
    private String phone1;
    private String power;
    private String vip;
    private Account account;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private boolean is_login = false;
    /**
     * Null until onLoginSuccess runs; a binding popup created before login is built with null and
     * keeps it, because the popup is cached.
     */
    private Player player;
    private boolean initOk = false;
    private final String TAG = "Fitfun";
    /**
     * Holds the one shared instance that getDragonInstance and getInstance hand out.
     */
    private static FitfunDragon s_instance = null;
    private static GsdSdkPlatform mGsdSdkPlatform;
    private static int loginCallbackStatus = 0;
    private static SDKUtils mSdkUtils;
    /**
     * Pay code from the latest ShowPay; the success branch of the pay callback reports it through
     * OnPayResult.
     */
    private String index;
    private String identify;
    private String Price;
    private String info;
    /**
     * 登录回调接口
     */
    private Whale.WhaleLoginListener mWhaleLoginListener;
    private PopupWindowCDKEY mPopupWindowCDKEY;
    private PopupWindowCustomerBinding mPopupWindowCustomerBinding;
    private String phone;
    private String verificationCode;


    public FitfunDragon()
    {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FitfunDragon getDragonInstance()
    {
        if (s_instance == null)
        {
            s_instance = new FitfunDragon();
        }

        return s_instance;
    }

    /**
     * Returns the same object as getDragonInstance, typed as the base class.
     */
    public static FitfunPay getInstance()
    {
        return getDragonInstance();
    }

    /**
     * Order matters: SDKUtils needs its context before initData starts its thread, and the init
     * listener is set before Whale.initialize so the init result reaches the callback and sets
     * initOk.
     */
    @Override
    protected void initialize(Bundle savedInstanceState)
    {
        mSdkUtils = SDKUtils.getInstance();
        mSdkUtils.setContext(s_gameActivity);

        Log.d(TAG, "``````````````````1`````````````````````````");
        // Each entry stores its own key name as the value.
        dataManager.getInstance().SaveData("phone1", "phone1");
        Log.d(TAG, "``````````````````2`````````````````````````");
        dataManager.getInstance().SaveData("phone2", "phone2");
        Log.d(TAG, "`````````````````3``````````````````````````");
        mGsdSdkPlatform = GsdSdkPlatform.getInstance();
        Log.d(TAG, "`````````````````4``````````````````````````");
        Whale.onCreate(s_gameActivity);
        Whale.setInitListener(new Whale.WhaleCallBack()
        {
            @Override
            public void onSucceeded(String message)
            { // 初始化成功
                Log.i("FitfunSDK", " ; 初始化成功");
                initOk = true;
            }

            @Override
            public void onFailed(int code, String message)
            {
                Log.i("FitfunSDK", " ; 初始化失败");
                initOk = false;
            }
        });
        Log.d(TAG, "``````````````````5`````````````````````````");
        Whale.initialize(s_gameActivity);

        initData();

        mGsdSdkPlatform.setEntranceShowFlag(true);

    }


    @Override
    protected void resume()
    {

        Whale.onResume(s_gameActivity);
    }

    @Override
    protected void pause()
    {
        Whale.onPause(s_gameActivity);
        // Calls Extend function 100 only when the SDK reports it as supported; both of its
        // callbacks do nothing.
        if (Extend.isFunctionSupported(100)) {
            Extend.callFunction(s_gameActivity, 100, new Whale.WhaleCallBack() {

                @Override
                public void onSucceeded(String message) {
                }
                @Override
                public void onFailed(int errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    protected void destroy()
    {
        Whale.onDestroy(s_gameActivity);


    }

    @Override
    protected void stop()
    {
        Whale.onStop(s_gameActivity);
    }

    @Override
    protected void newIntent(Intent intent)
    {
        Whale.onNewIntent(s_gameActivity, intent);
    }

    /**
     * 初始化
     */
    private void initData()
    {
        mSdkUtils.startThread();
        // 登陆回调

        mWhaleLoginListener = new Whale.WhaleLoginListener()
        {

            @Override
            public void onLoginSuccess(final Whale.UserInfo userInfo)
            {
                // The game is told of the login before the account is read, so account and player
                // may still hold older values while the game handles the "1" result.
                OnLoginResult("1");
                Log.d(TAG, "登陆成功");
                // 获取当前使用账户的信息
                account = Extend.getAccount();
                player = account.player;

            }

            @Override
            public void onLoginFailed(int code, String msg)
            {
                // Code -3 gets a toast asking the user to check the network; every other failure
                // code gets a generic failure toast.
                if (-3 == code)
                {
                    Utils.showToast("请检查网络状态再重试", s_gameActivity);
                }
                else
                {
                    Utils.showToast("登录失败", s_gameActivity);
                }
            }

            @Override
            public void onCancel()
            {
                Log.d(TAG, "用户放弃登陆");
            }

            @Override
            public void onLoginOut()
            {
                Log.d(TAG, "用户登出");
            }

        };

        Whale.setWhaleLoginListener(mWhaleLoginListener);
    }

    /**
     * 判断是否有网络
     */
    private boolean isNetworkConnected(Context pContext)
    {
        boolean connected = false;
        if (pContext == null)
        {
            return connected;
        }
        ConnectivityManager lConnectivityManager = (ConnectivityManager) pContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo lNetworkInfo = lConnectivityManager.getActiveNetworkInfo();
        if (lNetworkInfo != null)
        {
            connected = true;
        }
        return connected;
    }

    @Override
    protected void activityResult(int requestCode, int resultCode,
                                  Intent data)
    {
        Whale.onActivityResult(s_gameActivity, requestCode, resultCode, data);
    }

    @Override
    protected void restart()
    {

    }

    /**
     * Only "getBbsMEssage" returns a value, the red-dot count from SDKUtils; any other key returns
     * the empty string, and keyData is ignored.
     */
    @Override
    protected String fitfunGetAny(String keyCode, String keyData)
    {
        String redCount = "";
        Log.d(TAG, "funName11 : " + keyCode);

        switch (keyCode)
        {

            case "getBbsMEssage":
                redCount = mSdkUtils.getRedCount();


                break;


        }

        return redCount;

    }

    /**
     * Dispatches game commands by keyCode; unmatched keys do nothing beyond the log line.
     */
    @Override
    protected void fitfunSetAny(String keyCode, String keyData)
    {

        Log.i(TAG, "funName : " + keyCode + "      上报参数：" + keyData);

        switch (keyCode)
        {
            // The three role events share one path: parse keyData into the role fields, then
            // report with the event name as the action type.
            case "createRole":
                readRoleData(keyData);
                reportRoleInfo("createRole");
                break;
            case "enterServer":
                readRoleData(keyData);
                reportRoleInfo("enterServer");
                break;
            case "levelUp":
                readRoleData(keyData);
                reportRoleInfo("levelUp");
                break;

            case "exchangeCDKEY":
                // type must be set before execute, because onPostExecute reads the field only when
                // it runs.
                type = 2;
                Log.d(TAG, "````````打开exchangeCDKEY");
                new ShowPopupWindowTask().execute();


                break;
            case "GetCustomerService":
                Log.d(TAG, "打开GetCustomerService");

                mSdkUtils.getCustomerService();


                break;
            case "showCustomerBinding":

                type = 1;
                new ShowPopupWindowTask().execute();


                break;
            case "startBBSActivity":

                Log.d(TAG, "打开startBBSActivity");


                // Creates the forum platform here when initialize has not yet run, so the forum
                // can still open.
                if (null == mGsdSdkPlatform)
                {
                    mGsdSdkPlatform = GsdSdkPlatform.getInstance();
                }


                mGsdSdkPlatform.startBbsSdkMain(s_gameActivity, false);


                break;

            case "getVerificationCode":


                break;
            case "bindPhone":
                // keyData is expected as phone and code joined by "-", e.g. "13800000000-1234";
                // input without "-" throws ArrayIndexOutOfBoundsException at strings[1], and any
                // text after a second "-" is dropped.
                String[] strings = keyData.split("-");
                phone = strings[0];
                verificationCode = strings[1];
                Extend.loginByPhone(phone, verificationCode, new Whale.WhaleCallBack() {
                    @Override
                    public void onSucceeded(String message) {
                        Utils.showToast("手机绑定成功", s_gameActivity);
                        // Reads the bound player's details into locals, but only the id is logged;
                        // any exception while reading, such as a null player, is caught and
                        // ignored.
                        try {
                            Account boundAccount = Extend.getAccount();
                            //乐逗Player的id
                            String player_id = boundAccount.player.id;
                            //乐逗Player的昵称
                            String player_name = boundAccount.player.nick_name;
                            //绑定手机号
                            String phone = boundAccount.player.phone;
                            //是否是实名用户
                            int is_auth = boundAccount.player.is_auth;
                            //绑定类型
                            String bind_type = boundAccount.player.bind_type;

                            Log.i("FitfunSDK", "手机绑定成功，乐逗playerid=" + player_id);
                        }
                        catch (Exception e)
                        {

                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        Log.i("FitfunSDK", "手机绑定失败,返回码：" + errorCode + ",描述：" + errorMessage);
                    }
                });


                break;
            case "realName":
                Log.d(TAG, "打开GetCustomerService");


                break;
            case "bindTencent":

                Log.d(TAG, "打开GetCustomerService");


                break;

        }
    }

    @Override
    protected void saveInstanceState(Bundle outState)
    {

    }

    @Override
    protected void start()
    {

    }

    /**
     * Missing network is only logged; the guest login is attempted anyway, and its result arrives
     * through mWhaleLoginListener.
     */
    @Override
    protected void ShowLogin()
    {
        if (!isNetworkConnected(s_gameActivity))
        {
            Log.d(TAG, "当前没有网络");
        }

        // 调用乐逗SDK登陆方法
        Whale.guestLogin(s_gameActivity);
    }

    @Override
    protected void ShowPay(String _CpPayCode, String _PayCode, String _Name,
                           String price, String identify)
    {
        // Pay details go into fields rather than locals, so the callback reads index when it
        // fires; a second ShowPay before the first result arrives would make the first callback
        // report the newer code.
        this.identify = identify;
        this.Price = price;
        this.index = _PayCode;
        String OperatorsNum = FitfunPay.getNumType();
        String channelId = GetPayChannel();

        System.out.println("ShowPay,第一个计费点:" + _CpPayCode + "第二个计费点:" + _PayCode + "运营商类型:" + OperatorsNum
                + "价格:" + Price + "渠道id:" + channelId+ "identify:" + identify);
        // 乐逗付费
        Whale.dskyPay(s_gameActivity, identify, new PayResultListener()
        {
            @Override
            public void onPayNotify(PayResult payResult)
            {
                // Only code 0 reports the stored pay code; network error (-3), cancel (-2) and
                // every other code report "-1" after a toast with the code.
                switch (payResult.code)
                {
                    case 0:
                        Log.i("FitfunSDK", "支付成功");
                        info = "支付成功";
                        Utils.showToast(info, s_gameActivity);
                        OnPayResult(index);

                        break;
                    case -3:
                        Log.i("FitfunSDK", "支付失败,网络错误，错误码：" + (payResult.code));
                        info = "支付失败,网络错误，错误码：" + payResult.code;
                        Utils.showToast(info, s_gameActivity);
                        OnPayResult("-1");
                        break;

                    case -2:
                        Log.i("FitfunSDK", "支付取消,错误码：" + (payResult.code));
                        info = "支付取消,错误码：" + payResult.code;
                        Utils.showToast(info, s_gameActivity);
                        OnPayResult("-1");
                        break;

                    default:
                        Log.i("FitfunSDK", "支付失败,错误码：" + (payResult.code) + "错误描述:" + payResult.msg);
                        info = "支付失败,错误码：" + payResult.code + "错误描述:" + payResult.msg;
                        Utils.showToast(info, s_gameActivity);
                        OnPayResult("-1");
                        break;
                }
            }
        });


    }

    @Override
    protected void ShowSplashAd()
    {

    }

    @Override
    protected void ShowInterstitialAd()
    {

    }

    @Override
    protected void MoreGame()
    {

    }

    @Override
    protected void callExit(int aType)
    {
        // On confirm the callback waits one second, sends an exitServer report and then finishes
        // the activity; the report runs asynchronously, so it may still be pending when finish is
        // called.
        Whale.showExit(s_gameActivity, new Whale.ExitCallback()
        {
            @Override
            public void onExitConfirmed()
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                reportRoleInfo("exitServer");
                s_gameActivity.finish();
                Log.i("FitfunSDK", "成功退出");
            }

            @Override
            public void onExitCanceled()
            {
                Log.i("FitfunSDK", "取消退出");
            }
        });
    }

    /**
     * Always returns 0.
     */
    @Override
    protected int getChannelID()
    {

        return 0;
    }

    /**
     * Reports role info with only roleId, roleName, roleLevel, power and vip taken from the last
     * readRoleData call; all other fields are fixed placeholders. Before any createRole, enterServer
     * or levelUp call these five values are null.
     */
    private void reportRoleInfo(String action)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", action);
        map.put("zoneId", 0);// 区服ID
        map.put("zoneName", "无");// 区服名
        map.put("roleId", roleid);// 角色id
        map.put("roleName", rolename);// 角色名
        map.put("professionid", 0);// 职业id
        map.put("profession", "无");// 职业名
        map.put("gender", "无");// 性别
        map.put("roleLevel", rolelevel);// 等级
        map.put("power", power);// 战力
        map.put("vip", vip);// 官品
        map.put("balance", 0);// 游戏币
        map.put("partyid", 0);// 帮派id
        map.put("partyName", "无");// 帮派名
        map.put("partyroleid", 0);// 帮会角色id
        map.put("partyrolename", "无");// 帮会角色名
        map.put("friendList", "无");// 好友列表
        Log.i("FitfunSDK", "开始角色信息上报");
        // Both report callbacks only log; a failed report is not retried and is not passed back to
        // the game.
        Whale.reportUserInfo(s_gameActivity, map, new ReportListener()
        {

            @Override
            public void onSuccess(String msg)
            {

                Log.i("FitfunSDK", "角色信息上报成功，描述:" + msg);
            }

            @Override
            public void onError(int code, String errorMsg)
            {

                Log.i("FitfunSDK", "返回码：" + errorMsg + "角色信息上报成功，描述:" + errorMsg);

            }
        });
    }

    private void readRoleData(String keyData)
    {
        // keyData must hold at least five parts joined by "-", in the order id, name, level,
        // power, vip, e.g. "1001-Hero-12-3500-3"; fewer parts throw or fill the wrong fields. The
        // last three parts are always level, power and vip, so a name may itself contain "-".
        String[] roleData = keyData.split("-");
        // Index of the last part, used to count level, power and vip back from the end.
        int last = roleData.length - 1;
        roleid = roleData[0];
        // Joins everything between the id and the last three parts, e.g. "1001-Red-Fox-12-3500-3"
        // splits into six parts, last is 5, copyOfRange(1, 3) gives "Red" and "Fox", so rolename
        // is "Red-Fox" and level, power and vip are 12, 3500 and 3. With only three parts the
        // range end falls below the start and copyOfRange throws IllegalArgumentException.
        rolename = TextUtils.join("-", Arrays.copyOfRange(roleData, 1, last - 2));
        rolelevel = roleData[last - 2];
        power = roleData[last - 1];
        vip = roleData[last];
        Log.i("FitfunSDK", "roleid=" + roleid + "rolename=" + rolename
                + "rolelevel=" + rolelevel + "power=" + power + "vip=" + vip);
    }

    /**
     * 登陆标记
     */
    public void OnLoginResults(String str)
    {
        OnLoginResult(str);
    }


    /**
     * doInBackground does no work, so the task only serves to run onPostExecute on the main
     * thread, where the popups are shown.
     */
    class ShowPopupWindowTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected String doInBackground(Void... voids)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Each popup is created on first use and reused afterwards; any type other than 1 or 2
            // shows nothing.
            switch (type)
            {
                case 1:
                    if (mPopupWindowCustomerBinding == null)
                    {
                        mPopupWindowCustomerBinding = new PopupWindowCustomerBinding(player);
                    }
                    mPopupWindowCustomerBinding.showPopupWindowCustomerBinding(s_gameActivity);
                    break;
                case 2:
                    if (mPopupWindowCDKEY == null)
                    {
                        mPopupWindowCDKEY = new PopupWindowCDKEY();
                    }
                    mPopupWindowCDKEY.showPopupWindowCDKEY(s_gameActivity);


                    break;
            }

        }
    }
}
