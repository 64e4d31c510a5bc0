/*
 * Static entry points that take JSON strings, read named fields and log them, one method per game
 * or ad event. Each method parses its own input on its own and keeps no state between calls. Parse
 * failures are printed and swallowed, so a caller never sees an exception and gets no sign that a
 * report was dropped. init only stores a context for the class.
 */
package com.fenvabex.modu;

import android.content.Context;

import com.fenvabex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuHelper {
    /**
     * Static, so the stored context outlives any single caller and is shared by all.
     */
    private static Context sContext;
    private static String googleIdToken;

    public static void init(Context context) {
        sContext = context;
    }

    //用户参与比赛 - 开始 启动游戏关卡时调用
    public static void reportStartPlay(String paramJson) {
        try {
            // JSONObject.getString throws JSONException when "name" is missing and turns a number
            // into text, so {"name":3} logs "3".
            JSONObject jsonObject = new JSONObject(paramJson);
            LogUtils.D("reportStartPlay action,name is:" + jsonObject.getString("name"));
        } catch (JSONException e) {
            // printStackTrace writes only to standard error, so the malformed report is simply
            // lost.
            e.printStackTrace();
        }
    }

    //用户参与比赛 - 结束 结束游戏关卡时调用
    public static void reportEndPlay(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // timeS may be a JSON number or a string, but it must be a whole number. "30" parses,
            // while "30.5" throws NumberFormatException, which is printed and swallowed too.
            LogUtils.D("reportEndPlay action,name is:" + jsonObject.getString("name")
                    + "result is : " + jsonObject.getString("result") + "timeS is :" + Integer.parseInt(jsonObject.getString("timeS")));
        } catch (JSONException | NumberFormatException e) {
            // NumberFormatException is caught here because Integer.parseInt failures are not
            // JSONExceptions.
            e.printStackTrace();
        }
    }

    //当广告展示场景打开时调用
    public static void reportAdSceneShow(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // Same rule as reportStartPlay, keyed on "scene" instead of "name".
            LogUtils.D("reportAdSceneShow action,scene is:" + jsonObject.getString("scene"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //当用户点击激励广告时调用
    public static void reportAdRewardClick(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // Parses exactly like reportAdSceneShow; only the logged label differs.
            LogUtils.D("reportAdRewardClick action,scene is:" + jsonObject.getString("scene"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //游戏内资源消耗事件。当产生或是购买资源时调用
    public static void reportResourceRequired(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // value must parse as a double. A non-numeric value throws NumberFormatException, which
            // is printed and swallowed, and the same holds in reportResourceUsed and reportWithDraw.
            LogUtils.D("reportResourceRequired action,resourceType is:" + jsonObject.getString("resourceType")
                    + "value is :" + Double.parseDouble(jsonObject.getString("value")) + "source is :" + jsonObject.getString("source"));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //游戏内资源使用事件。当消耗资源时调用
    public static void reportResourceUsed(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // Unlike reportResourceRequired, no "source" field is read, so input without it still
            // logs.
            LogUtils.D("reportResourceUsed action,resourceType is:" + jsonObject.getString("resourceType")
                    + "value is :" + Double.parseDouble(jsonObject.getString("value")));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }


    //提现消耗事件 当玩家成功提现时，报送实物金额
    public static void reportWithDraw(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // "taskId" is read as text, so a numeric id such as 42 logs as "42".
            LogUtils.D("reportWithDraw action,taskId is:" + jsonObject.getString("taskId")
                    + "value is :" + Double.parseDouble(jsonObject.getString("value")));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //完成首场比赛事件
    public static void wGameMatchEvent() {
        try {
            LogUtils.D("send action w_game_match..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //购买成功后调用
    public static void reportPayment(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // All four fields are required; the first missing one throws, and the rest are not
            // read.
            String transactionId = jsonObject.getString("transactionId");
            String paymentType = jsonObject.getString("paymentType");
            String currencyType = jsonObject.getString("currencyType");
            // currencyAmount stays a string, so "9.99" and "abc" are both accepted with no number
            // check.
            String currencyAmount = jsonObject.getString("currencyAmount");
            LogUtils.D("payment values: transactionId=" + transactionId + "paymentType=" + paymentType + "currencyType=" + currencyType
                    + "currencyAmount=" + currencyAmount);
            // Keys are lowercased, and the amount and payment type are stored twice, under "value"
            // and "type" as well. For
            // {"transactionId":"t1","paymentType":"iap","currencyType":"USD","currencyAmount":"0.99"}
            // this gives six entries, with "value" = "0.99" and "type" = "iap".
            Map< String, Object > map = new HashMap<>();
            map.put("transactionid", transactionId);
            map.put("paymenttype", paymentType);
            map.put("currencytype", currencyType);
            map.put("currencyamount", currencyAmount);
            map.put("value", currencyAmount);
            map.put("type", paymentType);

        } catch (JSONException e) {
            // Only JSONException is caught, since this method does no numeric parsing.
            e.printStackTrace();
        }
    }
    //显示实名认证（空实现）
    public static void showAgeTip() {
    }
    //隐藏实名认证（空实现）
    public static void hideAgeTip() {
    }
}
