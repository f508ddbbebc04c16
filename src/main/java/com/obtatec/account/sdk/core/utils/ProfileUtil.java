/*
 * Reads and writes the user's profile (Md) as separate profile_* entries in the SDK's shared
 * preferences, and syncs it with the server through task handlers run on new threads. Saving
 * writes only fields that are set, so a null string or a zero gender leaves the stored value in
 * place. Loading returns null when none of the five entries is set. Server calls take identifiers
 * from the application singleton and post listener callbacks to the given context's main looper.
 * The listener overload of saveProfile instead calls back from its worker thread.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.Md;

import org.json.JSONObject;

public class ProfileUtil {

    /**
     * Type codes for saveProfileRunnable(Md, int). Only NICKNAME, BIRTHDAY, GENDER and PROFESSION
     * change a field there.
     */
    public static final int PORTRAIT = 0;
    public static final int ACCOUNT = 2;

    public static final int NICKNAME = 1;
    public static final int BIRTHDAY = 3;
    public static final int GENDER = 4;
    public static final int AREA = 5;
    public static final int PROFESSION = 6;


    /**
     * The listener is called on the new thread, not the main thread, and gets null either way.
     * onComplete means the commit succeeded and onError means it did not.
     */
    public static  void saveProfile(final Md md,final GnAccountListener gnAccountListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(ProfileUtil.saveMd2Sp(md)){
                    gnAccountListener.onComplete(null);
                }else{
                    gnAccountListener.onError(null);
                }
            }
        }).start();
    }
    public static boolean saveProfile(Md md) {
        return ProfileUtil.saveMd2Sp(md);
    }
    public static void saveProfileRunnable(final Md md) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ProfileUtil.saveMd2Sp(md);
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Merges one field into the stored profile: it reads the current Md (or a blank one), copies
     * the field chosen by type from md, and saves. For example, GENDER copies only gnd. PORTRAIT,
     * ACCOUNT or AREA match no case, so the stored values are rewritten unchanged.
     */
    public static void saveProfileRunnable(final Md md, final int type) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Md oldmd = getMdFromSp();
                if (oldmd == null) {
                    oldmd = new Md();
                }
                switch (type) {
                case NICKNAME:
                    oldmd.setNim(md.getNim());
                    break;
                case BIRTHDAY:
                    oldmd.setBid(md.getBid());
                    break;
                case GENDER:
                    oldmd.setGnd(md.getGnd());
                    break;
                case PROFESSION:
                    oldmd.setJob(md.getJob());
                    break;
                }
                ProfileUtil.saveMd2Sp(oldmd);
            }
        };
        new Thread(runnable).start();
    }
    
    public static Md getProfileFromSP() {
        return getMdFromSp();
    }

   
    /**
     * Runs synchronously on the caller's thread and calls onError(null) when no profile entry is
     * stored.
     */
    public static void getProfileFromSP(Context context,GnAccountListener listener) {
        Md md = getMdFromSp();
        if (md != null) {
            listener.onComplete(md);
        } else {
            listener.onError(null);
        }
    }
    /**
     * On a worker thread, runs the profile request and reads the "md" object from the JSON result.
     * A null result, a missing "md" key and an unreadable md all end in onError(null) on the main
     * thread.
     */
    public static void getProfileFromServer(final Context context,final GnAccountListener listener){
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetUserProfileParVo parVo = new GetUserProfileParVo(GNAccountSDKApplication.getInstance().getAppid(),
                            GNAccountSDKApplication.getInstance().getUser_id(), GNAccountSDKApplication.getInstance().getPass_key());
                    HttpTaskCommand taskCommand = new HttpTaskCommand(
                            new HttpTaskCommandAssistInfo(), parVo);
                    GetUserProfileParTaskHandler tKHandler = new GetUserProfileParTaskHandler(taskCommand);
                    String result;
                    
                        result = (String) tKHandler.excute();
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        final Md md =  JackonUtil.readValue(jsonObject
                                .get("md").toString(), Md.class);
                        if (md == null) {
                            throw new IllegalStateException("md could not be read");
                        }
                        // The whole Md is also kept as JSON under "md" through CommonUtil. This
                        // copy is separate from the profile_* entries written on the main thread
                        // below.
                        CommonUtil.putString2Sp("md", JackonUtil
            					.serialize(md));
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ProfileUtil.saveProfile(md);
                                listener.onComplete(md);
                            }
                        });
                        
                    }else{
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null);
                            }
                        });
                    }
                }catch(Exception e){
                    LogUtil.e(e);
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null);
                        }
                    });
                }
            }
        }).start();
        
    }
    
    /**
     * Local storage is updated before the request is sent, so the new values stay saved even when
     * the server call fails and onError is posted.
     */
    public static void setProfile(final Context context,final Md md,final GnAccountListener listener){
        
        new Thread(new Runnable() {

            @Override
            public void run() {
                    try {
                        ProfileUtil.saveProfile(md);
                        SetUserPropertiesParVo parVo = new SetUserPropertiesParVo(GNAccountSDKApplication
                                .getInstance().getAppid(), GNAccountSDKApplication.getInstance()
                                .getUser_id(), GNAccountSDKApplication.getInstance().getPass_key());
                        parVo.setMd(md);
                        HttpTaskCommand command = new HttpTaskCommand(new HttpTaskCommandAssistInfo() , parVo);
                        SetUserPropertiesTaskHandler handler = new SetUserPropertiesTaskHandler(command);
                        
                        // A null result from excute throws on unboxing; the catch below handles it
                        // and posts onError as well.
                        if((Boolean)handler.excute()){
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onComplete(null);
                                }
                            });
                        }else{
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null);
                                }
                            });
                        }
                    }catch(Exception e){
                        LogUtil.e(e);
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null);
                            }
                        });
                    }
            }
        }).start();
    }
    
    /**
     * Gender 0 counts as unset, so a store holding only gender 0 and no strings reads back as
     * null.
     */
    private static Md getMdFromSp() {
        String nickname = GNAccountSDKApplication.getSp().getString(
                "profile_nickname", null);
        String birthday = GNAccountSDKApplication.getSp().getString(
                "profile_birthday", null);
        String location = GNAccountSDKApplication.getSp().getString(
                "profile_location", null);
        String job = GNAccountSDKApplication.getSp().getString(
                "profile_job", null);
        
        int gender = GNAccountSDKApplication.getSp().getInt("profile_gender", 0);
        if (nickname == null && birthday == null && location == null
                && job == null && gender == 0) {
            return null;
        }

        Md md = new Md();
        md.setBid(birthday);
        md.setJob(job);
        md.setGnd(gender);
        md.setLoc(location);
        md.setNim(nickname);

        return md;
    }

    /**
     * Only non-null strings and a nonzero gender are written, so no field can be cleared through
     * here. An Md with every field unset commits an empty edit. Returns commit's result, which is
     * false when the write to storage failed.
     */
    private static Boolean saveMd2Sp(Md md) {
        
        String nickname = md.getNim();
        String birthday = md.getBid();
        String location = md.getLoc();
        String job = md.getJob();
        int gender = md.getGnd() == null ? 0 : md.getGnd();
        
        SharedPreferences.Editor editor = GNAccountSDKApplication.getSp().edit();
        if (nickname != null) {
            editor.putString("profile_nickname", nickname);
        }

        if (birthday != null) {
            editor.putString("profile_birthday",  birthday);
        }

        if (location != null) {
            editor.putString("profile_location", location);
        }
        
        if (job != null) {
            editor.putString("profile_job", job);
        }

        if (gender != 0) {
            editor.putInt("profile_gender", gender);
        }

        return editor.commit();
    }
}
