/*
 * Requests score rewards through AddScorePromt, allowing one request per type per day. It compares
 * DateTimeUtil.getCurrentDay() with the day saved through Config under that type and saves the new
 * day before sending. Opening the app has a second path that is limited by a counter kept under
 * the fenxiang key.
 */
package com.rallara.flfuture.model;

import android.content.Context;

import com.rallara.flfuture.model.json.AddScorePromt;
import com.standard.kit.format.DateTimeUtil;

/**
 * 这里解释一下三种积分获取的方式
 *
 * openAppType 激活应用获取的积分
 * openGameType 进入游戏获取的积分
 * fenxiangType 分享游戏获取的积分
 */
public class IntegralHelp {
    public static String openAppType = "openapp";
    public static String openGameType = "opengame";
    public static String fenxiangType = "fenxiang";


    public static void addIntegral(Context context, String type) {
        // The day is saved before the request goes out, so a request that fails is not sent again
        // on the same day.
        if (type.equals(fenxiangType)) {
            if (DateTimeUtil.getCurrentDay() != Config.getDateDay(context,fenxiangType)) {
                Config.saveDateDay(context,DateTimeUtil.getCurrentDay() , fenxiangType);
                AddScorePromt.getInstance(context).requestChallenge("0", "1", "fenxiang", Config.INTERGRL_SOURCE);
            }
        }

        if (type.equals(openAppType)) {
            if (DateTimeUtil.getCurrentDay() != Config.getDateDay(context,openAppType)) {
                Config.saveDateDay(context,DateTimeUtil.getCurrentDay() , openAppType);
                // The first app open of a day resets the counter stored under "timeCntfenxiang" to
                // 1.
                Config.saveTimeCnt(context,1 , fenxiangType);
                AddScorePromt.getInstance(context).requestChallenge("0", "1", "openApp", Config.INTERGRL_SOURCE);
            } else {
                // On later opens the same day, counts 1 to 5 each pass and rise to 2 to 6, so five
                // extra "fenxiang" requests are sent before a count of 6 stops them.
                if(Config.getTimeCnt(context, fenxiangType) <= 5) {
                    Config.saveTimeCnt(context,Config.getTimeCnt(context, fenxiangType) + 1, fenxiangType);
                    AddScorePromt.getInstance(context).requestChallenge("0", "1", "fenxiang", Config.INTERGRL_SOURCE);
                }
            }
        }

        if (type.equals(openGameType)) {
            if (DateTimeUtil.getCurrentDay() != Config.getDateDay(context,openGameType)) {
                Config.saveDateDay(context,DateTimeUtil.getCurrentDay() , openGameType);
                AddScorePromt.getInstance(context).requestChallenge("0", "1", "openGame", Config.INTERGRL_SOURCE);
            }
        }
    }




}
